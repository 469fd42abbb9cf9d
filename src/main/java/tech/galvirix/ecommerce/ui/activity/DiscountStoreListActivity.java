/*
 * Screen listing in-store discount shops as four tabbed pages, each a DiscountStoreListFragment
 * told its sort type through its arguments. initView reads longitude, latitude and a starting tab
 * from the Intent and, if either coordinate is 0, starts a location request whose callback
 * overwrites the public coordinate fields. initData builds the fragments and a MagicIndicator
 * navigator with four titles, binds the indicator to the ViewPager and selects the starting tab.
 * Fragment order and title order must stay in step, because tapping a title selects the page at
 * the same index.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.android.baselib.log.ULog;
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

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MLocationUtil;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.ui.fragment.DiscountStoreListFragment;

/**
 * @Description: 到店优惠列表
 */
public class DiscountStoreListActivity extends ECommerceBaseActivity {
    private JniTopBar v_shopDiscountTitle;
    private MagicIndicator mi_shopDiscountTitle;
    private ViewPager vp_shopDiscountData;
    /**
     * Tab opened first; values above 3 fall back to 0.
     */
    private int mTagIndex;//选中标签
    /**
     * Public and defaulting to 0, which initView treats as "no coordinate"; the location callback
     * may replace both after the pages already exist.
     */
    public double mLongitude;
    public double mLatitude;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_discount_store_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_shopDiscountTitle.setTitle("到店优惠");
        // getDoubleExtra returns the default 0 when the extra is absent, the same value the check
        // below treats as missing.
        mLongitude = getIntent().getDoubleExtra("LONGITUDE", 0);
        mLatitude = getIntent().getDoubleExtra("LATITUDE", 0);
        mTagIndex = getIntent().getIntExtra("TAG_INDEX", 0);
        //经纬度位空，在获取一次
        if (0 == mLongitude || 0 == mLatitude) {
            ULog.INSTANCE.e("经纬度=====");
            //重新定位
            MLocationUtil.Companion.getInstance().initLocation(this, new MLocationUtil.LocationInter() {
                @Override
                public void onSuccess(AMapLocation aMapLocation) {
                    mLongitude = aMapLocation.getLongitude();
                    mLatitude = aMapLocation.getLatitude();
                    ULog.INSTANCE.e("定位返回=====" + mLongitude);
                    ULog.INSTANCE.e("定位返回=====" + mLatitude);
                }

                // A failed fix leaves both coordinates at their earlier values, normally 0.
                @Override
                public void onFail() {

                }
            }, true);
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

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
        ArrayList<DiscountStoreListFragment> mDiscountStoreListFragmentArrayList = initFragmentList();
        // The adapter receives the four fragments in discountTypes order.
        vp_shopDiscountData.setAdapter(new FragmentAdapter<>(getSupportFragmentManager(), mDiscountStoreListFragmentArrayList));
        // Titles line up by index with the fragment types: 0 comprehensive, 1 distance, 2 comment,
        // 3 discount.
        String[] title = {"综合排序", "距离最短", "评价最高", "优惠最多"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        //自适应
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF777777"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFF6D3D"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index.
                        vp_shopDiscountData.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator is a fixed 30dp by 4dp line with a 5dp corner radius and a 4dp
                // vertical offset, each converted to pixels by dp2px.
                indicator.setRoundRadius(UScreenUtil.dp2px( 5));
                indicator.setLineWidth(UScreenUtil.dp2px( 30));
                indicator.setLineHeight(UScreenUtil.dp2px( 4));
                indicator.setYOffset(UScreenUtil.dp2px( 4));
                indicator.setColors(Color.parseColor("#FFFF6D3D"));
                return indicator;
            }
        });
        mi_shopDiscountTitle.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so swiping
        // pages also moves the tab highlight.
        ViewPagerHelper.bind(mi_shopDiscountTitle, vp_shopDiscountData);
        // An index of 4 or more opens the first tab; a negative index is not remapped.
        vp_shopDiscountData.setCurrentItem(mTagIndex > 3 ? 0 : mTagIndex);
    }

    /***
     * Fragment
     * comprehensive 综合 默认
     * distance 距离
     * comment 评价
     * discount 优惠
     */
    private ArrayList<DiscountStoreListFragment> initFragmentList() {
        // Each type string becomes one fragment's "SHOP_DISCOUNTTYPE" argument, and a new set of
        // fragments is built every time initData runs.
        String[] discountTypes = {"comprehensive", "distance", "comment", "discount"};
        ArrayList<DiscountStoreListFragment> list = new ArrayList<>();
        for (String s : discountTypes) {
            DiscountStoreListFragment shopDiscountFragment = new DiscountStoreListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("SHOP_DISCOUNTTYPE", s);
            shopDiscountFragment.setArguments(bundle);
            list.add(shopDiscountFragment);
        }
        return list;
    }
}
