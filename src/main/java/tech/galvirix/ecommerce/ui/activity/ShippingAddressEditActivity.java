/*
 * A form for either adding a new shipping address or editing an existing one. The mode depends on
 * whether a ShippingAddressObj arrived under "M_OBJ": initView fills the form from it, and the
 * save and delete paths read it. Saving validates the fields in order. If a map location was
 * picked, it first resolves the picked province, city and district names through AreaOperate to
 * get an area id, and then sends the add or edit request. onSuccess branches on the response
 * class. Delete and edit keep the default address stored under keyShippingAddress in step and send
 * a local broadcast; all three set RESULT_OK and finish. mLocationMapSelectObj is set only in
 * onActivityResult, and it decides which request shape a save builds.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UJsonUtil;
import com.android.baselib.util.USpUtil;
import com.android.baselib.util.UStringUtil;
import com.android.baselib.util.UToastUtil;

import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MLocationMapSelectObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.activity.MLocationMapSelectActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.ShippingAddressObj;
import tech.galvirix.ecommerce.bean.request.ShippingAddressAddRequestObjJava;
import tech.galvirix.ecommerce.bean.request.ShippingAddressDeleteRequestObjJava;
import tech.galvirix.ecommerce.bean.request.ShippingAddressEditRequestObjJava;
import tech.galvirix.ecommerce.bean.response.AddResponseObj;
import tech.galvirix.ecommerce.bean.response.DeleteResponseObj;
import tech.galvirix.ecommerce.bean.response.EditResponseObj;
import tech.galvirix.ecommerce.service.operate.AreaOperate;
import tech.galvirix.ecommerce.ui.view.OrderAddressConfirmationView;

/**
 * @ClassName ShippingAddressEditActivity
 * @Description 新增或编辑收货地址
 */
public class ShippingAddressEditActivity extends ECommerceBaseActivity {

    /* 标题栏 */
    private JniTopBar jb_shippingAddressEditTitle;

    /* 姓名输入框 */
    private EditText et_userName;
    /* 手机号码输入框 */
    private EditText et_userPhone;
    /* 地区 */
    private RelativeLayout rl_area;
    /* 地区显示的文字 */
    private TextView tv_area;
    /* 默认地址相关选中代码 */
    private LinearLayout ll_defAddressState;
    /**
     * The selected state of iv_selectState is what save and delete read as the default flag;
     * tv_selectState only mirrors it on screen.
     */
    private ImageView iv_selectState;
    private TextView tv_selectState;
    /* 详细地址输入框 */
    private EditText et_streetAddress;
    /* 保存收货地址 */
    private TextView tv_saveAddress;

    /* 收获地址金封装对象数据 */
    private ShippingAddressObj mShippingAddressObj;
    /* 地图选址封装对象数据，属于中间封装对象 */
    private MLocationMapSelectObj mLocationMapSelectObj;


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shipping_address_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This is null when the screen is opened from the add button and non-null when an existing
        // row is opened. That one check picks the title, the delete label and the save path.
        mShippingAddressObj = (ShippingAddressObj) getIntent().getSerializableExtra("M_OBJ");
        jb_shippingAddressEditTitle.setTitle(mShippingAddressObj == null ? "新增地址" : "编辑地址");
        jb_shippingAddressEditTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        // The delete label is shown only in edit mode, because deleting needs the ship_id of the
        // object passed in.
        jb_shippingAddressEditTitle.setRightTVContent(mShippingAddressObj == null ? "" : "删除");
        if (mShippingAddressObj != null) {
            et_userName.setText(TextUtils.isEmpty(mShippingAddressObj.name) ? "" : mShippingAddressObj.name);
            et_userPhone.setText(TextUtils.isEmpty(mShippingAddressObj.mobile) ? "" : mShippingAddressObj.mobile);
            // Stored areas use "/" between parts, which is removed for display; for example
            // "P/C/D" is shown as "PCD".
            tv_area.setText(TextUtils.isEmpty(mShippingAddressObj.areas) ? "" : mShippingAddressObj.areas.replace("/", ""));
            et_streetAddress.setText(TextUtils.isEmpty(mShippingAddressObj.addr) ? "" : mShippingAddressObj.addr);
            // is_default is a string, and only an exact "true" counts as default; null or any
            // other value leaves both views unselected.
            iv_selectState.setSelected(TextUtils.equals(mShippingAddressObj.is_default, "true"));
            tv_selectState.setSelected(TextUtils.equals(mShippingAddressObj.is_default, "true"));
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jb_shippingAddressEditTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                RemindDialogObj remindDialogObj = new RemindDialogObj();
                // The left button confirms and the right button cancels, so only leftBtnEvent
                // sends the request.
                remindDialogObj.initContent("确定删除该地址？", R.color.color_2A2928, 18.0F, true);
                remindDialogObj.initLeftBtn("确定", R.color.color_777777, 16.0F, false);
                remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16.0F, true);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, new RemindDialogInter() {
                    @Override
                    public void leftBtnEvent() {
                        // The delete request carries only the ship_id, and its reply comes back
                        // through onSuccess as a DeleteResponseObj.
                        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new ShippingAddressDeleteRequestObjJava(mShippingAddressObj.ship_id), DeleteResponseObj.class, false, ShippingAddressEditActivity.this);
                    }

