/*
 * Lets the user confirm an order (shipping address, delivery method, goods and a note) and then
 * submits it. initData reads the order type and goods from the intent and hands the goods to
 * OrderGoodsConfirmationView. Network responses return through onSuccess, which dispatches on the
 * response class to coupon, price, order-created, delivery-method or address handling.
 * initShippingMethodViewData rebuilds the delivery-method list whenever the selection changes. The
 * chosen method, with a store picked in another activity under request code 5001, is the shared
 * state that createOrderOperate checks and copies into the request. Address edits made elsewhere
 * arrive by broadcast.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UJsonUtil;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.OrderCreateObj;
import tech.galvirix.ecommerce.bean.ShippingAddressObj;
import tech.galvirix.ecommerce.bean.request.KanJiaOrderCreateJavaParamsObjs;
import tech.galvirix.ecommerce.bean.request.OrderCreateRequestObjJava;
import tech.galvirix.ecommerce.bean.request.PinTuanOrderCreateJavaParamsObjs;
import tech.galvirix.ecommerce.bean.response.DrugstoreObj;
import tech.galvirix.ecommerce.bean.response.GoodsCouponResponseObj;
import tech.galvirix.ecommerce.bean.response.GoodsPriceResponseObj;
import tech.galvirix.ecommerce.bean.response.OrderCreateResponseObj;
import tech.galvirix.ecommerce.bean.response.ShippingMethodAndAddressObj;
import tech.galvirix.ecommerce.bean.response.ShippingMethodKtObj;
import tech.galvirix.ecommerce.bean.response.ShippingMethodParseObj;
import tech.galvirix.ecommerce.ui.view.OrderAddressConfirmationView;
import tech.galvirix.ecommerce.ui.view.OrderGoodsConfirmationView;

public class OrderConfirmationActivity extends ECommerceBaseActivity {
    // 顶部TOPBAR
    private JniTopBar jtb_orderConfirmationTitle;
    // 收货地址确认view
    private OrderAddressConfirmationView v_addressConfirmation;
    private LinearLayout ll_shippingMethodRoot;
    private LinearLayout ll_shippingMethodChildRoot;
    // 商品信息确认view
    private OrderGoodsConfirmationView v_goodsConfirmation;
    // 订单备注
    private EditText et_orderNote;
    // 商品件数
    private TextView tv_orderGoodsNumDes;
    // 商品原价
    private TextView tv_orderGoodsOriginalPrice;
    // 运费
    private TextView tv_orderFreight;
    // 合计
    private TextView tv_toatlPrice;
    // 去结算
    private TextView tv_toSettlement;

    /**
     * Values "1", "2" and "3" select the request class in createOrderOperate. Any other value,
     * including null, takes the ordinary-goods path.
     */
    private String mOrderType;//1.拼团 2.砍价 3.普通商品

    /**
     * The delivery method the user has committed to. It is null until a row is tapped or a store
     * comes back, and it is reset to null on every delivery-method response, so an earlier choice
     * does not survive a refresh.
     */
    private ShippingMethodKtObj mSelectedShippingMethodKtObj = null;
    /**
     * Records which row's store link was tapped, so onActivityResult knows which method to attach
     * the returned store to. It becomes the selection only once a store comes back.
     */
    private ShippingMethodKtObj mSelectedTempShippingMethodKtObj = null;
    /**
     * Latest delivery methods from the server. Each rebuild of the list walks this list in order.
     */
    private ArrayList<ShippingMethodKtObj> mShippingMethodKtObjs = null;
    /**
     * Copied into every order request. getStringExtra returns null when the extra is absent, so
     * this and mActivityId can end up null despite their "" initializers.
     */
    private String mShareUserId = "";
    private String mActivityId="";

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_order_confirmation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Registers this activity so that a later finishAllActivity call, such as the one after an
        // order that needs no payment, closes it too.
        MTempActivityUtil.Companion.getInstance().addActivity(this);

        // 初始化默认地址信息
        v_addressConfirmation.initDefShippingAddress(this);

        jtb_orderConfirmationTitle.setTitle("确认订单");
        jtb_orderConfirmationTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);

        // 用于刷新收货地址信息的广播注册
        initReceiver(new OrderAddresssReceive(), "ECOMMERCE_REFRESH_SHIPPING_ADDRESS", "ECOMMERCE_DELETE_SHIPPING_ADDRESS");

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        jtb_orderConfirmationTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
            }
        });

        // Validation and request building both happen in createOrderOperate on each tap.
        tv_toSettlement.setOnClickListener(v -> {
            createOrderOperate();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mOrderType = getIntent().getStringExtra("M_TYPE");
        mShareUserId = getIntent().getStringExtra("M_SHARE_USER_ID");
        mActivityId = getIntent().getStringExtra("M_ACTIVITY_ID");
        // The goods list passed by the caller goes as-is to the goods view, which also supplies
        // the count and original price shown below.
        ArrayList objs = getIntent().getParcelableArrayListExtra("M_OBJS");
        ULog.INSTANCE.eT("NPFNPF","================="+mOrderType);

        // Example: M_TYPE "3" or missing gives true and the coupon selector appears; "1" or "2"
        // gives false.
        boolean isShowGoodsCouponSelectView = TextUtils.equals(mOrderType, "3") || TextUtils.isEmpty(mOrderType);// 是否显示商品的优惠券  类型：1：拼团  2：砍价 3：普通商品   初始化商品信息确认view
        // The goods view calls back with a new total whenever it recomputes one. A null or empty
        // total is shown as blank text.
        v_goodsConfirmation.initGoodsView(objs, this, isShowGoodsCouponSelectView, totalPrice -> tv_toatlPrice.setText(TextUtils.isEmpty(totalPrice) ? "" : totalPrice));

        // Read after initGoodsView so the count and price reflect the goods just loaded.
        tv_orderGoodsNumDes.setText(String.format(Locale.CHINA, "共%s件商品", v_goodsConfirmation.getGoodsNum()));
        tv_orderGoodsOriginalPrice.setText(String.format(Locale.CHINA, "￥%s", v_goodsConfirmation.getGoodsPrice()));
    }

    @Override
    protected void onSuccess(String M_TAG, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(M_TAG, baseParseObj);

        // Dispatch is on the runtime class of the parsed response. The final else treats every
        // other response type as shipping address data, so a new response type handled on this
        // screen needs its own branch ahead of it.
        if (baseParseObj instanceof GoodsCouponResponseObj) {
            GoodsCouponResponseObj obj = (GoodsCouponResponseObj) baseParseObj;
            v_goodsConfirmation.showGoodsCouponSelectView(obj.getData());

        } else if (baseParseObj instanceof GoodsPriceResponseObj) {
            GoodsPriceResponseObj obj = (GoodsPriceResponseObj) baseParseObj;
            v_goodsConfirmation.setGoodsCouponSelectData(obj.getData());

        } else if (baseParseObj instanceof OrderCreateResponseObj) {// 创建订单成功
            OrderCreateObj obj = ((OrderCreateResponseObj) baseParseObj).getData();
            if (obj != null) {
                // 同步购物车数量
                Intent intent = new Intent("ECOMMERCE_SHOPPING_CART_DELETE");
                // Sent before the payment decision, so the cart count is refreshed whichever page
                // opens next.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                // 只有该订单需要支付时才会跳转到支付页面
                if (TextUtils.equals("1", obj.needPay)) {
                    Intent intent2 = new Intent(this, EcommercePayActivity.class);
                    intent2.putExtra("M_ORDER_NUMBER", obj.order_id);
                    intent2.putExtra("M_PAYMENT_AMOUNT", obj.final_amount);
                    startActivity(intent2);
                } else {// 该订单不需要付款
                    // 清空自身及之前activity
                    MTempActivityUtil.Companion.getInstance().finishAllActivity();
                    // 去我的订单页面
                    Intent intent2 = new Intent(this, EcommerceOrderListActivity.class);
                    startActivity(intent2);
                }

            } else {
                UToastUtil.showToastShort("订单创建失败,稍后再试!");
            }

        } else if (baseParseObj instanceof ShippingMethodParseObj) {// 配送方式
            // Clearing first means the user must pick a delivery method again after every
            // delivery-method response, even if the same list comes back.
            mSelectedShippingMethodKtObj = null;

            ShippingMethodAndAddressObj shippingMethodAndAddressObj = ((ShippingMethodParseObj) baseParseObj).getData();
            // A null payload hides the whole delivery section. A non-null payload with an empty
            // list leaves the section's visibility unchanged, because initShippingMethodViewData
            // returns early.
            if (shippingMethodAndAddressObj == null) {
                ll_shippingMethodRoot.setVisibility(View.GONE);
            } else {
                mShippingMethodKtObjs = shippingMethodAndAddressObj.getDly_info();

                // 展示配送方式信息view
                initShippingMethodViewData();
            }

        } else {// 收货地址
            v_addressConfirmation.initNetShippingAddressData(baseParseObj);
        }
    }

    /**
     * Rebuilds one row per delivery method from mShippingMethodKtObjs. Tapping a row's selector
     * calls this method again, so the list is redrawn from scratch rather than updated in place.
     * Rows are freshly inflated each time, so no listener from an earlier pass remains.
     */
    private void initShippingMethodViewData() {
        if (mShippingMethodKtObjs == null || mShippingMethodKtObjs.isEmpty()) {
            return;
        }

        // 释放view
        ll_shippingMethodRoot.setVisibility(View.VISIBLE);
        // Removing the old rows first keeps each rebuild from adding duplicates.
        ll_shippingMethodChildRoot.removeAllViews();
        for (ShippingMethodKtObj obj : mShippingMethodKtObjs) {
            ULog.INSTANCE.e("============================="+obj.toString());
            View rootView = View.inflate(this, R.layout.ecommerce_view_shipping_method_child, null);
            LinearLayout ll_selectState = rootView.findViewById(R.id.ll_selectState);
            ImageView iv_selectState = rootView.findViewById(R.id.iv_selectState);
            TextView tv_shippingMethodName = rootView.findViewById(R.id.tv_shippingMethodName);
            TextView tv_hintDes = rootView.findViewById(R.id.tv_hintDes);
            TextView tv_shopName = rootView.findViewById(R.id.tv_shopName);
            LinearLayout ll_next = rootView.findViewById(R.id.ll_next);

            tv_shippingMethodName.setText(obj.getDt_name());

            ArrayList<DrugstoreObj> drugstoreObjs = null;
            // Methods are matched by dt_id. For the selected row, stores come from the selected
            // object, which after a store pick holds the single store returned. Example: with
            // methods "1" and "7", where "7" is selected with a store, row "7" is ticked and shows
            // that store's name, and row "1" is unticked.
            if (mSelectedShippingMethodKtObj != null && TextUtils.equals(mSelectedShippingMethodKtObj.getDt_id(), obj.getDt_id())) {
                iv_selectState.setSelected(true);
                drugstoreObjs = mSelectedShippingMethodKtObj.getInfo();

            } else {
                iv_selectState.setSelected(false);
                drugstoreObjs = obj.getInfo();
            }

            // Method "1" hides the store row. Every other method shows it with the first store's
            // name, or blank when there is no store or the name is empty.
            if (TextUtils.equals(obj.getDt_id(), "1")) {
                ll_next.setVisibility(View.GONE);
            } else {
                ll_next.setVisibility(View.VISIBLE);
                tv_shopName.setText(drugstoreObjs == null || drugstoreObjs.isEmpty() || TextUtils.isEmpty(drugstoreObjs.get(0).getDrugstoreName()) ? "" : drugstoreObjs.get(0).getDrugstoreName());
            }

            // Only rows with status "1" get click listeners. Other rows cannot be selected, hide
            // the store link, and show a hint text when their id is "7" or "9".
            if (TextUtils.equals(obj.getStatus(), "1")) {// 可点击
                iv_selectState.setVisibility(View.VISIBLE);
                ll_selectState.setOnClickListener(v -> {
                    // Selecting re-renders so the tick moves. The row keeps whatever store list
                    // the server sent.
                    mSelectedShippingMethodKtObj = obj;
                    initShippingMethodViewData();
                });

                ll_next.setOnClickListener(v -> {
                    // The row is not selected yet. It becomes mSelectedShippingMethodKtObj only
                    // when a store comes back in onActivityResult.
                    mSelectedTempShippingMethodKtObj = obj;

                    // 跳转至附近门店列表页面
                    Bundle bundle = new Bundle();
                    bundle.putString("M_TITLE", "附近门店");
                    // The store page is opened by class name through the router. Its result is
                    // matched on request code 5001 in onActivityResult.
                    URouterOperate.getInstance().startActivityForResult(bundle, "tech.galvirix.drug.ui.activity.DrugNear3kmByDrugstoreActivity", OrderConfirmationActivity.this, 5001);
                });
            } else {
                iv_selectState.setVisibility(View.INVISIBLE);
                ll_next.setVisibility(View.GONE);

                if (TextUtils.equals(obj.getDt_id(), "7")) {
                    tv_hintDes.setText("仅支持距离3公里以内配送");
                    tv_hintDes.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(obj.getDt_id(), "9")) {
                    tv_hintDes.setText("您的位置不支持该服务");
                    tv_hintDes.setVisibility(View.VISIBLE);
                }
            }

            ll_shippingMethodChildRoot.addView(rootView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with code 5001 is handled here. Everything else, including a cancelled
        // store pick, is forwarded to the address view.
        if (resultCode == RESULT_OK && requestCode == 5001) {// 附近门店
            if (data != null) {
                String drugstoreObjJson = data.getStringExtra("M_OBJ");
                if (!TextUtils.isEmpty(drugstoreObjJson)) {
                    // The store arrives as JSON under "M_OBJ". An empty string, or a parse that
                    // yields null, leaves the selection unchanged.
                    DrugstoreObj drugstoreObj = UJsonUtil.parseJson2Obj(drugstoreObjJson, DrugstoreObj.class);
                    if (drugstoreObj != null) {
                        ArrayList<DrugstoreObj> drugstoreObjs = new ArrayList<>();
                        drugstoreObjs.add(drugstoreObj);
                        // The temp object is the list element whose store link was tapped, so
                        // setInfo also changes that row in mShippingMethodKtObjs. The row then
                        // becomes the selection and the list is redrawn.
                        mSelectedTempShippingMethodKtObj.setInfo(drugstoreObjs);
                        mSelectedShippingMethodKtObj = mSelectedTempShippingMethodKtObj;
                        initShippingMethodViewData();
                    }
                }
            } else {// 刷新默认地址信息
                // RESULT_OK on code 5001 without data reloads the default address and leaves the
                // delivery selection alone.
                v_addressConfirmation.initDefShippingAddress(this);
            }

        } else {
            v_addressConfirmation.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds and posts the create-order request. Order type "1" and "2" each use their own request
     * class, and anything else uses the ordinary one. Checks run in a fixed order and stop at the
     * first failure with a toast: address, then delivery method, then a chosen store for methods
     * "7" and "9", then the goods parameters. The address and goods views signal missing data by
     * returning null.
     */
    private void createOrderOperate() {
        if (TextUtils.equals(mOrderType, "1")) {// 拼团
            PinTuanOrderCreateJavaParamsObjs objs = new PinTuanOrderCreateJavaParamsObjs();
            // The returned object is the one to keep filling. Null means no address is set.
            objs = v_addressConfirmation.initAddressParams(objs);
            if (objs == null) {
                UToastUtil.showToastShort("请选择收货地址");
            } else {
                if (mSelectedShippingMethodKtObj == null) {
                    UToastUtil.showToastShort("请选择配送方式");
                } else if (TextUtils.equals(mSelectedShippingMethodKtObj.getDt_id(), "7") || TextUtils.equals(mSelectedShippingMethodKtObj.getDt_id(), "9")) {
                    if (mSelectedShippingMethodKtObj.getInfo() == null || mSelectedShippingMethodKtObj.getInfo().isEmpty()) {
                        UToastUtil.showToastShort("请选择门店");
                    } else {
                        objs = v_goodsConfirmation.initGoodsParams(objs);
                        // A null result from the goods view stops here without a toast from this
                        // method, and nothing is posted.
                        if (objs != null) {
                            objs.shipping_id = mSelectedShippingMethodKtObj.getDt_id();
                            // Only the first store's id is sent. For methods other than "7" and
                            // "9", the id is set only when the method carries stores.
                            if (mSelectedShippingMethodKtObj.getInfo() != null && !mSelectedShippingMethodKtObj.getInfo().isEmpty()) {
                                objs.store_id = mSelectedShippingMethodKtObj.getInfo().get(0).getDrugstoreId();
                            }
                            // The note is trimmed, so a note of only spaces is sent as an empty
                            // string. The response returns through onSuccess as
                            // OrderCreateResponseObj.
                            objs.mark_text = et_orderNote.getText().toString().trim();
                            objs.activity_id = mActivityId;//活动ID
                            objs.share_user_id = mShareUserId;//分享人

                            // 发送网络请求
                            UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, objs, OrderCreateResponseObj.class, true, this);
                        }
                    }
                } else {
                    objs = v_goodsConfirmation.initGoodsParams(objs);
                    if (objs != null) {
                        objs.shipping_id = mSelectedShippingMethodKtObj.getDt_id();
                        if (mSelectedShippingMethodKtObj.getInfo() != null && !mSelectedShippingMethodKtObj.getInfo().isEmpty()) {
                            objs.store_id = mSelectedShippingMethodKtObj.getInfo().get(0).getDrugstoreId();
                        }
                        objs.mark_text = et_orderNote.getText().toString().trim();
                        objs.activity_id = mActivityId;//活动ID
                        objs.share_user_id = mShareUserId;//分享人

                        // 发送网络请求
                        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, objs, OrderCreateResponseObj.class, true, this);
                    }
                }
            }

        } else if (TextUtils.equals(mOrderType, "2")) {// 砍价
            // Same checks and fields as the group-buy branch, using the bargain request class.
            KanJiaOrderCreateJavaParamsObjs objs = new KanJiaOrderCreateJavaParamsObjs();
            objs = v_addressConfirmation.initAddressParams(objs);
            if (objs == null) {
                UToastUtil.showToastShort("请选择收货地址");
            } else {
                if (mSelectedShippingMethodKtObj == null) {
                    UToastUtil.showToastShort("请选择配送方式");
                } else if (TextUtils.equals(mSelectedShippingMethodKtObj.getDt_id(), "7") || TextUtils.equals(mSelectedShippingMethodKtObj.getDt_id(), "9")) {
                    if (mSelectedShippingMethodKtObj.getInfo() == null || mSelectedShippingMethodKtObj.getInfo().isEmpty()) {
                        UToastUtil.showToastShort("请选择门店");
                    } else {
                        objs = v_goodsConfirmation.initGoodsParams(objs);
                        if (objs != null) {
                            objs.shipping_id = mSelectedShippingMethodKtObj.getDt_id();
                            if (mSelectedShippingMethodKtObj.getInfo() != null && !mSelectedShippingMethodKtObj.getInfo().isEmpty()) {
                                objs.store_id = mSelectedShippingMethodKtObj.getInfo().get(0).getDrugstoreId();
                            }
                            objs.mark_text = et_orderNote.getText().toString().trim();
                            objs.activity_id = mActivityId;//活动ID
                            objs.share_user_id = mShareUserId;//分享人

                            // 发送网络请求
                            UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, objs, OrderCreateResponseObj.class, true, this);
                        }
                    }
                } else {
                    objs = v_goodsConfirmation.initGoodsParams(objs);
                    if (objs != null) {
                        objs.shipping_id = mSelectedShippingMethodKtObj.getDt_id();
                        if (mSelectedShippingMethodKtObj.getInfo() != null && !mSelectedShippingMethodKtObj.getInfo().isEmpty()) {
                            objs.store_id = mSelectedShippingMethodKtObj.getInfo().get(0).getDrugstoreId();
                        }
                        objs.mark_text = et_orderNote.getText().toString().trim();
                        objs.activity_id = mActivityId;//活动ID
                        objs.share_user_id = mShareUserId;//分享人

                        // 发送网络请求
                        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, objs, OrderCreateResponseObj.class, true, this);
                    }
                }
            }

        } else {
            // Ordinary goods, also used when the order type is null or unrecognised. The checks
            // and fields match the other two branches.
            OrderCreateRequestObjJava objs = new OrderCreateRequestObjJava();
            objs = v_addressConfirmation.initAddressParams(objs);
            if (objs == null) {
                UToastUtil.showToastShort("请选择收货地址");
            } else {
                if (mSelectedShippingMethodKtObj == null) {
                    UToastUtil.showToastShort("请选择配送方式");
                } else if (TextUtils.equals(mSelectedShippingMethodKtObj.getDt_id(), "7") || TextUtils.equals(mSelectedShippingMethodKtObj.getDt_id(), "9")) {
                    if (mSelectedShippingMethodKtObj.getInfo() == null || mSelectedShippingMethodKtObj.getInfo().isEmpty()) {
                        UToastUtil.showToastShort("请选择门店");
                    } else {
                        objs = v_goodsConfirmation.initGoodsParams(objs);
                        if (objs != null) {
                            objs.shipping_id = mSelectedShippingMethodKtObj.getDt_id();
                            if (mSelectedShippingMethodKtObj.getInfo() != null && !mSelectedShippingMethodKtObj.getInfo().isEmpty()) {
                                objs.store_id = mSelectedShippingMethodKtObj.getInfo().get(0).getDrugstoreId();
                            }
                            objs.mark_text = et_orderNote.getText().toString().trim();
                            objs.activity_id = mActivityId;//活动ID
                            objs.share_user_id = mShareUserId;//分享人

                            // 发送网络请求
                            UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, objs, OrderCreateResponseObj.class, true, this);
                        }
                    }
                } else {
                    objs = v_goodsConfirmation.initGoodsParams(objs);
                    if (objs != null) {
                        objs.shipping_id = mSelectedShippingMethodKtObj.getDt_id();
                        if (mSelectedShippingMethodKtObj.getInfo() != null && !mSelectedShippingMethodKtObj.getInfo().isEmpty()) {
                            objs.store_id = mSelectedShippingMethodKtObj.getInfo().get(0).getDrugstoreId();
                        }
                        objs.mark_text = et_orderNote.getText().toString().trim();
                        objs.activity_id = mActivityId;//活动ID
                        objs.share_user_id = mShareUserId;//分享人

                        // 发送网络请求
                        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, objs, OrderCreateResponseObj.class, true, this);
                    }
                }
            }
        }
    }

    /**
     * Receives the two address actions registered in initView. A refresh passes the edited address
     * and its id to the address view. A delete passes the id with a null address.
     */
    public class OrderAddresssReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check on the intent comes before the action is compared. Intents with any
            // other action are ignored.
            if (intent != null && TextUtils.equals("ECOMMERCE_REFRESH_SHIPPING_ADDRESS", intent.getAction())) {
                ShippingAddressObj obj = (ShippingAddressObj) intent.getSerializableExtra("M_OBJ");
                String shipId = intent.getStringExtra("M_ID");
                v_addressConfirmation.initEditSelectAddress(shipId, obj);
            } else if (intent != null && TextUtils.equals("ECOMMERCE_DELETE_SHIPPING_ADDRESS", intent.getAction())) {
                String shipId = intent.getStringExtra("M_ID");
                v_addressConfirmation.initEditSelectAddress(shipId, null);
            }
        }
    }
}
