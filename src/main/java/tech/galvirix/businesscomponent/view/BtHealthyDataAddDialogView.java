/*
 * Shows a bottom dialog in which a signed-in user picks one vital-sign reading, or a systolic and
 * diastolic pair for blood pressure, on ruler widgets and submits it. A single shared instance
 * comes from getInstance. showDialog checks for a user id, inflates one of three layouts by the
 * sign's type id, and hands the view to a matching init method. That method fills in the title,
 * unit and starting value and wires the listeners. Each add button packs the chosen values into
 * AddSignsDataRequestObj entries on a fresh AddSignsRequestObjJava, passes it with a display name
 * to the caller's AddRecordOperateInter, and then dismisses the dialog held in the one shared
 * dialog field.
 */
package tech.galvirix.businesscomponent.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.baselib.router.URouterOperate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.view.MBottomDialog;
import tech.galvirix.botulib.ui.view.other.RulerView;
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView;
import tech.galvirix.botulib.ui.view.pickerview.listener.OnItemSelectedListener;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.botulib.util.MournModelUtil;
import tech.galvirix.businesscomponent.R;
import tech.galvirix.businesscomponent.adapter.SignSugarStageTypeAdapter;
import tech.galvirix.businesscomponent.bean.request.AddSignsDataRequestObj;
import tech.galvirix.businesscomponent.bean.request.AddSignsRequestObjJava;
import tech.galvirix.businesscomponent.enums.RecordTypeEnum;
import tech.galvirix.businesscomponent.enums.SignSugarStageTypeEnum;
import tech.galvirix.businesscomponent.enums.SignsTypeEnum;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;

/**
 * 血糖、血压、体重、胆固醇、尿酸、心律，血氧
 */
public class BtHealthyDataAddDialogView {
    /**
     * Held weakly so this long-lived singleton does not keep the activity alive. It is replaced on
     * every showDialog call and read only within that call, where the activity argument itself
     * still holds the activity.
     */
    private WeakReference<Activity> mWeakActivity;
    /**
     * Lazily created shared instance, so all callers share the activity reference and the dialog
     * field below.
     */
    private static BtHealthyDataAddDialogView mInstance;
    /**
     * The dialog currently on screen, or null once it has been closed or submitted. Every close
     * and add listener reads this field when clicked, not the dialog it was built with, so it acts
     * on whichever dialog was shown last.
     */
    private MBottomDialog mWindowBottomDialog = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private BtHealthyDataAddDialogView() {}

