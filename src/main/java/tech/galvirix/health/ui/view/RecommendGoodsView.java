/*
 * Shows up to three recommended goods in a card. requestData posts the goods-type request, and the
 * host hands the parsed response to initViewData or a failure to one of the checkFailState
 * overloads. Each of these hides the whole view when there is nothing to show. initViewData
 * rebuilds the row of tiles from scratch and sizes them from the screen width, and each tile opens
 * the goods detail screen through the router.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UScreenUtil;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.RecommendGoodsObj;
import tech.galvirix.health.bean.request.RecommendGoodsRequestObjJava;
import tech.galvirix.health.bean.response.RecommendGoodsResponseObj;
import tech.galvirix.health.enums.GoodsTypeEnum;

public class RecommendGoodsView extends LinearLayout {
    private Context mContext;
    private CardView cv_goodsRecommend;
    private LinearLayout ll_goodsRecommendRootView;
    /**
     * Tile width is the screen width minus 104dp, split three ways with integer division; e.g.
     * 1080px at density 3 gives (1080 - 312) / 3 = 256.
     */
    private int mGoodViewWidth = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(104)) / 3;
    private View loading_goodsRecommend;

    public RecommendGoodsView(Context context) {
        this(context, null);
    }

    public RecommendGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.view_recommend_goods, null);

        cv_goodsRecommend = inflate.findViewById(R.id.cv_goodsRecommend);
        View ll_goodsRecommendMore = inflate.findViewById(R.id.ll_goodsRecommendMore);
        ll_goodsRecommendRootView = inflate.findViewById(R.id.ll_goodsRecommendRootView);
        loading_goodsRecommend = inflate.findViewById(R.id.loading_goodsRecommend);

        ll_goodsRecommendMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button opens the shop screen by class name through the router, with no
                // login check.
                URouterOperate.getInstance().startActivity("tech.galvirix.eshop.ui.activity.EShopKtActivity", mContext);
            }
        });
        loading_goodsRecommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = MUserManager.Companion.getInstance().getUserId();
                TextUtils.isEmpty(userId);
            }
        });
        addView(inflate);
    }

    /**
     * 推荐商品的数据
     *
     * @param baseResponseObj
     */
    public void initViewData(MBaseParseObj<?> baseResponseObj) {
        // Other response types are ignored, so every parsed response can be passed here.
        if (baseResponseObj instanceof RecommendGoodsResponseObj) {
            RecommendGoodsResponseObj goodsResponseObj = (RecommendGoodsResponseObj) baseResponseObj;
            List<RecommendGoodsObj> datas = goodsResponseObj.getData();
            loading_goodsRecommend.setVisibility(GONE);

            // Previous tiles are removed before either branch, so a repeated response never
            // duplicates them.
            ll_goodsRecommendRootView.removeAllViews();
            if (datas == null || datas.isEmpty()) {
                setVisibility(GONE);
            } else {
                cv_goodsRecommend.setVisibility(VISIBLE);
                // Only the first three goods are shown, matching the width split into thirds;
                // fewer items leave the row short.
                int size = Math.min(datas.size(), 3);
                for (int i = 0; i < size; i++) {
                    RecommendGoodsObj goodsObj = datas.get(i);
                    View inflate = View.inflate(mContext, R.layout.layout_goodsrecommend_childview, null);

                    UImageView uIvGoodImg = inflate.findViewById(R.id.iv_goodImg);
                    TextView tvGoodName = inflate.findViewById(R.id.tv_goodName);
                    TextView tvGoodPrice = inflate.findViewById(R.id.tv_goodPrice);
                    TextView tvGoodOriginalPrice = inflate.findViewById(R.id.tv_goodOriginalPrice);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mGoodViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        // Only tiles after the first get a 16dp left gap.
                        layoutParams.leftMargin = UScreenUtil.dp2px(16);
                    }
                    inflate.setLayoutParams(layoutParams);

                    //控制宽高比例
                    ViewGroup.LayoutParams params = uIvGoodImg.getLayoutParams();
                    params.width = mGoodViewWidth;
                    // Image height keeps an 18:17 ratio to the width, truncated; a width of 256
                    // gives 256 * 17 / 18 = 241.
                    params.height = mGoodViewWidth * 17 / 18;

                    // OR-ing in the flag adds a strike-through to the original price without
                    // clearing the paint's other flags.
                    tvGoodOriginalPrice.getPaint().setFlags(tvGoodOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    // The image source goes through initImageUrl before loading, with a
                    // placeholder drawable shown meanwhile.
                    UImage.getInstance().load(mContext, BusinessComponentOperate.getInstance().initImageUrl(goodsObj.src), R.mipmap.icon_default_1_1, uIvGoodImg);
                    tvGoodName.setText(goodsObj.name);
                    // Current and original prices are prefixed with their Chinese labels.
                    tvGoodPrice.setText(TextUtils.concat("现价：", goodsObj.price));
                    tvGoodOriginalPrice.setText(TextUtils.concat("原价：", goodsObj.mktprice));

                    //初始化子View点击事件
                    initChildEvent(goodsObj, inflate);

                    ll_goodsRecommendRootView.addView(inflate);
                }
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 初始化子View点击事件
     *
     * @param goodsObj
     * @param inflate
     */
    private void initChildEvent(RecommendGoodsObj goodsObj, View inflate) {
        inflate.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // goods_id is passed as M_ID and product_id as M_IDS to the detail screen, which is
            // opened by class name.
            bundle.putString("M_ID", goodsObj.goods_id);
            bundle.putString("M_IDS", goodsObj.product_id);
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", mContext);
        });
    }

    /**
     * 推荐商品
     *
     * @param uNetInter
     * @param goodsTypeEnum
     */
    public void requestData(UNetInter uNetInter, GoodsTypeEnum goodsTypeEnum) {
        // goodsTypeEnum must not be null, since its typeName is read before the post; unlike the
        // recipe view, this method does not store the callback.
        UNetRequest.getInstance().post(BtHealthyApi.API_ECOMMERCE_RECOMENDGOODS, new RecommendGoodsRequestObjJava(goodsTypeEnum.typeName), RecommendGoodsResponseObj.class, false, uNetInter);
    }

    /**
     * 请求失败
     *
     * @param url
     */
    public void checkFailState(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Matched by substring of the failing URL, so only errors from the goods endpoint hide
        // this view.
        if (url.contains(BtHealthyApi.API_ECOMMERCE_RECOMENDGOODS)) {
            loading_goodsRecommend.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    /**
     * 请求成功，但是返回失败
     *
     * @param mBaseParseObj
     */
    public void checkFailState(MBaseParseObj<?> mBaseParseObj) {
        if (mBaseParseObj instanceof RecommendGoodsResponseObj) {
            RecommendGoodsResponseObj responseObj = (RecommendGoodsResponseObj) mBaseParseObj;
            // Any code other than 200 hides the view; the loading indicator is not changed here.
            if (200 != responseObj.getCode()) {
                setVisibility(GONE);
            }
        }
    }
}
