/*
 * Holds two alternative layouts for a discount activity's name and rule: an editable form and a
 * read-only summary, switched by initEditView and initNoEditView. In the form, the discount type
 * is picked from a dialog, and that type decides which rule fields are shown. Every text change
 * and type pick checks completeness through currentDataState and reports it to the DataStateInter
 * given to initData. initRequestParams then copies the entered values into an
 * ActivityEditRequestObjJava and converts the discount rate to its sent form.
 */
package tech.galvirix.pharmacy.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import tech.galvirix.botulib.util.MoneyInputFilter;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.ActivityInfoObj;
import tech.galvirix.pharmacy.bean.requestObj.ActivityEditRequestObjJava;
import tech.galvirix.pharmacy.enumOperate.DiscountsTypeEnum;
import tech.galvirix.pharmacy.service.ShopManageDataOperate;
import tech.galvirix.pharmacy.service.ShopManageViewStateOperate;

/**
 * 活动基础信息与活动规则的自定义View
 */

public class ActivityBaseDataAndRuleView extends LinearLayout implements TextWatcher{
    /**
     * Cast to Activity when the type dialog opens, so this view must be created with an Activity
     * context.
     */
    private Context mContext;

    private View ll_editViewRoot;
    private View ll_noEditViewRoot;

    private EditText et_activityName;                    //活动名称
    private View v_discountsType;                        //优惠类型视图，用于区分点击
    private TextView tv_discountsType;                   //优惠类型
    private View ll_noZKView;                            //除满折的其他两个类型使用view，用于区分操作
    private EditText et_discountsMoney;                  //优惠金额
    private View v_activityRuleLine;                     //活动政策中的横线，用于区分操作
    private View v_discountsCondition;                   //优惠条件，用于区分操作
    private EditText et_discountsCondition;              //优惠条件
    private View ll_zkView;                              //满折使用view，用于区分操作
    private EditText et_discountsZK;                     //ZK

    private TextView tv_noEditActivityName;               //活动名称
    private TextView tv_noEditDiscountsType;              //优惠类型
    private View ll_noEditNoZKView;                       //除满折的其他两个类型使用view，用于区分操作
    private TextView tv_noEditDiscountsMoney;             //优惠金额
    private View v_noEditActivityRuleLine;                //活动政策中的横线，用于区分操作
    private View v_noEditDiscountsCondition;              //优惠条件，用于区分操作
    private TextView tv_noEditDiscountsCondition;         //优惠条件
    private View ll_noEditZKView;                         //满折使用view，用于区分操作
    private TextView tv_noEditDiscountsZK;                //ZK

    /**
     * Null until the user picks a type or initEditView loads one. While null, the form counts as
     * incomplete and initRequestParams sets only the name.
     */
    private DiscountsTypeEnum mSelectedDiscountsType;     //选中的优惠类型
    private DataStateInter mDataStateInter;

    public ActivityBaseDataAndRuleView(Context context){
        this(context,null);
    }

    public ActivityBaseDataAndRuleView(Context context, AttributeSet attrs){
        this(context, attrs,0);
    }

