/*
 * Second step of shop onboarding: it collects the shop address, house number, contact names and
 * phones, and for clinics a clinic category, and hands the filled ShopAddOrEditObj from "M_OBJ" on
 * to ShopJoinThreeActivity. The address comes back from NewLocationSelectActivity through
 * onActivityResult. The clinic category comes from a dialog fed either by the list cached in
 * ShopManageDataOperate or by a network reply handled in onSuccess. Coordinates and clinic type
 * are written to the object as soon as they arrive. The other values are read from the views only
 * when the next button is pressed, and they are then validated by shop type.
 */
package tech.galvirix.pharmacy.ui.activity.join;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.USpUtil;
import com.android.baselib.util.UToastUtil;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.clinicbean.other.ClinicCategoryObj;
import tech.galvirix.pharmacy.bean.clinicbean.response.ClinictCategoryResponseObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;
import tech.galvirix.pharmacy.service.ShopManageDataOperate;
import tech.galvirix.pharmacy.service.ShopManageViewStateOperate;
import tech.galvirix.pharmacy.ui.view.ShopManageDialogOperate;

/**
 * Acts as the TextWatcher for four inputs, so an edit in any of them refreshes the view state of
 * all four.
 */
public class ShopJoinTwoActivity extends MBaseActivity implements TextWatcher {

    private JniTopBar v_shopJoinTwoTitle;
    // 服务电话
    private LinearLayout ll_servicePhone;
    // 服务电话手机号
    private EditText et_serviceTelephone;

    // 请求对象
    private ShopAddOrEditObj mRequestObj;

    // 注册用户选择门店地址
    private LinearLayout ll_shopAddress;

    // 定位地址详细地址  来自 NewLocationSelectActivity
    private TextView tv_shopAddress;
    // 门牌号
    private EditText et_BuildingNum;

    // 门店电话
    private LinearLayout ll_plPhone;

    // 诊所类型
    private LinearLayout ll_clinicType;
    private TextView tv_clinicCategory;

    // 负责人名称
    private TextView tv_chargePerson;
    // 负责人名称
    private EditText et_chargePersonName;
    // 负责人手机号码
    private EditText et_chargePersonTel;

    // 入驻 申请按钮
    private TextView tv_shopJoin2_next;


    /**
     * Divider shown only for shopType "0", together with the store-phone and service-phone rows.
     */
    private View view_lastLine;

    // 操作的手机号码
    private String mOperatingPhone;

    // dialog 弹框
    private Dialog mDialog;



    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shop_join_two;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        MTempActivityUtil.Companion.getInstance().addActivity(this);
        // 操作的手机号
        mOperatingPhone = MUserManager.Companion.getInstance().getUserPhone();
        // Pre-fills the person-in-charge phone from MUserManager when a phone is stored. The field
        // stays editable.
        if (!TextUtils.isEmpty(mOperatingPhone)) {
            et_chargePersonTel.setText(mOperatingPhone);
        }

        v_shopJoinTwoTitle.setTitle("商家入驻2/3");

        mRequestObj = (ShopAddOrEditObj) getIntent().getSerializableExtra("M_OBJ");
        if (mRequestObj == null) {
            mRequestObj = new ShopAddOrEditObj();
        }

        // The layout switches on shopType "0"; every other value gets the clinic layout: manager
        // label, no phone rows, and the clinic-type row. The next button's validation instead
        // tests for "1".
        if(TextUtils.equals(mRequestObj.shopType, "0")) {
            tv_chargePerson.setText("负责人名称");
            ll_plPhone.setVisibility(View.VISIBLE);
            ll_servicePhone.setVisibility(View.VISIBLE);
            ll_clinicType.setVisibility(View.GONE);
            view_lastLine.setVisibility(View.VISIBLE);
        } else {
            tv_chargePerson.setText("管理人名称");
            ll_plPhone.setVisibility(View.GONE);
            ll_servicePhone.setVisibility(View.GONE);
            ll_clinicType.setVisibility(View.VISIBLE);
            view_lastLine.setVisibility(View.GONE);
        }

        ULog.INSTANCE.e("商家入驻2/3---" + mRequestObj.toString());

