/*
 * Shows the goods of an order being confirmed, one inflated row per item, and lets the user pick
 * one coupon per product before the order is placed. initGoodsView builds the rows and reports the
 * coupon-free total through OrderConfirmaInter. Tapping a row's coupon entry stores that goods
 * item and its label, then requests its coupons. showGoodsCouponSelectView opens the picker and
 * stores the chosen coupon, and setGoodsCouponSelectData records it in mSelectCouponObjs. The
 * initGoodsParams overloads turn the stored goods and choices into order-creation request fields.
 */
package tech.galvirix.ecommerce.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.GoodsCouponObj;
import tech.galvirix.ecommerce.bean.GoodsObj;
import tech.galvirix.ecommerce.bean.GoodsPriceObj;
import tech.galvirix.ecommerce.bean.request.GoodsCouponRequestObjJava;
import tech.galvirix.ecommerce.bean.request.GoodsPriceRefreshRequestObjJava;
import tech.galvirix.ecommerce.bean.request.KanJiaOrderCreateJavaParamsObjs;
import tech.galvirix.ecommerce.bean.request.OrderCreateRequestObjJava;
import tech.galvirix.ecommerce.bean.request.PinTuanOrderCreateJavaParamsObjs;
import tech.galvirix.ecommerce.bean.response.GoodsCouponResponseObj;
import tech.galvirix.ecommerce.bean.response.GoodsPriceResponseObj;
import tech.galvirix.ecommerce.util.DeximalFromatUtil;

/**
 * 描    述：订单商品确认信息
 */
public class OrderGoodsConfirmationView extends LinearLayout {

    /**
     * Container that receives one inflated child row per goods item; it is cleared at the start of
     * each initGoodsView call.
     */
    private LinearLayout ll_childRootView;
    /**
     * Shows the summed discount of all chosen coupons; it is reset to empty text whenever the
     * goods list is rebuilt.
     */
    private TextView tv_discountTotalDes;
    private int mGoodsNum = 0;
    private double mGoodsOriginalPrice = 0;
    private double mGoodsPrice = 0;
    private Context mContext;
    private List<GoodsObj> mGoodsObjs = new ArrayList<>();
    /**
     * The current-operation fields are written by clicks and read later by the public callbacks,
     * so those callbacks act on whichever coupon entry was tapped last.
     */
    private GoodsObj mCurrentOperateGoodsObj;//当前选择的商品对象
    private GoodsCouponObj mCurrentOperateCouponObj;//当前选择的优惠券对象
    private TextView mCurrentOperateDiscountDes;
    /**
     * Keyed by product_id, so each product holds at most one coupon and a new choice replaces the
     * old one.
     */
    private HashMap<String, CouponIdObj> mSelectCouponObjs = new HashMap<>();//选择优惠券的商品集合
    private OrderConfirmaInter mOrderConfirmaInter;
    /**
     * Network callback supplied by initGoodsView; both the coupon-list request and the
     * price-refresh request are sent with it.
     */
    private UNetInter mUNetInter;
    private Dialog mDialog;
    public OrderGoodsConfirmationView(Context context) {
        this(context, null);
    }