    public ActivityBaseDataAndRuleView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflated without a parent and then added as this layout's only child, so every field is
        // looked up on rootView.
        View rootView = View.inflate(context, R.layout.view_activity_basedata_and_rule,null);
        //编辑界面初始化
        ll_editViewRoot = rootView.findViewById(R.id.ll_editViewRoot);
        et_activityName = (EditText)rootView.findViewById(R.id.et_activityName);
        v_discountsType = rootView.findViewById(R.id.v_discountsType);
        tv_discountsType = (TextView)rootView.findViewById(R.id.tv_discountsType);
        ll_noZKView = rootView.findViewById(R.id.ll_noZKView);
        et_discountsMoney = (EditText)rootView.findViewById(R.id.et_discountsMoney);
        v_activityRuleLine = rootView.findViewById(R.id.v_activityRuleLine);
        v_discountsCondition = rootView.findViewById(R.id.v_discountsCondition);
        et_discountsCondition = (EditText)rootView.findViewById(R.id.et_discountsCondition);
        ll_zkView = rootView.findViewById(R.id.ll_zkView);
        et_discountsZK = (EditText)rootView.findViewById(R.id.et_discountsZK);
        // Runs before the read-only fields are looked up, which works because it touches only the
        // edit-form fields.
        initEvent();
        //非编辑界面初始化
        ll_noEditViewRoot = rootView.findViewById(R.id.ll_noEditViewRoot);
        tv_noEditActivityName = (TextView)rootView.findViewById(R.id.tv_noEditActivityName);
        tv_noEditDiscountsType = (TextView)rootView.findViewById(R.id.tv_noEditDiscountsType);
        ll_noEditNoZKView = rootView.findViewById(R.id.ll_noEditNoZKView);
        tv_noEditDiscountsMoney = (TextView)rootView.findViewById(R.id.tv_noEditDiscountsMoney);
        v_noEditActivityRuleLine = rootView.findViewById(R.id.v_noEditActivityRuleLine);
        v_noEditDiscountsCondition = rootView.findViewById(R.id.v_noEditDiscountsCondition);
        tv_noEditDiscountsCondition = (TextView)rootView.findViewById(R.id.tv_noEditDiscountsCondition);
        ll_noEditZKView = rootView.findViewById(R.id.ll_noEditZKView);
        tv_noEditDiscountsZK = (TextView) rootView.findViewById(R.id.tv_noEditDiscountsZK);
        addView(rootView);
    }

    private void initEvent(){
        et_activityName.addTextChangedListener(this);
        et_discountsMoney.addTextChangedListener(this);
        et_discountsCondition.addTextChangedListener(this);
        et_discountsZK.addTextChangedListener(this);
        v_discountsType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pick stores the type, styles its label as filled (size 16, bold), shows the
                // matching rule fields and reports completeness.
                ShopManageDialogOperate.getInstance().showDiscountTypeDialog((Activity) mContext, new ShopManageDialogOperate.DiscountsTypeSelectInter() {
                    @Override
                    public void onSelect(DiscountsTypeEnum discountsType) {
                        mSelectedDiscountsType = discountsType;
                        tv_discountsType.setText(mSelectedDiscountsType.discountsDes);
                        tv_discountsType.setTextSize(16);
                        tv_discountsType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        initActivityRuleView();
                        initDataStateInter();
                    }
                });
            }
        });
        //优惠金额限制最大输入9999，小数点后两位
        InputFilter[] discountsMoney_filters = new InputFilter[1];
        discountsMoney_filters[0] = new MoneyInputFilter(9999,2);
        et_discountsMoney.setFilters(discountsMoney_filters);
        //给优惠条件输入控制小数点后面的位数
        InputFilter[] discountsCondition_filters = new InputFilter[1];
        discountsCondition_filters[0] = new MoneyInputFilter(2);
        et_discountsCondition.setFilters(discountsCondition_filters);
        //折扣输入限制最大10，小数点后一位
        InputFilter[] discountsZK_filters = new InputFilter[1];
        discountsZK_filters[0] = new MoneyInputFilter(10,1);
        et_discountsZK.setFilters(discountsZK_filters);
    }

    private void initActivityRuleView() {
        // ZK shows only the rate field. MK shows the money field without the condition and
        // divider. Any other type (MJ) shows money, condition and divider.
        ll_noZKView.setVisibility(mSelectedDiscountsType == DiscountsTypeEnum.DISCOUNTS_ZK ? View.GONE : View.VISIBLE);
        ll_zkView.setVisibility(mSelectedDiscountsType == DiscountsTypeEnum.DISCOUNTS_ZK ? View.VISIBLE : View.GONE);
        v_discountsCondition.setVisibility(mSelectedDiscountsType == DiscountsTypeEnum.DISCOUNTS_MK ? View.GONE : View.VISIBLE);
        v_activityRuleLine.setVisibility(mSelectedDiscountsType == DiscountsTypeEnum.DISCOUNTS_MK ? View.GONE : View.VISIBLE);
    }

    private void initDataStateInter(){
        if(mDataStateInter != null){
            mDataStateInter.onDataState(currentDataState());
        }
    }

    /**
     * A type must be chosen, and its required fields must be non-blank after trimming: ZK needs
     * name and rate, MK needs name and money, and any other type needs name, money and condition.
     * Whitespace alone counts as empty.
     */
    public boolean currentDataState(){
        if(mSelectedDiscountsType == null){
            return false;
        }else{
            if(mSelectedDiscountsType == DiscountsTypeEnum.DISCOUNTS_ZK){
                return !TextUtils.isEmpty(getActivityName()) && !TextUtils.isEmpty(getDiscountsZK());
            }else if(mSelectedDiscountsType == DiscountsTypeEnum.DISCOUNTS_MK){
                return !TextUtils.isEmpty(getActivityName()) && !TextUtils.isEmpty(getDiscountsMoney());
            }else{
                return !TextUtils.isEmpty(getActivityName()) && !TextUtils.isEmpty(getDiscountsMoney()) && !TextUtils.isEmpty(getDiscountsCondition());
            }
        }
    }

    private String getActivityName(){
        return et_activityName.getText().toString().trim();
    }

    private String getDiscountsMoney(){
        return et_discountsMoney.getText().toString().trim();
    }

    private String getDiscountsCondition(){
        return et_discountsCondition.getText().toString().trim();
    }

    private String getDiscountsZK(){
        return et_discountsZK.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * One watcher serves all four fields, so any edit restyles every field and reports
     * completeness again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        initEditViewState();
        initDataStateInter();
    }

    private void initEditViewState(){
        // Empty fields use size 14 normal text and non-empty ones size 16 bold; typing the first
        // letter of the name switches it from 14 normal to 16 bold.
        int v_activityName = et_activityName.getText().length();
        int v_discountsMoney = et_discountsMoney.getText().length();
        int v_discountsCondition = et_discountsCondition.getText().length();
        int v_discountsZK = et_discountsZK.getText().length();
        et_activityName.setTextSize(v_activityName == 0 ? 14 : 16);
        et_discountsMoney.setTextSize(v_discountsMoney == 0 ? 14 : 16);
        et_discountsCondition.setTextSize(v_discountsCondition == 0 ? 14 : 16);
        et_discountsZK.setTextSize(v_discountsZK == 0 ? 14 : 16);
        et_activityName.setTypeface(v_activityName == 0 ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));
        et_discountsMoney.setTypeface(v_discountsMoney == 0 ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));
        et_discountsCondition.setTypeface(v_discountsCondition == 0 ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));
        et_discountsZK.setTypeface(v_discountsZK == 0 ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Only stores the listener. It hears nothing until the next text change, type pick or
     * initEditView call.
     */
    public void initData( DataStateInter dataStateInter){
        mDataStateInter = dataStateInter;
    }

    /**
     * Blank inputs leave discountsMoney and discountsCondition untouched, so values already on
     * paramsObjJava stay as they were.
     */
    public void initRequestParams(ActivityEditRequestObjJava paramsObjJava){
        //活动名称
        paramsObjJava.name = getActivityName();
        //类型
        if(mSelectedDiscountsType != null){
            //类型
            paramsObjJava.discountsStatus = mSelectedDiscountsType.discountsType;
            //根据类型判断优惠金额,优惠条件
            if(TextUtils.equals(mSelectedDiscountsType.discountsType,"discounts_zk")){
                // The rate is sent without its point and padded to one decimal place: 8.5 becomes
                // 85, while 8 and 8. both become 80 and 10 becomes 100.
                String zk = getDiscountsZK();
                if(!TextUtils.isEmpty(zk)){
                    if(zk.contains(".") && !zk.endsWith(".")){
                        paramsObjJava.discountsMoney = zk.replace(".","");
                    }else{
                        paramsObjJava.discountsMoney = String.format(Locale.CHINA,"%s0",zk.replace(".",""));
                    }
                }
            }else{
                //优惠金额
                if(!TextUtils.isEmpty(getDiscountsMoney())){
                    paramsObjJava.discountsMoney = getDiscountsMoney();
                }
                //优惠条件
                if(!TextUtils.isEmpty(getDiscountsCondition())){
                    paramsObjJava.discountsCondition = getDiscountsCondition();
                }
            }
        }
    }

    public void initNoEditView(ActivityInfoObj infoObj){
        // A status that matches neither MJ nor ZK is shown as MK. With a null infoObj, only the
        // layouts are switched and the read-only fields keep their previous text.
        if(infoObj != null){
            //设置数据
            ll_editViewRoot.setVisibility(View.GONE);
            ll_noEditViewRoot.setVisibility(View.VISIBLE);
            tv_noEditActivityName.setText(infoObj.name);
            if(TextUtils.equals(infoObj.discountsStatus,DiscountsTypeEnum.DISCOUNTS_MJ.discountsType)){
                tv_noEditDiscountsType.setText(DiscountsTypeEnum.DISCOUNTS_MJ.discountsDes);
                ll_noEditNoZKView.setVisibility(View.VISIBLE);
                ll_noEditZKView.setVisibility(View.GONE);
                v_noEditActivityRuleLine.setVisibility(View.VISIBLE);
                v_noEditDiscountsCondition.setVisibility(View.VISIBLE);
                tv_noEditDiscountsMoney.setText(ShopManageDataOperate.getInstance().initMoneyValue(infoObj.discountsMoney));
                tv_noEditDiscountsCondition.setText(ShopManageDataOperate.getInstance().initMoneyValue(infoObj.discountsCondition));
            }else if(TextUtils.equals(infoObj.discountsStatus,DiscountsTypeEnum.DISCOUNTS_ZK.discountsType)){
                tv_noEditDiscountsType.setText(DiscountsTypeEnum.DISCOUNTS_ZK.discountsDes);
                ll_noEditNoZKView.setVisibility(View.GONE);
                ll_noEditZKView.setVisibility(View.VISIBLE);
                // The ZK rate is read from discountsMoney, the same field initRequestParams writes
                // the rate into.
                tv_noEditDiscountsZK.setText(ShopManageDataOperate.getInstance().initZKValue(infoObj.discountsMoney));
            }else{
                tv_noEditDiscountsType.setText(DiscountsTypeEnum.DISCOUNTS_MK.discountsDes);
                ll_noEditNoZKView.setVisibility(View.VISIBLE);
                ll_noEditZKView.setVisibility(View.GONE);
                v_noEditActivityRuleLine.setVisibility(View.GONE);
                v_noEditDiscountsCondition.setVisibility(View.GONE);
                tv_noEditDiscountsMoney.setText(ShopManageDataOperate.getInstance().initMoneyValue(infoObj.discountsMoney));
            }
        }else{
            //初始化
            ll_editViewRoot.setVisibility(View.GONE);
            ll_noEditViewRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to the edit form and prefills it by status, as initNoEditView does for the summary,
     * and also sets mSelectedDiscountsType. A status that matches neither MJ nor ZK loads as MK.
     */
    public void initEditView(ActivityInfoObj infoObj){
        if(infoObj != null){
            ll_editViewRoot.setVisibility(View.VISIBLE);
            ll_noEditViewRoot.setVisibility(View.GONE);
            // Each setText fires afterTextChanged, which reports completeness before
            // mSelectedDiscountsType is updated below. The initDataStateInter call at the end
            // reports the state again with the loaded type.
            et_activityName.setText(infoObj.name);
            if(TextUtils.equals(infoObj.discountsStatus,DiscountsTypeEnum.DISCOUNTS_MJ.discountsType)){
                tv_discountsType.setText(DiscountsTypeEnum.DISCOUNTS_MJ.discountsDes);
                ll_noZKView.setVisibility(View.VISIBLE);
                ll_zkView.setVisibility(View.GONE);
                v_activityRuleLine.setVisibility(View.VISIBLE);
                v_discountsCondition.setVisibility(View.VISIBLE);
                et_discountsMoney.setText(ShopManageDataOperate.getInstance().initMoneyValue(infoObj.discountsMoney));
                et_discountsCondition.setText(ShopManageDataOperate.getInstance().initMoneyValue(infoObj.discountsCondition));
                mSelectedDiscountsType = DiscountsTypeEnum.DISCOUNTS_MJ;
            }else if(TextUtils.equals(infoObj.discountsStatus,DiscountsTypeEnum.DISCOUNTS_ZK.discountsType)){
                tv_discountsType.setText(DiscountsTypeEnum.DISCOUNTS_ZK.discountsDes);
                ll_noZKView.setVisibility(View.GONE);
                ll_zkView.setVisibility(View.VISIBLE);
                et_discountsZK.setText(ShopManageDataOperate.getInstance().initZKValue(infoObj.discountsMoney));
                mSelectedDiscountsType = DiscountsTypeEnum.DISCOUNTS_ZK;
            }else{
                tv_discountsType.setText(DiscountsTypeEnum.DISCOUNTS_MK.discountsDes);
                ll_noZKView.setVisibility(View.VISIBLE);
                ll_zkView.setVisibility(View.GONE);
                v_activityRuleLine.setVisibility(View.GONE);
                v_discountsCondition.setVisibility(View.GONE);
                et_discountsMoney.setText(ShopManageDataOperate.getInstance().initMoneyValue(infoObj.discountsMoney));
                mSelectedDiscountsType = DiscountsTypeEnum.DISCOUNTS_MK;
            }
        }else{
            //初始化
            ll_editViewRoot.setVisibility(View.VISIBLE);
            ll_noEditViewRoot.setVisibility(View.GONE);
        }
        // Applied after the values are set in either case, to the type label and the money and
        // condition fields.
        ShopManageViewStateOperate.getInstance().initDataViewState(tv_discountsType);
        ShopManageViewStateOperate.getInstance().initDataViewState(et_discountsMoney);
        ShopManageViewStateOperate.getInstance().initDataViewState(et_discountsCondition);
        initDataStateInter();
    }

    /**
     * Receives the form's completeness: true exactly when currentDataState returns true.
     */
    public interface DataStateInter{
        void onDataState(boolean isComplete);
    }
}