        // Enables and selects the next button at once. Nothing on this screen disables it again,
        // so all checking happens on click.
        initCommitView();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_shopJoinTwoTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        ll_clinicType.setOnClickListener(this);
        // One watcher is attached to four fields, and afterTextChanged refreshes all four
        // whichever one changed.
        et_BuildingNum.addTextChangedListener(this);
        et_chargePersonName.addTextChangedListener(this);
        et_chargePersonTel.addTextChangedListener(this);
        et_serviceTelephone.addTextChangedListener(this);

        ll_shopAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 5001 is the only code onActivityResult accepts a chosen location
                // for.
                startActivityForResult(new Intent(ShopJoinTwoActivity.this, NewLocationSelectActivity.class), 5001);
            }
        });

        tv_shopJoin2_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read from the views at each press, so corrections made after a failed
                // check are picked up next time. Province, city and county come from the USpUtil
                // keys "province", "city" and "region", not from the location result.
                mRequestObj.address = tv_shopAddress.getText().toString().trim();
                mRequestObj.addressDetail = et_BuildingNum.getText().toString().trim();
                mRequestObj.principalName = et_chargePersonName.getText().toString().trim();
                mRequestObj.principalPhone = et_chargePersonTel.getText().toString().trim();
                mRequestObj.telephone = et_serviceTelephone.getText().toString().trim();
                mRequestObj.province = USpUtil.getInstance().getString("province");
                mRequestObj.city = USpUtil.getInstance().getString("city");
                mRequestObj.county = USpUtil.getInstance().getString("region");

                // Checks run in order and stop at the first failure with a single toast. Address
                // and house number are required for every shop type.
                if (TextUtils.isEmpty(mRequestObj.address)) {
                    UToastUtil.showToastLong("请选择店铺地址");
                    return;
                }
                if (TextUtils.isEmpty(mRequestObj.addressDetail)) {
                    UToastUtil.showToastLong("请输入店铺详细地址");
                    return;
                }
                if (TextUtils.equals(mRequestObj.shopType, "1")) {
                    if(TextUtils.isEmpty(mRequestObj.principalName)) {
                        UToastUtil.showToastLong("请输入管理人姓名");return;}
                    String chargePersonName = mRequestObj.principalName;
                    if(TextUtils.equals(mRequestObj.shopType, "1")) {
                        // matches needs the whole string to fit the pattern: "管理" passes, but
                        // "A管理" or a name with an inner space fails, since trim removed spaces
                        // only at the ends.
                        if (!chargePersonName.matches("[\\u4e00-\\u9fa5]+")) {
                            UToastUtil.showToastLong("管理人名称只能输入中文");
                            return;
                        }
                    }
                    // clinicTypeName is set only by the category dialog's onSelect, so this check
                    // fails until a category has been picked.
                    if (TextUtils.isEmpty(mRequestObj.clinicTypeName)) {
                        UToastUtil.showToastLong("请选择诊所类型");
                        return;
                    }
                } else {
                    // Any other shopType needs the name, the person-in-charge phone and the
                    // service telephone to be non-empty. The phone format is not checked.
                    if (TextUtils.isEmpty(mRequestObj.principalName)) {
                        UToastUtil.showToastLong("请输入负责人姓名");
                        return;
                    }

                    if (TextUtils.isEmpty(mRequestObj.principalPhone)) {
                        UToastUtil.showToastLong("请输入负责人手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(mRequestObj.telephone)) {
                        UToastUtil.showToastLong("请输入客服电话");
                        return;
                    }
                }
                // The object is serialized into the intent, so step three works on a copy. This
                // activity is not finished and stays beneath step three.
                Intent mIntent = new Intent(ShopJoinTwoActivity.this, ShopJoinThreeActivity.class);
                mIntent.putExtra("M_OBJ", mRequestObj);
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // If a cached list exists, the dialog opens at once, and a fresh request is still sent.
        // When the reply arrives, showCategorySelectDialog returns early while that dialog is
        // open, so the cached list stays on screen while the cache is refreshed.
        if (view.getId() == R.id.ll_clinicType) {
            List<ClinicCategoryObj> mList = ShopManageDataOperate.getInstance().getClinicTypeCategory();
            if (null != mList && !mList.isEmpty()) {
                showCategorySelectDialog(mList);
            }
            // 请求诊所类型
            requestClinicType();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All four inputs are refreshed because one watcher serves them and the callback does not
        // say which field changed.
        ShopManageViewStateOperate.getInstance().initDataViewState(et_BuildingNum);
        ShopManageViewStateOperate.getInstance().initDataViewState(et_chargePersonName);
        ShopManageViewStateOperate.getInstance().initDataViewState(et_chargePersonTel);
        ShopManageViewStateOperate.getInstance().initDataViewState(et_serviceTelephone);
    }

    @Override
    protected void onSuccess(String mClickKey, MBaseParseObj<?> parseObj) {
        super.onSuccess(mClickKey, parseObj);
        // 诊所类型
        if (parseObj instanceof ClinictCategoryResponseObj) {
            // Only ClinictCategoryResponseObj replies are handled. The list is cached before the
            // dialog is offered, so later clicks can open it without waiting.
            List<ClinicCategoryObj> mList = ((ClinictCategoryResponseObj) parseObj).getData();
            ShopManageDataOperate.getInstance().putClnicJoinFirstCategory(mList);
            // 显示数据选择框
            showCategorySelectDialog(mList);
            // A null or empty list is still handed to the cache, and showCategorySelectDialog
            // shows nothing for it, so this toast is the only feedback.
            if (null == mList || mList.isEmpty()) {
                UToastUtil.showToastShort("暂无数据");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A location is accepted only when the description is non-empty and both coordinates
        // differ from 0.00, the default used when an extra is missing. For example, a result with
        // longitude 0.00 leaves the address text and the stored coordinates unchanged.
        if (resultCode == RESULT_OK && requestCode == 5001) {
            if (null != data) {
                String mDesc = data.getStringExtra("M_DES");
                double mLongitude = data.getDoubleExtra("M_LONGITUDE", 0.00);
                double mLatitude = data.getDoubleExtra("M_LATITUDE", 0.00);
                if (!TextUtils.isEmpty(mDesc) && 0.00 != mLongitude && 0.00 != mLatitude) {
                    tv_shopAddress.setText(mDesc);

                    // Coordinates are stored now. The address text is copied into the object only
                    // when the next button reads tv_shopAddress.
                    mRequestObj.longitude = String.valueOf(mLongitude);
                    mRequestObj.latitude = String.valueOf(mLatitude);
                    ShopManageViewStateOperate.getInstance().initDataViewState(tv_shopAddress);
                }
            }
        }
    }

    private void initCommitView() {
        tv_shopJoin2_next.setClickable(true);
        tv_shopJoin2_next.setSelected(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MTempActivityUtil.Companion.getInstance().removeActivity(this);
    }

    /**
     * 获取诊所类型
     */
    private void requestClinicType() {
        // Sends a GET with an empty MBaseJavaParamsObj and this activity as the callback. The
        // reply is parsed as ClinictCategoryResponseObj so onSuccess can recognise it.
        UNetRequest.getInstance().get(ShopManageApi.SHOPMANAGE_CLINICCATEGORY, new MBaseJavaParamsObj(), ClinictCategoryResponseObj.class, false, this);
    }

    /**
     * 选择诊所类型
     */
    private void showCategorySelectDialog(List<ClinicCategoryObj> mCategoryList) {
        // Prevents a second dialog on top of the first. onClick can open one from the cache and
        // then the network reply calls this method again.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        if (null == mCategoryList || mCategoryList.isEmpty()) {
            return;
        }
        // The returned Dialog is kept in mDialog so the guard above can see it. Picking a category
        // sets both id and name on the object, and the name is what the next-button check tests.
        mDialog = ShopManageDialogOperate.getInstance().showClinicCategory(this, mCategoryList, new ShopManageDialogOperate.ClinicCategorySelectInter() {
            @Override
            public void onSelect(ClinicCategoryObj mChildListObj) {
                tv_clinicCategory.setText(mChildListObj.clinicTypeName);
                // 数据对象保存
                mRequestObj.clinicTypeId = mChildListObj.clinicTypeId;
                mRequestObj.clinicTypeName = mChildListObj.clinicTypeName;
                ShopManageViewStateOperate.getInstance().initDataViewState(tv_clinicCategory);
            }
        });
    }
}
