/*
 * Shows the user's shipping addresses and returns the one the user picks to the caller. initData
 * requests "b2c.member.get_address"; onSuccess replaces mDatas, and initDataView rebuilds one
 * inflated row per address. Rows marked default also write themselves to the shared store under
 * keyShippingAddress. When the screen is opened with KEY_SHIPPING_HAS and nothing is stored, the
 * last address is stored and set as the result. The add button and each row's edit icon open
 * ShippingAddressEditActivity with code 1001, and a RESULT_OK from it triggers a full reload.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UJsonUtil;
import com.android.baselib.util.USpUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.ShippingAddressObj;
import tech.galvirix.ecommerce.bean.request.ECommerceBaseJavaRequestObj;
import tech.galvirix.ecommerce.bean.response.ShippingAddressResponseObj;
import tech.galvirix.ecommerce.ui.view.OrderAddressConfirmationView;

/**
 * @ClassName ShippingAddressListActivity
 * @Description 收货地址列表-选择地址展示
 */
public class ShippingAddressListActivity extends ECommerceBaseActivity {

    /* 标题栏 */
    private JniTopBar jb_shippingAddressTitle;

    /* 内容 */
    private ScrollView sv_shippingAddressData;
    /* 列表 */
    private LinearLayout ll_shippingAddressData;
    /* 无数据 */
    private MNoNetOrDataView v_shippingAddressNoData;

    /* 添加收货地址 */
    private TextView tv_addShippingAddress;

    /* 收货地址列表 */
    private List<ShippingAddressObj> mDatas = new ArrayList<>();

