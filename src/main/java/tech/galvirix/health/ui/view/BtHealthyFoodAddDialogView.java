/*
 * Shows a bottom dialog where the user picks a meal slot, a measuring unit and an amount for one
 * food, then either adds a new diet record or edits or deletes an existing one. requestData stores
 * weak references to the activity and the network callback and posts the unit request. The caller
 * routes the response to initData for adding or to initDialogWithRecord for editing. Both inflate
 * the same layout, build the unit chips and ruler through initRulerOperate and initUnitTextEvent,
 * and wire the add button through initAddOPerate. The singleton's fields mSelectValue, mUnitsObj
 * and curUnitTextPosition hold the current selection, which the chip, ruler and button listeners
 * all read and write. requestData must run first, because every dialog path needs the activity it
 * stores.
 */
package tech.galvirix.health.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.util.UJsonUtil;
import com.android.baselib.util.UToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MBottomDialog;
import tech.galvirix.botulib.ui.view.other.RulerView;
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView;
import tech.galvirix.botulib.util.MournModelUtil;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.DietRecordDataObj;
import tech.galvirix.health.bean.DietRecordListObj;
import tech.galvirix.health.bean.FoodUnitObj;
import tech.galvirix.health.bean.request.AddDietRequestDataObj;
import tech.galvirix.health.bean.request.AddDietRequestObjJava;
import tech.galvirix.health.bean.request.AddDietRequestParamObj;
import tech.galvirix.health.bean.response.BaseJavaOnlyIdRequestObj;
import tech.galvirix.health.bean.response.FoodUnitResponseObj;
import tech.galvirix.health.enums.MealtimesTypeEnum;
import tech.galvirix.health.ui.activity.FoodEstimationActivity;
import tech.galvirix.health.ui.activity.FoodInfoActivity;
import tech.galvirix.health.ui.adapter.MealtimesTypeAdapter;

public class BtHealthyFoodAddDialogView {

    /**
     * Lazily created single instance, so the selection fields below are shared by every dialog it
     * opens, and only one dialog's state is held at a time.
     */
    private static BtHealthyFoodAddDialogView mInstance;

    private BtHealthyFoodAddDialogView() {
    }

    /**
     * Creates the instance on the first call. The second null check inside the synchronized block
     * stops two threads that both passed the first check from each creating one.
     */
    public static BtHealthyFoodAddDialogView getInstance() {
        if (mInstance == null) {
            synchronized (BtHealthyFoodAddDialogView.class) {
                if (mInstance == null) {
                    mInstance = new BtHealthyFoodAddDialogView();
                }
            }
        }
        return mInstance;
    }

    /**
     * Weak references keep the singleton from holding the activity after it is destroyed. Each
     * click handler calls get() again at click time.
     */
    private WeakReference<Activity> mWeakActivity;
    private WeakReference<UNetInter> mWeakUNetInter;

    /**
     * Amount selected in the current unit, in that unit's own scale. The add and edit handlers
     * multiply it by the unit's per-unit carbohydrate, protein and fat.
     */
    private float mSelectValue = 0;
    /**
     * Unit the amount refers to. The preselected chip sets it, and the ruler and chip listeners
     * replace it; the add and edit handlers read its name, id and nutrients.
     */
    private FoodUnitObj.UnitsObj mUnitsObj = null;
    /**
     * Index of the chip that starts selected. It is -1 until initRulerOperate runs and is
     * recomputed for every dialog.
     */
    private int curUnitTextPosition = -1;

    /**
     * With an empty foodId no request is sent and no dialog follows. The response reaches
     * uNetInter (the activity, or a fragment on it), which passes it to initData or
     * initDialogWithRecord.
     */
    public void requestData(MBaseActivity activity, UNetInter uNetInter, String foodId) {
        // Both references are replaced even when foodId is empty, so any later init call uses this
        // activity and callback.
        mWeakActivity = new WeakReference<>(activity);
        mWeakUNetInter = new WeakReference<>(uNetInter);
        if (!TextUtils.isEmpty(foodId)) {
            UNetRequest.getInstance().post(
                    BtHealthyApi.API_RECIPES_GETFOODMEASUREMENTUNIT,
                    new BaseJavaOnlyIdRequestObj(foodId),
                    FoodUnitResponseObj.class,
                    false,
                    uNetInter);
        }
    }

