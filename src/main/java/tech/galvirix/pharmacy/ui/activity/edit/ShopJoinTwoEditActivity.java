/*
 * Lets a user view or edit a shop's address, building number, contact person, phone numbers and,
 * for shopType "1", a clinic category, then hands the edited ShopAddOrEditObj back to the caller.
 * The object and a "JOIN_TYPE" mode arrive by intent: "failed" opens the edit panel, while
 * "manage" opens a read-only panel whose top-bar "修改" switches to editing. Text watchers, the
 * address picker result and the category dialog all call initCommitView, which compares the fields
 * against the object and sets isClickAble. That flag enables the commit button and also decides
 * whether leaving asks for confirmation. Commit copies the fields into the object and returns it
 * with RESULT_OK.
 */
package tech.galvirix.pharmacy.ui.activity.edit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.clinicbean.other.ClinicCategoryObj;
import tech.galvirix.pharmacy.bean.clinicbean.response.ClinictCategoryResponseObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;
import tech.galvirix.pharmacy.service.ShopManageDataOperate;
import tech.galvirix.pharmacy.service.ShopManageViewStateOperate;
import tech.galvirix.pharmacy.ui.activity.join.NewLocationSelectActivity;
import tech.galvirix.pharmacy.ui.view.ShopManageDialogOperate;

/**
 * 店铺信息编辑页面
 */
public class ShopJoinTwoEditActivity extends MBaseActivity implements TextWatcher {

