/*
 * Shows up to three recommended goods side by side, with a link to the shop and a loading view.
 * Each good is sized to a third of the screen width left after a fixed allowance. The host calls
 * requestData with a type id and a callback, then feeds the parsed response to initViewData and
 * each failure to either checkFailState overload, which hide the section. Tapping a good routes to
 * its detail screen with its goods id and product id.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UScreenUtil;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.RecommendGoodsObj;
import tech.galvirix.health.bean.request.RecommendGoodsRequestObjJava;
import tech.galvirix.health.bean.response.RecommendGoodsResponseObj;

/**
 * @descrite 今日商城
 */
public class TodayGoodsView extends LinearLayout {

    private Context mContext;
    private View loading_goodsRecommend;
    /**
     * Width in pixels of each good's cell, computed once in the constructor.
     */
    private int mGoodViewWidth;
    private LinearLayout ll_todayGoodsRootView;

    public TodayGoodsView(Context context) {
        this(context, null);
    }

    public TodayGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example: on a 1080 px screen at density 3, 54 dp is 162 px, so each cell is (1080 - 162)
        // / 3 = 306 px. The two 16 dp gaps added between cells take 32 dp of that allowance.
        mGoodViewWidth = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(54)) / 3;
        mContext = context;
        initView();
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.view_today_goods, null);
        View ll_todayGoodsMore = inflate.findViewById(R.id.ll_todayGoodsMore);
        ll_todayGoodsRootView = inflate.findViewById(R.id.ll_todayGoodsRootView);
        loading_goodsRecommend = inflate.findViewById(R.id.loading_goodsRecommend);
        ll_todayGoodsMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                URouterOperate.getInstance().startActivity("tech.galvirix.eshop.ui.activity.EShopKtActivity", mContext);
            }
        });
        // The empty listener makes the loading view clickable, so taps on it are consumed instead
        // of reaching the views beneath.
        loading_goodsRecommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addView(inflate);
    }

    public void initViewData(MBaseParseObj<?> baseResponseObj) {
        if (baseResponseObj instanceof RecommendGoodsResponseObj) {
            List<RecommendGoodsObj> topVOList = ((RecommendGoodsResponseObj) baseResponseObj).getData();
            loading_goodsRecommend.setVisibility(GONE);
            // Previous goods are cleared, so repeated calls replace the list rather than append to
            // it.
            ll_todayGoodsRootView.removeAllViews();
            // A null or empty list hides the whole section.
            if (topVOList == null || topVOList.isEmpty()) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);

            // The loop stops at the smaller of the list size and 3, so extra items are ignored.
            for (int i = 0; i < ((topVOList.size() > 3) ? 3 : topVOList.size()); i++) {
                final RecommendGoodsObj obj = topVOList.get(i);
                View inflate = View.inflate(mContext, R.layout.layout_goodsrecommend_childview, null);
                ImageView iv_goodImg = inflate.findViewById(R.id.iv_goodImg);
                TextView tv_goodName = inflate.findViewById(R.id.tv_goodName);
                TextView tv_goodPrice = inflate.findViewById(R.id.tv_goodPrice);
                TextView tv_goodOriginalPrice = inflate.findViewById(R.id.tv_goodOriginalPrice);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mGoodViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only cells after the first get the 16 dp left margin, which keeps the first cell
                // flush with the start.
                if (i != 0) {
                    layoutParams.leftMargin = UScreenUtil.dp2px(16);
                }
                inflate.setLayoutParams(layoutParams);

                // The image takes the cell width and a 17:18 height. For a 306 px width the height
                // is 306 * 17 / 18 = 289 px after integer division. The params are changed in
                // place and take effect at layout.
                ViewGroup.LayoutParams lp = iv_goodImg.getLayoutParams();
                lp.width = mGoodViewWidth;
                lp.height = mGoodViewWidth * 17 / 18;

                // Strike-through is added to the paint flags already set.
                tv_goodOriginalPrice.getPaint().setFlags(tv_goodOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // src passes through initImageUrl before loading, and icon_default_1_1 stands in
                // until the image loads.
                UImage.getInstance().load(mContext, BusinessComponentOperate.getInstance().initImageUrl(obj.src),
                        R.mipmap.icon_default_1_1, iv_goodImg);
                tv_goodName.setText(obj.name);
                tv_goodPrice.setText(TextUtils.concat("现价：", obj.price));
                tv_goodOriginalPrice.setText(TextUtils.concat("原价：", obj.mktprice));

                initChildEvent(obj, inflate);
                ll_todayGoodsRootView.addView(inflate);
            }
        }
    }

    private void initChildEvent(final RecommendGoodsObj goodsObj, View inflate) {
        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // goods_id goes under "M_ID" and product_id under "M_IDS".
                bundle.putString("M_ID", goodsObj.goods_id);
                bundle.putString("M_IDS", goodsObj.product_id);
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", mContext);
            }
        });
    }

    /**
     * This method only posts the request. The response reaches uNetInter, and the host must pass
     * it to initViewData.
     */
    public void requestData(UNetInter uNetInter, String typeId) {
        UNetRequest.getInstance().post(BtHealthyApi.API_ECOMMERCE_RECOMENDGOODS,
                new RecommendGoodsRequestObjJava(typeId)
                , RecommendGoodsResponseObj.class, false, uNetInter);
    }

    /**
     * The section is hidden only when the failed url contains the recommend endpoint.
     */
    public void checkFailState(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(BtHealthyApi.API_ECOMMERCE_RECOMENDGOODS)) {
            loading_goodsRecommend.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    /**
     * Any code other than 200 hides the section. The loading view is not touched here.
     */
    public void checkFailState(MBaseParseObj<?> mBaseParseObj) {
        if (mBaseParseObj instanceof RecommendGoodsResponseObj) {
            int status = ((RecommendGoodsResponseObj) mBaseParseObj).getCode();
            if (200 != status) {
                setVisibility(GONE);
            }
        }
    }
}