    public void initData(MBaseParseObj<?> baseResponseObj, boolean isShowNext, AddFoodRecordOperateInter operateInter) {
        // Clears the selection left by an earlier dialog. mUnitsObj stays null until a chip sets
        // it.
        mSelectValue = 0;
        mUnitsObj = null;
        // Any other response type, or a null callback, ends here with no dialog and no message.
        if (baseResponseObj instanceof FoodUnitResponseObj
                && operateInter != null) {
            FoodUnitResponseObj foodUnitResponseObj = (FoodUnitResponseObj) baseResponseObj;
            FoodUnitObj foodUnitObj = foodUnitResponseObj.getData();
            showselectDialog(isShowNext, foodUnitObj, operateInter);
        }
    }

    private void showselectDialog(boolean isShowNext, FoodUnitObj foodUnitObj, AddFoodRecordOperateInter operateInter) {
        // If the activity is gone, nothing is shown. An empty unit list shows a long toast instead
        // of the dialog, because no chip could then set mUnitsObj.
        if (mWeakActivity == null || mWeakActivity.get() == null) {
            return;
        }
        if (foodUnitObj == null) {
            return;
        }
        if (foodUnitObj.units == null
                || foodUnitObj.units.isEmpty()) {
            UToastUtil.showToastLong("暂无数据");
            return;
        }
        final View inflate = View.inflate(mWeakActivity.get(), R.layout.dialog_add_food, null);

        // Hands the freshly inflated tree to MournModelUtil before the dialog wraps it.
        MournModelUtil.Companion.getInstance().initMournModelUI(inflate);


        // The lambdas below capture this dialog so each of them can dismiss it.
        MBottomDialog bottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(inflate, false, 0);

        TextView tv_foodName = inflate.findViewById(R.id.tv_foodName);
        View ll_next = inflate.findViewById(R.id.ll_next);
        WheelView wv_mealtimesType = inflate.findViewById(R.id.wv_mealtimesType);
        TextView tv_foodTotalWeight = inflate.findViewById(R.id.tv_foodTotalWeight);
        TextView tv_foodTotalWeightUnit = inflate.findViewById(R.id.tv_foodTotalWeightUnit);
        TextView tv_foodTotalKcal = inflate.findViewById(R.id.tv_foodTotalKcal);
        TextView tv_foodTotalKcalUnit = inflate.findViewById(R.id.tv_foodTotalKcalUnit);
        LinearLayout ll_foodRulerUnitRoot = inflate.findViewById(R.id.ll_foodRulerUnitRoot);
        RulerView rv_foodRuler = inflate.findViewById(R.id.rv_foodRuler);

        // The next link is shown only when isShowNext is true. It closes the dialog and opens
        // FoodInfoActivity with the food id under the "M_ID" extra.
        ll_next.setVisibility(isShowNext ? View.VISIBLE : View.GONE);
        wv_mealtimesType.setCyclic(false);
        wv_mealtimesType.setAdapter(new MealtimesTypeAdapter());

        tv_foodName.setText(foodUnitObj.foodName);

        ll_next.setOnClickListener(v -> {
            bottomDialog.dismiss();
            Intent intent = new Intent(mWeakActivity.get(), FoodInfoActivity.class);
            intent.putExtra("M_ID", foodUnitObj.foodId);
            mWeakActivity.get().startActivity(intent);
        });

        // The estimate link opens FoodEstimationActivity and leaves the dialog open.
        inflate.findViewById(R.id.tv_estimateWeight).setOnClickListener(v -> {
            mWeakActivity.get().startActivity(new Intent(mWeakActivity.get(), FoodEstimationActivity.class));
        });

        inflate.findViewById(R.id.ll_closePop).setOnClickListener(v -> {
            bottomDialog.dismiss();
        });

        // A null record makes the first unit the preselected one, with its min as the starting
        // amount.
        initRulerOperate(rv_foodRuler,
                tv_foodTotalWeight,
                tv_foodTotalWeightUnit,
                tv_foodTotalKcal,
                ll_foodRulerUnitRoot,
                foodUnitObj.units,
                null);

        // Runs after initRulerOperate, so by the time the add button can be tapped the preselected
        // chip has already set mUnitsObj and mSelectValue.
        initAddOPerate(bottomDialog,
                inflate,
                wv_mealtimesType,
                tv_foodTotalWeight,
                tv_foodTotalWeightUnit,
                tv_foodTotalKcal,
                tv_foodTotalKcalUnit,
                operateInter,
                foodUnitObj);


        bottomDialog.show();

    }


