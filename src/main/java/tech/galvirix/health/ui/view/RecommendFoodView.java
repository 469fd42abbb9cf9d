/*
 * Shows a recommended-recipe card. requestData posts the recipe request through the shared network
 * helper, and the host passes the parsed response to initViewData or a failure to one of the
 * checkFailState overloads. initViewData sorts the meal groups and builds one tab per group.
 * Selecting a tab splits that group's recipes into pages of three and installs a new pager
 * adapter, dot indicator and page listener. The uNetInter given to requestData is kept so the
 * refresh button can reissue the request, and mPageChangeListener is replaced on each rebuild so
 * only one listener updates the dots.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.RecipeObj;
import tech.galvirix.health.bean.RecommendFoodObj;
import tech.galvirix.health.bean.request.RecommendFoodRequestObjJava;
import tech.galvirix.health.bean.response.RecommendFoodResponseObj;
import tech.galvirix.health.ui.activity.FoodInfoActivity;
import tech.galvirix.health.ui.activity.FoodRecordActivity;

public class RecommendFoodView extends RelativeLayout {
    private Context mContext;
    private View loading_recommendFood;
    private CardView cv_recommendFood;
    private LinearLayout ll_foodTimeRootView;
    private ViewPager vp_recommendFood;
    private LinearLayout ll_indexTag;
    /**
     * Width of one recipe tile is the screen width minus 94dp, split three ways with integer
     * division; e.g. a 1080px screen at density 3 gives (1080 - 282) / 3 = 266.
     */
    private int mFoodImgWidth = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(94)) / 3;
    /**
     * Keeps a 90:68 width-to-height ratio, truncated; a width of 266 gives 266 * 68 / 90 = 200.
     */
    private int mFoodImgHeight = mFoodImgWidth * 68 / 90;
    /**
     * Pager height is the image height plus 52dp; the adapter also uses it as the height of each
     * tile.
     */
    private int mVpHeight = mFoodImgHeight + UScreenUtil.dp2px(52);
    /**
     * Set by requestData and stays null until its first call with a non-null callback, so the
     * refresh button does nothing before then.
     */
    private UNetInter uNetInter;
    /**
     * The listener currently registered on the pager, kept so it can be removed before the next
     * one is added.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public RecommendFoodView(Context context) {
        this(context, null);
    }

    public RecommendFoodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendFoodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and attached by addView at the end of initView, so all lookups
        // run on the detached tree.
        View inflate = View.inflate(mContext, R.layout.view_recommend_food, null);
        loading_recommendFood = inflate.findViewById(R.id.loading_recommendFood);
        cv_recommendFood = inflate.findViewById(R.id.cv_recommendFood);
        TextView tv_recommendFoodRefresh = inflate.findViewById(R.id.tv_recommendFoodRefresh);
        ll_foodTimeRootView = inflate.findViewById(R.id.ll_foodTimeRootView);
        vp_recommendFood = inflate.findViewById(R.id.vp_recommendFood);
        ll_indexTag = inflate.findViewById(R.id.ll_indexTag);
        View tvAddFoodRecord = inflate.findViewById(R.id.tv_addFoodRecord);

        //设置控件高
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) vp_recommendFood.getLayoutParams();
        // The cast requires the pager's parent in the layout to be a RelativeLayout; the height is
        // written into the existing params object, so it takes effect when the view is laid out.
        layoutParams.height = mVpHeight;

        //刷新推荐
        tv_recommendFoodRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the callback saved by the last requestData call, always asking for page
                // 1.
                requestData(uNetInter, 1);
            }
        });

        //添加饮食记录
        tvAddFoodRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = MUserManager.Companion.getInstance().getUserId();
                // A null or empty user id means no signed-in user, so the login screen is opened
                // by class name through the router instead of the record screen.
                if (TextUtils.isEmpty(userId)) {
                    //跳转到登录
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mContext);
                } else {
                    //跳转到添加饮食界面
                    Intent intent = new Intent(mContext, FoodRecordActivity.class);
                    intent.putExtra("TYPE", "DietFragment");
                    mContext.startActivity(intent);
                }
            }
        });

        addView(inflate);
    }

    /**
     * 饮食数据
     *
     * @param baseResponseObj
     */
    public void initViewData(MBaseParseObj<?> baseResponseObj) {
        // Responses of any other type are ignored, so the host can pass every parsed response
        // here.
        if (baseResponseObj instanceof RecommendFoodResponseObj) {
            RecommendFoodResponseObj foodResponseObj = (RecommendFoodResponseObj) baseResponseObj;
            List<RecommendFoodObj> foodObjs = foodResponseObj.getData();

            ULog.INSTANCE.eT("Recommend", "===222=====" + foodObjs);
            loading_recommendFood.setVisibility(GONE);
            // Old tabs are cleared before either branch, so a hidden card keeps no stale tabs.
            ll_foodTimeRootView.removeAllViews();
            if (foodObjs == null || foodObjs.isEmpty()) {
                // With no meal groups the whole card is hidden rather than shown empty.
                setVisibility(GONE);
            } else {
                cv_recommendFood.setVisibility(VISIBLE);
                //初始化分类标题
                initFoodTimeViewData(foodObjs);
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 初始化分类标题
     *
     * @param recommendFoodObjs
     */
    private void initFoodTimeViewData(List<RecommendFoodObj> recommendFoodObjs) {
        //从小到大排序
        Collections.sort(recommendFoodObjs);

        // The sort above reorders the response's own list in place by RecommendFoodObj's natural
        // ordering; clearing children again here lets this method stand on its own.
        ll_foodTimeRootView.removeAllViews();
        for (int i = 0; i < recommendFoodObjs.size(); i++) {
            RecommendFoodObj recommendFoodObj = recommendFoodObjs.get(i);
            View inflate = View.inflate(mContext, R.layout.view_recommend_food_title, null);
            TextView tv_foodTimeTitle = inflate.findViewById(R.id.tv_foodTimeTitle);
            // Type 1 shows breakfast, 2 lunch, and any other value dinner.
            tv_foodTimeTitle.setText(1 == recommendFoodObj.type ? "早餐" : (2 == recommendFoodObj.type ? "中餐" : "晚餐"));//设置分类标题

            //设置marginStart
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The first tab has no start margin; each later tab sits 30dp after the previous one.
            layoutParams.setMarginStart(i == 0 ? 0 : UScreenUtil.dp2px(30));
            inflate.setLayoutParams(layoutParams);

            //初始化分类子数据
            if (i == 0) {
                //设置默认选项
                inflate.setSelected(true);
                //初始化适配器
                initAdapter(recommendFoodObj.recipes);
            } else {
                // Only the first tab starts selected and fills the pager; the others fill it when
                // clicked, through the listener set below.
                inflate.setSelected(false);
            }
            //初始化标题点击事件
            initTitleEnent(inflate, recommendFoodObj.recipes);

            ll_foodTimeRootView.addView(inflate);
        }
    }

    /**
     * 初始化标题点击事件
     *
     * @param inflate
     * @param reipeObjs
     */
    private void initTitleEnent(View inflate, List<RecipeObj> reipeObjs) {
        // The listener captures this tab's own recipe list, so a click clears every tab's
        // selection, marks this tab and rebuilds the pager from that list.
        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //初始化标题状态
                initTitleState();
                //设置选中状态
                inflate.setSelected(true);
                //初始化适配器
                initAdapter(reipeObjs);
            }
        });
    }

    /**
     * 初始化ViewPager适配器
     *
     * @param reipeObjs
     */
    private void initAdapter(List<RecipeObj> reipeObjs) {
        //初始化分页之后的数据
        List<List<RecipeObj>> adapterDatas = initAdapterData(reipeObjs);
        vp_recommendFood.setAdapter(null);
        // A new adapter is built on every tab change rather than updating the old adapter's data.
        RecommendFoodPagerAdapter adapter = new RecommendFoodPagerAdapter(adapterDatas);
        vp_recommendFood.setAdapter(adapter);

        //初始化指示器
        initIndexTagView(adapterDatas.size());

        // Runs after initIndexTagView has moved the current item, so each rebuild ends on the
        // first page.
        vp_recommendFood.setCurrentItem(0);
    }

    /**
     * 初始化分类标题的状态
     */
    private void initTitleState() {
        // Clears the selection on every tab; the click handler then selects the clicked one.
        for (int i = 0; i < ll_foodTimeRootView.getChildCount(); i++) {
            View childAt = ll_foodTimeRootView.getChildAt(i);
            childAt.setSelected(false);
        }
    }

    /**
     * 分页处理数据
     *
     * @param totalReipeObjs 原始总数据
     * @return 分页之后的数据
     */
    private List<List<RecipeObj>> initAdapterData(List<RecipeObj> totalReipeObjs) {
        List<List<RecipeObj>> adapterDatas = new ArrayList<>();
        // Null or empty input yields an empty page list, giving an adapter with no pages and no
        // indicator dots.
        if (totalReipeObjs == null || totalReipeObjs.isEmpty()) return adapterDatas;
        List<RecipeObj> data = new ArrayList<>();

        for (int i = 0; i < totalReipeObjs.size(); i++) {
            RecipeObj recipeObj = totalReipeObjs.get(i);
            // A new page starts at indexes 0, 3, 6 and so on; e.g. seven recipes become pages of
            // 3, 3 and 1.
            if (i % 3 == 0) {
                data = new ArrayList<>();
                adapterDatas.add(data);
            }
            data.add(recipeObj);
        }
        return adapterDatas;
    }

    /**
     * 推荐食谱请求
     *
     * @param uNetInter
     */
    public void requestData(UNetInter uNetInter, int page) {
        // A null callback returns before being stored, so any earlier saved callback is kept.
        if (uNetInter == null) return;
        this.uNetInter = uNetInter;
        int pageSize = page;
        // The page argument is passed as the request object's only value, together with the
        // response class the result is parsed into.
        UNetRequest.getInstance().post(BtHealthyApi.API_RECIPES_RECOMMENDEDRECIPES, new RecommendFoodRequestObjJava(pageSize), RecommendFoodResponseObj.class, false, uNetInter);
    }

    /**
     * 初始化指示器
     *
     * @param size 原始数据集合的大小
     */
    private void initIndexTagView(int size) {
        ll_indexTag.removeAllViews();
        // One params object is shared by every dot: 6dp square with a 6dp start gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UScreenUtil.dp2px(6), UScreenUtil.dp2px(6));
        params.setMarginStart(UScreenUtil.dp2px(6));

        // The current item is moved here and then reduced with calculatePosition, so the dot
        // marked selected is the one at the current item modulo size.
        vp_recommendFood.setCurrentItem(size * 100);
        int position = calculatePosition(size, vp_recommendFood.getCurrentItem());
        for (int i = 0; i < size; i++) {
            View view = new View(mContext);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.health_selector_indextag_cdc8c6_ff6532);
            // Selection drives the selector background; with a positive size the computed position
            // is in range, so exactly one dot is highlighted.
            view.setSelected(i == position);
            ll_indexTag.addView(view);
        }

        // Replaces the listener set by the previous call.
        initPageChangeListener(size);
    }

    /**
     * 设置切换监听
     *
     * @param size 原始数据集合的大小
     */
    private void initPageChangeListener(int size) {
        // Removing the old listener stops listeners piling up across tab changes; the new one
        // captures this call's size.
        if (mPageChangeListener != null) vp_recommendFood.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int positionNew = calculatePosition(size, position);
                for (int i = 0; i < size; i++) {
                    View childAt = ll_indexTag.getChildAt(i);
                    // The null check skips indexes that have no dot child.
                    if (childAt != null) childAt.setSelected(i == positionNew);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vp_recommendFood.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * 计算实际集合的位置
     *
     * @param size
     * @param position
     * @return
     */
    private int calculatePosition(int size, int position) {
        // A zero or negative size returns 0 instead of dividing by zero.
        if (size <= 0) return 0;
        int mod = position % size;
        // Java's remainder keeps the sign of position, so a negative result is shifted up; with
        // size 3, position 7 gives 1, and position -1 gives -1 and then 2.
        mod = mod >= 0 ? mod : size + mod;
        return mod;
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
        // Failures are matched by substring of the request URL, so only errors from the recipe
        // endpoint hide this card.
        if (url.contains(BtHealthyApi.API_RECIPES_RECOMMENDEDRECIPES)) {
            loading_recommendFood.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    /**
     * 请求成功，但是返回失败
     *
     * @param mBaseParseObj
     */
    public void checkFailState(MBaseParseObj<?> mBaseParseObj) {
        if (mBaseParseObj instanceof RecommendFoodResponseObj) {
            RecommendFoodResponseObj responseObj = (RecommendFoodResponseObj) mBaseParseObj;
            // Any code other than 200 hides the card; a 200 response is left to initViewData.
            if (200 != responseObj.getCode()) {
                setVisibility(GONE);
            }
        }
    }

    /**
     * 适配器
     */
    class RecommendFoodPagerAdapter extends PagerAdapter {
        /**
         * One inner list per page, each holding at most three recipes, as built by
         * initAdapterData.
         */
        private List<List<RecipeObj>> mDatas;

        public RecommendFoodPagerAdapter(List<List<RecipeObj>> datas) {
            mDatas = datas == null ? new ArrayList<>() : datas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            LinearLayout llFoodAdapterRootView = new LinearLayout(mContext);
            llFoodAdapterRootView.setOrientation(LinearLayout.HORIZONTAL);
            if (mDatas == null || mDatas.isEmpty()) {
                container.addView(llFoodAdapterRootView);
                return llFoodAdapterRootView;
            }

            // Since getCount equals mDatas.size, position is already in range here and the modulo
            // leaves it unchanged.
            int finalPosition = calculatePosition(mDatas.size(), position);
            List<RecipeObj> adapterDatas = mDatas.get(finalPosition);
            llFoodAdapterRootView.removeAllViews();
            if (adapterDatas == null || adapterDatas.isEmpty()) {
                container.addView(llFoodAdapterRootView);
                return llFoodAdapterRootView;
            }

            for (int i = 0; i < adapterDatas.size(); i++) {
                RecipeObj recipeObj = adapterDatas.get(i);

                View inflate = View.inflate(mContext, R.layout.adapter_recommend_food, null);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mFoodImgWidth, mVpHeight);
                // The first tile sits 20dp from the page edge; later tiles sit 11dp apart.
                layoutParams.setMarginStart(UScreenUtil.dp2px(i == 0 ? 20 : 11));
                inflate.setLayoutParams(layoutParams);

                ImageView ivFoodImg = inflate.findViewById(R.id.iv_foodImg);
                TextView tvFoodName = inflate.findViewById(R.id.tv_foodName);
                TextView tvFoodDes = inflate.findViewById(R.id.tv_foodDes);

                // The cast requires the image's parent in adapter_recommend_food to be a
                // LinearLayout; its size is set to the tile width and the 90:68 image height.
                LinearLayout.LayoutParams layoutParamsIvFoodImg = (LinearLayout.LayoutParams) ivFoodImg.getLayoutParams();
                layoutParamsIvFoodImg.width = mFoodImgWidth;
                layoutParamsIvFoodImg.height = mFoodImgHeight;

                UImage.getInstance().load(mContext, recipeObj.thumbImage, R.mipmap.icon_default_3_2, ivFoodImg);
                tvFoodName.setText(recipeObj.foodName);
                // Weight and calories are formatted by the shared business component before going
                // into the grams and kilocalories template.
                String weightObj = BusinessComponentOperate.getInstance().initPointField(recipeObj.cookWeight);
                String caloriesObj = BusinessComponentOperate.getInstance().initPointField(recipeObj.calories);
                tvFoodDes.setText(String.format(Locale.CHINA, "%s克 %s千卡", weightObj, caloriesObj));

                //初始化事件
                initFoodViewEvent(recipeObj, inflate);
                llFoodAdapterRootView.addView(inflate);
            }

            container.addView(llFoodAdapterRootView);
            return llFoodAdapterRootView;
        }

        /**
         * 初始化食物子View事件
         *
         * @param recipeObj
         * @param inflate
         */
        private void initFoodViewEvent(RecipeObj recipeObj, View inflate) {
            inflate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FoodInfoActivity.class);
                    // The recipe id is passed as the M_ID extra to the detail screen.
                    intent.putExtra("M_ID", recipeObj.id);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, which is also the object it
            // returned.
            container.removeView((View) object);
        }
    }
}
