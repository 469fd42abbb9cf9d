/*
 * Shows the details of one order and lets the user act on it: pay, cancel, delete, confirm
 * receipt, request a refund, track shipping, buy again or share a group-buy command. On each
 * resume the screen reads the order id from the launching intent and posts a detail request. Most
 * replies come back to onSuccess, which picks its work by the reply's class. An order reply fills
 * the shipping block, amounts, goods list and status rows, and may start a store lookup whose
 * reply fills the pickup block. Action replies set RESULT_OK and close the screen, while the pay
 * check and buy-again adds use callbacks of their own.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.util.USpUtil;
import com.android.baselib.util.UTimeUtil;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MLocationMapGoObj;
import tech.galvirix.botulib.bean.StringParseObj;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.ui.activity.MLocationMapGoActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.OrderInfoObj;
import tech.galvirix.ecommerce.bean.OrderStatusObj;
import tech.galvirix.ecommerce.bean.SpellPasswordeObj;
import tech.galvirix.ecommerce.bean.StoreInfoObj;
import tech.galvirix.ecommerce.bean.request.EcommerceGenertePasswordRquestObjJava;
import tech.galvirix.ecommerce.bean.request.GenertePassWord;
import tech.galvirix.ecommerce.bean.request.GoodsInfoAddShoppingCartRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderDeleteRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderInfoRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderQrshRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderQxRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderStatusRequestObjJava;
import tech.galvirix.ecommerce.bean.request.StoreInfoRequestObjJava;
import tech.galvirix.ecommerce.bean.response.DeleteResponseObj;
import tech.galvirix.ecommerce.bean.response.EditResponseObj;
import tech.galvirix.ecommerce.bean.response.OrderInfoResponseObj;
import tech.galvirix.ecommerce.bean.response.OrderStatusResponseObj;
import tech.galvirix.ecommerce.bean.response.SpellPasswordeResponseObj;
import tech.galvirix.ecommerce.bean.response.StatusResponseObj;
import tech.galvirix.ecommerce.bean.response.StoreInfoResponseObj;
import tech.galvirix.ecommerce.ui.view.ECommerceDialogView;
import tech.galvirix.ecommerce.ui.view.OrderGoodsInfoView;

public class OrderInfoActivity extends ECommerceBaseActivity {

    /**
     * Read from the "M_ID" intent extra on every requestData call. The cancel, delete, confirm,
     * pay and tracking actions all use it.
     */
    private String                        mOrderId = "";
    /**
     * Item-kind code handed to the goods list view. onSuccess maps the order's type "1" (points)
     * to "3", "2" (bargain) to "2" and "3" (group buy) to "1". Any other type keeps the previous
     * value, which starts at "0".
     */
    private String                        orderType = "0";
    private LinearLayout                  ll_rootView;
    private JniTopBar                     jtb_orderInfoTitle;

    /**
     * Goods lines shown in the list and re-added to the cart by buy again. The list starts empty
     * and is replaced by the order's own list only when that list has at least one entry.
     */
    private ArrayList<OrderInfoObj.InformationBean> informationList;
    /**
     * Latest order reply. The refund and pay buttons read it, so they act on the data from the
     * most recent refresh.
     */
    private OrderInfoObj orderInfoObj;
    /**
     * Together with goodsId and productId, these are copied from the order reply and sent by
     * getData. getData sends nothing until all three are non-empty.
     */
    private String ptId;//拼团Id
    private String goodsId;//商品ID
    private String productId;//规格ID
    private TextView tv_orderStatus;
    private LinearLayout ll_payPintuan;
    private TextView tv_payType;
    private TextView tv_payMoney;
    private TextView tv_payMoneyPintuan;
    private RelativeLayout rl_waitPay;
    private RelativeLayout rl_waitShipment;
    private RelativeLayout rl_waitReceipt;
    private RelativeLayout rl_orderComplete;
    private TextView tv_spellGroupStatus;
    private RelativeLayout rl_spellGropStatus;
    private RelativeLayout rl_spellGropPeople;
    private TextView tv_spellGropPeople;
    private RelativeLayout rl_spellGropTime;
    private TextView tv_spellGropTime;
    private RelativeLayout rl_bargainPeople;
    private TextView tv_bargainPeople;
    private LinearLayout ll_spellGroupLayput;
    private LinearLayout ll_spellGropFile;
    //配送方式
    private LinearLayout                  ll_shippingMethodRoot;
    private TextView tv_shippingMethod;
    private TextView tv_userDesKey;
    private TextView tv_userName;
    private TextView tv_userPhon;