    public OrderGoodsConfirmationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderGoodsConfirmationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The layout is inflated without a parent and then added as this view's only child.
        View view = View.inflate(context, R.layout.view_order_goods_confirmation, null);
        ll_childRootView = view.findViewById(R.id.ll_childRootView);
        tv_discountTotalDes = view.findViewById(R.id.tv_discountTotalDes);
        addView(view);

    }

    /**
     * Replaces the displayed goods with a copy of goodsObjs and clears every coupon choice, then
     * rebuilds one row per item. A null list shows no rows. isShowDiscount only controls whether
     * each row's coupon entry is visible.
     */
    public void initGoodsView(List<GoodsObj> goodsObjs, UNetInter uNetInter,boolean isShowDiscount,OrderConfirmaInter orderConfirmaInter) {
        mOrderConfirmaInter = orderConfirmaInter;
        if (mGoodsObjs != null){
            mGoodsObjs.clear();
        }
        if (goodsObjs != null){
            mGoodsObjs.addAll(goodsObjs);
        }
        mSelectCouponObjs.clear();
        tv_discountTotalDes.setText("");
        this.mUNetInter = uNetInter;
        ll_childRootView.removeAllViews();
        if (mGoodsObjs != null && !mGoodsObjs.isEmpty()) {
            for (int i = 0; i < mGoodsObjs.size(); i++) {
                GoodsObj goodsObj = mGoodsObjs.get(i);
                View childView = View.inflate(mContext, R.layout.view_order_goods_confirmation_child, null);
                RelativeLayout goodsRootView = childView.findViewById(R.id.v_goodsRootView);
                TextView tv_goodsNum = childView.findViewById(R.id.tv_goodsNum);
                ImageView iv_goodsImage = childView.findViewById(R.id.iv_goodsImage);
                TextView tv_goodsName = childView.findViewById(R.id.tv_goodsName);
                TextView tv_goodsSpecifications = childView.findViewById(R.id.tv_goodsSpecifications);
                TextView tv_goodsOriginalPrice = childView.findViewById(R.id.tv_goodsOriginalPrice);
                TextView tv_goodsPrice = childView.findViewById(R.id.tv_goodsPrice);
                // ORs the strike-through flag into the existing paint flags, so the other flags
                // set on the paint are kept.
                tv_goodsOriginalPrice.getPaint().setFlags(tv_goodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                UImage.getInstance().load(mContext,
                        BusinessComponentOperate.getInstance().initImageUrl(goodsObj.pic),
                        R.mipmap.icon_default_1_1,
                        iv_goodsImage);
                tv_goodsName.setText(goodsObj.name);
                tv_goodsSpecifications.setText(TextUtils.isEmpty(goodsObj.spec_info) ? "" : goodsObj.spec_info);
                // An empty price shows as zero. Otherwise the raw string is shown after the
                // currency sign without reformatting.
                tv_goodsPrice.setText(TextUtils.isEmpty(goodsObj.price) ? "￥0" : "￥" + goodsObj.price);
                tv_goodsOriginalPrice.setText(TextUtils.isEmpty(goodsObj.mktprice) ? "￥0" : "￥" + goodsObj.mktprice);
                tv_goodsNum.setText(String.format(Locale.CHINA, "x%s", goodsObj.quantity));

                //优惠券相关
                LinearLayout ll_discountDes = childView.findViewById(R.id.ll_discountDes);
                // Coupon entries stay hidden when discounts are not offered, which means no coupon
                // request can start from this row.
                ll_discountDes.setVisibility(isShowDiscount ? VISIBLE : GONE);
                TextView tv_discountDes = childView.findViewById(R.id.tv_discountDes);
                View v_line = childView.findViewById(R.id.v_line);
                // Every row shows a divider except the last one.
                v_line.setVisibility(i == mGoodsObjs.size() - 1 ? GONE : VISIBLE);
                initEvent(goodsRootView, ll_discountDes, tv_discountDes, goodsObj, mUNetInter);//初始化控件事件

                //累计总数、总价格
                mGoodsNum = mGoodsNum + (TextUtils.isEmpty(goodsObj.quantity) ? 1 : Integer.valueOf(goodsObj.quantity));
                mGoodsOriginalPrice = mGoodsOriginalPrice + DeximalFromatUtil.getInstance().toCalculatePrice(goodsObj.price,goodsObj.quantity);


                ll_childRootView.addView(childView);

            }
        }

        //初始化商品总价格
        if (mOrderConfirmaInter != null){
            // The first reported total ignores coupons. setGoodsCouponSelectData reports a new
            // total later, once a coupon is chosen.
            mOrderConfirmaInter.totalPayPrice(getGoodsPrice());
        }
    }

    /**
     * 初始化商品条目及优惠券入口的点击事件
     *
     * @param v_goodsRootView
     */
    private void initEvent(RelativeLayout v_goodsRootView, LinearLayout ll_discountDes, TextView tv_discountDes, GoodsObj goodsObj, UNetInter uNetInter) {
        // The listener has an empty body, but setting it still makes the row clickable.
        v_goodsRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //请求当前商品可用的优惠券
        ll_discountDes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the tapped goods item and its coupon label so the later selection and
                // price-refresh steps know which product and label to update.
                mCurrentOperateGoodsObj = goodsObj;
                mCurrentOperateDiscountDes = tv_discountDes;
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL,
                        new GoodsCouponRequestObjJava("b2c.order.app_all_coupons", mCurrentOperateGoodsObj.goods_id, mCurrentOperateGoodsObj.product_id),
                        GoodsCouponResponseObj.class, true, uNetInter);
            }
        });
    }

    /**
     * 选择优惠券view(选择优惠券到产品，一早就确定了产品对象id)
     *
     * @param couponObjs
     */
    public void showGoodsCouponSelectView(List<GoodsCouponObj> couponObjs) {
        // A null or empty coupon list shows a toast and opens no dialog.
        if (couponObjs == null || couponObjs.isEmpty()) {
            UToastUtil.showToastShort("暂无可用优惠券");
            return;
        }

        // A new dialog is built only when none is showing, so repeated calls cannot stack pickers.
        if (mDialog == null || !mDialog.isShowing()){
            // mContext is cast to Activity, so this view must have been created with an Activity
            // context.
            mDialog = ECommerceDialogView.getInstance().initCouponSelectView((Activity) mContext, couponObjs, new GoodsCouponListView.CouponSelectInter() {

                @Override
                public void selectEvent(GoodsCouponObj couponObj) {
                    mCurrentOperateCouponObj = couponObj;
                    //刷新商品价格
                    UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL,
                            new GoodsPriceRefreshRequestObjJava(mCurrentOperateGoodsObj.goods_id, mCurrentOperateGoodsObj.product_id, mCurrentOperateGoodsObj.quantity, couponObj.rule_id),
                            GoodsPriceResponseObj.class, true, mUNetInter);

                    // The picker closes right after the refresh request is sent; the request does
                    // not wait for its result.
                    if (mDialog != null){
                        mDialog.cancel();
                    }

                }

                @Override
                public void cancel() {
                    if (mDialog != null){
                        mDialog.cancel();
                    }
                }
            });
        }
    }

    /**
     * 优惠券选择成功后，需要更新价格部分：
     * 1、记录当前商品选择的优惠券
     * 2、刷新优惠券金额
     * 3、刷新商品价格
     *
     * @param goodsPriceObj
     */
    public void setGoodsCouponSelectData(GoodsPriceObj goodsPriceObj) {
        // Relies on mCurrentOperateGoodsObj and mCurrentOperateCouponObj having been set by an
        // earlier coupon tap and selection. A null goodsPriceObj changes nothing.
        if (goodsPriceObj != null) {
            // Saves the coupon ids together with the server's amounts for this product,
            // overwriting any earlier choice for the same product_id.
            mSelectCouponObjs.put(mCurrentOperateGoodsObj.product_id, new CouponIdObj(mCurrentOperateCouponObj.rule_id, mCurrentOperateCouponObj.coups_code, goodsPriceObj.total_amount, goodsPriceObj.discount_amount, goodsPriceObj.zongjia));
            mCurrentOperateDiscountDes.setText(String.format(Locale.CHINA, "满%s减%s", mCurrentOperateCouponObj.conditions, mCurrentOperateCouponObj.total_amount));
            double discountPrice = 0;//优惠券金额(减的)
            for (Map.Entry<String, CouponIdObj> entry : mSelectCouponObjs.entrySet()) {
                System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());
                // Sums discount_amount over every chosen coupon, counting an empty value as 0. For
                // example, discounts "5" and "3" give 8, which is shown as a negative amount.
                discountPrice = discountPrice + Double.valueOf(TextUtils.isEmpty(entry.getValue().discount_amount) ? "0" : entry.getValue().discount_amount);
            }
            //重置优惠金额(减的)
            tv_discountTotalDes.setText(String.format(Locale.CHINA,"-￥%s", DeximalFromatUtil.getInstance().getDecimalPrice(discountPrice)));

            // Totals the amount payable across all goods. Example: item A has a coupon with
            // total_amount "90", and item B has no coupon, price "20" and quantity "2", so the
            // total is 90 + 20×2 = 130.
            double toPayPrice = 0;//应付总金额

            for (GoodsObj goodsObj : mGoodsObjs) {
                CouponIdObj couponIdObj = mSelectCouponObjs.get(goodsObj.product_id);
                if (couponIdObj != null) {
                    // Prefers the coupon's total_amount and falls back to zongjia only when
                    // total_amount is empty.
                    toPayPrice = toPayPrice + Double.valueOf(TextUtils.isEmpty(couponIdObj.total_amount) ? couponIdObj.zongjia : couponIdObj.total_amount);
                } else {
                    // Goods with no coupon and an empty price add nothing to the total.
                    if (TextUtils.isEmpty(goodsObj.price)) {

                    } else {
                        //获取当前数量的总价格
                        toPayPrice = toPayPrice + Double.valueOf(goodsObj.price) * (double) (TextUtils.isEmpty(goodsObj.quantity) ? 1 : Integer.valueOf(goodsObj.quantity));
                    }
                }
            }

            if (mOrderConfirmaInter != null){
                // Reports the coupon-adjusted total, formatted by getDecimalPrice, replacing the
                // coupon-free total reported by initGoodsView.
                mOrderConfirmaInter.totalPayPrice(DeximalFromatUtil.getInstance().getDecimalPrice(toPayPrice));
            }
        }

    }

    /**
     * 获取商品总金额
     *
     * @return
     */
    public String getGoodsPrice() {
        // Coupon-free total of price × quantity over all goods, with an empty price adding 0.
        // Example: "10" × "3" plus "2.5" × "2" gives 35. An empty quantity counts as one.
        double price = 0;
        for (GoodsObj goodsObj : mGoodsObjs) {
            if (TextUtils.isEmpty(goodsObj.price)){
                price = price+0;
            }else {
                //获取当前数量的总价格
                price = price + Double.valueOf(goodsObj.price) * (TextUtils.isEmpty(goodsObj.quantity) ? 1 : Integer.valueOf(goodsObj.quantity));
            }
        }
        // The sum is formatted by getDecimalPrice before it is returned as a string.
        return DeximalFromatUtil.getInstance().getDecimalPrice(price);
    }

    /**
     * 获取商品数量
     *
     * @return
     */
    public String getGoodsNum() {
        // The count is rebuilt from the current list on every call, with each empty quantity
        // counting as one.
        mGoodsNum = 0;
        for (GoodsObj goodsObj : mGoodsObjs) {
            mGoodsNum = mGoodsNum + (TextUtils.isEmpty(goodsObj.quantity) ? 1 : Integer.valueOf(goodsObj.quantity));
        }
        return mGoodsNum + "";
    }

    /**
     * 拼装商品信息字段
     *
     * @param orderCreateRequestObj
     * @return
     */
    public OrderCreateRequestObjJava initGoodsParams(OrderCreateRequestObjJava orderCreateRequestObj) {
        // Builds four parallel lists that all end with a comma, with one entry per goods item in
        // list order. Example: goods p1 with rule 7 and code C1, then p2 with no coupon, give
        // product_id "p1,p2,", rule_id "7,0,", coups_code "C1,0,". A null request is returned
        // unchanged.
        if (orderCreateRequestObj != null) {
            StringBuilder prodectId = new StringBuilder();
            StringBuilder amount = new StringBuilder();
            StringBuilder ruleId = new StringBuilder();
            StringBuilder coupsCode = new StringBuilder();
            for (GoodsObj goodsObj : mGoodsObjs) {
                prodectId.append(goodsObj.product_id);
                prodectId.append(",");
                amount.append(goodsObj.quantity);
                amount.append(",");
                CouponIdObj couponIdObj = mSelectCouponObjs.get(goodsObj.product_id);
                if (couponIdObj != null) {
                    ruleId.append(couponIdObj.rule_id);
                    ruleId.append(",");
                    coupsCode.append(couponIdObj.coups_code);
                    coupsCode.append(",");
                } else {
                    // Goods without a chosen coupon get "0" in both coupon lists, so every
                    // position still lines up with product_id.
                    ruleId.append("0").append(",");
                    coupsCode.append("0").append(",");
                }
            }
            orderCreateRequestObj.product_id = prodectId.toString();
            orderCreateRequestObj.amount = amount.toString();
            orderCreateRequestObj.rule_id = ruleId.toString();
            orderCreateRequestObj.coups_code = coupsCode.toString();
        }

        return orderCreateRequestObj;

    }

    /**
     * Group-buy orders take their fields from the first goods item only. An empty goods list or a
     * null request leaves the request unchanged.
     */
    public PinTuanOrderCreateJavaParamsObjs initGoodsParams(PinTuanOrderCreateJavaParamsObjs orderCreateParamsObjs) {
        if (orderCreateParamsObjs != null && mGoodsObjs != null && !mGoodsObjs.isEmpty()){
            orderCreateParamsObjs.goods_id = mGoodsObjs.get(0).goods_id;
            orderCreateParamsObjs.product_id = mGoodsObjs.get(0).product_id;
            orderCreateParamsObjs.participants = mGoodsObjs.get(0).participants;
            orderCreateParamsObjs.pt_price = mGoodsObjs.get(0).pt_price;
            //发起或参与拼团
            String pt_id = mGoodsObjs.get(0).pt_id;
            // method and pt_id are set only when the goods item carries a pt_id. Otherwise the
            // caller's method value is kept.
            if (!TextUtils.isEmpty(pt_id)){
                orderCreateParamsObjs.method = "b2c.order.app_create_pintuan";
                orderCreateParamsObjs.pt_id = pt_id;
            }
        }
        return orderCreateParamsObjs;
    }


    /**
     * Bargain orders copy goods_id, product_id and action_id from the first goods item only, and
     * only when the list is non-empty.
     */
    public KanJiaOrderCreateJavaParamsObjs initGoodsParams(KanJiaOrderCreateJavaParamsObjs orderCreateParamsObjs) {
        if (orderCreateParamsObjs != null && mGoodsObjs != null && !mGoodsObjs.isEmpty()){
            orderCreateParamsObjs.goods_id = mGoodsObjs.get(0).goods_id;
            orderCreateParamsObjs.product_id = mGoodsObjs.get(0).product_id;
            orderCreateParamsObjs.action_id = mGoodsObjs.get(0).action_id;
        }
        return orderCreateParamsObjs;
    }


    /**
     * CouponId对象
     */
    public class CouponIdObj {
        public String rule_id;//优惠券规则id(只有有优惠券的商品才传)
        public String coups_code;//优惠券码(只有有优惠券的商品才传)
        /**
         * At checkout, this value counts as the item's payable total. zongjia is used only when it
         * is empty.
         */
        public String total_amount;//优惠折扣价格(商品数量)
        public String discount_amount;//优惠折扣价格
        public String zongjia;//商品总计

        public CouponIdObj(String rule_id, String coups_code, String total_amount, String discount_amount, String zongjia) {
            this.rule_id = rule_id;
            this.coups_code = coups_code;
            this.total_amount = total_amount;
            this.discount_amount = discount_amount;
            this.zongjia = zongjia;
        }
    }

    /**
     * Receives the payable total as a formatted string, from initGoodsView and from
     * setGoodsCouponSelectData.
     */
    public interface OrderConfirmaInter{
        public void totalPayPrice(String price);
    }



}