    public static BtHealthyDataAddDialogView getInstance() {
        // This first check, made without the lock, skips locking once the instance exists.
        if (mInstance == null) {
            synchronized (BtHealthyDataAddDialogView.class) {
                // Checked again inside the lock so a thread that waited on it does not build a
                // second instance.
                if (mInstance == null) {
                    mInstance = new BtHealthyDataAddDialogView();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must be called with a live activity. addRecordType is compared with TextUtils.equals against
     * the typeId strings of the sign enums, so a null or unmatched type shows nothing and the
     * callback is never invoked.
     */
    public void showDialog(Activity activity, String addRecordType, AddRecordOperateInter operateInter) {
        mWeakActivity = new WeakReference<>(activity);
        // With an empty user id, no dialog is built. The router opens the login screen by its
        // class name and the method returns, so the caller's callback is not called.
        if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
            URouterOperate.getInstance()
                      .startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mWeakActivity.get());
            return;
        }
        // Stays null when no branch below builds a view, and the check after the chain turns that
        // into a silent no-op.
        View dialogView = null;
        // Blood sugar gets its own layout with a stage wheel above the ruler, and pressure gets a
        // two-ruler layout. The other five signs share the single-ruler layout, so every view id
        // their init methods look up must exist in it.
        if (TextUtils.equals(addRecordType, SignsTypeEnum.TYPE_SUGAR.typeId)) {
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single_type, null);
            // Each dialog gets a new request object, so values from an earlier dialog cannot carry
            // over into this one.
            initSugarDialogView(dialogView, new AddSignsRequestObjJava(), operateInter);
        } else if (TextUtils.equals(addRecordType, SignsTypeEnum.TYPE_PRESSURE.typeId)) {
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_double, null);
            initPressureDialogView(dialogView, new AddSignsRequestObjJava(), operateInter);
        } else if (TextUtils.equals(addRecordType, SignsTypeEnum.TYPE_WEIGHT.typeId)) {
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initWeightDialogView(dialogView, new AddSignsRequestObjJava(), operateInter);
        } else if (TextUtils.equals(addRecordType, SignsTypeEnum.TYPE_CHOLESTEROL.typeId)) {
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initCholesterolDialogView(dialogView, new AddSignsRequestObjJava(), operateInter);
        } else if (TextUtils.equals(addRecordType, SignsTypeEnum.TYPE_HEARTRATE.typeId)) {
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initHeartrateDialogView(dialogView, new AddSignsRequestObjJava(), operateInter);
        } else if (TextUtils.equals(addRecordType, SignsTypeEnum.TYPE_URICACID.typeId)) {
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initUricAcidDialogView(dialogView, new AddSignsRequestObjJava(), operateInter);
        } else if (TextUtils.equals(addRecordType, SignsTypeEnum.TYPE_BLOODOXYGE.typeId)) {
            dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single, null);
            initBloodOxygenDialogView(dialogView, new AddSignsRequestObjJava(), operateInter);
        } else if (TextUtils.equals(addRecordType, RecordTypeEnum.TYPE_REST.typeId)) {

        }