                    @Override
                    public void rightBtnEvent() {

                    }
                });
            }
        });
        // The activity itself is the listener for all three views, and onClick tells them apart by
        // comparing view identity.
        ll_defAddressState.setOnClickListener(this);
        tv_saveAddress.setOnClickListener(this);
        rl_area.setOnClickListener(this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        // All three requests report to this one callback, so the response class decides which
        // branch handles it.
        if (baseParseObj instanceof DeleteResponseObj) {
            DeleteResponseObj responseObj = (DeleteResponseObj) baseParseObj;
            if (!TextUtils.isEmpty(responseObj.getData())) {
                UToastUtil.showToastShort(responseObj.getData());
            }
            String shippingAddress = USpUtil.getInstance().getString(OrderAddressConfirmationView.keyShippingAddress());
            ShippingAddressObj shippingAddressObj = UJsonUtil.parseJson2Obj(shippingAddress, ShippingAddressObj.class);
            // The stored address is cleared if this address was marked default on screen, or if
            // its ship_id matches the stored one. That way the stored entry never names the
            // address that was just deleted.
            if (iv_selectState.isSelected() || (shippingAddressObj != null && TextUtils.equals(shippingAddressObj.ship_id, mShippingAddressObj.ship_id))) {
                USpUtil.getInstance().put(OrderAddressConfirmationView.keyShippingAddress(), "");
            }
            Intent intent = new Intent("ECOMMERCE_DELETE_SHIPPING_ADDRESS");
            intent.putExtra("M_ID", mShippingAddressObj.ship_id);
            // The deleted ship_id is sent under "M_ID" to local receivers of this action. It goes
            // only to receivers in this app's process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            setResult(RESULT_OK);
            finish();
        } else if (baseParseObj instanceof EditResponseObj) {
            EditResponseObj responseObj = (EditResponseObj) baseParseObj;
            if (!TextUtils.isEmpty(responseObj.getData())) {
                UToastUtil.showToastShort(responseObj.getData());
            }
            // The stored default is written only when the default box is ticked; if it is
            // unticked, the existing stored entry is left as it is. mShippingAddressObj was
            // already refreshed before the request, so the JSON here holds the edited values.
            if (iv_selectState.isSelected()) {
                USpUtil.getInstance().put(OrderAddressConfirmationView.keyShippingAddress(), UJsonUtil.parseObj2Json(mShippingAddressObj));
            }
            Intent intent = new Intent("ECOMMERCE_REFRESH_SHIPPING_ADDRESS");
            intent.putExtra("M_OBJ", mShippingAddressObj);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            setResult(RESULT_OK);
            finish();
        } else if (baseParseObj instanceof AddResponseObj) {
            AddResponseObj responseObj = (AddResponseObj) baseParseObj;
            if (!TextUtils.isEmpty(responseObj.getData())) {
                UToastUtil.showToastShort(responseObj.getData());
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ll_defAddressState) {//设为默认收货地址
            iv_selectState.setSelected(!iv_selectState.isSelected());
            // The label switches between its two texts based on the new selected state, so it
            // always matches the icon.
            tv_selectState.setText(iv_selectState.isSelected() ? "默认地址" : "设为默认地址");
        } else if (v == rl_area) {//选择地址
            Intent intent = new Intent(this, MLocationMapSelectActivity.class);
            intent.putExtra("M_TITLE", "选择收货地址");
            // Request code 5001 is the one onActivityResult checks before reading the picked
            // location.
            startActivityForResult(intent, 5001);
        } else if (v == tv_saveAddress) {//保存
            // The mode that initView chose is used again here: no object means add, an existing
            // object means edit.
            if (mShippingAddressObj == null) {
                addShippingAddressRequest();
            } else {
                editShippingAddressRequest();
            }
        }
    }

    /**
     * 添加收货地址请求
     */
    private void addShippingAddressRequest() {
        // Values are trimmed, so input made only of whitespace counts as empty in the checks
        // below.
        String userName = et_userName.getText().toString().trim();
        String userPhone = et_userPhone.getText().toString().trim();
        String streetAddress = et_streetAddress.getText().toString().trim();
        boolean defaultAddressState = iv_selectState.isSelected();
        // The checks run in order, and only the first failure shows a toast; in that case no
        // request is sent.
        if (TextUtils.isEmpty(userName)) {//姓名输入框判空
            UToastUtil.showToastShort("请输入收货人姓名");
        } else if (TextUtils.isEmpty(userPhone) || !UStringUtil.isPhoneNumber(userPhone)) {//手机号
            UToastUtil.showToastShort("请输入正确的手机号码");
        } else if (mLocationMapSelectObj == null) {
            UToastUtil.showToastShort("请选择所在地区");
        } else if (TextUtils.isEmpty(streetAddress)) {//地址输入框判空
            UToastUtil.showToastShort("请输入街道地址");
        } else {
            String provinceName = mLocationMapSelectObj.getProvinceName();
            String cityName = mLocationMapSelectObj.getCityName();
            String adName = mLocationMapSelectObj.getAdName();
            // AreaOperate turns the three picked names into ecommerce area objects, and only the
            // district object's id goes into the request. The request is built and sent inside the
            // callback, so nothing is sent unless that callback runs.
            AreaOperate.getInstance().getEcommerceAreas(this, provinceName, cityName, adName, (provinceEcommerceObj, cityEcommerceObj, areaEcommerceObj) -> {
                ShippingAddressAddRequestObjJava requestObj = new ShippingAddressAddRequestObjJava(
                        provinceName, cityName, adName, areaEcommerceObj.id, streetAddress, mLocationMapSelectObj.getLongitude(), mLocationMapSelectObj.getLatitude(), userName, userPhone, defaultAddressState);
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, requestObj, AddResponseObj.class, true, this);
            });
        }
    }

    /**
     * 编辑一个已拥有的收货地址请求
     */
    private void editShippingAddressRequest() {
        String userName = et_userName.getText().toString().trim();
        String userPhone = et_userPhone.getText().toString().trim();
        String streetAddress = et_streetAddress.getText().toString().trim();
        boolean defaultAddressState = iv_selectState.isSelected();
        if (TextUtils.isEmpty(userName)) {//姓名输入框判空
            UToastUtil.showToastShort("请输入收货人姓名");
        } else if (TextUtils.isEmpty(userPhone) || !UStringUtil.isPhoneNumber(userPhone)) {//手机号
            UToastUtil.showToastShort("请输入正确的手机号码");
        } else if (mLocationMapSelectObj == null && TextUtils.isEmpty(mShippingAddressObj.area)) {
            UToastUtil.showToastShort("请选择所在地区");
        } else if (TextUtils.isEmpty(streetAddress)) {//地址输入框判空
            UToastUtil.showToastShort("请输入街道地址");
        } else if (mLocationMapSelectObj == null) {
            // With no new pick, the stored area, areas and coordinates are sent unchanged, and
            // only the name, phone, street and default flag are updated.
            ShippingAddressEditRequestObjJava requestObj = new ShippingAddressEditRequestObjJava(mShippingAddressObj.ship_id, mShippingAddressObj.area,
                    mShippingAddressObj.areas, streetAddress, mShippingAddressObj.longitude, mShippingAddressObj.latitude, userName, userPhone, defaultAddressState);
            // The cached object is updated before the request is sent, so onSuccess stores and
            // broadcasts the new values. The object keeps these edits even if the request fails.
            mShippingAddressObj.refershCacheData(userName, userPhone, streetAddress, defaultAddressState);
            UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, requestObj, EditResponseObj.class, true, this);
        } else {
            String provinceName = mLocationMapSelectObj.getProvinceName();
            String cityName = mLocationMapSelectObj.getCityName();
            String adName = mLocationMapSelectObj.getAdName();
            AreaOperate.getInstance().getEcommerceAreas(this, provinceName, cityName, adName, (provinceEcommerceObj, cityEcommerceObj, areaEcommerceObj) -> {
                // This overload takes the separate names plus the resolved area id. Its area and
                // areas fields are then copied back into the cached object on the next line.
                ShippingAddressEditRequestObjJava requestObj = new ShippingAddressEditRequestObjJava(mShippingAddressObj.ship_id, provinceName, cityName, adName, areaEcommerceObj.id,
                        streetAddress, mLocationMapSelectObj.getLongitude(), mLocationMapSelectObj.getLatitude(), userName, userPhone, defaultAddressState);
                mShippingAddressObj.refershCacheData(requestObj.area, requestObj.areas, requestObj.addr, requestObj.longitude, requestObj.latitude, userName, userPhone, defaultAddressState);
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, requestObj, EditResponseObj.class, true, this);
            });
        }
    }

    /**
     * 返回选中地址赋值显示
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        携带数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null intent are all ignored, which leaves the
        // earlier pick, if any, in place.
        if (resultCode == RESULT_OK && requestCode == 5001
                && data != null) {
            mLocationMapSelectObj = (MLocationMapSelectObj) data.getSerializableExtra("M_OBJ");
            // The three names are joined with no separator, matching how initView strips "/" from
            // stored areas.
            tv_area.setText(String.format(Locale.CHINA, "%s%s%s", mLocationMapSelectObj.getProvinceName(), mLocationMapSelectObj.getCityName(), mLocationMapSelectObj.getAdName()));
            // This overwrites anything already typed in the street field with the picked place's
            // snippet and title, separated by a space.
            et_streetAddress.setText(String.format(Locale.CHINA, "%s %s", mLocationMapSelectObj.getSnippet(), mLocationMapSelectObj.getTitle()));
            if (mShippingAddressObj != null) {
                // The old area id is cleared so it is no longer treated as current once a new
                // location has been chosen.
                mShippingAddressObj.area = "";
            }
        }
    }
}
