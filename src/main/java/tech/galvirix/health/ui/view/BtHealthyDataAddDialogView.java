/*
 * Shows a bottom dialog for entering one health reading of a chosen type, then hands the built
 * request to a callback supplied by the caller. showDialog on the shared instance matches the
 * record type id against enum ids to pick a layout and an init method. Each init method sets the
 * title, unit and ruler range, makes the ruler's listener copy its value into a label, and wires
 * an add button. The add handler reads the ruler (and, for sugar, a wheel), packs
 * AddSignsDataRequestObj entries into the request, calls onAddRecord and then dismisses the
 * dialog. The dialog is held in mWindowBottomDialog, which showDialog, the close button and every
 * add handler all share.
 */
package tech.galvirix.health.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.view.MBottomDialog;
import tech.galvirix.botulib.ui.view.other.RulerView;
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView;
import tech.galvirix.botulib.ui.view.pickerview.listener.OnItemSelectedListener;
import tech.galvirix.botulib.util.MournModelUtil;
import tech.galvirix.businesscomponent.enums.RecordTypeEnum;
import tech.galvirix.businesscomponent.enums.SignSugarStageTypeEnum;
import tech.galvirix.businesscomponent.enums.SignsTypeEnum;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.health.R;
import tech.galvirix.health.bean.request.AddSignsDataRequestObj;
import tech.galvirix.health.bean.request.AddSignsRequestObjJava;
import tech.galvirix.health.ui.adapter.SignSugarStageTypeAdapter;

/**
 * One instance serves all callers, so the dialog and activity fields below are shared by every
 * showDialog call rather than belonging to one screen.
 */
public class BtHealthyDataAddDialogView {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BtHealthyDataAddDialogView mInstance;

    /**
     * Replaced on every showDialog that builds a view, and null until the first one and again after
     * each dismiss done here. The add handlers null-check it before dismissing.
     */
    private MBottomDialog mWindowBottomDialog = null;

    /**
     * Uses double-checked locking. The unsynchronized first test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static BtHealthyDataAddDialogView getInstance() {
        if (mInstance == null) {
            synchronized (BtHealthyDataAddDialogView.class) {
                if (mInstance == null) {
                    mInstance = new BtHealthyDataAddDialogView();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private BtHealthyDataAddDialogView() {
    }

    /**
     * Replaced on each showDialog call and read only during that call to inflate layouts. The
     * activity is held weakly so that the singleton does not keep it alive.
     */
    private WeakReference<Activity> mWeakActivity;