    /**
     * 页面类型 failed=编辑状态 manage=展示状态
     */
    private String joinType = "failed";
    private JniTopBar v_shopJoinTwoTitle;
    private LinearLayout ll_shopInfo_edit;
    private LinearLayout ll_shopInfo_show;
    private LinearLayout ll_editClinicType;
    private LinearLayout ll_showClinicType;
    private LinearLayout ll_servicePhone;
    private LinearLayout ll_plPhone;
    private LinearLayout ll_showServicePhone;
    private LinearLayout ll_showPlPhone;
    private LinearLayout ll_shopAddress;
    private TextView tv_editChargePersonTitle;
    private View view_editLast;
    private TextView tv_chargePersonTitle;
    private View view_lastLine;
    private TextView tv_shopAddress;
    private EditText et_BuildingNum;
    private EditText et_chargePersonName;
    private EditText et_chargePersonTel;
    private EditText et_serviceTelephone;
    private TextView show_shopAddress;
    private TextView show_BuildingNum;
    private TextView show_chargePersonName;
    private TextView show_chargePersonTel;
    private TextView show_serviceTelephone;
    private TextView tv_editClinicCategory;
    private TextView show_clinicCategory;
    /**
     * Set only by initCommitView. It is true while at least one counted field holds a new
     * non-empty value, and both back paths read it to decide whether to show the unsaved-changes
     * dialog.
     */
    private boolean isClickAble = false;
    /**
     * Shop data received as "M_OBJ". Its values are the baseline that initCommitView compares
     * against, until initCommitData overwrites them and returns the object.
     */
    private ShopAddOrEditObj mRequestObj;
    private TextView tv_shopJoin2_commit;
    /**
     * The last clinic category dialog, kept so showCategorySelectDialog can skip opening a second
     * one while it is still showing.
     */
    private Dialog mDialog;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shop_join_two_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_shopJoinTwoTitle.setTitle("店铺信息");
        // A missing extra leaves joinType null, which matches neither branch below, so the panels
        // and the commit button keep their layout visibility.
        joinType = getIntent().getStringExtra("JOIN_TYPE");
        if (mRequestObj == null) {
            mRequestObj = new ShopAddOrEditObj();
        }
        // The intent's object replaces the fresh one created above. Callers are expected to pass
        // "M_OBJ", since shopType is read from it below.
        mRequestObj = (ShopAddOrEditObj) getIntent().getSerializableExtra("M_OBJ");
        if (TextUtils.equals(joinType, "failed")) {
            /*编辑状态*/
            ll_shopInfo_edit.setVisibility(View.VISIBLE);
            ll_shopInfo_show.setVisibility(View.GONE);
            tv_shopJoin2_commit.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(joinType, "manage")) {
            ll_shopInfo_show.setVisibility(View.VISIBLE);
            ll_shopInfo_edit.setVisibility(View.GONE);
            // In manage mode the top bar's right text becomes the "修改" action, which rightOnClick
            // handles.
            v_shopJoinTwoTitle.setRightTVColor(getResources().getColor(R.color.color_FF6D3D));
            v_shopJoinTwoTitle.setRightTVContent("修改");
            v_shopJoinTwoTitle.setRightTVFontSize(14);
            tv_shopJoin2_commit.setVisibility(View.GONE);
        }
        initViewData();
        // shopType "1" gets the clinic layout in both panels: the category rows are shown, both
        // phone rows and the trailing divider lines are hidden, and the person label reads 管理人名称.
        // Any other value, including null, gets the phone rows and the label 负责人名称.
        if (TextUtils.equals(mRequestObj.shopType, "1")) {
            ll_plPhone.setVisibility(View.GONE);
            ll_editClinicType.setVisibility(View.VISIBLE);
            ll_servicePhone.setVisibility(View.GONE);
            view_lastLine.setVisibility(View.GONE);
            view_editLast.setVisibility(View.GONE);
            tv_editChargePersonTitle.setText("管理人名称");
            tv_chargePersonTitle.setText("管理人名称");

            /*展示状态栏目控制*/
            ll_showPlPhone.setVisibility(View.GONE);
            ll_showClinicType.setVisibility(View.VISIBLE);
            ll_showServicePhone.setVisibility(View.GONE);

        } else {
            ll_plPhone.setVisibility(View.VISIBLE);
            ll_editClinicType.setVisibility(View.GONE);
            ll_servicePhone.setVisibility(View.VISIBLE);
            view_lastLine.setVisibility(View.VISIBLE);
            view_editLast.setVisibility(View.VISIBLE);
            tv_editChargePersonTitle.setText("负责人名称");
            tv_chargePersonTitle.setText("负责人名称");
            /*展示状态栏目控制*/
            ll_showPlPhone.setVisibility(View.VISIBLE);
            ll_showClinicType.setVisibility(View.GONE);
            ll_showServicePhone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the category row opens a dialog at once from the list ShopManageDataOperate already
     * holds, if there is one, and always fetches a fresh list as well. When that response reaches
     * onSuccess, showCategorySelectDialog will not open a second dialog while the first is still
     * showing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_editClinicType) {
            List<ClinicCategoryObj> mClinicTypeObjs = ShopManageDataOperate.getInstance().getClinicTypeCategory();
            if (mClinicTypeObjs != null && !mClinicTypeObjs.isEmpty()) {
                showCategorySelectDialog(mClinicTypeObjs);
            }
            requestClinicType();
        }
    }

    /**
     * Copies the object into both the edit widgets and the read-only widgets. Address and building
     * number are set even when empty; the other fields are set only when non-empty, so otherwise
     * the layout's own text stays.
     */
    public void initViewData() {
        tv_shopAddress.setText(mRequestObj.address);
        et_BuildingNum.setText(mRequestObj.addressDetail);
        show_shopAddress.setText(mRequestObj.address);
        show_BuildingNum.setText(mRequestObj.addressDetail);
        if (!TextUtils.isEmpty(mRequestObj.principalName)) {
            et_chargePersonName.setText(mRequestObj.principalName);
            show_chargePersonName.setText(mRequestObj.principalName);
        }
        if (!TextUtils.isEmpty(mRequestObj.principalPhone)) {
            et_chargePersonTel.setText(mRequestObj.principalPhone);
            show_chargePersonTel.setText(mRequestObj.principalPhone);
        }

        if (!TextUtils.isEmpty(mRequestObj.telephone)) {
            et_serviceTelephone.setText(mRequestObj.telephone);
            show_serviceTelephone.setText(mRequestObj.telephone);
        }
        if (!TextUtils.isEmpty(mRequestObj.clinicTypeName)) {
            tv_editClinicCategory.setText(mRequestObj.clinicTypeName);
            show_clinicCategory.setText(mRequestObj.clinicTypeName);
        }
        if (!TextUtils.isEmpty(mRequestObj.clinicTypeName)) {
            tv_editClinicCategory.setText(mRequestObj.clinicTypeName);
            show_clinicCategory.setText(mRequestObj.clinicTypeName);
        }
    }

    /**
     * Wires up the category row, the top bar, the text watchers, the address picker and the commit
     * button. All four editable text fields share this activity as their watcher.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        ll_editClinicType.setOnClickListener(this);
        v_shopJoinTwoTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                // When isClickAble is true there are unsaved edits, so leaving goes through a
                // confirmation dialog. Its left button finishes the page, and its right button
                // does nothing here.
                if (isClickAble) {
                    RemindDialogObj obj = new RemindDialogObj();
                    obj.initContent("尚未保存，确认退出？", R.color.color_2A2928, 18, true);
                    obj.initLeftBtn("确定", R.color.color_777777, 16, false);
                    obj.initRightBtn("取消", R.color.color_FE5A00, 16, true);
                    MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj, new RemindDialogInter() {
                        @Override
                        public void leftBtnEvent() {
                            finish();
                        }

                        @Override
                        public void rightBtnEvent() {

                        }
                    });
                } else {
                    finish();
                }
            }

            // Switches from the read-only panel to the edit panel and shows the commit button.
            // Clearing the right text removes the "修改" label once editing has started.
            @Override
            public void rightOnClick() {
                /* 修改信息 */
                ShopManageViewStateOperate.getInstance().initDataViewState(tv_shopAddress);
                ShopManageViewStateOperate.getInstance().initDataViewState(et_BuildingNum);
                ShopManageViewStateOperate.getInstance().initDataViewState(et_chargePersonName);
                ShopManageViewStateOperate.getInstance().initDataViewState(et_chargePersonTel);
                ShopManageViewStateOperate.getInstance().initDataViewState(et_serviceTelephone);
                ll_shopInfo_show.setVisibility(View.GONE);
                ll_shopInfo_edit.setVisibility(View.VISIBLE);
                tv_shopJoin2_commit.setVisibility(View.VISIBLE);
                v_shopJoinTwoTitle.setRightTVContent("");
            }
        });

        et_BuildingNum.addTextChangedListener(this);
        et_chargePersonName.addTextChangedListener(this);
        et_chargePersonTel.addTextChangedListener(this);
        et_serviceTelephone.addTextChangedListener(this);

        ll_shopAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopJoinTwoEditActivity.this, NewLocationSelectActivity.class);
                // Request code 5001 is matched in onActivityResult to take the picked address and
                // its coordinates.
                startActivityForResult(intent, 5001);
            }
        });
        tv_shopJoin2_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCommitData();
            }
        });
    }

    /**
     * One flag per tracked field, in this order: address, building number, contact name, contact
     * phone, service phone and clinic category. Each flag is true only when the trimmed field text
     * is non-empty and differs from the matching value in mRequestObj.
     */
    private boolean isChange1 = false;
    private boolean isChange2 = false;
    private boolean isChange3 = false;
    private boolean isChange4 = false;
    private boolean isChange5 = false;
    private boolean isChange6 = false;

    /*提交编辑内容*/
    private void initCommitData() {
        // Values are trimmed before they are stored, so the returned object never carries leading
        // or trailing spaces from the fields.
        mRequestObj.address = tv_shopAddress.getText().toString().trim();
        mRequestObj.addressDetail = et_BuildingNum.getText().toString().trim();
        mRequestObj.principalName = et_chargePersonName.getText().toString().trim();
        mRequestObj.principalPhone = et_chargePersonTel.getText().toString().trim();
        mRequestObj.telephone = et_serviceTelephone.getText().toString().trim();
        // For shopType "1" the category name is also copied, and the contact name must consist of
        // one or more characters in the range U+4E00 to U+9FA5. An empty name, or one containing
        // Latin letters or digits, shows a toast and keeps the page open. Other shop types return
        // without this check.
        if (TextUtils.equals(mRequestObj.shopType, "1")) {
            mRequestObj.clinicTypeName = tv_editClinicCategory.getText().toString().trim();
            if (mRequestObj.principalName.matches("[\\u4e00-\\u9fa5]+")) {
                Intent intent = new Intent();
                // The updated object goes back under the same "M_OBJ" key it arrived with.
                intent.putExtra("M_OBJ", mRequestObj);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                UToastUtil.showToastLong("诊所名称只能输入中文");
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("M_OBJ", mRequestObj);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after any edit in the four watched fields. It first recomputes the change flags and the
     * commit button state, then passes each editable text field to ShopManageViewStateOperate.
     */
    @Override
    public void afterTextChanged(Editable s) {
        /*主动改变*/
        initCommitView();
        ShopManageViewStateOperate.getInstance().initDataViewState(et_BuildingNum);
        ShopManageViewStateOperate.getInstance().initDataViewState(et_chargePersonName);
        ShopManageViewStateOperate.getInstance().initDataViewState(et_chargePersonTel);
        ShopManageViewStateOperate.getInstance().initDataViewState(et_serviceTelephone);
    }


    /**
     * The back key gets the same unsaved-changes check as the top bar's left button. It finishes
     * the page or shows the dialog itself and returns false without passing the key to super; all
     * other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isClickAble) {
                    RemindDialogObj obj = new RemindDialogObj();
                    obj.initContent("尚未保存，确认退出？", R.color.color_2A2928, 18, true);
                    obj.initLeftBtn("确定", R.color.color_777777, 16, false);
                    obj.initRightBtn("取消", R.color.color_FE5A00, 16, true);
                    MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj, new RemindDialogInter() {
                        @Override
                        public void leftBtnEvent() {
                            finish();
                        }

                        @Override
                        public void rightBtnEvent() {

                        }
                    });
                } else {
                    finish();
                }
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Handles the clinic category response from requestClinicType. The list is stored in
     * ShopManageDataOperate and offered in the dialog, which skips a null or empty list, so in
     * that case only the "暂无数据" toast appears.
     */
    @Override
    protected void onSuccess(String url, MBaseParseObj<?> result) {
        super.onSuccess(url, result);
        if (result instanceof ClinictCategoryResponseObj) {
            List<ClinicCategoryObj> mList = ((ClinictCategoryResponseObj) result).getData();
            ShopManageDataOperate.getInstance().putClnicJoinFirstCategory(mList);
            showCategorySelectDialog(mList);
            if (mList == null || mList.isEmpty()) {
                UToastUtil.showToastShort("暂无数据");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the 5001 picker request is used.
        if (resultCode == RESULT_OK && requestCode == 5001) {
            if (data != null) {
                String content = data.getStringExtra("M_DES");
                // Missing coordinate extras read as 0. A zero longitude or latitude, like an empty
                // description, is therefore treated as no selection, and the current address is
                // kept.
                double M_LONGITUDE = data.getDoubleExtra("M_LONGITUDE", 0);
                double M_LATITUDE = data.getDoubleExtra("M_LATITUDE", 0);
                if (!TextUtils.isEmpty(content) && 0 != M_LONGITUDE && 0 != M_LATITUDE) {
                    // Only the displayed address changes here, while the coordinates go straight
                    // into the object; for example, 30.25 becomes "30.25". mRequestObj.address
                    // keeps its old value until commit, so initCommitView now sees the address as
                    // changed.
                    tv_shopAddress.setText(content);
                    mRequestObj.longitude = String.valueOf(M_LONGITUDE);
                    mRequestObj.latitude = String.valueOf(M_LATITUDE);
                    initCommitView();
                    ShopManageViewStateOperate.getInstance().initDataViewState(tv_shopAddress);
                }
            }
        }
    }

    /**
     * Rebuilds all six change flags from the current widgets; which flags count depends on
     * shopType. For "0" they are address, building number, contact name, contact phone and service
     * phone. For any other value they are address, building number, contact name and clinic
     * category, so with shopType "1" changing only the contact phone leaves isClickAble false.
     */
    private void initCommitView() {
        isChange1 = !(TextUtils.equals(mRequestObj.address, tv_shopAddress.getText().toString().trim())) && (!TextUtils.isEmpty(tv_shopAddress.getText().toString().trim()));
        isChange2 = !(TextUtils.equals(mRequestObj.addressDetail, et_BuildingNum.getText().toString().trim())) && (!TextUtils.isEmpty(et_BuildingNum.getText().toString().trim()));
        isChange3 = !(TextUtils.equals(mRequestObj.principalName, et_chargePersonName.getText().toString().trim())) && (!TextUtils.isEmpty(et_chargePersonName.getText().toString().trim()));
        isChange4 = !(TextUtils.equals(mRequestObj.principalPhone, et_chargePersonTel.getText().toString().trim())) && (!TextUtils.isEmpty(et_chargePersonTel.getText().toString().trim()));
        isChange5 = !(TextUtils.equals(mRequestObj.telephone, et_serviceTelephone.getText().toString().trim())) && (!TextUtils.isEmpty(et_serviceTelephone.getText().toString().trim()));
        isChange6 = !(TextUtils.equals(mRequestObj.clinicTypeName, tv_editClinicCategory.getText().toString().trim())) && (!TextUtils.isEmpty(tv_editClinicCategory.getText().toString().trim()));
        if (TextUtils.equals(mRequestObj.shopType, "0")) {
            isClickAble = isChange1 || isChange2 || isChange3 || isChange4 || isChange5;
        } else {
            isClickAble = isChange1 || isChange2 || isChange3 || isChange6;
        }
        // Both the selected state and clickability follow isClickAble, so the commit button reacts
        // only while some counted field has changed.
        tv_shopJoin2_commit.setSelected(isClickAble);
        tv_shopJoin2_commit.setClickable(isClickAble);
    }

    private void requestClinicType() {
        // The response arrives asynchronously in onSuccess, typed as ClinictCategoryResponseObj.
        UNetRequest.getInstance().get(ShopManageApi.SHOPMANAGE_CLINICCATEGORY, new MBaseJavaParamsObj(), ClinictCategoryResponseObj.class, false, this);
    }

    private void showCategorySelectDialog(List<ClinicCategoryObj> mList) {
        // A new dialog may open only when mDialog is null or not showing. A null or empty list
        // opens nothing.
        if (mDialog == null || !mDialog.isShowing()) {
            if (mList != null && !mList.isEmpty()) {
                mDialog = ShopManageDialogOperate.getInstance().showClinicCategory(this, mList, new ShopManageDialogOperate.ClinicCategorySelectInter() {
                    @Override
                    public void onSelect(ClinicCategoryObj mObj) {
                        // Picking a category shows its name and stores its id in the object right
                        // away. The name is copied into the object only on commit, so
                        // initCommitView's name comparison marks the category as changed.
                        tv_editClinicCategory.setText(mObj.clinicTypeName);
                        mRequestObj.clinicTypeId = mObj.clinicTypeId;
                        ShopManageViewStateOperate.getInstance().initDataViewState(tv_editClinicCategory);
                        initCommitView();
                    }
                });
            }
        }
    }
}
