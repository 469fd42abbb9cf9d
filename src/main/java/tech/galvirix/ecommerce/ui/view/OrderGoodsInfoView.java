/*
 * Lists the goods of an existing order, one inflated row per item, and sums their quantities into
 * a count label. Each row's comment and after-sale controls are shown or hidden from the order's
 * pay, ship and received status strings together with the item's is_comment and aftersale_status.
 * Row taps open the goods detail screen through the router. The comment and after-sale buttons
 * start their activities from the supplied Activity, passing the item and order id.
 */
package tech.galvirix.ecommerce.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.router.URouterOperate;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.OrderInfoObj.InformationBean;
import tech.galvirix.ecommerce.ui.activity.EcommerceApplyAfterActivity;
import tech.galvirix.ecommerce.ui.activity.GoodsEvaluationEditActivity;

/**
 * 描    述：订单商品信息
 */
public class OrderGoodsInfoView extends LinearLayout {

    private LinearLayout ll_childOrderInfoRootView;
    private int mGoodsNum = 0;
    private Context mContext;
    /**
     * Holds a copy of the items from the last initGoodsView call; the list is cleared and refilled
     * on each call.
     */
    private ArrayList<InformationBean> mGoodsObjs = new ArrayList<>();
    private TextView tv_orderGoodsNum;

    public OrderGoodsInfoView(Context context) {
        this(context, null);
    }

    public OrderGoodsInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderGoodsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = View.inflate(context, R.layout.view_order_info, null);
        ll_childOrderInfoRootView = view.findViewById(R.id.ll_childOrderInfoRootView);
        tv_orderGoodsNum = view.findViewById(R.id.tv_orderGoodsNum);
        addView(view);
    }

    /**
     * Rebuilds all rows for one order. The status strings are compared as text, so null or
     * unexpected values fall into the branch that hides the controls.
     */
    public void initGoodsView(final String order_id, final String createTime, ArrayList<InformationBean> goodsObjs, String pay_status, String ship_status, String received_status, String orderType, final Activity mActivity) {
        mGoodsObjs.clear();
        // The count restarts at zero on every call, so the label reflects only the current list.
        mGoodsNum = 0;
        if (goodsObjs != null) {
            mGoodsObjs.addAll(goodsObjs);
        }
        ll_childOrderInfoRootView.removeAllViews();
        // When the list is empty no rows are added and the count label is left as it was.
        if (mGoodsObjs != null && !mGoodsObjs.isEmpty()) {
            for (int i = 0; i < mGoodsObjs.size(); i++) {
                InformationBean goodsObj = mGoodsObjs.get(i);
                View childView = View.inflate(mContext, R.layout.view_order_goods_info_child, null);
                TextView tv_goodsNum = childView.findViewById(R.id.tv_goodsNum);
                ImageView iv_goodsImage = childView.findViewById(R.id.iv_goodsImage);
                TextView tv_goodsName = childView.findViewById(R.id.tv_goodsName);
                TextView tv_goodsSpecifications = childView.findViewById(R.id.tv_goodsSpecifications);
                TextView tv_goodsOriginalPrice = childView.findViewById(R.id.tv_goodsOriginalPrice);
                TextView tv_goodsPrice = childView.findViewById(R.id.tv_goodsPrice);
                TextView tv_comment = childView.findViewById(R.id.tv_comment);
                RelativeLayout applyAfte = childView.findViewById(R.id.rl_applyAfte);
                TextView tv_commentOne = childView.findViewById(R.id.tv_commentOne);
                TextView tv_applyAfle = childView.findViewById(R.id.tv_applyAfle);
                // When pay, ship and received status are all "1", an uncommented item (is_comment
                // "no") shows the action container. A commented item has both comment views
                // hidden. The after-sale button appears only while aftersale_status is "0".
                if (TextUtils.equals(pay_status, "1") && TextUtils.equals(ship_status, "1") && TextUtils.equals(received_status, "1")) {
                    if (TextUtils.equals(goodsObj.is_comment, "no")) {
                        applyAfte.setVisibility(VISIBLE);
                    } else {
                        tv_comment.setVisibility(GONE);
                        tv_commentOne.setVisibility(GONE);
                    }
                    if (TextUtils.equals("0",goodsObj.aftersale_status)) {
                        tv_applyAfle.setVisibility(VISIBLE);
                    } else {
                        tv_applyAfle.setVisibility(GONE);
                    }
                } else if (TextUtils.equals(pay_status, "1") && TextUtils.equals(ship_status, "1") && TextUtils.equals(received_status, "2")) {
                    applyAfte.setVisibility(VISIBLE);
                    if (TextUtils.equals("0",goodsObj.aftersale_status)) {
                        tv_applyAfle.setVisibility(VISIBLE);
                    } else {
                        tv_applyAfle.setVisibility(GONE);
                    }
                    tv_commentOne.setVisibility(GONE);
                } else {
                    tv_comment.setVisibility(GONE);
                    applyAfte.setVisibility(GONE);
                }

                tv_commentOne.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, GoodsEvaluationEditActivity.class);
                        // The evaluation screen reads the item, the order id and the creation time
                        // from these extra keys.
                        intent.putExtra("M_OBJ",goodsObj);
                        intent.putExtra("M_ID",order_id);
                        intent.putExtra("M_DES",createTime);
                        // A negative request code means no result is delivered back to mActivity,
                        // according to the Activity API.
                        mActivity.startActivityForResult(intent,-1);
                    }
                });

                tv_applyAfle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EcommerceApplyAfterActivity.class);
                        // The after-sale screen receives the item and order id under its own keys,
                        // which differ from those used for the evaluation screen.
                        intent.putExtra("goodsObj", goodsObj);
                        intent.putExtra("orderId", order_id);
                        mActivity.startActivity(intent);
                    }
                });


                tv_goodsOriginalPrice.getPaint().setFlags(tv_goodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                UImage.getInstance().load(mContext,
                        BusinessComponentOperate.getInstance().initImageUrl(goodsObj.pic),
                        R.mipmap.icon_default_1_1,
                        iv_goodsImage);
                tv_goodsName.setText(goodsObj.name);
                tv_goodsSpecifications.setText(TextUtils.isEmpty(goodsObj.spec_info) ? "" : goodsObj.spec_info);
                tv_goodsPrice.setText(TextUtils.isEmpty(goodsObj.amount) ? "￥0" : "￥" + goodsObj.amount);
                tv_goodsOriginalPrice.setText(TextUtils.isEmpty(goodsObj.mktprice) ? "￥0" : "￥" + goodsObj.mktprice);
                tv_goodsNum.setText(String.format(Locale.CHINA, "x%s", goodsObj.nums));

                //累计总数
                mGoodsNum = mGoodsNum + (TextUtils.isEmpty(goodsObj.nums) ? 1 : Integer.valueOf(goodsObj.nums));
                View vLine = childView.findViewById(R.id.v_line);
                vLine.setVisibility(i == mGoodsObjs.size() - 1 ? GONE : VISIBLE);

                ll_childOrderInfoRootView.addView(childView);

                //查看商品详情
                childView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("M_ID", goodsObj.goods_id);
                    bundle.putString("M_IDS", goodsObj.product_id);
                    bundle.putString("M_TYPE", orderType);
                    //跳转
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", mContext);
                });

            }
            //累计总数
            tv_orderGoodsNum.setText(String.format(Locale.CHINA, "共计%d件", mGoodsNum));
        }
    }
}