    /**
     * When true and no address is stored, initDataView picks the last address as the result
     * without a tap.
     */
    private boolean isHasReturn;


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shipping_address_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jb_shippingAddressTitle.setTitle("请选择收货地址");
        jb_shippingAddressTitle.setWhetherShowDividerView(true);
        jb_shippingAddressTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        isHasReturn = getIntent().getBooleanExtra(OrderAddressConfirmationView.KEY_SHIPPING_HAS, false);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jb_shippingAddressTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        // The add button shares code 1001 with the edit icon, so any successful add, edit or
        // delete triggers the reload in onActivityResult.
        tv_addShippingAddress.setOnClickListener(v -> startActivityForResult(new Intent(this, ShippingAddressEditActivity.class), 1001));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ECommerceBaseJavaRequestObj requestObj = new ECommerceBaseJavaRequestObj("b2c.member.get_address");
        // The reply arrives in onSuccess as a ShippingAddressResponseObj. This method is also
        // called again after each edit screen returns.
        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, requestObj, ShippingAddressResponseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        if (baseParseObj instanceof ShippingAddressResponseObj) {
            ShippingAddressResponseObj responseObj = (ShippingAddressResponseObj) baseParseObj;
            List<ShippingAddressObj> dataList = responseObj.getData();
            // Clearing first means a reload replaces the list instead of adding to it; null or
            // empty data leaves the list empty.
            mDatas.clear();
            if (dataList != null && !dataList.isEmpty()) {
                mDatas.addAll(dataList);
            }
            initDataView();
            if (mDatas.isEmpty()) {
                // With no addresses the stored entry is cleared, and RESULT_OK is set without an
                // intent, so the caller gets no "M_OBJ".
                USpUtil.getInstance().put(OrderAddressConfirmationView.keyShippingAddress(), "");
                setResult(RESULT_OK);
            }
        }
    }

    /**
     * 初始化数据视图
     */
    private void initDataView() {
        sv_shippingAddressData.setVisibility(mDatas.isEmpty() ? View.GONE : View.VISIBLE);
        v_shippingAddressNoData.initNoDataView(132.0F, R.mipmap.m_icon_no_data_list_of_1, R.string.ecommerce_string_no_address);
        v_shippingAddressNoData.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
        // Old rows are removed before rebuilding, so a reload does not show the same address
        // twice.
        ll_shippingAddressData.removeAllViews();
        //遍历收获地址集合添加视图
        for (ShippingAddressObj shippingAddressObj : mDatas) {
            View shippingAddressView = View.inflate(this, R.layout.view_shipping_address, null);
            TextView tv_userName = shippingAddressView.findViewById(R.id.tv_userName);
            TextView tv_userPhone = shippingAddressView.findViewById(R.id.tv_userPhone);
            TextView tv_userAddress = shippingAddressView.findViewById(R.id.tv_userAddress);
            View v_editAddress = shippingAddressView.findViewById(R.id.v_editAddress);
            View tv_defTag = shippingAddressView.findViewById(R.id.tv_defTag);
            tv_userName.setText(TextUtils.isEmpty(shippingAddressObj.name) ? "" : shippingAddressObj.name);
            StringBuilder stringBuilder = new StringBuilder(shippingAddressObj.mobile);
            if (stringBuilder.length() > 7) {
                // Characters 4 to 7 are masked only when there are more than seven, for example
                // "12345678901" becomes "123****8901"; shorter numbers are shown unchanged.
                stringBuilder.replace(3, 7, "****");
            }
            tv_userPhone.setText(stringBuilder.toString());
            if (!TextUtils.isEmpty(shippingAddressObj.areas)) {
                // This changes the list object itself, so the edit screen later receives areas
                // without "/" as well.
                shippingAddressObj.areas = shippingAddressObj.areas.replace("/", "");
            }
            tv_userAddress.setText(TextUtils.concat(shippingAddressObj.areas, shippingAddressObj.addr));
            if (TextUtils.equals(shippingAddressObj.is_default, "true")) {
                tv_defTag.setVisibility(View.VISIBLE);
                // Every default row overwrites the stored entry, so if the server flags several,
                // the last one wins.
                USpUtil.getInstance().put(OrderAddressConfirmationView.keyShippingAddress(), UJsonUtil.parseObj2Json(shippingAddressObj));
            } else {
                tv_defTag.setVisibility(View.GONE);
            }
            initChildViewClickEvent(shippingAddressView, v_editAddress, shippingAddressObj);
            ll_shippingAddressData.addView(shippingAddressView);
        }
        //没有已保存的收货地址时，选用列表中最后一个地址
        if (isHasReturn && !mDatas.isEmpty()) {
            String shippingAddressStr = USpUtil.getInstance().getString(OrderAddressConfirmationView.keyShippingAddress());
            if (TextUtils.isEmpty(shippingAddressStr)) {
                // This takes the last item, for example index 2 when there are three addresses.
                // The result is set but the screen stays open.
                ShippingAddressObj shippingAddressObj = mDatas.get(mDatas.size() - 1);
                USpUtil.getInstance().put(OrderAddressConfirmationView.keyShippingAddress(), UJsonUtil.parseObj2Json(shippingAddressObj));
                Intent intent = new Intent();
                intent.putExtra("M_OBJ", shippingAddressObj);
                setResult(RESULT_OK, intent);
            }
        }
    }

    /**
     * 为视图中的子控件添加事件
     *
     * @param shippingAddressView 当前item
     * @param v_editAddress       编辑地址控件
     * @param shippingAddressObj  当前的收货地址封装对象
     */
    private void initChildViewClickEvent(View shippingAddressView, View v_editAddress, ShippingAddressObj shippingAddressObj) {
        v_editAddress.setOnClickListener(v -> {
            Intent intent = new Intent(this, ShippingAddressEditActivity.class);
            intent.putExtra("M_OBJ", shippingAddressObj);
            startActivityForResult(intent, 1001);
        });
        shippingAddressView.setOnClickListener(v -> {
            // The list is scanned for any address flagged default, not just the tapped one.
            boolean har_def = false;
            for (ShippingAddressObj obj : mDatas) {
                if (TextUtils.equals(obj.is_default, "true")) {
                    har_def = true;
                    break;
                }
            }
            // The tapped address is stored only when no default exists; otherwise the stored entry
            // stays as the default, although the tapped address is still returned in the intent.
            if (!har_def) {
                USpUtil.getInstance().put(OrderAddressConfirmationView.keyShippingAddress(), UJsonUtil.parseObj2Json(shippingAddressObj));
            }
            Intent intent = new Intent();
            intent.putExtra("M_OBJ", shippingAddressObj);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 返回此页面刷新数据
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        携带数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1001 from the edit screen triggers a reload; any other request code or a
        // cancel keeps the current rows.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            initData(null);
        }
    }
}
