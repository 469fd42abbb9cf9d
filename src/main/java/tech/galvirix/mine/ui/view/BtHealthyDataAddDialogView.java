/*
 * Shows a bottom-sheet dialog for entering one health measurement and hands the filled request to
 * the caller through a callback. showDialog picks a layout and a matching init method from the
 * item id, then wraps the inflated view in a bottom dialog, wires the close control and shows it.
 * Each init method sets the title, unit and ruler range and keeps a value label in step with the
 * ruler. Its add button packs one entry, or two for blood pressure, into the request object's
 * param list, calls onAddRecord with a fixed measure label, then dismisses. All handlers share
 * mWindowBottomDialog, which showDialog sets and the handlers dismiss and clear.
 */
package tech.galvirix.mine.ui.view;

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
import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.request.AddSignsDataRequestObj;
import tech.galvirix.mine.bean.request.AddSignsRequestObjJava;
import tech.galvirix.mine.ui.adapter.SignSugarStageTypeAdapter;
import tech.galvirix.mine.util.BtHealthyOperate;

/**
 * 添加健康记录弹出框
 */
public class BtHealthyDataAddDialogView {
    /**
     * Held weakly so this long-lived singleton does not keep the activity alive; it is replaced on
     * each showDialog call and is used only as the context for inflating layouts.
     */
    private WeakReference<Activity> mWeakActivity;
    /**
     * Handlers read this field when they are clicked, not when they are built. A later showDialog
     * call overwrites it, so the close and add handlers of any dialog act on whichever dialog the
     * field holds at that moment.
     */
    private MBottomDialog mWindowBottomDialog=null;//弹框对象

    /**
     * Created once by getInstance and never reset, so the instance and its fields outlive every
     * dialog it shows.
     */
    private static BtHealthyDataAddDialogView mInstance;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private BtHealthyDataAddDialogView(){}