        if (dialogView != null) {
            // Built after the init method has attached its add listener, which is harmless because
            // that listener reads this field only when clicked.
            mWindowBottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(dialogView, false ,0);
            dialogView.findViewById(R.id.ll_closePop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check covers a repeated click, or a click after the add button has
                    // already dismissed and cleared the dialog.
                    if (mWindowBottomDialog != null) {
                        mWindowBottomDialog.dismiss();
                        mWindowBottomDialog = null;
                    }
                }
            });
            // Applied to the finished view after the init method has set its texts, and before the
            // dialog is shown.
            MournModelUtil.Companion.getInstance().initMournModelUI(dialogView);
            mWindowBottomDialog.show();
        }
    }

    /**
     * Builds the blood sugar dialog from a non-cyclic wheel of stages, fed by
     * SignSugarStageTypeAdapter, and one ruler. The wheel's current item must be a
     * SignSugarStageTypeEnum, because the add button casts it to read the stage id.
     */
    private void initSugarDialogView(View dialogView, AddSignsRequestObjJava requestObj, AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        WheelView wv_sigleType = dialogView.findViewById(R.id.wv_sigleType);
        TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);

        tv_title.setText("记录血糖");
        wv_sigleType.setCyclic(false);
        wv_sigleType.setAdapter(new SignSugarStageTypeAdapter());
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_SUGAR.typeUnit);
        // Starts at 6 to agree with the "6.0" text on the next line. The ruler listener then keeps
        // the text in step as the ruler moves.
        rv_ruler.setValue(6f, 1, 20, 0.1f);
        tv_selectValue.setText("6.0");
        wv_sigleType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Picking a stage resets the ruler to 6 and its text to "6.0". The third argument
                // is 20 for the first stage (index 0) and 30 for every other stage.
                rv_ruler.setValue(6f, 1, index == 0 ? 20 : 30, 0.1f);
                tv_selectValue.setText("6.0");
            }
        });
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float selectedValue) {
                // String.valueOf on a float, so a reading of 7.2 shows as "7.2" and a whole 7
                // shows as "7.0".
                tv_selectValue.setText(String.valueOf(selectedValue));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddSignsDataRequestObj dataRequestObj = new AddSignsDataRequestObj();
                dataRequestObj.typeId = SignsTypeEnum.TYPE_SUGAR.typeId;
                // The stage's typeId becomes the data type, so one entry carries both the sign
                // type and the stage the reading was taken at.
                dataRequestObj.dataTypeId = ((SignSugarStageTypeEnum) wv_sigleType.getCurrentSelectItem()).typeId;
                // Read from the ruler at click time rather than from the text view, so the sent
                // value is the ruler's own float turned into a string.
                dataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());

                ArrayList<AddSignsDataRequestObj> dataRequestObjList = new ArrayList<>();
                dataRequestObjList.add(dataRequestObj);

                // The request receives a one-element list, and the caller gets the whole request
                // plus the short sign name.
                requestObj.setParam(dataRequestObjList);
                operateInter.onAddRecord(requestObj, "血糖");
                // Dismissed only after the callback returns, so the callback runs while the dialog
                // is still showing.
                if (mWindowBottomDialog != null) {
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog = null;
                }
            }
        });
    }

    /**
     * Builds the blood pressure dialog with two independent rulers, the first for systolic and the
     * second for diastolic, each with its own value and unit text.
     */
    private void initPressureDialogView(View dialogView, AddSignsRequestObjJava requestObj, AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);

        TextView tv_rulerTitle1 = dialogView.findViewById(R.id.tv_rulerTitle1);
        RulerView rv_ruler1 = dialogView.findViewById(R.id.rv_ruler1);
        TextView tv_selectValue1 = dialogView.findViewById(R.id.tv_selectValue1);
        TextView tv_selectValueUnit1 = dialogView.findViewById(R.id.tv_selectValueUnit1);

        TextView tv_rulerTitle2 = dialogView.findViewById(R.id.tv_rulerTitle2);
        RulerView rv_ruler2 = dialogView.findViewById(R.id.rv_ruler2);
        TextView tv_selectValue2 = dialogView.findViewById(R.id.tv_selectValue2);
        TextView tv_selectValueUnit2 = dialogView.findViewById(R.id.tv_selectValueUnit2);


        tv_title.setText("记录血压");
        tv_rulerTitle1.setText("收缩压");
        tv_rulerTitle2.setText("舒张压");

        // The starting texts 110 and 90 match the first argument of each ruler's setValue below.
        tv_selectValue1.setText(String.valueOf(110));
        tv_selectValue2.setText(String.valueOf(90));
        tv_selectValueUnit1.setText(SignsTypeEnum.TYPE_PRESSURE.typeUnit);
        tv_selectValueUnit2.setText(SignsTypeEnum.TYPE_PRESSURE.typeUnit);

        rv_ruler1.setValue(110, 50, 350, 1);
        rv_ruler2.setValue(90, 30, 200, 1);

        rv_ruler1.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float selectedValue) {
                // Display text goes through initPointField, the same formatting the add button
                // applies to the submitted values.
                tv_selectValue1.setText(BusinessComponentOperate.getInstance().initPointField(selectedValue));
            }
        });
        rv_ruler2.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float selectedValue) {
                tv_selectValue2.setText(BusinessComponentOperate.getInstance().initPointField(selectedValue));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One request holds two entries that share the pressure typeId and differ only in
                // dataTypeId. Systolic is added first and diastolic second, so the list order
                // matches the ruler order.
                ArrayList<AddSignsDataRequestObj> dataRequestObjList = new ArrayList<>();
                AddSignsDataRequestObj dataRequestObj1 = new AddSignsDataRequestObj();
                AddSignsDataRequestObj dataRequestObj2 = new AddSignsDataRequestObj();
                // Both readings are taken from the rulers at click time, not from the value texts.
                String value1 = BusinessComponentOperate.getInstance().initPointField(rv_ruler1.getSelectorValue());
                String value2 = BusinessComponentOperate.getInstance().initPointField(rv_ruler2.getSelectorValue());
                dataRequestObj1.typeId = SignsTypeEnum.TYPE_PRESSURE.typeId;
                dataRequestObj2.typeId = SignsTypeEnum.TYPE_PRESSURE.typeId;
                dataRequestObj1.dataTypeId = "systolicPressure";
                dataRequestObj2.dataTypeId = "diastolicPressure";
                dataRequestObj1.value = value1;
                dataRequestObj2.value = value2;

                dataRequestObjList.add(dataRequestObj1);
                dataRequestObjList.add(dataRequestObj2);
                requestObj.setParam(dataRequestObjList);
                operateInter.onAddRecord(requestObj, "血压");
                if (mWindowBottomDialog != null) {
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog = null;
                }
            }
        });
    }

    /**
     * Builds the weight dialog on the single-ruler layout, starting at 60.
     */
    private void initWeightDialogView(View dialogView, AddSignsRequestObjJava requestObj, AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);

        tv_title.setText("记录体重");
        // String.valueOf(60d) gives "60.0", the same one-decimal form as the float text the
        // listener writes once the ruler moves.
        tv_selectValue.setText(String.valueOf(60d));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_WEIGHT.typeUnit);
        rv_ruler.setValue(60, 2, 200, 0.1f);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float selectedValue) {
                tv_selectValue.setText(String.valueOf(selectedValue));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddSignsDataRequestObj dataRequestObj = new AddSignsDataRequestObj();
                dataRequestObj.typeId = SignsTypeEnum.TYPE_WEIGHT.typeId;
                // Weight has no sub-type, so its typeId is also sent as the data type id. Uric
                // acid and blood oxygen follow the same rule, while cholesterol and heart rate use
                // fixed ids.
                dataRequestObj.dataTypeId = SignsTypeEnum.TYPE_WEIGHT.typeId;
                dataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());

                ArrayList<AddSignsDataRequestObj> dataRequestObjList = new ArrayList<>();
                dataRequestObjList.add(dataRequestObj);

                requestObj.setParam(dataRequestObjList);
                operateInter.onAddRecord(requestObj, "体重");
                if (mWindowBottomDialog != null) {
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog = null;
                }
            }
        });
    }

    /**
     * Builds the cholesterol dialog, whose starting text "3.0" matches the ruler's starting value
     * of 3.
     */
    private void initCholesterolDialogView(View dialogView, AddSignsRequestObjJava requestObj, AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);

        tv_title.setText("记录胆固醇");
        tv_selectValue.setText(String.valueOf(3d));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_CHOLESTEROL.typeUnit);
        rv_ruler.setValue(3, 1, 50, 0.1f);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float selectedValue) {
                tv_selectValue.setText(String.valueOf(selectedValue));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddSignsDataRequestObj dataRequestObj = new AddSignsDataRequestObj();
                dataRequestObj.typeId = SignsTypeEnum.TYPE_CHOLESTEROL.typeId;
                // A fixed data type id, so this dialog records only total cholesterol.
                dataRequestObj.dataTypeId = "totalCholesterol";
                dataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());

                ArrayList<AddSignsDataRequestObj> dataRequestObjList = new ArrayList<>();
                dataRequestObjList.add(dataRequestObj);

                requestObj.setParam(dataRequestObjList);
                operateInter.onAddRecord(requestObj, "胆固醇");
                if (mWindowBottomDialog != null) {
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog = null;
                }
            }
        });
    }

    /**
     * Builds the uric acid dialog, whose ruler moves in whole steps from a starting value of 100.
     */
    private void initUricAcidDialogView(View dialogView, AddSignsRequestObjJava requestObj, AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);

        tv_title.setText("记录尿酸");
        tv_selectValue.setText(String.valueOf(100));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_URICACID.typeUnit);
        rv_ruler.setValue(100, 1, 3000, 1);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float selectedValue) {
                // The display uses initPointField, but the add button below sends String.valueOf
                // of the float. A reading of 100 is therefore sent as "100.0", whatever the
                // display shows.
                tv_selectValue.setText(BusinessComponentOperate.getInstance().initPointField(selectedValue));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddSignsDataRequestObj dataRequestObj = new AddSignsDataRequestObj();
                dataRequestObj.typeId = SignsTypeEnum.TYPE_URICACID.typeId;
                dataRequestObj.dataTypeId = SignsTypeEnum.TYPE_URICACID.typeId;
                dataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());

                ArrayList<AddSignsDataRequestObj> dataRequestObjList = new ArrayList<>();
                dataRequestObjList.add(dataRequestObj);

                requestObj.setParam(dataRequestObjList);
                operateInter.onAddRecord(requestObj, "尿酸");
                if (mWindowBottomDialog != null) {
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog = null;
                }
            }
        });
    }

    /**
     * Builds the blood oxygen dialog, whose starting text "95" matches the ruler's first argument.
     */
    private void initBloodOxygenDialogView(View dialogView, AddSignsRequestObjJava requestObj, AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);

        tv_title.setText("记录血氧");
        tv_selectValue.setText(String.valueOf(95));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_BLOODOXYGE.typeUnit);
        rv_ruler.setValue(95, 80, 100, 1);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float selectedValue) {
                tv_selectValue.setText(BusinessComponentOperate.getInstance().initPointField(selectedValue));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddSignsDataRequestObj dataRequestObj = new AddSignsDataRequestObj();
                dataRequestObj.typeId = SignsTypeEnum.TYPE_BLOODOXYGE.typeId;
                dataRequestObj.dataTypeId = SignsTypeEnum.TYPE_BLOODOXYGE.typeId;
                // Same pattern as uric acid: the text on screen is formatted by initPointField,
                // while the sent value is the plain float string, such as "98.0" for 98.
                dataRequestObj.value = String.valueOf(rv_ruler.getSelectorValue());

                ArrayList<AddSignsDataRequestObj> dataRequestObjList = new ArrayList<>();
                dataRequestObjList.add(dataRequestObj);

                requestObj.setParam(dataRequestObjList);
                operateInter.onAddRecord(requestObj, "血氧");
                if (mWindowBottomDialog != null) {
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog = null;
                }
            }
        });
    }

    /**
     * Builds the heart rate dialog, starting at 90 with whole steps.
     */
    private void initHeartrateDialogView(View dialogView, AddSignsRequestObjJava requestObj, AddRecordOperateInter operateInter) {
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_selectValue = dialogView.findViewById(R.id.tv_selectValue);
        TextView tv_selectValueUnit = dialogView.findViewById(R.id.tv_selectValueUnit);
        RulerView rv_ruler = dialogView.findViewById(R.id.rv_ruler);

        tv_title.setText("记录心率");
        tv_selectValue.setText(String.valueOf(90));
        tv_selectValueUnit.setText(SignsTypeEnum.TYPE_HEARTRATE.typeUnit);
        rv_ruler.setValue(90, 30, 150, 1);
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float selectedValue) {
                tv_selectValue.setText(BusinessComponentOperate.getInstance().initPointField(selectedValue));
            }
        });
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddSignsDataRequestObj dataRequestObj = new AddSignsDataRequestObj();
                dataRequestObj.typeId = SignsTypeEnum.TYPE_HEARTRATE.typeId;
                // A fixed data type id rather than the enum's typeId.
                dataRequestObj.dataTypeId = "heartRate2";
                // Unlike uric acid and blood oxygen, the sent value goes through initPointField,
                // just like the displayed one.
                dataRequestObj.value = BusinessComponentOperate.getInstance().initPointField(rv_ruler.getSelectorValue());

                ArrayList<AddSignsDataRequestObj> dataRequestObjList = new ArrayList<>();
                dataRequestObjList.add(dataRequestObj);

                requestObj.setParam(dataRequestObjList);
                operateInter.onAddRecord(requestObj, "心率");
                if (mWindowBottomDialog != null) {
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog = null;
                }
            }
        });
    }

    /**
     * Callback through which a submitted reading leaves this class. Sending or storing the request
     * is left to the implementer.
     */
    public interface AddRecordOperateInter {
        /**
         * Receives the filled request and the short sign name that also appears in that dialog's
         * title. Blood pressure is the only sign whose request carries two entries instead of one.
         */
        void onAddRecord(AddSignsRequestObjJava addSignsRequestObjJava,String typeName);
    }
}
