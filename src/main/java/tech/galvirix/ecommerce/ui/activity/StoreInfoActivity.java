/*
 * Shows a store's detail page by chaining three requests through the shared onSuccess callback:
 * store info first, then its coupon list, then its evaluation list, and the page is built only
 * after the last one answers. Each response type is matched with instanceof and either starts the
 * next request or stores its records in the activity's fields. setShopMessageData then inflates a
 * header for the store, an optional coupon section and a comment section into one container. Any
 * failed request, or a store-info reply without data, hides the refresh layout and shows a
 * no-network or no-data view instead.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UPermissionUtil;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.USpUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MLocationMapGoObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.activity.MLocationMapGoActivity;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshScrollView;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.StoreCouponObj;
import tech.galvirix.ecommerce.bean.StoreEvaluationObj;
import tech.galvirix.ecommerce.bean.StoreInfoObj;
import tech.galvirix.ecommerce.bean.request.StoreCouponListRequestObjJava;
import tech.galvirix.ecommerce.bean.request.StoreEvaluationListRequestObjJava;
import tech.galvirix.ecommerce.bean.request.StoreInfoRequestObjJava;
import tech.galvirix.ecommerce.bean.response.StoreCouponListResponseObj;
import tech.galvirix.ecommerce.bean.response.StoreEvaluationListResponseObj;
import tech.galvirix.ecommerce.bean.response.StoreInfoResponseObj;
import tech.galvirix.ecommerce.ui.view.CouponsDataView;
import tech.galvirix.eshop.ui.view.VpSwipeRefreshLayout;
import tech.galvirix.ecommerce.ui.view.EvaluationDataView;

public class StoreInfoActivity extends ECommerceBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private VpSwipeRefreshLayout swipeRefreshLayout;
    private MNoNetOrDataView v_shopDiscountListNoData;
    private PullToRefreshScrollView pull_to_refresh_scroll;
    private LinearLayout ll_shop_discount_view;
    private RelativeLayout rl_homePage_baseLine;

    private JniTopBar v_shopDiscountTitle;
    private View view_no_comment;

    /**
     * Read from the "M_ID" intent extra and sent with all three requests, and passed on when
     * opening the coupon or evaluation list pages.
     */
    public String shopId;
    /**
     * Set only by the store-info response, and the chain stops if it is null, so
     * setShopMessageData and the click handlers can read it without a null check.
     */
    private StoreInfoObj shopInfoObj;
    /**
     * Passed as the fourth argument of every UNetRequest call; it starts true and becomes false
     * after a swipe refresh.
     */
    private boolean isLoading = true;

    /**
     * Nothing in this class changes pageNo, so it stays 1 for the coupon and evaluation requests
     * and in the no-data check.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int commentTotal = 0;
    private int couponTotal = 0;
    ArrayList<StoreEvaluationObj> commentList = new ArrayList<>();
    ArrayList<StoreCouponObj> couponList = new ArrayList<>();





    @Override
    protected int onLayoutResID() {
        return R.layout.activity_store_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        shopId = getIntent().getStringExtra("M_ID");
        getShopDiscountInfo();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_shopDiscountTitle.setTitle("店铺详情");

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_EF7726));
        v_shopDiscountTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void rightOnClick() {
            }

            @Override
            public void leftOnClick() {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Swipe-to-refresh is enabled only while the inner ScrollView is at scrollY 0, so a
        // downward drag partway through the content scrolls the page instead of starting a
        // refresh.
        ScrollView scrollView = pull_to_refresh_scroll.getRefreshableView();
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (StoreInfoActivity.this.swipeRefreshLayout != null) {
                        StoreInfoActivity.this.swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }

        // This listener replaces the one set in initEvent if it runs later; it sends no request
        // and only stops both refresh indicators after 1000 ms.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                StoreInfoActivity.this.swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pull_to_refresh_scroll.onRefreshComplete();
                        StoreInfoActivity.this.swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> parseObj) {
        super.onSuccess(url, parseObj);
        // Store info is first in the chain: without data the no-data view is shown and no coupons
        // are requested; with data the coupon request follows.
        if (parseObj instanceof StoreInfoResponseObj) {
            shopInfoObj = ((StoreInfoResponseObj) parseObj).getData();
            if (shopInfoObj == null) {
                initNoDataOrNoNetView(true);
                return;
            }
            getShopDiscountCouponsList();
        } else if (parseObj instanceof StoreCouponListResponseObj) {
            // The evaluation request is sent before the coupon fields are filled, and it is sent
            // even when the coupon payload is null.
            getShopDiscountCommentList();
            MPagingDataObj<StoreCouponObj> data = ((StoreCouponListResponseObj) parseObj).getData();
            if (data != null) {
                couponTotal = data.getTotal();

                // Clearing first means a repeated response replaces the stored coupons instead of
                // adding to them.
                couponList.clear();
                couponList.addAll(data.getRecords());
            }
        } else if (parseObj instanceof StoreEvaluationListResponseObj) {
            MPagingDataObj<StoreEvaluationObj> data = ((StoreEvaluationListResponseObj) parseObj).getData();
            if (data != null) {
                commentTotal = data.getTotal();
                commentList.clear();
                commentList.addAll(data.getRecords());

                // An empty evaluation list hides rl_homePage_baseLine and shows the no-comment
                // placeholder; a non-empty one makes the row visible.
                if (commentList.size() > 0){
                    rl_homePage_baseLine.setVisibility(View.VISIBLE);
                }else {
                    rl_homePage_baseLine.setVisibility(View.GONE);
                    view_no_comment.setVisibility(View.VISIBLE);
                }
            }
            // Only the evaluation response builds the page, so the header, coupons and comments
            // are drawn once all three replies have come in.
            setShopMessageData();
        }
    }

    @Override
    public void onFailed(String url, String error) {
        super.onFailed(url, error);
        initNoDataOrNoNetView(false);
    }

    /**
     * isNoData true means a reply came back without data, and false means the request failed; both
     * cases hide the refresh layout.
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        swipeRefreshLayout.setVisibility(View.GONE);
        if (isNoData) {
            // With pageNo at 1, the no-data view appears only if no coupons were loaded; otherwise
            // the layout is hidden and no placeholder is set.
            if (pageNo < 2 && couponList.size() == 0) {
                v_shopDiscountListNoData.initNoDataView(132.0F, R.mipmap.m_icon_no_data_list_of_1, R.string.m_string_no_data_des);
            }
        } else {
            v_shopDiscountListNoData.initNoDataView(132.0F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
    }

    @Override
    public void onRefresh() {
        // Later requests from this activity pass false as the loading flag; both refresh
        // indicators are stopped right away, with no reload.
        isLoading = false;
        pull_to_refresh_scroll.onRefreshComplete();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 请求店铺详情
     */
    private void getShopDiscountInfo() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        UNetRequest.getInstance().get(ECommerceApi.SHOP_DISCOUNT_MESSAGE, new StoreInfoRequestObjJava(shopId), StoreInfoResponseObj.class, isLoading, this);
    }

    private void getShopDiscountCouponsList() {
        StoreCouponListRequestObjJava couponObjJava = new StoreCouponListRequestObjJava();
        couponObjJava.setShopId(shopId);
        couponObjJava.setPageNo(pageNo);
        couponObjJava.setPageSize(pageSize);
        UNetRequest.getInstance().get(ECommerceApi.SHOP_DISCOUNT_COUPONLIST, couponObjJava, StoreCouponListResponseObj.class, isLoading,
                this);
    }

    private void getShopDiscountCommentList() {
        StoreEvaluationListRequestObjJava requestObj = new StoreEvaluationListRequestObjJava(shopId, pageNo);

        UNetRequest.getInstance().get(ECommerceApi.SHOP_DISCOUNT_COMMENTLIST, requestObj, StoreEvaluationListResponseObj.class, isLoading,
                this);
    }

    private void setShopMessageData() {
        // The container is emptied first so that building the page again does not stack a second
        // set of sections below the first.
        ll_shop_discount_view.removeAllViews();

        USpUtil.getInstance().put("SHOP_PIC", shopInfoObj.shopPicture);

        View v = LayoutInflater.from(this).inflate(R.layout.layout_store_info_message, null);
        RelativeLayout rl_shopBanner = v.findViewById(R.id.rl_shopBanner);
        ViewGroup.LayoutParams layoutParams = rl_shopBanner.getLayoutParams();
        // The banner keeps a 375:280 ratio to the screen width; for example, a width of 1080 gives
        // 1080 * 280 / 375 = 806.4, which is truncated to 806.
        layoutParams.height = UScreenUtil.getScreenWidth() * 280 / 375;
        LinearLayout shopMessageView = v.findViewById(R.id.shop_positionView);
        ImageView iv_shopBannerPic = v.findViewById(R.id.iv_shopBannerPic);
        TextView tv_shop_name = v.findViewById(R.id.tv_shop_name);
        TextView tv_shopScore = v.findViewById(R.id.tv_shopScore);
        TextView tv_shopAddress = v.findViewById(R.id.tv_shopAddress);
        TextView tv_shop_startTime = v.findViewById(R.id.tv_shop_startTime);
        ImageView iv_shop_tel = v.findViewById(R.id.iv_shop_tel);
        ImageView tv_shopStar1 = v.findViewById(R.id.iv_shopStar1);
        ImageView tv_shopStar2 = v.findViewById(R.id.iv_shopStar2);
        ImageView tv_shopStar3 = v.findViewById(R.id.iv_shopStar3);
        ImageView tv_shopStar4 = v.findViewById(R.id.iv_shopStar4);
        ImageView tv_shopStar5 = v.findViewById(R.id.iv_shopStar5);
        shopMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreInfoActivity.this, MLocationMapGoActivity.class);
                double weiDu;
                double jingDu = 0.0;

                // 任一坐标解析失败时纬度和经度都归零
                try {
                    weiDu = Double.valueOf(shopInfoObj.latitude);
                    jingDu = Double.valueOf(shopInfoObj.longitude);
                } catch (Exception e) {
                    weiDu = 0.0;
                }
                MLocationMapGoObj mLocationMapGoObj = new MLocationMapGoObj(
                        TextUtils.isEmpty(shopInfoObj.name) ? "店铺位置" : shopInfoObj.name,
                        (TextUtils.isEmpty(shopInfoObj.address) ? "" : shopInfoObj.address) + (!TextUtils.isEmpty(shopInfoObj.addressDetail) ? shopInfoObj.addressDetail : ""),
                        weiDu,
                        jingDu);
                intent.putExtra("M_OBJ", mLocationMapGoObj);
                startActivity(intent);
            }
        });
        UImage.getInstance().load(this, shopInfoObj.shopPicture, R.mipmap.icon_default_3_2, iv_shopBannerPic);
        iv_shop_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialer opens only when the permission helper returns true; ACTION_DIAL fills
                // in the number without placing the call.
                if (UPermissionUtil.getInstance().requestCallPhone(StoreInfoActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopInfoObj.telephone));
                    startActivity(intent);
                }
            }
        });

        tv_shop_name.setText(shopInfoObj.name);
        tv_shopScore.setText(shopInfoObj.score + "分");
        tv_shopAddress.setText(shopInfoObj.address);
        // If either opening time is missing, the full-day range 00:00—23:59 is shown.
        if (shopInfoObj.startTime == null || shopInfoObj.endTime == null) {
            tv_shop_startTime.setText("00:00—23:59");
        } else {
            tv_shop_startTime.setText(shopInfoObj.startTime + "—" + shopInfoObj.endTime);
        }

        // DecimalFormat("0") rounds the score to a whole number using its default half-even mode;
        // for example, 3.6 gives "4" and 2.5 gives "2".
        DecimalFormat fmt = new DecimalFormat("0");
        String processStr = fmt.format(shopInfoObj.score);
        int processInt = Integer.parseInt(processStr);
        // Star n is filled when the rounded score is at least n; for example, a score of 3 fills
        // stars 1 to 3 and leaves stars 4 and 5 empty.
        tv_shopStar1.setImageResource(processInt < 1 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
        tv_shopStar2.setImageResource(processInt < 2 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
        tv_shopStar3.setImageResource(processInt < 3 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
        tv_shopStar4.setImageResource(processInt < 4 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
        tv_shopStar5.setImageResource(processInt < 5 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);

        ll_shop_discount_view.addView(v);

        // The coupon section is added only when coupons exist, but the comment section below is
        // always added, even with zero comments.
        if (couponList.size() > 0) {
            View couponsSection = LayoutInflater.from(this).inflate(R.layout.layout_store_info_coupons, null);
            LinearLayout couponsMoreLayout = couponsSection.findViewById(R.id.ll_couponsMore);
            TextView couponsNumTv = couponsSection.findViewById(R.id.tv_coupons_num);
            // couponTotal is the server's total count, not the number of coupons displayed.
            couponsNumTv.setText("更多（" + couponTotal + "条）");
            couponsMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(StoreInfoActivity.this, StoreCouponListActivity.class);
                    intent.putExtra("M_ID", shopId);
                    startActivity(intent);
                }
            });
            CouponsDataView shopCouponsView = couponsSection.findViewById(R.id.shop_couponsView);
            shopCouponsView.addCouponDataView(couponList);

            ll_shop_discount_view.addView(couponsSection);
        }

        View commentsSection = LayoutInflater.from(this).inflate(R.layout.layout_store_info_ecommerce, null);
        LinearLayout commentsMoreLayout = commentsSection.findViewById(R.id.ll_commentsMore);
        TextView commentsNumTv = commentsSection.findViewById(R.id.tv_comments_num);
        commentsNumTv.setText("更多评价（" + commentTotal + "条）");
        EvaluationDataView shopCommentsView = commentsSection.findViewById(R.id.shop_commentsView);
        shopCommentsView.addCommentsDataView(commentList);
        commentsMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreInfoActivity.this, StoreEvaluationListActivity.class);
                intent.putExtra("M_ID", shopId);
                startActivity(intent);
            }
        });

        ll_shop_discount_view.addView(commentsSection);
    }

}
