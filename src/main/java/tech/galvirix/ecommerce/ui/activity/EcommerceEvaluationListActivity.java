/*
 * Shows the user's own reviews on two swipeable pages, goods reviews and store reviews, under a
 * tab strip. initView sets the title and back icon, and initEvent hides the bar's divider and
 * makes the left button close the screen. initData gives the pager its two fragments, then builds
 * a CommonNavigator whose adapter makes one title per entry in the title array and a fixed-width
 * line under the selected title. ViewPagerHelper.bind keeps the indicator in step with swipes,
 * while a title tap moves the pager. Page i is labelled by title[i], so both must stay in the same
 * order.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.baselib.ui.adapter.FragmentAdapter;
import com.android.baselib.util.UScreenUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.ui.fragment.GoodsEvaluationFragemnt;
import tech.galvirix.ecommerce.ui.fragment.StoreEvaluationListFragment;

/**
 * 我的评论列表
 */
public class EcommerceEvaluationListActivity extends ECommerceBaseActivity {

    /**
     * Top bar carrying the "我的评论" title and the back button.
     */
    private JniTopBar v_shopDiscountTitle;
    private MagicIndicator mi_shopDiscountTitle;
    /**
     * Holds the goods-review page at index 0 and the store-review page at index 1.
     */
    private ViewPager vp_shopDiscountData;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_ecommerce_evaluation_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_shopDiscountTitle.setTitle("我的评论");
        v_shopDiscountTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Turns off the divider line under the top bar so the bar meets the tab strip directly.
        v_shopDiscountTitle.setWhetherShowDividerView(false);
        v_shopDiscountTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ArrayList<MBaseFragment> list = initFragmentList();
        vp_shopDiscountData.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        // Two titles for two fragments; adding a tab means adding a fragment at the same index in
        // initFragmentList.
        final String[] title = {"商品评价", "店铺评价"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode splits the strip's width between the two titles instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // getTitleView is called once per index from 0 to getCount()-1, so index always
                // stays inside the title array.
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFF6A00"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the index this title was built for: tapping "店铺评价" (index 1) shows
                        // the store review page.
                        vp_shopDiscountData.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the line at 12dp in pixels, independent of the title's text
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UScreenUtil.dp2px(1));
                indicator.setLineWidth(UScreenUtil.dp2px(12));
                indicator.setLineHeight(UScreenUtil.dp2px(2));
                indicator.setYOffset(UScreenUtil.dp2px(4));
                indicator.setColors(Color.parseColor("#FFFF6A00"));
                return indicator;
            }
        });
        mi_shopDiscountTitle.setNavigator(commonNavigator);
        // Links the pager to the indicator so page scrolls animate the highlight; the title click
        // listeners handle the other direction.
        ViewPagerHelper.bind(mi_shopDiscountTitle, vp_shopDiscountData);
    }

    /**
     * Builds new fragments each call, goods reviews first and store reviews second, to match the
     * title order.
     */
    private ArrayList<MBaseFragment> initFragmentList() {
        ArrayList<MBaseFragment> list = new ArrayList<>();
        GoodsEvaluationFragemnt goodsEvaluationFragemnt = new GoodsEvaluationFragemnt();
        StoreEvaluationListFragment storeEvaluationListFragment = new StoreEvaluationListFragment();
        list.add(goodsEvaluationFragemnt);
        list.add(storeEvaluationListFragment);
        return list;
    }
}