    /**
     * The outer check skips the lock once the instance exists. The inner check, done under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static BtHealthyDataAddDialogView getInstance() {
        if (mInstance == null) {
            synchronized (BtHealthyDataAddDialogView.class) {
                if (mInstance == null) {
                    mInstance =new BtHealthyDataAddDialogView();
                }
            }
        }
        return mInstance;
    }

    /**
     * 添加数据弹框
     * @param sugarItemId 健康项目id
     */
    public void showDialog( Activity activity,String sugarItemId,AddRecordOperateInter inter){
        // Each branch picks a layout and an initializer by item id and passes a fresh request
        // object, so no two dialogs share one. The sleep-duration id, or an id matching no branch,
        // leaves dialogView null. In that case nothing is shown, the callback never runs, and the old
        // dialog field is left as it was.
        mWeakActivity=new WeakReference<>(activity);
        // Stays null when no branch inflates a layout, and the null check below then skips showing
        // anything.
        View dialogView=null;
        // Blood sugar is the only case that uses the single_type layout, which adds a stage wheel
        // above the ruler.
        if (TextUtils.equals(sugarItemId,SignsTypeEnum.TYPE_SUGAR.typeId)){//血糖

            dialogView=View.inflate(mWeakActivity.get(), R.layout.dialog_add_record_single_type,null);
            initSugarDialogView(dialogView,new AddSignsRequestObjJava(),inter);

        }else if (TextUtils.equals(sugarItemId,SignsTypeEnum.TYPE_PRESSURE.typeId)){//血压

            // Blood pressure uses the double layout, with two rulers for the two readings.
            dialogView=View.inflate(mWeakActivity.get(),R.layout.dialog_add_record_double,null);
            initPressureDialogView(dialogView,new AddSignsRequestObjJava(),inter);

        }else if (TextUtils.equals(sugarItemId,SignsTypeEnum.TYPE_WEIGHT.typeId)){//体重

            // Weight, cholesterol, heart rate, uric acid, blood oxygen and body temperature all
            // share the single-ruler layout and differ only in what their init methods set.
            dialogView=View.inflate(mWeakActivity.get(),R.layout.dialog_add_record_single,null);
            initWeightDialogView(dialogView,new AddSignsRequestObjJava(),inter);

        }else if (TextUtils.equals(sugarItemId,SignsTypeEnum.TYPE_CHOLESTEROL.typeId)){//胆固醇

            dialogView=View.inflate(mWeakActivity.get(),R.layout.dialog_add_record_single,null);
            initCholesterolDialogView(dialogView,new AddSignsRequestObjJava(),inter);


        }else if (TextUtils.equals(sugarItemId,SignsTypeEnum.TYPE_HEARTRATE.typeId)){//心率

            dialogView=View.inflate(mWeakActivity.get(),R.layout.dialog_add_record_single,null);
            initHeartrateDialogView(dialogView,new AddSignsRequestObjJava(),inter);

        }else if (TextUtils.equals(sugarItemId,SignsTypeEnum.TYPE_URICACID.typeId)){//尿酸

            dialogView=View.inflate(mWeakActivity.get(),R.layout.dialog_add_record_single,null);
            initUricAcidDialogView(dialogView,new AddSignsRequestObjJava(),inter);

        }else if (TextUtils.equals(sugarItemId,SignsTypeEnum.TYPE_BLOODOXYGE.typeId)){//血氧
            dialogView=View.inflate(mWeakActivity.get(),R.layout.dialog_add_record_single,null);
            initBloodOxygenDialogView(dialogView,new AddSignsRequestObjJava(),inter);

        }else if (TextUtils.equals(sugarItemId,RecordTypeEnum.TYPE_REST.typeId)){//睡眠时长
            //睡眠时长不弹框
        } else
            if (TextUtils.equals(sugarItemId,SignsTypeEnum.TYPE_HEAT.typeId)){//体温
            dialogView=View.inflate(mWeakActivity.get(),R.layout.dialog_add_record_single,null);
            initHeatDialogView(dialogView,new AddSignsRequestObjJava(),inter);

        }

        // Set only by a matched branch, so ids without a layout never reach dialog creation.
        if (dialogView!=null) {
            // Assigned to the shared field before show, so the close and add handlers can find and
            // dismiss this dialog.
            mWindowBottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(dialogView, false, 0);
            //关闭弹框
            dialogView.findViewById(R.id.ll_closePop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard makes a repeat tap, or a tap after the add handler has already
                    // cleared the field, a no-op.
                    if (mWindowBottomDialog!=null){
                        mWindowBottomDialog.dismiss();
                        mWindowBottomDialog=null;
                    }
                }
            });
            // Applied to the fully configured view before show, so the library's mourn-mode UI
            // setup sees every child the init method filled in.
            MournModelUtil.Companion.getInstance().initMournModelUI(dialogView);
            // Runs last, after the title, ruler, labels and listeners have all been set up.
            mWindowBottomDialog.show();
        }
    }

    /**
     * 血糖数据输入
     */
    private void initSugarDialogView( View dialogView, final AddSignsRequestObjJava requestObj , final AddRecordOperateInter operateInter){
        //标题显示
        TextView tvTitle=dialogView.findViewById(R.id.tv_title);
        //数据填充类型滚轮选择器
        final WheelView wv_sigleType=dialogView.findViewById(R.id.wv_sigleType);
        //滚轮类型文字显示
        final TextView tv_selectValue=dialogView.findViewById(R.id.tv_selectValue);
        //标尺单位显示
        TextView tvSelectValueUnit=dialogView.findViewById(R.id.tv_selectValueUnit);
        //标尺控件
        final RulerView rv_ruler=dialogView.findViewById(R.id.rv_ruler);

        // The wheel, ruler and label below are all reset together whenever the stage changes, so
        // the wheel's adapter must be set before the listener can fire.
        tvTitle.setText("记录血糖");//设置标题为记录血糖
        wv_sigleType.setCyclic(false);//滚轮设置不可循环
        // The add handler casts the selected wheel item to SignSugarStageTypeEnum, so this adapter
        // has to supply items of that type or the cast will throw.
        wv_sigleType.setAdapter(new SignSugarStageTypeAdapter());//滚轮设置数据
        tvSelectValueUnit.setText(SignsTypeEnum.TYPE_SUGAR.typeUnit);//设置单位
        // The existing note says the first stage tops out at 20 and the rest at 30, which matches
        // the third argument here and in the stage listener. So this reads as start 6, low 1, high
        // 20, step 0.1.
        rv_ruler.setValue(6,1,20,0.1f);//标尺初始化值
        // The label is set by hand to match the ruler's start, because the value listener is
        // attached only after setValue.
        tv_selectValue.setText("6.0");//文字初始化值
        //快速选中滚轮选择文字设置
        wv_sigleType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                //第一项最大值为20，其余为30
                if (index==0){
                    // A stage change resets the ruler to 6 and discards the earlier pick. For
                    // example, picking index 2 gives a range of 1 to 30 starting at 6, and index 0
                    // gives 1 to 20.
                    rv_ruler.setValue(6,1,20,0.1f);
                }else {
                    rv_ruler.setValue(6,1,30,0.1f);
                }
                tv_selectValue.setText("6.0");
            }
        });
        //标尺滑动选中文字跟随
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // String.valueOf(float) always shows a decimal part, so a reading of 7 shows as
                // "7.0", matching the hand-set "6.0".
                tv_selectValue.setText(String.valueOf(value));
            }
        });

        //添加事件监听
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new list on every tap, so setParam replaces any earlier contents of the
                // request object instead of adding to them.
                AddSignsDataRequestObj addBean =new AddSignsDataRequestObj();
                addBean.typeId= SignsTypeEnum.TYPE_SUGAR.typeId;//血糖ID
                // The sub-type id comes from the stage the wheel shows at tap time, not from the
                // last stage that fired the listener.
                addBean.dataTypeId=((SignSugarStageTypeEnum)wv_sigleType.getCurrentSelectItem()).typeId;//血糖子集ID
                // The payload reads the ruler directly, not the label text, so a label that has
                // fallen behind cannot change what is sent.
                addBean.value=String.valueOf(rv_ruler.getSelectorValue());//值
                ArrayList<AddSignsDataRequestObj> list=new ArrayList<>();
                list.add(addBean);//添加数据到集合
                requestObj.setParam(list);//给参数对象赋值
                // The callback runs before the dismiss, so it gets the request while the dialog is
                // still showing. If it throws, the dismiss below is skipped.
                operateInter.onAddRecord(requestObj,"血糖");
                //如果不为空
                if (mWindowBottomDialog!=null){
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog=null;
                }

            }
        });
    }

    /**
     * 体温数据输入
     */
    private void initHeatDialogView( View dialogView, AddSignsRequestObjJava requestObj ,AddRecordOperateInter operateInter){
        //标题显示
        TextView tvTitle=dialogView.findViewById(R.id.tv_title);
        //滚轮类型文字显示
        final TextView tv_selectValue=dialogView.findViewById(R.id.tv_selectValue);
        //标尺单位显示
        TextView tvSelectValueUnit=dialogView.findViewById(R.id.tv_selectValueUnit);
        //标尺控件
        final RulerView rv_ruler=dialogView.findViewById(R.id.rv_ruler);

        tvTitle.setText("记录体温");//设置标题为体温
        // 36.5+"" gives "36.5", which matches what String.valueOf shows once the ruler moves.
        tv_selectValue.setText(36.5+"");//设置初始化值36.5
        tvSelectValueUnit.setText(SignsTypeEnum.TYPE_HEAT.typeUnit);//设置单位
        // The ruler runs from 35 to 42 in 0.1 steps and starts at 36.5.
        rv_ruler.setValue(36.5f,35,42,0.1f);//标尺初始化值
        //标尺滑动选中文字跟随
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(String.valueOf(value));
            }
        });

        //添加事件监听
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj addSignsDataRequestObj =new AddSignsDataRequestObj();
                addSignsDataRequestObj.typeId=SignsTypeEnum.TYPE_HEAT.typeId;//体温ID
                // Temperature, weight, uric acid and blood oxygen reuse the type id as the
                // sub-type id. Cholesterol, heart rate and blood pressure send fixed sub-type
                // strings instead.
                addSignsDataRequestObj.dataTypeId=SignsTypeEnum.TYPE_HEAT.typeId;//体温子集ID
                addSignsDataRequestObj.value=String.valueOf(rv_ruler.getSelectorValue());//值
                ArrayList<AddSignsDataRequestObj> list=new ArrayList<>();
                list.add(addSignsDataRequestObj);//添加数据到集合
                requestObj.setParam(list);//给参数对象赋值
                operateInter.onAddRecord(requestObj,"体温");
                //如果不为空
                if (mWindowBottomDialog!=null){
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog=null;
                }
            }
        });
    }
    /**
     * 血压数据输入
     */
    private void initPressureDialogView( View dialogView, final AddSignsRequestObjJava requestObj ,final AddRecordOperateInter operateInter){
        //标题显示
        TextView tvTitle=dialogView.findViewById(R.id.tv_title);
        //收缩压滚轮标题
        TextView tvRulerTitle1=dialogView.findViewById(R.id.tv_rulerTitle1);
        //收缩压标尺
        final RulerView rv_ruler1=dialogView.findViewById(R.id.rv_ruler1);
        //收缩压标尺显示值
        final TextView tv_selectValue1=dialogView.findViewById(R.id.tv_selectValue1);
        //收缩压单位显示
        TextView tvSelectValueUnit1=dialogView.findViewById(R.id.tv_selectValueUnit1);
        //舒张压滚轮标题
        TextView tvRulerTitle2=dialogView.findViewById(R.id.tv_rulerTitle2);
        //舒张压标尺
        final RulerView rv_ruler2=dialogView.findViewById(R.id.rv_ruler2);
        //舒张压标尺显示值
        final TextView tv_selectValue2=dialogView.findViewById(R.id.tv_selectValue2);
        //舒张压单位显示
        TextView tvSelectValueUnit2=dialogView.findViewById(R.id.tv_selectValueUnit2);

        // The two rulers share one unit label value but are wired and read separately. Each label
        // follows only its own ruler.
        tvTitle.setText("记录血压");//设置标题为记录血压
        tvRulerTitle1.setText("收缩压");//收缩压
        tvRulerTitle2.setText("舒张压");//舒张压
        // 110+"" gives "110" and 90+"" gives "90". After the first move, each label switches to
        // initPointField formatting.
        tv_selectValue1.setText(110+"");//收缩压值血压
        tv_selectValue2.setText(90+"");//舒张压值血压
        tvSelectValueUnit1.setText(SignsTypeEnum.TYPE_PRESSURE.typeUnit);//设置收缩压血压单位
        tvSelectValueUnit2.setText(SignsTypeEnum.TYPE_PRESSURE.typeUnit);//舒张压血压单位
        // Systolic runs from 50 to 350 and diastolic from 30 to 200, both in whole steps. They
        // start at 110 and 90.
        rv_ruler1.setValue(110,50,350,1f);//收缩压标尺初始化值
        rv_ruler2.setValue(90,30,200,1f);//舒张压标尺初始化值

        //收缩压标尺滑动选中文字跟随
        rv_ruler1.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Formatted by initPointField rather than String.valueOf. The add handler uses the
                // same call, so the label and the sent value share one format.
                tv_selectValue1.setText(BtHealthyOperate.getInstance().initPointField(value));
            }
        });
        //舒张压标尺滑动选中文字跟随
        rv_ruler2.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue2.setText(BtHealthyOperate.getInstance().initPointField(value));
            }
        });

        //添加事件监听
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<AddSignsDataRequestObj> list=new ArrayList<>();
                AddSignsDataRequestObj addBean =new AddSignsDataRequestObj();
                AddSignsDataRequestObj addBean2 =new AddSignsDataRequestObj();
                // Both readings are read at tap time from their own rulers, and neither range
                // constrains the other.
                String value1 = BtHealthyOperate.getInstance().initPointField(rv_ruler1.getSelectorValue());
                String value2=BtHealthyOperate.getInstance().initPointField(rv_ruler2.getSelectorValue());
                addBean.typeId= SignsTypeEnum.TYPE_PRESSURE.typeId;//血压ID
                addBean2.typeId= SignsTypeEnum.TYPE_PRESSURE.typeId;//血压ID
                // The systolic entry is added to the list first and the diastolic second, each
                // under the shared blood-pressure type id.
                addBean.dataTypeId="systolicPressure";//收缩压子集Id
                addBean2.dataTypeId="diastolicPressure";//舒张压子集Id
                addBean.value=(value1);//收缩压值
                addBean2.value=value2;//舒张压值
                list.add(addBean);//添加数据到集合
                list.add(addBean2);//添加数据到集合
                // Both entries go into one request, so the pair reaches the callback together in a
                // single onAddRecord call.
                requestObj.setParam(list);//给参数对象赋值
                operateInter.onAddRecord(requestObj,"血压");
                //如果不为空
                if (mWindowBottomDialog!=null){
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog=null;
                }
            }
        });
    }

    /**
     * 体重数据输入
     */
    private void initWeightDialogView( View dialogView, final AddSignsRequestObjJava requestObj ,final AddRecordOperateInter operateInter){
        //标题显示
        TextView tvTitle=dialogView.findViewById(R.id.tv_title);
        //滚轮类型文字显示
        final TextView tv_selectValue=dialogView.findViewById(R.id.tv_selectValue);
        //标尺单位显示
        TextView tvSelectValueUnit=dialogView.findViewById(R.id.tv_selectValueUnit);
        //标尺控件
        final RulerView rv_ruler=dialogView.findViewById(R.id.rv_ruler);

        tvTitle.setText("记录体重");//设置标题为体重
        // 60.0+"" gives "60.0", which matches the String.valueOf format the listener uses after a
        // move.
        tv_selectValue.setText(60.0+"");//设置初始化值60
        tvSelectValueUnit.setText(SignsTypeEnum.TYPE_WEIGHT.typeUnit);//设置单位
        // Covers 2 to 200 in 0.1 steps, starting at 60.
        rv_ruler.setValue(60,2,200,0.1f);//标尺初始化值
        //标尺滑动选中文字跟随
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(String.valueOf(value));
            }
        });

        //添加事件监听
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj addBean =new AddSignsDataRequestObj();
                addBean.typeId= SignsTypeEnum.TYPE_WEIGHT.typeId;//体重ID
                addBean.dataTypeId=SignsTypeEnum.TYPE_WEIGHT.typeId;//体重子集ID
                addBean.value=String.valueOf(rv_ruler.getSelectorValue());//值
                ArrayList<AddSignsDataRequestObj> list=new ArrayList<>();
                list.add(addBean);//添加数据到集合
                requestObj.setParam(list);//给参数对象赋值
                operateInter.onAddRecord(requestObj,"体重");
                //如果不为空
                if (mWindowBottomDialog!=null){
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog=null;
                }
            }
        });
    }

    /**
     * 胆固醇数据输入
     */
    private void initCholesterolDialogView( View dialogView, final AddSignsRequestObjJava requestObj,final AddRecordOperateInter operateInter ){
        //标题显示
        TextView tvTitle=dialogView.findViewById(R.id.tv_title);
        //滚轮类型文字显示
        final TextView tv_selectValue=dialogView.findViewById(R.id.tv_selectValue);
        //标尺单位显示
        TextView tvSelectValueUnit=dialogView.findViewById(R.id.tv_selectValueUnit);
        //标尺控件
        final RulerView rv_ruler=dialogView.findViewById(R.id.rv_ruler);

        tvTitle.setText("记录胆固醇");//设置标题为胆固醇
        // 3.0+"" gives "3.0", so the label's format does not change once the ruler moves.
        tv_selectValue.setText(3.0+"");//设置初始化值3
        tvSelectValueUnit.setText(SignsTypeEnum.TYPE_CHOLESTEROL.typeUnit);//设置单位
        // Covers 1 to 50 in 0.1 steps, starting at 3.
        rv_ruler.setValue(3,1,50,0.1f);//标尺初始化值
        //标尺滑动选中文字跟随
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(String.valueOf(value));
            }
        });

        //添加事件监听
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj addBean =new AddSignsDataRequestObj();
                addBean.typeId= SignsTypeEnum.TYPE_CHOLESTEROL.typeId;//胆固醇ID
                // Cholesterol sends the fixed sub-type "totalCholesterol" rather than reusing its
                // type id.
                addBean.dataTypeId="totalCholesterol";//胆固醇子集ID
                addBean.value=String.valueOf(rv_ruler.getSelectorValue());//值
                ArrayList<AddSignsDataRequestObj> list=new ArrayList<>();
                list.add(addBean);//添加数据到集合
                requestObj.setParam(list);//给参数对象赋值
                operateInter.onAddRecord(requestObj,"胆固醇");
                //如果不为空
                if (mWindowBottomDialog!=null){
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog=null;
                }
            }
        });
    }

    /**
     * 尿酸数据输入
     */
    private void initUricAcidDialogView( View dialogView, final AddSignsRequestObjJava requestObj ,final AddRecordOperateInter operateInter){
        //标题显示
        TextView tvTitle=dialogView.findViewById(R.id.tv_title);
        //滚轮类型文字显示
        final TextView tv_selectValue=dialogView.findViewById(R.id.tv_selectValue);
        //标尺单位显示
        TextView tvSelectValueUnit=dialogView.findViewById(R.id.tv_selectValueUnit);
        //标尺控件
        final RulerView rv_ruler=dialogView.findViewById(R.id.rv_ruler);

        tvTitle.setText("记录尿酸");//设置标题为尿酸
        // 100+"" gives "100", but the listener uses String.valueOf(float), so after one step the
        // label reads "101.0" and the format changes.
        tv_selectValue.setText(100+"");//设置初始化值100
        tvSelectValueUnit.setText(SignsTypeEnum.TYPE_URICACID.typeUnit);//设置单位
        // The widest range here, 1 to 3000 in whole steps, starting at 100.
        rv_ruler.setValue(100,1,3000,1f);//标尺初始化值
        //标尺滑动选中文字跟随
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(String.valueOf(value));
            }
        });

        //添加事件监听
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj addBean =new AddSignsDataRequestObj();
                addBean.typeId= SignsTypeEnum.TYPE_URICACID.typeId;//尿酸ID
                addBean.dataTypeId=SignsTypeEnum.TYPE_URICACID.typeId;//尿酸子集ID
                addBean.value=String.valueOf(rv_ruler.getSelectorValue());//值
                ArrayList<AddSignsDataRequestObj> list=new ArrayList<>();
                list.add(addBean);//添加数据到集合
                requestObj.setParam(list);//给参数对象赋值
                operateInter.onAddRecord(requestObj,"尿酸");
                //如果不为空
                if (mWindowBottomDialog!=null){
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog=null;
                }
            }
        });
    }


    /**
     * 血氧数据输入
     */
    private void initBloodOxygenDialogView( View dialogView, final AddSignsRequestObjJava requestObj ,final AddRecordOperateInter operateInter){
        //标题显示
        TextView tvTitle=dialogView.findViewById(R.id.tv_title);
        //滚轮类型文字显示
        final TextView tv_selectValue=dialogView.findViewById(R.id.tv_selectValue);
        //标尺单位显示
        TextView tvSelectValueUnit=dialogView.findViewById(R.id.tv_selectValueUnit);
        //标尺控件
        final RulerView rv_ruler=dialogView.findViewById(R.id.rv_ruler);

        tvTitle.setText("记录血氧");//设置标题为血氧
        // "95" has no decimal part, while the listener shows a move to 96 as "96.0".
        tv_selectValue.setText(95+"");//设置血氧初始化值95
        tvSelectValueUnit.setText(SignsTypeEnum.TYPE_BLOODOXYGE.typeUnit);//设置单位
        // Limited to 80 to 100 in whole steps, starting at 95.
        rv_ruler.setValue(95,80,100,1f);//标尺初始化值
        //标尺滑动选中文字跟随
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(String.valueOf(value));
            }
        });

        //添加事件监听
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj addBean =new AddSignsDataRequestObj();
                addBean.typeId= SignsTypeEnum.TYPE_BLOODOXYGE.typeId;//血氧ID
                addBean.dataTypeId=SignsTypeEnum.TYPE_BLOODOXYGE.typeId;//血氧子集ID
                addBean.value=String.valueOf(rv_ruler.getSelectorValue());//值
                ArrayList<AddSignsDataRequestObj> list=new ArrayList<>();
                list.add(addBean);//添加数据到集合
                requestObj.setParam(list);//给参数对象赋值
                operateInter.onAddRecord(requestObj,"血氧");
                //如果不为空
                if (mWindowBottomDialog!=null){
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog=null;
                }
            }
        });
    }

    /**
     * 心率数据输入
     */
    private void initHeartrateDialogView( View dialogView, final AddSignsRequestObjJava requestObj ,final AddRecordOperateInter operateInter){
        //标题显示
        TextView tvTitle=dialogView.findViewById(R.id.tv_title);
        //滚轮类型文字显示
        final TextView tv_selectValue=dialogView.findViewById(R.id.tv_selectValue);
        //标尺单位显示
        TextView tvSelectValueUnit=dialogView.findViewById(R.id.tv_selectValueUnit);
        //标尺控件
        final RulerView rv_ruler=dialogView.findViewById(R.id.rv_ruler);

        tvTitle.setText("记录心率");//设置标题为心率
        // 90+"" gives "90". Later updates go through initPointField, the same call the add handler
        // uses for the value.
        tv_selectValue.setText(90+"");//设置心率初始化值90
        tvSelectValueUnit.setText(SignsTypeEnum.TYPE_HEARTRATE.typeUnit);//设置单位
        // Covers 30 to 150 in whole steps, starting at 90.
        rv_ruler.setValue(90,30,150,1f);//标尺初始化值
        //标尺滑动选中文字跟随
        rv_ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_selectValue.setText(BtHealthyOperate.getInstance().initPointField(value));
            }
        });

        //添加事件监听
        dialogView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSignsDataRequestObj addBean =new AddSignsDataRequestObj();
                addBean.typeId= SignsTypeEnum.TYPE_HEARTRATE.typeId;//心率ID
                // Heart rate sends the fixed sub-type "heartRate2".
                addBean.dataTypeId="heartRate2";//心率子集ID
                addBean.value=BtHealthyOperate.getInstance().initPointField(rv_ruler.getSelectorValue());//值
                ArrayList<AddSignsDataRequestObj> list=new ArrayList<>();
                list.add(addBean);//添加数据到集合
                requestObj.setParam(list);//给参数对象赋值
                operateInter.onAddRecord(requestObj,"心率");
                //如果不为空
                if (mWindowBottomDialog!=null){
                    mWindowBottomDialog.dismiss();
                    mWindowBottomDialog=null;
                }
            }
        });
    }




    /**
     * Implemented by callers of showDialog. Every add handler calls it once per tap, before the
     * dismiss.
     */
    public interface AddRecordOperateInter{
        /**
         * The first argument is the request that the add handler just filled through setParam. The
         * second is a fixed measure label such as "血压" for blood pressure.
         */
        void onAddRecord( AddSignsRequestObjJava requestObj ,String  onOperateInter);
    }
}