    public void initDialogWithRecord(MBaseParseObj<?> baseResponseObj, boolean isShowNext, DietRecordListObj curRecordObj, DietRecordDataObj curDietRecordObj, FoodRecordDeleteAndEditListener listener) {
        // curRecordObj must be non-null, because toString runs before any check.
        ULog.INSTANCE.e("--------initDialogWithRecord-----------" + curRecordObj.toString());
        mSelectValue = 0;
        mUnitsObj = null;
        if (baseResponseObj instanceof FoodUnitResponseObj
                && listener != null) {
            FoodUnitResponseObj foodUnitResponseObj = (FoodUnitResponseObj) baseResponseObj;
            FoodUnitObj foodUnitObj = foodUnitResponseObj.getData();


            if (mWeakActivity == null || mWeakActivity.get() == null) {
                return;
            }
            if (foodUnitObj == null) {
                return;
            }
            // The unit list must be non-empty, because the edit and nutrient code rely on the
            // selected unit having set mUnitsObj.
            if (foodUnitObj.units == null
                    || foodUnitObj.units.isEmpty()) {
                UToastUtil.showToastShort("暂无数据");
                return;
            }
            final View inflate = View.inflate(mWeakActivity.get(), R.layout.dialog_add_food, null);
            MBottomDialog bottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(inflate, false, 0);

            TextView tv_foodName = inflate.findViewById(R.id.tv_foodName);
            View ll_next = inflate.findViewById(R.id.ll_next);
            WheelView wv_mealtimesType = inflate.findViewById(R.id.wv_mealtimesType);
            TextView tv_foodTotalWeight = inflate.findViewById(R.id.tv_foodTotalWeight);
            TextView tv_foodTotalWeightUnit = inflate.findViewById(R.id.tv_foodTotalWeightUnit);
            TextView tv_foodTotalKcal = inflate.findViewById(R.id.tv_foodTotalKcal);
            TextView tv_foodTotalKcalUnit = inflate.findViewById(R.id.tv_foodTotalKcalUnit);
            LinearLayout ll_foodRulerUnitRoot = inflate.findViewById(R.id.ll_foodRulerUnitRoot);
            RulerView rv_foodRuler = inflate.findViewById(R.id.rv_foodRuler);

            ll_next.setVisibility(isShowNext ? View.VISIBLE : View.GONE);
            wv_mealtimesType.setCyclic(false);
            wv_mealtimesType.setAdapter(new MealtimesTypeAdapter());

            tv_foodName.setText(foodUnitObj.foodName);

            ll_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                    Intent intent = new Intent(mWeakActivity.get(), FoodInfoActivity.class);
                    intent.putExtra("M_ID", foodUnitObj.foodId);
                    mWeakActivity.get().startActivity(intent);
                }
            });

            inflate.findViewById(R.id.tv_estimateWeight).setOnClickListener(v -> {
                mWeakActivity.get().startActivity(new Intent(mWeakActivity.get(), FoodEstimationActivity.class));
            });


            inflate.findViewById(R.id.ll_closePop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });

            // Passing the record makes the chip whose unitId matches the record's amountUnitId the
            // preselected one, and it seeds mSelectValue from the record's amount.
            initRulerOperate(rv_foodRuler,
                    tv_foodTotalWeight,
                    tv_foodTotalWeightUnit,
                    tv_foodTotalKcal,
                    ll_foodRulerUnitRoot,
                    foodUnitObj.units,
                    curDietRecordObj);

            // Passes a null callback because the add button is hidden just below and edit and
            // delete use the listener instead.
            initAddOPerate(bottomDialog,
                    inflate,
                    wv_mealtimesType,
                    tv_foodTotalWeight,
                    tv_foodTotalWeightUnit,
                    tv_foodTotalKcal,
                    tv_foodTotalKcalUnit,
                    null,
                    foodUnitObj);


            // Edit mode swaps the add button for the delete and edit row.
            LinearLayout ll_edit = inflate.findViewById(R.id.ll_edit);
            TextView tv_delete = inflate.findViewById(R.id.tv_delete);
            TextView tv_edit = inflate.findViewById(R.id.tv_edit);
            inflate.findViewById(R.id.tv_addFood).setVisibility(View.GONE);
            ll_edit.setVisibility(View.VISIBLE);

            // Maps the record's mealId to wheel positions 0 to 3 for breakfast, lunch, dinner and
            // meal. An unmatched id leaves the wheel on its default item.
            if (TextUtils.equals(MealtimesTypeEnum.TYPE_BREAKFAST.typeId, curRecordObj.mealId)) {
                wv_mealtimesType.setCurrentItem(0);
            } else if (TextUtils.equals(MealtimesTypeEnum.TYPE_LUNCH.typeId, curRecordObj.mealId)) {
                wv_mealtimesType.setCurrentItem(1);
            } else if (TextUtils.equals(MealtimesTypeEnum.TYPE_DINNER.typeId, curRecordObj.mealId)) {
                wv_mealtimesType.setCurrentItem(2);
            } else if (TextUtils.equals(MealtimesTypeEnum.TYPE_MEAL.typeId, curRecordObj.mealId)) {
                wv_mealtimesType.setCurrentItem(3);
            }
            // Overwrites the min-based totals that the preselected chip wrote, so the dialog opens
            // showing the saved energy, amount and units. Energy passes through initPointField
            // twice, the inner call with 2.
            tv_foodTotalKcal.setText(BusinessComponentOperate.getInstance().initPointField(BusinessComponentOperate.getInstance().initPointField(curDietRecordObj.energy, 2)));
            tv_foodTotalKcalUnit.setText(curDietRecordObj.energyUnit);
            tv_foodTotalWeight.setText(BusinessComponentOperate.getInstance().initPointField(curDietRecordObj.amount));
            tv_foodTotalWeightUnit.setText(curDietRecordObj.amountUnit);

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog and hands the record id and food id to the listener;
                    // any request is left to the listener.
                    bottomDialog.dismiss();
                    listener.onDelete(curDietRecordObj.id, curDietRecordObj.foodId);
                }
            });
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save is blocked while the energy text is exactly "0" or "0.0", and the
                    // dialog stays open. Only these two strings are compared.
                    String kcal = tv_foodTotalKcal.getText().toString().trim();
                    if (TextUtils.equals(kcal, "0") || TextUtils.equals(kcal, "0.0")) {
                        return;
                    }
                    bottomDialog.dismiss();
                    AddDietRequestDataObj addDietRequestDataObj = new AddDietRequestDataObj();
                    addDietRequestDataObj.foodName = foodUnitObj.foodName;
                    addDietRequestDataObj.foodId = foodUnitObj.foodId;
                    addDietRequestDataObj.energy = kcal;
                    addDietRequestDataObj.energyUnit = tv_foodTotalKcalUnit.getText().toString().trim();
                    addDietRequestDataObj.amount = tv_foodTotalWeight.getText().toString().trim();
                    // mUnitsObj is the unit of the preselected chip, or of the chip last tapped.
                    addDietRequestDataObj.amountUnit = mUnitsObj.unitName;
                    addDietRequestDataObj.amountUnitId = mUnitsObj.unitId;
                    addDietRequestDataObj.foodImage = foodUnitObj.largeImage;
                    // Nutrients scale linearly with the selected amount, e.g. 2.5 units × 4 g
                    // carbohydrate per unit = 10 g. mUnitsObj is non-null here because the selected
                    // unit of the non-empty unit list set it.
                    addDietRequestDataObj.carbohydrate = mSelectValue * mUnitsObj.carbohydrate;
                    addDietRequestDataObj.protein = mSelectValue * mUnitsObj.protein;
                    addDietRequestDataObj.fat = mSelectValue * mUnitsObj.fat;
                    // Sends the record id, the id of the meal now on the wheel, and the record
                    // data serialized to JSON. Unlike the add path, no meal name is sent.
                    listener.onEdit(curDietRecordObj.id, ((MealtimesTypeEnum) wv_mealtimesType.getCurrentSelectItem()).typeId, UJsonUtil.parseObj2Json(addDietRequestDataObj));

                }
            });

            bottomDialog.show();
        }
    }

    private void initRulerOperate(RulerView rv_foodRuler, TextView tv_foodTotalWeight, TextView tv_foodTotalWeightUnit, TextView tv_foodTotalKcal, LinearLayout ll_foodRulerUnitRoot, List<FoodUnitObj.UnitsObj> units, DietRecordDataObj curDietRecordObj) {
        // Removes the chips left from the previous dialog. An empty list returns with no chips and
        // leaves curUnitTextPosition unchanged.
        ll_foodRulerUnitRoot.removeAllViews();
        if (units == null || units.isEmpty()) {
            return;
        }
        // Adding defaults to the first unit. For editing, the scan keeps the last unit whose id
        // matches the record. Ids are compared as strings, so unitId 3 matches amountUnitId "3".
        // With no match the index stays 0.
        curUnitTextPosition = 0;
        if (curDietRecordObj != null) {
            for (int i = 0; i < units.size(); i++) {
                if (TextUtils.equals(String.valueOf(units.get(i).unitId), curDietRecordObj.amountUnitId)) {
                    curUnitTextPosition = i;
                }
            }
        }

        for (int i = 0; i < units.size(); i++) {
            FoodUnitObj.UnitsObj unitObj = units.get(i);
            TextView textView = (TextView) View.inflate(mWeakActivity.get(), R.layout.view_food_unit_child, null);
            textView.setText(unitObj.unitName);
            //默认计量单位
            try {
                // Repeats the match for each chip. The scan above has already fixed the index
                // before chip 0 is built, so chips earlier than the match already compare against
                // the final index.
                if (curDietRecordObj != null) {
                    ULog.INSTANCE.e(unitObj.unitId+"=================" +curDietRecordObj.amountUnitId);
                    //修改操作，选中记录对应的计量单位
                    if (TextUtils.equals(String.valueOf(unitObj.unitId), curDietRecordObj.amountUnitId)) {
                        curUnitTextPosition = i;
                    }
                } else {
                    //添加操作，默认第一个单位
                    curUnitTextPosition = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each chip is wired before it is added. Its click handler walks whatever children the
            // container holds when it is tapped, which by then are all the chips.
            initUnitTextEvent(textView,
                    rv_foodRuler,
                    tv_foodTotalWeight,
                    tv_foodTotalWeightUnit,
                    tv_foodTotalKcal,
                    ll_foodRulerUnitRoot,
                    unitObj,
                    i,
                    curDietRecordObj);
            ll_foodRulerUnitRoot.addView(textView);
        }


    }

    /**
     * Builds one unit chip. The chip at curUnitTextPosition also sets the initial selection and
     * ruler range from this unit.
     */
    private void initUnitTextEvent(TextView textView, RulerView rv_foodRuler, TextView tv_foodTotalWeight, TextView tv_foodTotalWeightUnit, TextView tv_foodTotalKcal, LinearLayout ll_foodRulerUnitRoot, FoodUnitObj.UnitsObj unitsObj, int postion, DietRecordDataObj curDietRecordObj) {

        // Empty max, min or calibration become "1", and calories at or below zero become 1, so a
        // calories value of -5 turns into 1. These writes change the shared unit objects in place,
        // so later chip clicks see the defaulted values.
        unitsObj.max = TextUtils.isEmpty(unitsObj.max) ? "1" : unitsObj.max;
        unitsObj.min = TextUtils.isEmpty(unitsObj.min) ? "1" : unitsObj.min;
        unitsObj.calibration = TextUtils.isEmpty(unitsObj.calibration) ? "1" : unitsObj.calibration;
        unitsObj.calories = (unitsObj.calories <= 0) ? 1 : unitsObj.calories;

        // The calibration is formatted by initPointField and then parsed as a float for the ruler
        // step.
        String calibration = BusinessComponentOperate.getInstance().initPointField(TextUtils.isEmpty(unitsObj.calibration) ? "1" : unitsObj.calibration);
        // The last ruler argument is 10 when max is above 100 and 24 otherwise: max "500" gives
        // 10, max "50" gives 24.
        float maxValue = Float.valueOf(unitsObj.max) > 100 ? 10 : 24;

        // Initial selection, mSelectValue, mUnitsObj and the ruler listener are set only for the
        // index held in curUnitTextPosition.
        if (postion == curUnitTextPosition
        ) {
            textView.setSelected(true);
            try {
                if (curDietRecordObj != null) {
                    // If the record amount or min does not parse, mSelectValue keeps its earlier
                    // value, which is 0 after the reset in the init methods.
                    mSelectValue = Float.valueOf(curDietRecordObj.amount);
                } else {
                    mSelectValue = Float.valueOf(unitsObj.min);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mUnitsObj = unitsObj;
            // The ruler always starts at min and spans min to max. Energy is min times calories,
            // so min 1 with calories 52 shows 52. In edit mode initDialogWithRecord later
            // overwrites these texts.
            rv_foodRuler.setValue(Float.valueOf(unitsObj.min), Float.valueOf(unitsObj.min), Float.valueOf(unitsObj.max), Float.valueOf(calibration), maxValue);
            tv_foodTotalWeight.setText(BusinessComponentOperate.getInstance().initPointField(Double.valueOf(unitsObj.min)));
            tv_foodTotalWeightUnit.setText(unitsObj.unitName);
            tv_foodTotalKcal.setText(BusinessComponentOperate.getInstance().initPointField(Float.valueOf(unitsObj.min) * unitsObj.calories));
            // On every ruler change this listener stores the value and unit and recomputes energy
            // as value times calories with 2 decimals: 2.5 × 52 gives 130.
            rv_foodRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    mSelectValue = value;
                    mUnitsObj = unitsObj;
                    tv_foodTotalWeight.setText(BusinessComponentOperate.getInstance().initPointField(value));
                    String energy = BusinessComponentOperate.getInstance().initPointField((double) value * unitsObj.calories, 2);
                    ULog.INSTANCE.e("---------======" + energy);
                    tv_foodTotalKcal.setText(BusinessComponentOperate.getInstance().initPointField(energy));
                    tv_foodTotalWeightUnit.setText(mUnitsObj.unitName);
                }
            });

        } else {
            textView.setSelected(false);
        }

        // Tapping a chip deselects every sibling and selects this one. It resets the amount to
        // this unit's min and re-ranges the ruler. It also replaces the ruler listener, so later
        // drags use this unit's calories.
        textView.setOnClickListener(v -> {
            for (int i = 0; i < ll_foodRulerUnitRoot.getChildCount(); i++) {
                ll_foodRulerUnitRoot.getChildAt(i).setSelected(false);
            }

            textView.setSelected(true);

            mSelectValue = Float.valueOf(unitsObj.min);
            mUnitsObj = unitsObj;
            rv_foodRuler.setValue(Float.valueOf(unitsObj.min), Float.valueOf(unitsObj.min), Float.valueOf(unitsObj.max), Float.valueOf(calibration), maxValue);
            tv_foodTotalWeight.setText(BusinessComponentOperate.getInstance().initPointField(unitsObj.min));
            tv_foodTotalWeightUnit.setText(unitsObj.unitName);
            // Here the inner initPointField gets 0, while the ruler listeners use 2 for the same
            // energy value.
            tv_foodTotalKcal.setText(BusinessComponentOperate.getInstance().initPointField(BusinessComponentOperate.getInstance().initPointField(Float.valueOf(unitsObj.min) * unitsObj.calories, 0)));
            // The lambda parameter shadows the field, so the this-qualified assignments are what
            // update the shared selection.
            rv_foodRuler.setOnValueChangeListener(mSelectValue -> {
                this.mSelectValue = mSelectValue;
                this.mUnitsObj = unitsObj;
                tv_foodTotalWeight.setText(BusinessComponentOperate.getInstance().initPointField(mSelectValue));
                String energy = BusinessComponentOperate.getInstance().initPointField((double) mSelectValue * unitsObj.calories, 2);
                ULog.INSTANCE.e("---------======" + energy);
                tv_foodTotalKcal.setText(BusinessComponentOperate.getInstance().initPointField(energy));
                tv_foodTotalWeightUnit.setText(mUnitsObj.unitName);
            });
        });
    }


    private void initAddOPerate(MBottomDialog bottomDialog,
                                View inflate,
                                WheelView wv_mealtimesType,
                                TextView tv_foodTotalWeight,
                                TextView tv_foodTotalWeightUnit,
                                TextView tv_foodTotalKcal,
                                TextView tv_foodTotalKcalUnit,
                                AddFoodRecordOperateInter operateInter,
                                FoodUnitObj foodUnitObj) {
        // The same zero-energy guard as edit: exactly "0" or "0.0" leaves the dialog open and
        // sends nothing.
        inflate.findViewById(R.id.tv_addFood).setOnClickListener(v -> {
            String kcal = tv_foodTotalKcal.getText().toString().trim();
            if (TextUtils.equals("0", kcal) || TextUtils.equals(kcal, "0.0")) {
                return;
            }
            bottomDialog.dismiss();
            //新增
            AddDietRequestParamObj addDietRequestParamObj = new AddDietRequestParamObj();
            // The wheel's current item is cast to MealtimesTypeEnum, the type MealtimesTypeAdapter
            // supplies, and both the meal name and id are read from it.
            addDietRequestParamObj.mealName = ((MealtimesTypeEnum) wv_mealtimesType.getCurrentSelectItem()).typeName;
            addDietRequestParamObj.mealId = ((MealtimesTypeEnum) wv_mealtimesType.getCurrentSelectItem()).typeId;

            AddDietRequestDataObj addDietRequestDataObj = new AddDietRequestDataObj();
            addDietRequestDataObj.foodName = foodUnitObj.foodName;
            addDietRequestDataObj.foodId = foodUnitObj.foodId;
            addDietRequestDataObj.energy = kcal;
            addDietRequestDataObj.energyUnit = tv_foodTotalKcalUnit.getText().toString().trim();
            addDietRequestDataObj.amount = tv_foodTotalWeight.getText().toString().trim();
            // mUnitsObj comes from the preselected chip or the chip last tapped. Nutrients scale
            // with mSelectValue just as in the edit path.
            addDietRequestDataObj.amountUnit = mUnitsObj.unitName;
            addDietRequestDataObj.amountUnitId = mUnitsObj.unitId;
            addDietRequestDataObj.foodImage = foodUnitObj.largeImage;
            addDietRequestDataObj.carbohydrate = mSelectValue * mUnitsObj.carbohydrate;
            addDietRequestDataObj.protein = mSelectValue * mUnitsObj.protein;
            addDietRequestDataObj.fat = mSelectValue * mUnitsObj.fat;

            // The request carries a list, but this dialog always puts exactly one food in it.
            ArrayList<AddDietRequestDataObj> addDietRequestDataObjArrayList = new ArrayList<>();
            addDietRequestDataObjArrayList.add(addDietRequestDataObj);
            addDietRequestParamObj.data = addDietRequestDataObjArrayList;
            // With a non-null callback, each tap reports the new record twice: first wrapped in
            // AddDietRequestObjJava, then as the bare parameter object, both built from the same
            // object.
            if (operateInter != null) {
                operateInter.onAddFoodRecord(new AddDietRequestObjJava(addDietRequestParamObj));
                operateInter.onAddFoodRecord(addDietRequestParamObj);
            }


        });
    }


    /**
     * The two overloads receive the same new record in the two shapes passed by the add button, in
     * that order, once per tap.
     */
    public interface AddFoodRecordOperateInter {

        void onAddFoodRecord(AddDietRequestObjJava addDietRequestParamObj);

        void onAddFoodRecord(AddDietRequestParamObj addDietRequestParamObj);
    }


    /**
     * Edit and delete results from the record dialog. In onEdit, param is the JSON of the edited
     * AddDietRequestDataObj and mealsId is the meal slot chosen on the wheel.
     */
    public interface FoodRecordDeleteAndEditListener {
        void onDelete(String recordID, String foodId);

        void onEdit(String recordID, String mealsId, String param);
    }


}