// 自提
    private LinearLayout ll_ziTiRoot;
    private TextView tv_ziTiStoreName;
    private LinearLayout ll_ziTiAddress;
    private TextView tv_ziTiAddress;
    private TextView tv_ziTiCode;
//配送
    private LinearLayout ll_deliveryRoot;
    private TextView tv_deliveryAddress;
    private TextView tv_deliveryPersonnelName;
    private TextView tv_deliveryPersonnelPhone;
//物流
    private LinearLayout ll_expressRoot;
    private TextView tv_expressAddress;
    private TextView tv_expressCompanyName;
    private TextView tv_expressCode;

    private OrderGoodsInfoView v_goodsConfirmation;
    private TextView tv_orderTime;
    private TextView tv_orderNumber;
    private TextView tv_orderTotal;
    private TextView tv_activeConcession;
    private TextView tv_freight;
    private RelativeLayout rl_orderRefund;
    private RelativeLayout rl_orderSpellGroup;
    private TextView tv_orderRefund;
    private TextView tv_spellGroupPeople;
    private TextView tv_toPay;
    private TextView tv_ConfirmationReceipt;
    private TextView tv_logisticsTracking;
    private TextView tv_BuyAgain;
    private TextView tv_orderReGoods;
    private TextView tv_RefundDeleteOrder;
    private TextView tv_completeDeleteOrder;
    private TextView tv_cancelDeleteOrder;
    private RelativeLayout rl_orderCancel;
    private TextView tv_waitPayCancelOrder;

    @Override
    protected int onLayoutResID() {

        return R.layout.activity_order_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        super.initView(savedInstanceState);
        // Puts an object in place before the first order reply, so the click handlers that read
        // its fields have something to read.
        if(orderInfoObj == null){
            orderInfoObj = new OrderInfoObj();
        }
        informationList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to this screen, for example after the refund or pay screen,
        // without a blocking dialog (false).
        requestData(false);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {

        super.initEvent(savedInstanceState);
        jtb_orderInfoTitle.setTitle("订单详情");
        jtb_orderInfoTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jtb_orderInfoTitle.setEventInterface(new JniTopBar.EventInterface() {

            @Override
            public void leftOnClick() {
                OrderInfoActivity.this.finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        // Every action view routes to onClick below, which tells them apart by object identity.
        tv_orderReGoods.setOnClickListener(this);
        tv_orderRefund.setOnClickListener(this);
        tv_waitPayCancelOrder.setOnClickListener(this);
        tv_toPay.setOnClickListener(this);
        tv_logisticsTracking.setOnClickListener(this);
        tv_ConfirmationReceipt.setOnClickListener(this);
        tv_completeDeleteOrder.setOnClickListener(this);
        tv_cancelDeleteOrder.setOnClickListener(this);
        tv_BuyAgain.setOnClickListener(this);
        tv_RefundDeleteOrder.setOnClickListener(this);
        tv_spellGroupPeople.setOnClickListener(this);

    }

    /**
     * Asks the server for a group-buy share command for this order's goods, reached from the share
     * button. The request goes out only when an order reply has filled ptId, goodsId and
     * productId; otherwise the tap does nothing. The reply comes back to onSuccess as a
     * SpellPasswordeResponseObj.
     */
    private void getData() {
        GenertePassWord genertePassWord  = new GenertePassWord();
        if(!TextUtils.isEmpty(goodsId)
                && !TextUtils.isEmpty(ptId)
                && !TextUtils.isEmpty(productId)
                ) {
            genertePassWord.goods_id = goodsId;
            genertePassWord.pt_id = ptId;
            genertePassWord.product_id = productId;
            EcommerceGenertePasswordRquestObjJava requestObj  = new EcommerceGenertePasswordRquestObjJava("1",genertePassWord);
            UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_GENERTE_PASSWORD,requestObj, SpellPasswordeResponseObj.class, false, this);
        }

    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {

        // Single reply handler for the requests that pass this activity as their callback; it
        // branches on the parsed object's class.
        super.onSuccess(jsonStr, baseParseObj);
        // The root layout is made visible on any successful reply, action replies included.
        ll_rootView.setVisibility(View.VISIBLE);
        //有关订单信息的逻辑初始化
        if (baseParseObj instanceof OrderInfoResponseObj) {
            // This local shadows the field. It is stored at once, so the buttons see the new reply
            // even when its data is null.
            OrderInfoObj orderInfoObj = ((OrderInfoResponseObj) baseParseObj).getData();
            this.orderInfoObj = orderInfoObj;
            if (orderInfoObj != null) {

                //初始化配送方式
                initShippingMethodViewData(orderInfoObj);

                tv_orderTime.setText(orderInfoObj.createtime);
                tv_orderNumber.setText(orderInfoObj.order_id);
                tv_orderTotal.setText(orderInfoObj.cost_item);
                tv_activeConcession.setText(orderInfoObj.discount);
                 // The freight label is fixed text ("free shipping") whatever the reply holds.
                 tv_freight.setText("包邮");
                if (orderInfoObj.information != null && orderInfoObj.information.size() > 0 ) {
                     informationList.clear();
                     // The field now refers to the reply's own list, which buy again iterates
                     // later.
                     informationList = (ArrayList<OrderInfoObj.InformationBean>) orderInfoObj.information;
                    if (TextUtils.equals(orderInfoObj.type,"1")) {
                        //积分
                        orderType = "3";
                    } else if(TextUtils.equals(orderInfoObj.type,"2")){
                        //砍价
                        orderType = "2";
                    } else if(TextUtils.equals(orderInfoObj.type,"3")){
                        //拼团
                        orderType = "1";
                    }

                    // The goods view gets the mapped orderType plus the raw pay, ship and received
                    // statuses.
                    v_goodsConfirmation.initGoodsView(orderInfoObj.order_id, orderInfoObj.createtime,informationList, orderInfoObj.pay_status, orderInfoObj.ship_status, orderInfoObj.received_status,orderType,OrderInfoActivity.this);
                }
                //待付款

                if (TextUtils.equals(orderInfoObj.pay_status, "0")) {
                    rl_waitPay.setVisibility(View.VISIBLE);
                    tv_orderStatus.setText("待付款");
                    tv_payType.setText("未选择");
                    tv_payMoney.setText(TextUtils.concat("￥",orderInfoObj.payed == null ? "" : orderInfoObj.payed));

                } else if ("1".equals(orderInfoObj.pay_status)) {
                    rl_waitPay.setVisibility(View.GONE);
                    tv_payType.setText("微信");
                    // 待发货
                    if (TextUtils.equals(orderInfoObj.ship_status, "2")) {
                        tv_orderStatus.setText("待发货");
                        // The awaiting-shipment actions appear only when refund_status is exactly
                        // "0"; any other value hides them.
                        if (orderInfoObj.refund_status.equals("0")){
                            rl_waitShipment.setVisibility(View.VISIBLE);
                        }else {
                            rl_waitShipment.setVisibility(View.GONE);
                        }

                        //待收货
                    } else if (TextUtils.equals(orderInfoObj.ship_status, "1")) {
                        rl_waitShipment.setVisibility(View.GONE);
                        // Only received_status "2" counts as still awaiting receipt. Every other
                        // value is shown as completed, with the completed row visible.
                        if (TextUtils.equals(orderInfoObj.received_status, "2")) {
                            rl_waitReceipt.setVisibility(View.VISIBLE);
                            tv_orderStatus.setText("待收货");

                        } else {
                            rl_waitReceipt.setVisibility(View.GONE);
                            rl_orderComplete.setVisibility(View.VISIBLE);
                            tv_orderReGoods.setVisibility(View.GONE);
                            tv_orderStatus.setText("已完成");
                        }
                        //部分退货
                    } else if (TextUtils.equals(orderInfoObj.ship_status, "3")) {
                        rl_waitShipment.setVisibility(View.GONE);
                        rl_waitReceipt.setVisibility(View.GONE);
                        rl_orderComplete.setVisibility(View.VISIBLE);
                        tv_orderReGoods.setVisibility(View.GONE);
                        tv_orderStatus.setText("部分退货");
                        //已退货
                    } else if (TextUtils.equals(orderInfoObj.ship_status, "4")) {
                        rl_waitShipment.setVisibility(View.GONE);
                        rl_orderComplete.setVisibility(View.VISIBLE);
                        tv_orderReGoods.setVisibility(View.GONE);
                        rl_waitReceipt.setVisibility(View.GONE);
                        tv_orderStatus.setText("已退货");
                    }
                    //部分付款
                } else if ("3".equals(orderInfoObj.pay_status)) {
                    // Pay statuses 3 to 6 only set the label, the completed row and the
                    // tv_orderReGoods button. The completed row is hidden for 3 and 6 and shown
                    // for 4 and 5, while the button is hidden for all four.
                    tv_orderStatus.setText("部分付款");
                    rl_orderComplete.setVisibility(View.GONE);
                    tv_orderReGoods.setVisibility(View.GONE);
                    //部分退款
                } else if ("4".equals(orderInfoObj.pay_status)) {
                    tv_orderStatus.setText("部分退款");
                    rl_orderComplete.setVisibility(View.VISIBLE);
                    tv_orderReGoods.setVisibility(View.GONE);
                    //全额退款
                } else if ("5".equals(orderInfoObj.pay_status)) {
                    tv_orderStatus.setText("全额退款");
                    rl_orderComplete.setVisibility(View.VISIBLE);
                    tv_orderReGoods.setVisibility(View.GONE);
                    //退款中
                } else if ("6".equals(orderInfoObj.pay_status)) {
                    tv_orderStatus.setText("退款中");
                    rl_orderComplete.setVisibility(View.GONE);
                    tv_orderReGoods.setVisibility(View.GONE);
                }

                //订单类型 1是积分，2是砍价，3是拼团
                String orderType = orderInfoObj.type;

                //砍价
                if ("2".equals(orderType)) {

                    // Bargain orders reuse the group section to show only the bargain-count row.
                    // The paid and refund cases of the first pass are redone here, overriding what
                    // that pass set. Pay statuses other than "1", "5" and "6" keep the first
                    // pass's result.
                    ll_spellGroupLayput.setVisibility(View.VISIBLE);
                    rl_spellGropStatus.setVisibility(View.GONE);
                    rl_spellGropPeople.setVisibility(View.GONE);
                    rl_spellGropTime.setVisibility(View.GONE);
                    rl_bargainPeople.setVisibility(View.VISIBLE);
                    rl_orderSpellGroup.setVisibility(View.GONE);
                    rl_waitReceipt.setVisibility(View.GONE);

                    if ("1".equals(orderInfoObj.pay_status)) {

                        // 待发货
                        if (TextUtils.equals(orderInfoObj.ship_status, "2")) {
                            tv_orderStatus.setText("待发货");
                            if (orderInfoObj.refund_status.equals("0")){
                                rl_waitShipment.setVisibility(View.VISIBLE);
                            }else {
                                rl_waitShipment.setVisibility(View.GONE);
                            }
                            //待收货
                        } else if (TextUtils.equals(orderInfoObj.ship_status, "1")) {
                            rl_waitShipment.setVisibility(View.GONE);
                            if (TextUtils.equals(orderInfoObj.received_status, "2")) {
                                rl_waitReceipt.setVisibility(View.VISIBLE);
                                tv_orderStatus.setText("待收货");

                            } else {
                                rl_waitReceipt.setVisibility(View.GONE);
                                rl_orderComplete.setVisibility(View.VISIBLE);
                                tv_orderReGoods.setVisibility(View.GONE);
                                tv_orderStatus.setText("已完成");
                            }

                        }
                        //全额退款
                    }  else if ("5".equals(orderInfoObj.pay_status)) {
                        tv_orderStatus.setText("全额退款");
                        rl_orderComplete.setVisibility(View.VISIBLE);
                        tv_orderReGoods.setVisibility(View.GONE);
                        //退款中
                    } else if ("6".equals(orderInfoObj.pay_status)) {
                        tv_orderStatus.setText("退款中");
                        rl_orderComplete.setVisibility(View.GONE);
                        tv_orderReGoods.setVisibility(View.GONE);
                    }


                    String bargainNum = orderInfoObj.kanjia_num;
                    //砍价人数
                    tv_bargainPeople.setText(bargainNum + "人");
                    //拼团
                } else if ("3".equals(orderType)) {

                    // Group-buy orders hide all four action rows, then re-show only the receipt
                    // row or the completed row. A paid order awaiting shipment ends with none of
                    // them visible.
                    rl_waitPay.setVisibility(View.GONE);
                    rl_waitShipment.setVisibility(View.GONE);
                    rl_waitReceipt.setVisibility(View.GONE);
                    rl_orderComplete.setVisibility(View.GONE);

                    if ("1".equals(orderInfoObj.pay_status)) {
                        rl_waitPay.setVisibility(View.GONE);
                        tv_payType.setText("微信");
                        // 待发货
                        if (TextUtils.equals(orderInfoObj.ship_status, "2")) {
                            tv_orderStatus.setText("待发货");
                            //待收货
                        } else if (TextUtils.equals(orderInfoObj.ship_status, "1")) {
                            rl_waitShipment.setVisibility(View.GONE);
                            if (TextUtils.equals(orderInfoObj.received_status, "2")) {
                                rl_waitReceipt.setVisibility(View.VISIBLE);
                                tv_orderStatus.setText("待收货");

                            } else {
                                rl_waitReceipt.setVisibility(View.GONE);
                                rl_orderComplete.setVisibility(View.VISIBLE);
                                tv_orderReGoods.setVisibility(View.GONE);
                                tv_orderStatus.setText("已完成");
                            }

                        }
                        }
                    }
                        //写入参数
                ptId = orderInfoObj.pt_id;
                List<OrderInfoObj.InformationBean> mGoods = orderInfoObj.information;
                if (mGoods != null && mGoods.size()>0) {
                    // Only the first goods line supplies the goods and spec ids for the share
                    // request.
                    goodsId = mGoods.get(0).goods_id;
                    productId =  mGoods.get(0).product_id;
                }

                //拼团状态：0拼团中，1拼团成功，2拼团失败
                String spell_group_status = orderInfoObj.type_status;

                // Orders without a group status stop here, and the group rows keep whatever the
                // branches above set.
                if (spell_group_status == null || TextUtils.isEmpty(spell_group_status)) {
                    return;
                }
                // From here the bargain row is hidden, even for a bargain order whose reply
                // carries a type_status.
                ll_spellGroupLayput.setVisibility(View.VISIBLE);
                rl_bargainPeople.setVisibility(View.GONE);
                ll_spellGropFile.setVisibility(View.GONE);
                rl_orderSpellGroup.setVisibility(View.GONE);

                //拼团中
                if ("0".equals(spell_group_status)) {
                    rl_orderSpellGroup.setVisibility(View.VISIBLE);
                    rl_spellGropStatus.setVisibility(View.VISIBLE);
                    rl_spellGropPeople.setVisibility(View.VISIBLE);
                    rl_spellGropTime.setVisibility(View.GONE);
                    rl_waitShipment.setVisibility(View.GONE);
                    if ("0".equals(orderInfoObj.pay_status)) {

                        rl_waitPay.setVisibility(View.VISIBLE);
                       rl_orderSpellGroup.setVisibility(View.GONE);
                       ll_spellGroupLayput.setVisibility(View.GONE);

                    } else {
                            rl_waitPay.setVisibility(View.GONE);
                            rl_orderSpellGroup.setVisibility(View.VISIBLE);
                            tv_spellGroupPeople.setVisibility(View.VISIBLE);
                            ll_payPintuan.setVisibility(View.VISIBLE);
                            tv_payMoneyPintuan.setText(TextUtils.concat("￥",orderInfoObj.payed != null ? orderInfoObj.payed : ""));
                    }

                    tv_spellGroupStatus.setText("拼团中");
                    //拼团成功
                } else if ("1".equals(spell_group_status)) {
                    // Success shows the status, people and end-time rows and hides the paid amount
                    // and share button. Failure shows the failure block and the paid amount.
                    rl_spellGropStatus.setVisibility(View.VISIBLE);
                    rl_spellGropPeople.setVisibility(View.VISIBLE);
                    rl_spellGropTime.setVisibility(View.VISIBLE);
                    ll_payPintuan.setVisibility(View.GONE);
                    tv_spellGroupPeople.setVisibility(View.GONE);

                    tv_spellGroupStatus.setText("拼团成功");

                    //拼团失败
                } else if ("2".equals(spell_group_status)) {
                    rl_spellGropStatus.setVisibility(View.VISIBLE);
                    rl_spellGropPeople.setVisibility(View.GONE);
                    rl_spellGropTime.setVisibility(View.GONE);
                    ll_spellGropFile.setVisibility(View.VISIBLE);
                    ll_payPintuan.setVisibility(View.VISIBLE);
                    tv_spellGroupPeople.setVisibility(View.GONE);
                    tv_spellGroupStatus.setText("拼团失败");
                }

                // Example: pintuan_num "2" and pintuan_participants "3" show "2/3人".
                String pintuan_num = orderInfoObj.pintuan_num + "/" + orderInfoObj.pintuan_participants;
                tv_spellGropPeople.setText(pintuan_num + "人");

                String pintuan_time = orderInfoObj.pintuan_time;

                ULog.INSTANCE.e("皮团时间外====" + pintuan_time);
                if (pintuan_time != null && !TextUtils.isEmpty(pintuan_time)) {
                    // 秒级时间戳补成毫秒
                    if (pintuan_time.length() == 10) {
                        pintuan_time = pintuan_time + "000";
                    }
                    String endTime = UTimeUtil.formatTimeF(Long.parseLong(pintuan_time));
                    ULog.INSTANCE.e("皮团时间内====" + endTime);
                    tv_spellGropTime.setText(endTime);
                }
            }
        //自提点信息
        } else if (baseParseObj instanceof StoreInfoResponseObj) {
            // Reply to the store lookup started in initShippingMethodViewData; it fills the pickup
            // block.
            StoreInfoObj storeInfoObj  = ((StoreInfoResponseObj) baseParseObj).getData();
            if (storeInfoObj != null) {
                tv_ziTiStoreName.setText(TextUtils.isEmpty(storeInfoObj.name) ? "" : storeInfoObj.name);
                // A null part concatenates as "null", so the empty check below holds only when
                // both parts are empty strings.
                String storeAddress  = storeInfoObj.address + storeInfoObj.addressDetail;
                tv_ziTiAddress.setText(TextUtils.isEmpty(storeAddress) ? "" : storeAddress);
                // Tapping the address opens the map screen with the store's name, address and
                // coordinates, bundled under "M_OBJ".
                ll_ziTiAddress.setOnClickListener(view -> {
                    Intent intent = new Intent(OrderInfoActivity.this, MLocationMapGoActivity.class);
                    double latitude = 0;
                    double longitude = 0 ;
                    // If either coordinate is missing or not a number, both end up 0. A latitude
                    // failure skips the longitude parse, which stays 0. A longitude failure has
                    // latitude reset to 0 in the catch.
                    try {
                        latitude = Double.valueOf(storeInfoObj.latitude);
                        longitude = Double.valueOf(storeInfoObj.longitude);
                    } catch (Exception e) {
                        latitude = 0;
                    }
                    String title  = TextUtils.isEmpty(storeInfoObj.name) ? "" : storeInfoObj.name;
                    String addr = TextUtils.isEmpty(storeAddress) ? "" : storeAddress;
                    intent.putExtra("M_OBJ", new MLocationMapGoObj(title, addr, latitude, longitude));
                    startActivity(intent);
                });
            }
        } else if (baseParseObj instanceof EditResponseObj) {
            setResult(RESULT_OK);
            finish();
            //删除订单
        } else if(baseParseObj instanceof DeleteResponseObj){
            setResult(RESULT_OK);
            finish();
        }else if(baseParseObj instanceof StringParseObj){
            setResult(RESULT_OK);
            finish();

        }else if(baseParseObj instanceof SpellPasswordeResponseObj){
            SpellPasswordeObj spellPasswordeObj = ((SpellPasswordeResponseObj) baseParseObj).getData();
            if(spellPasswordeObj != null ){
                String command = spellPasswordeObj.command;
                if (command != null && !TextUtils.isEmpty(command)) {
                    // The command is copied to the clipboard as plain text. The "WXCOMMAND_ISME"
                    // flag is then set true (onDestroy resets it) before the share dialog opens.
                    ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", command);
                    clip.setPrimaryClip(mClipData);
                    USpUtil.getInstance().put("WXCOMMAND_ISME",true);
                    ECommerceDialogView.getInstance().initSpellGroupView(this);
                }
            }


        }

    }

    /**
     * 初始化配送方式信息
     */

    private void initShippingMethodViewData( OrderInfoObj orderInfoObj) {
        // Self-pickup takes priority over delivery, and delivery over express. If none of the
        // three flags is "1", the delivery and express blocks keep their earlier visibility. The
        // pickup code, courier and tracking details stay blank while pay_status is "0".
        ll_shippingMethodRoot.setVisibility(View.VISIBLE);
        tv_shippingMethod.setText(TextUtils.isEmpty(orderInfoObj.dt_name) ? "" :orderInfoObj.dt_name);
        tv_userDesKey.setText(TextUtils.equals(orderInfoObj.is_takeself,"1") ? "自提人：" : "收货人：");
        tv_userName.setText(TextUtils.isEmpty(orderInfoObj.ship_name) ? "" :orderInfoObj.ship_name);
        tv_userPhon.setText(TextUtils.isEmpty(orderInfoObj.ship_mobile) ? "" :orderInfoObj.ship_mobile);
        //自提
        if (TextUtils.equals(orderInfoObj.is_takeself,"1")) {
            ll_ziTiRoot.setVisibility(View.VISIBLE);
            ll_deliveryRoot.setVisibility(View.GONE);
            ll_expressRoot.setVisibility(View.GONE);
            if (TextUtils.equals(orderInfoObj.pay_status, "0")) {
                tv_ziTiCode.setText("");
            } else {
                tv_ziTiCode.setText(TextUtils.isEmpty(orderInfoObj.ship_code) ? "" : orderInfoObj.ship_code);
            }
            // Name and address are cleared first and filled later by the store reply. When
            // store_id is empty, no lookup is sent and both stay blank.
            tv_ziTiStoreName.setText("");
            tv_ziTiAddress.setText("");
            if (!TextUtils.isEmpty(orderInfoObj.store_id)) {
                UNetRequest.getInstance().get(ECommerceApi.SHOP_DISCOUNT_MESSAGE, new StoreInfoRequestObjJava(orderInfoObj.store_id), StoreInfoResponseObj.class, false, this);
            }

        } else {
            ll_ziTiRoot.setVisibility(View.GONE);
            //配送
            if (TextUtils.equals(orderInfoObj.is_delivery,"1")) {
                ll_deliveryRoot.setVisibility(View.VISIBLE);
                ll_expressRoot.setVisibility(View.GONE);
                tv_deliveryAddress.setText(TextUtils.isEmpty(orderInfoObj.ship_addr) ? "" : BusinessComponentOperate.getInstance().initURLDecoder(orderInfoObj.ship_addr).replace("/"," "));
                // Slashes become spaces, for example "A/B/C" shows as "A B C".
                tv_deliveryAddress.setText(TextUtils.isEmpty(orderInfoObj.ship_addr) ? "" : orderInfoObj.ship_addr.replace("/"," "));
                if (TextUtils.equals(orderInfoObj.pay_status, "0")) {
                    tv_deliveryPersonnelName.setText("");
                    tv_deliveryPersonnelPhone.setText("");
                } else {
                    tv_deliveryPersonnelName.setText(TextUtils.isEmpty(orderInfoObj.delivery_name) ? "" : orderInfoObj.delivery_name);
                    tv_deliveryPersonnelPhone.setText(TextUtils.isEmpty(orderInfoObj.delivery_mobile) ? "" : orderInfoObj.delivery_mobile);
                }
            } else if (TextUtils.equals(orderInfoObj.is_express,"1")) {
                //物流
                ll_expressRoot.setVisibility(View.VISIBLE);
                ll_deliveryRoot.setVisibility(View.GONE);

                tv_expressAddress.setText(TextUtils.isEmpty(orderInfoObj.ship_addr) ? "" : orderInfoObj.ship_addr.replace("/"," "));
                if (TextUtils.equals(orderInfoObj.pay_status, "0")) {
                    tv_expressCompanyName.setText("");
                    tv_expressCode.setText("");
                } else {
                    tv_expressCompanyName.setText(TextUtils.isEmpty(orderInfoObj.express_name) ? "" :orderInfoObj.express_name);
                    tv_expressCode.setText(TextUtils.isEmpty(orderInfoObj.express_code) ? "" :orderInfoObj.express_code);
                }

            }
        }
    }

    /**
     * 订单详情数据
     */
    private void requestData(boolean isShowDialog) {

        // The id is read fresh on each call; a missing extra gives null.
        mOrderId = getIntent().getStringExtra("M_ID");
        // The same endpoint constant carries the detail, delete, cancel, confirm, status and cart
        // requests; only the request object class differs.
        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, new OrderInfoRequestObjJava(mOrderId), OrderInfoResponseObj.class, isShowDialog, this);
    }

    private void deleteRequestData() {
        // Asks for confirmation first (dialog mode 1). The left button sends the delete with a
        // blocking dialog, and the right button sends nothing.
        ECommerceDialogView.getInstance().orderEventConfirm(this, 1, new RemindDialogInter() {

            @Override
            public void leftBtnEvent() {
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new OrderDeleteRequestObjJava(mOrderId), StringParseObj.class, true, OrderInfoActivity.this);
            }


            @Override
            public void rightBtnEvent() {

            }
        });

    }


    /**
     * 取消订单
     */
    public void qxddEvent() {
        // Same confirm-then-send pattern with dialog mode 0. The cancel reply returns as
        // StringParseObj and closes the screen.
        ECommerceDialogView.getInstance().orderEventConfirm(this, 0, new RemindDialogInter() {

            @Override
            public void leftBtnEvent() {
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new OrderQxRequestObjJava(mOrderId), StringParseObj.class, true, OrderInfoActivity.this);
            }


            @Override
            public void rightBtnEvent() {

            }
        });

    }

    /**
     * 确认收货
     */
    public void qrshEvent() {
        // Confirm-then-send with dialog mode 2. The confirm-receipt reply closes the screen like
        // the other actions.
        ECommerceDialogView.getInstance().orderEventConfirm(this, 2, new RemindDialogInter() {

            @Override
            public void leftBtnEvent() {
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new OrderQrshRequestObjJava(mOrderId), StringParseObj.class, true, OrderInfoActivity.this);
            }


            @Override
            public void rightBtnEvent() {

            }
        });

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == tv_orderReGoods){
            startActivity(new Intent(this, EcommerceAfterSaleKtActivity.class));
        }else if(v == tv_orderRefund){
            // The refund screen gets the order id and paid amount from the latest order reply, as
            // "orderId" and "price".
            String orderId = orderInfoObj.order_id;
            String amount = orderInfoObj.payed;
            Intent intent = new Intent(this, EcommerceApplyRefundActivity.class);
            intent.putExtra("orderId",orderId);
            intent.putExtra("price",amount);
            startActivity(intent);
        }else if(v == tv_RefundDeleteOrder || v == tv_cancelDeleteOrder || v == tv_completeDeleteOrder){
            deleteRequestData();
        }else if(v == tv_waitPayCancelOrder){
            qxddEvent();
        }else if (v == tv_toPay) {
            // The pay check uses its own callback, so the reply never reaches onSuccess above.
            // cancel_status "0" opens the pay screen with the order id and paid amount; any other
            // value shows a timeout toast. A failure or a null data object produces nothing from
            // this callback.
            UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new OrderStatusRequestObjJava(orderInfoObj.order_id), OrderStatusResponseObj.class, true, new UNetInter() {
                @Override
                public void onSuccess(String jsonString, UBaseParseObj suc) {
                    ULog.INSTANCE.e("请求成功了=========外面");
                    if (suc instanceof OrderStatusResponseObj) {
                        ULog.INSTANCE.e("请求成功了=========");
                        OrderStatusObj orderStatusObj = ((OrderStatusResponseObj) suc).getData();
                        if (orderStatusObj != null) {
                            String cancelStatus = orderStatusObj.cancel_status;
                            if ("0".equals(cancelStatus)) {
                                Intent intent = new Intent(OrderInfoActivity.this, EcommercePayActivity.class);
                                intent.putExtra("M_ORDER_NUMBER", mOrderId);
                                intent.putExtra("M_PAYMENT_AMOUNT", orderInfoObj.payed);
                                startActivity(intent);
                            } else {
                                UToastUtil.showToastShort("您的订单超时，已取消请重新下订单");
                            }
                        }
                    }

                }

                @Override
                public void onFailed(String jsonString, String err) {

                }

                @Override
                public void onStart(String url) {

                }

                @Override
                public void onEnd(String url) {

                }
            });

        }else if(v == tv_logisticsTracking){
            Intent intent = new Intent(this, EcommerceLogisticsActivity.class);
            intent.putExtra("M_ID",mOrderId);
            startActivity(intent);
        }else if (v == tv_ConfirmationReceipt){
            qrshEvent();
        }else if(v == tv_BuyAgain){
            // Each add reports to this screen as before; the cart opens when the last add has
            // ended (answered or failed), so it shows the goods added here.
            final int[] left = {informationList.size()};
            for (OrderInfoObj.InformationBean goods : informationList) {
                // nums must be a decimal integer string. Otherwise Integer.parseInt throws before
                // that line's request is sent, and the counter never reaches 0.
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new GoodsInfoAddShoppingCartRequestObjJava(goods.goods_id, goods.product_id, Integer.parseInt(goods.nums)), StatusResponseObj.class, true, new UNetInter() {
                    @Override
                    public void onStart(String url) {
                        OrderInfoActivity.this.onStart(url);
                    }

                    @Override
                    public void onFailed(String url, String err) {
                        OrderInfoActivity.this.onFailed(url, err);
                    }

                    @Override
                    public void onSuccess(String url, UBaseParseObj obj) {
                        // StatusResponseObj matches none of onSuccess's class checks, so the only
                        // change there is the root visibility.
                        OrderInfoActivity.this.onSuccess(url, obj);
                    }

                    @Override
                    public void onEnd(String url) {
                        OrderInfoActivity.this.onEnd(url);
                        if (--left[0] == 0) {
                            startActivity(new Intent(OrderInfoActivity.this, ShoppingCartActivity.class));
                        }
                    }
                });
            }
        }else if(v == tv_spellGroupPeople){
            // Requests the group-buy share command for this order.
            getData();

        }

    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // Clears the flag that was set when a share command was copied.
        USpUtil.getInstance().put("WXCOMMAND_ISME",false);
    }
}
