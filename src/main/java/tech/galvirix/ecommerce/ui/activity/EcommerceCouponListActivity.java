/*
 * Shows the user's coupons on three swipeable pages (unused, used and expired) with a tab strip
 * above them. initData builds the fragment list and hands it to the pager through FragmentAdapter.
 * It then builds a CommonNavigator whose adapter makes one title per entry in the title array and
 * a line indicator under the selected title. ViewPagerHelper.bind ties the indicator to the pager,
 * so swiping moves the highlight, while tapping a title sets the pager page. The title array and
 * the fragment list must keep the same length and order, because tab index i selects page i.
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
import tech.galvirix.ecommerce.ui.fragment.EcoCouponEnableListFragment;
import tech.galvirix.ecommerce.ui.fragment.EcoCouponExpiredListFragment;
import tech.galvirix.ecommerce.ui.fragment.EcoCouponUsedListFragment;

/**
 * 优惠券列表
 */
public class EcommerceCouponListActivity extends ECommerceBaseActivity {

    /**
     * Top bar showing the page title; its left button closes the activity.
     */
    private JniTopBar v_ecoCouponTitle;
    private ViewPager vp_mi_ecoCoupon;
    private MagicIndicator mi_ecoCouponTitle;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_ecommerce_coupon_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_ecoCouponTitle.setTitle("优惠券");
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Only the left button does anything; rightOnClick is empty, so taps on the right button
        // are ignored.
        v_ecoCouponTitle.setEventInterface(new JniTopBar.EventInterface() {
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
        vp_mi_ecoCoupon.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        // Declared final so the anonymous adapter below can read it; entry i labels fragment i
        // from initFragmentList.
        final String[] title = {"未使用", "已使用", "已过期"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the navigator's width instead of
        // laying them out in a scrolling row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator asks for this many title views, three here, so one title is made
                // per entry in the title array.
                return title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF777777"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFF6D3D"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the position this title was built for, so tapping the second
                        // title calls setCurrentItem(1) and shows the used-coupon page.
                        vp_mi_ecoCoupon.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below (15dp in pixels),
                // whatever the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UScreenUtil.dp2px(1));
                indicator.setLineWidth(UScreenUtil.dp2px(15));
                indicator.setLineHeight(UScreenUtil.dp2px(2));
                indicator.setYOffset(UScreenUtil.dp2px(4));
                indicator.setColors(Color.parseColor("#FFFF6D3D"));
                return indicator;
            }
        });
        mi_ecoCouponTitle.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page events to the indicator; without it the highlight
        // would not follow swipes.
        ViewPagerHelper.bind(mi_ecoCouponTitle, vp_mi_ecoCoupon);
    }

    /**
     * Creates new fragment instances each time it is called; the order in which they are added
     * fixes each page index (0 unused, 1 used, 2 expired).
     */
    private ArrayList<MBaseFragment> initFragmentList() {
        ArrayList<MBaseFragment> list = new ArrayList<>();
        EcoCouponEnableListFragment notUsedFragment = new EcoCouponEnableListFragment();
        EcoCouponUsedListFragment useFragment = new EcoCouponUsedListFragment();
        EcoCouponExpiredListFragment expiredFragment = new EcoCouponExpiredListFragment();
        list.add(notUsedFragment);
        list.add(useFragment);
        list.add(expiredFragment);
        return list;
    }
}