    /**
     * Only record types that match one of the listed ids inflate a layout. Any other id, including
     * null, leaves dialogView null, so nothing is shown and the previous mWindowBottomDialog
     * reference stays as it was.
     */
    public void showDialog(Activity activity, String recordType, final AddRecordOperateInter operateInter) {
        View dialogView = null;
        // The caller still holds the activity for the length of this call, so each get() below
        // returns it and not null.
        mWeakActivity = new WeakReference<>(activity);
        // Each dialog gets its own request object. Its add handler captures this object and fills
        // it through setParam before passing it on.
        AddSignsRequestObjJava requestObjJava = new AddSignsRequestObjJava();
        // TextUtils.equals handles a null recordType without throwing; a null id matches none of
        // the branches.
        if (TextUtils.equals(recordType, SignsTypeEnum.TYPE_SUGAR.typeId)) {
            // The sugar layout differs from the other single-value layouts because it also holds
            // the stage wheel that initSugarDialogView looks up.
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single_type, null);
            initSugarDialogView(dialogView, requestObjJava, operateInter);
        } else if (TextUtils.equals(recordType, SignsTypeEnum.TYPE_PRESSURE.typeId)) {
            // Pressure is the only type with a layout that has two rulers and two value labels.
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_double, null);
            initPressureDialogView(dialogView, requestObjJava, operateInter);
        } else if (TextUtils.equals(recordType, SignsTypeEnum.TYPE_WEIGHT.typeId)){
            // Weight, cholesterol, heart rate, uric acid, blood oxygen and heat all share this
            // single-ruler layout. Only the values set by their init methods tell them apart.
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initWeightDialogView(dialogView, requestObjJava, operateInter);
        } else if (TextUtils.equals(recordType, SignsTypeEnum.TYPE_CHOLESTEROL.typeId)){
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initCholesterolDialogView(dialogView, requestObjJava, operateInter);
        } else if (TextUtils.equals(recordType, SignsTypeEnum.TYPE_HEARTRATE.typeId)){
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initHeartrateDialogView(dialogView, requestObjJava, operateInter);
        } else if (TextUtils.equals(recordType, SignsTypeEnum.TYPE_URICACID.typeId)){
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initUricAcidDialogView(dialogView, requestObjJava, operateInter);
        } else if (TextUtils.equals(recordType, SignsTypeEnum.TYPE_BLOODOXYGE.typeId)){
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initBloodOxygenDialogView(dialogView, requestObjJava, operateInter);
        } else if (TextUtils.equals(recordType, RecordTypeEnum.TYPE_REST.typeId)){
            // TODO: 初始化休息的dialog
        } else if (TextUtils.equals(recordType, SignsTypeEnum.TYPE_HEAT.typeId)){
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initHeatDialogView(dialogView, requestObjJava, operateInter);
        }
        // The REST branch assigns no view, so it falls through here exactly like an unknown type.
        if (dialogView != null) {
            // Runs on the inflated view before getBottomDialog wraps it, so it covers every view
            // built by the init method above.
            MournModelUtil.Companion.getInstance().initMournModelUI(dialogView);
            // This overwrites the shared field. A dialog from an earlier call is no longer
            // referenced here, but it is not dismissed by this method.
            mWindowBottomDialog = MCommonDialogOperate.Companion.getInstance()
                    .getBottomDialog(dialogView, false, 0);
            // The lambda reads the shared field when clicked, not a copy captured here. It
            // therefore dismisses whatever dialog the field holds at that moment and then clears
            // the field, so a second click does nothing.
            dialogView.findViewById(R.id.ll_closePop).setOnClickListener(v -> { if (mWindowBottomDialog != null) { mWindowBottomDialog.dismiss(); mWindowBottomDialog = null; } });
            // Called only after the init method has wired every listener, so the dialog never
            // appears with buttons that have no handler.
            mWindowBottomDialog.show();
        }
    }

    /**
     * 初始化记录体温的Dialog
     */
    private void initHeatDialogView(View dialogView, final AddSignsRequestObjJava requestObjJava, final AddRecordOperateInter operateInter) {
        // Looks up the title, value label, unit label and ruler from the shared single-ruler
        // layout. The value label and ruler are final because the listeners below capture them.
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        final TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        final RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);
        tv_title.setText("记录体温");
        // The starting label text comes from the double 36.5 and matches the first argument passed
        // to setValue on the ruler below.
        tv_selectValue.setText(String.valueOf(36.5));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_HEAT.typeUnit);
        // The arguments are 36.5, 35.0, 42.0 and 0.1 as floats. The listener below shows whatever
        // value the ruler reports afterwards.
        rv_ruler.setValue((float) 36.5, (float) 35.0, (float) 42.0, (float) 0.1);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Only the label changes while the ruler moves. The value that gets sent is read
                // from the ruler again when add is clicked.
                tv_selectValue.setText(String.valueOf(value));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both typeId and dataTypeId get the heat type id. Sugar, pressure, cholesterol
                // and heart rate send a different dataTypeId.
                AddSignsDataRequestObj singsDataRequestObj = new AddSignsDataRequestObj();
                singsDataRequestObj.typeId = SignsTypeEnum.TYPE_HEAT.typeId;
                singsDataRequestObj.dataTypeId = SignsTypeEnum.TYPE_HEAT.typeId;
                // The float is turned into text with String.valueOf, so 36.5f is sent as "36.5".
                singsDataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());
                ArrayList<AddSignsDataRequestObj> list = new ArrayList<>();
                list.add(singsDataRequestObj);
                // setParam receives a new one-entry list on each click, so the request carries
                // only the reading from the latest click.
                requestObjJava.setParam(list);
                // The callback runs before the dismiss below, so the dialog is still showing while
                // onAddRecord executes. If the callback throws, the dismiss does not happen.
                operateInter.onAddRecord(requestObjJava, "体温");
                if (mWindowBottomDialog != null) { mWindowBottomDialog.dismiss(); mWindowBottomDialog = null; }
            }
        });
    }

    /**
     * 初始化记录血糖的Dialog
     */
    private void initSugarDialogView(View dialogView, final AddSignsRequestObjJava requestObjJava, final AddRecordOperateInter operateInter) {
        // Uses the layout inflated for sugar, which is the only one that has the wv_sigleType
        // wheel.
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        final WheelView wv_sigleType = (WheelView) dialogView.findViewById(R.id.wv_sigleType);
        final TextView tv_selectValue = (TextView) dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = (TextView) dialogView.findViewById(R.id.tv_selectValueUnit);
        final RulerView rv_ruler = (RulerView) dialogView.findViewById(R.id.rv_ruler);
        tv_title.setText("记录血糖");
        // With cyclic turned off, the wheel stops at its first and last items instead of wrapping
        // around.
        wv_sigleType.setCyclic(false);
        // The cast in the add handler depends on this adapter. Every item it returns must be a
        // SignSugarStageTypeEnum, or the click throws a ClassCastException.
        wv_sigleType.setAdapter(new SignSugarStageTypeAdapter());
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_SUGAR.typeUnit);
        rv_ruler.setValue((float) 6.0, (float) 1.0, (float) 20.0, (float) 0.1);
        // Matches the first setValue argument, 6.0, so the label and the ruler agree before
        // anything moves.
        tv_selectValue.setText("6.0");
        wv_sigleType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the third argument depends on the stage. Index 0 passes 20.0 and every
                // other index passes 30.0, so choosing index 2 gives setValue(6.0, 1.0, 30.0,
                // 0.1).
                rv_ruler.setValue((float) 6.0, (float) 1.0, (index == 0) ? (float) 20.0 : (float) 30.0, (float) 0.1);
                // The label is reset to "6.0" together with the ruler, so a value shown before the
                // stage changed does not stay on screen.
                tv_selectValue.setText("6.0");
            }
        });
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(String.valueOf(value));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj signsDataRequestObj = new AddSignsDataRequestObj();
                signsDataRequestObj.typeId = SignsTypeEnum.TYPE_SUGAR.typeId;
                // The stage chosen on the wheel becomes the dataTypeId, while typeId stays the
                // sugar type id. Two readings of the same number under different stages are
                // therefore sent with different dataTypeIds.
                signsDataRequestObj.dataTypeId = ((SignSugarStageTypeEnum) wv_sigleType.getCurrentSelectItem()).typeId;
                signsDataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());
                ArrayList<AddSignsDataRequestObj> list = new ArrayList<>();
                list.add(signsDataRequestObj);
                requestObjJava.setParam(list);
                operateInter.onAddRecord(requestObjJava, "血糖");
                if (mWindowBottomDialog != null) { mWindowBottomDialog.dismiss(); mWindowBottomDialog = null; }
            }
        });
    }

    /**
     * 初始化记录血压的Dialog
     */
    private void initPressureDialogView(View dialogView, final AddSignsRequestObjJava requestObjJava,final AddRecordOperateInter operateInter) {
        // Looks up two sets of ruler, label and unit views, one set for each pressure value in the
        // double layout.
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_rulerTitle1 = dialogView.findViewById(R.id.tv_rulerTitle1);
        TextView tv_rulerTitle2 = dialogView.findViewById(R.id.tv_rulerTitle2);
        final RulerView rv_ruler1 = dialogView.findViewById(R.id.rv_ruler1);
        final RulerView rv_ruler2 = dialogView.findViewById(R.id.rv_ruler2);
        final TextView tv_selectValue1 = dialogView.findViewById(R.id.tv_selectValue1);
        final TextView tv_selectValue2 = dialogView.findViewById(R.id.tv_selectValue2);
        TextView tv_selectValueUnit1 = dialogView.findViewById(R.id.tv_selectValueUnit1);
        TextView tv_selectValueUnit2 = dialogView.findViewById(R.id.tv_selectValueUnit2);
        tv_title.setText("记录血压");
        tv_rulerTitle1.setText("收缩压");
        tv_rulerTitle2.setText("舒张压");
        // The starting labels "110" and "90" match the first argument given to each ruler below.
        tv_selectValue1.setText(String.valueOf(110));
        tv_selectValue2.setText(String.valueOf(90));
        tv_selectValueUnit1.setText(SignsTypeEnum.TYPE_PRESSURE.typeUnit);
        tv_selectValueUnit2.setText(SignsTypeEnum.TYPE_PRESSURE.typeUnit);
        // The first ruler gets 110.0, 50.0, 350.0 and 1.0. The second ruler on the next line gets
        // 90.0, 30.0, 200.0 and 1.0.
        rv_ruler1.setValue((float) 110.0, (float) 50.0, (float) 350.0, (float) 1.0);
        rv_ruler2.setValue((float) 90.0, (float) 30.0, (float) 200.0, (float) 1.0);
        rv_ruler1.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Each listener updates only its own label, so moving one ruler never changes the
                // other ruler's text.
                tv_selectValue1.setText(BusinessComponentOperate.getInstance().initPointField(value));
            }
        });
        rv_ruler2.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue2.setText(BusinessComponentOperate.getInstance().initPointField(value));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a two-entry list, which makes pressure the one type whose request carries
                // more than one reading.
                ArrayList<AddSignsDataRequestObj> signsDataRequestObjs = new ArrayList<>();
                AddSignsDataRequestObj signsDataRequestObj1 = new AddSignsDataRequestObj();
                AddSignsDataRequestObj signsDataRequestObj2 = new AddSignsDataRequestObj();
                // Unlike most single-ruler types, the submitted strings go through initPointField,
                // the same path the labels use, so the text sent is produced the same way as the
                // text shown.
                String value1 = BusinessComponentOperate.getInstance().initPointField(rv_ruler1.getSelectorValue());
                String value2 = BusinessComponentOperate.getInstance().initPointField(rv_ruler2.getSelectorValue());
                signsDataRequestObj1.typeId = SignsTypeEnum.TYPE_PRESSURE.typeId;
                signsDataRequestObj2.typeId = SignsTypeEnum.TYPE_PRESSURE.typeId;
                // Both entries share the pressure typeId. Only these fixed dataTypeId strings tell
                // the first ruler's value from the second's.
                signsDataRequestObj1.dataTypeId = "systolicPressure";
                signsDataRequestObj2.dataTypeId = "diastolicPressure";
                signsDataRequestObj1.value = value1;
                signsDataRequestObj2.value = value2;
                // The entry from the first ruler is added before the entry from the second, so the
                // list order follows the rulers.
                signsDataRequestObjs.add(signsDataRequestObj1);
                signsDataRequestObjs.add(signsDataRequestObj2);
                requestObjJava.setParam(signsDataRequestObjs);
                operateInter.onAddRecord(requestObjJava, "血压");
                if (mWindowBottomDialog != null) { mWindowBottomDialog.dismiss(); mWindowBottomDialog = null; }
            }
        });
    }

    /**
     * 初始化记录体重的Dialog
     */
    private void initWeightDialogView(View dialogView, final AddSignsRequestObjJava requestObjJava,final AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        final TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        final RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);
        tv_title.setText("记录体重");
        // String.valueOf(60.0) produces "60.0", the same text the listener produces for 60.0f.
        tv_selectValue.setText(String.valueOf(60.0));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_WEIGHT.typeUnit);
        // The arguments are 60.0, 2.0, 200.0 and 0.1.
        rv_ruler.setValue((float) 60.0, (float) 2.0, (float) 200.0, (float) 0.1);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(String.valueOf(value));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj signsDataRequestObj = new AddSignsDataRequestObj();
                signsDataRequestObj.typeId = SignsTypeEnum.TYPE_WEIGHT.typeId;
                // Like heat, weight sends its own type id as both typeId and dataTypeId.
                signsDataRequestObj.dataTypeId = SignsTypeEnum.TYPE_WEIGHT.typeId;
                signsDataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());
                ArrayList<AddSignsDataRequestObj> list = new ArrayList<>();
                list.add(signsDataRequestObj);
                requestObjJava.setParam(list);
                operateInter.onAddRecord(requestObjJava, "体重");
                if (mWindowBottomDialog != null) { mWindowBottomDialog.dismiss(); mWindowBottomDialog = null; }
            }
        });
    }

    /**
     * 初始化记录胆固醇的Dialog
     */
    private void initCholesterolDialogView(View dialogView, final AddSignsRequestObjJava requestObjJava,final AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        final TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        final RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);
        tv_title.setText("记录胆固醇");
        tv_selectValue.setText(String.valueOf(3.0));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_CHOLESTEROL.typeUnit);
        // The arguments are 3.0, 1.0, 50.0 and 0.1. The starting label "3.0" comes from the double
        // 3.0 on the line above.
        rv_ruler.setValue((float) 3.0, (float) 1.0, (float) 50.0, (float) 0.1);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(String.valueOf(value));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj signsDataRequestObj = new AddSignsDataRequestObj();
                signsDataRequestObj.typeId = SignsTypeEnum.TYPE_CHOLESTEROL.typeId;
                // Cholesterol uses a fixed dataTypeId string instead of repeating the type id.
                signsDataRequestObj.dataTypeId = "totalCholesterol";
                signsDataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());
                ArrayList<AddSignsDataRequestObj> list = new ArrayList<>();
                list.add(signsDataRequestObj);
                requestObjJava.setParam(list);
                operateInter.onAddRecord(requestObjJava, "胆固醇");
                if (mWindowBottomDialog != null) { mWindowBottomDialog.dismiss(); mWindowBottomDialog = null; }
            }
        });
    }

    /**
     * 初始化记录尿酸的Dialog
     */
    private void initUricAcidDialogView(View dialogView, final AddSignsRequestObjJava requestObjJava,final AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        final TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        final RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);
        tv_title.setText("记录尿酸");
        // The first label is "100" from an int. After the ruler moves, the label text comes from
        // initPointField instead.
        tv_selectValue.setText(String.valueOf(100));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_URICACID.typeUnit);
        // The arguments are 100.0, 1.0, 3000.0 and 1.0, which gives the widest range of any ruler
        // here.
        rv_ruler.setValue((float) 100.0, (float) 1.0, (float) 3000.0, (float) 1.0);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(BusinessComponentOperate.getInstance().initPointField(value));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj signsDataRequestObj = new AddSignsDataRequestObj();
                signsDataRequestObj.typeId = SignsTypeEnum.TYPE_URICACID.typeId;
                signsDataRequestObj.dataTypeId = SignsTypeEnum.TYPE_URICACID.typeId;
                // The sent value uses String.valueOf on the float, not initPointField as the label
                // does, so a reading of 100.0f is sent as "100.0".
                signsDataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());
                ArrayList<AddSignsDataRequestObj> list = new ArrayList<>();
                list.add(signsDataRequestObj);
                requestObjJava.setParam(list);
                operateInter.onAddRecord(requestObjJava, "尿酸");
                if (mWindowBottomDialog != null) { mWindowBottomDialog.dismiss(); mWindowBottomDialog = null; }
            }
        });
    }

    /**
     * 初始化记录血氧的Dialog
     */
    private void initBloodOxygenDialogView(View dialogView, final AddSignsRequestObjJava requestObjJava,final AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        final TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        final RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);
        tv_title.setText("记录血氧");
        tv_selectValue.setText(String.valueOf(95));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_BLOODOXYGE.typeUnit);
        // The arguments are 95.0, 80.0, 100.0 and 1, which gives the narrowest range of any ruler
        // here.
        rv_ruler.setValue((float) 95.0, (float) 80.0, (float) 100.0, (float) 1);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(BusinessComponentOperate.getInstance().initPointField(value));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj signsDataRequestObj = new AddSignsDataRequestObj();
                signsDataRequestObj.typeId = SignsTypeEnum.TYPE_BLOODOXYGE.typeId;
                signsDataRequestObj.dataTypeId = SignsTypeEnum.TYPE_BLOODOXYGE.typeId;
                // As with uric acid, the float goes through String.valueOf, so 95.0f is sent as
                // "95.0" whatever initPointField shows in the label.
                signsDataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());
                ArrayList<AddSignsDataRequestObj> list = new ArrayList<>();
                list.add(signsDataRequestObj);
                requestObjJava.setParam(list);
                operateInter.onAddRecord(requestObjJava, "血氧");
                if (mWindowBottomDialog != null) { mWindowBottomDialog.dismiss(); mWindowBottomDialog = null; }
            }
        });
    }

    /**
     * 初始化记录心率的Dialog
     */
    private void initHeartrateDialogView(View dialogView, final AddSignsRequestObjJava requestObjJava, final AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        final TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        final RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);
        tv_title.setText("记录心率");
        tv_selectValue.setText(String.valueOf(90));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_HEARTRATE.typeUnit);
        // The arguments are 90.0, 30.0, 150.0 and 1.0. The starting label "90" comes from an int.
        rv_ruler.setValue((float) 90.0, (float) 30.0, (float) 150.0, (float) 1.0);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(BusinessComponentOperate.getInstance().initPointField(value));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj signsDataRequestObj = new AddSignsDataRequestObj();
                signsDataRequestObj.typeId = SignsTypeEnum.TYPE_HEARTRATE.typeId;
                // Heart rate sends a fixed dataTypeId string that is different from its type id.
                signsDataRequestObj.dataTypeId = "heartRate2";
                // Heart rate is the only single-ruler type whose sent value goes through
                // initPointField, the same path its label uses.
                signsDataRequestObj.value = BusinessComponentOperate.getInstance().initPointField(rv_ruler.getSelectorValue());
                ArrayList<AddSignsDataRequestObj> list = new ArrayList<>();
                list.add(signsDataRequestObj);
                requestObjJava.setParam(list);
                operateInter.onAddRecord(requestObjJava, "心率");
                if (mWindowBottomDialog != null) { mWindowBottomDialog.dismiss(); mWindowBottomDialog = null; }
            }
        });
    }

    /**
     * 记录数据接口
     */
    public interface AddRecordOperateInter {
        /**
         * Called once for each add click. requestObjJava holds the entries set just before the
         * call: one entry, or two for pressure. recordName is the fixed display name that each add
         * handler passes for its type.
         */
        void onAddRecord(AddSignsRequestObjJava requestObjJava , String recordName);
    }
}
