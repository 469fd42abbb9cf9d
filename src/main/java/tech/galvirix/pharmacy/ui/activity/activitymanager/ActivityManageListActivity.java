/*
 * Activity list with three tabbed pages, one ActivityManageListFragment per discount type, plus a
 * top-bar entry for creating a new activity. initData builds the fragments, each tagged through
 * the DISCOUNTS_STATUS argument, sets them on the ViewPager, and binds a MagicIndicator tab strip
 * to it. The right button starts ActivityManageNewActivity with the shop id under request code
 * 1001. When that returns OK with data, onActivityResult passes the returned DISCOUNTS_STATUS tag
 * to every fragment's refreshData.
 */
package tech.galvirix.pharmacy.ui.activity.activitymanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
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

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.ui.fragment.ActivityManageListFragment;

public class ActivityManageListActivity extends MBaseActivity {
	private JniTopBar       v_activityManageTitle;
	private MagicIndicator  mi_activityManageTitle;
	private ViewPager       vp_activityManageData;
	private ArrayList<ActivityManageListFragment> mAllFragments;

	/**
	 * Shop id read from the M_ID extra in initView and forwarded to the new-activity screen.
	 */
	public String mShopId;

	@Override
	protected int onLayoutResID() {
		return R.layout.activity_activitymanagelist;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		v_activityManageTitle.setTitle("活动管理");
		v_activityManageTitle.setRightTVContent("新增");
		v_activityManageTitle.setRightTVColor(getResources().getColor(R.color.color_FF6D3D));
		v_activityManageTitle.setWhetherShowDividerView(false);
		mShopId = getIntent().getStringExtra("M_ID");
		v_activityManageTitle.setEventInterface(new JniTopBar.EventInterface() {
			@Override
			public void leftOnClick() {
				finish();
			}

			@Override
			public void rightOnClick() {
				Intent intent = new Intent(ActivityManageListActivity.this, ActivityManageNewActivity.class);
				intent.putExtra("M_ID", mShopId);
				// Request code 1001 is the only code onActivityResult handles.
				startActivityForResult(intent, 1001);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Kept in a field so onActivityResult can reach the same fragment instances the pager
		// displays.
		mAllFragments = initFragmentList();
		vp_activityManageData.setAdapter(new FragmentAdapter<>(getSupportFragmentManager(), mAllFragments));

		// Titles pair with pages by position, so this order must match the tag order in
		// initFragmentList: index 0 is the first title and the discounts_mj page.
		final String[] title = {"满减", "折扣", "无门槛"};

		CommonNavigator commonNavigator = new CommonNavigator(this);
		// Adjust mode gives the three titles equal shares of the strip's width instead of letting
		// it scroll.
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
				// Tapping a title selects the page at the same index; ViewPagerHelper.bind below
				// keeps the indicator in sync when the user swipes.
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						vp_activityManageData.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// MODE_EXACTLY draws the line at the fixed 30dp width set below rather than
				// matching the title width.
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setRoundRadius(UScreenUtil.dp2px(5));
				indicator.setLineWidth(UScreenUtil.dp2px(30));
				indicator.setLineHeight(UScreenUtil.dp2px(4));
				indicator.setYOffset(UScreenUtil.dp2px(4));
				indicator.setColors(Color.parseColor("#FFFF6D3D"));
				return indicator;
			}
		});
		mi_activityManageTitle.setNavigator(commonNavigator);
		ViewPagerHelper.bind(mi_activityManageTitle, vp_activityManageData);
	}

	/**
	 * Shared key: it names both each fragment's type argument and the type returned by the
	 * new-activity screen.
	 */
	public static final String DISCOUNTS_STATUS = "DISCOUNTS_STATUS";

	/**
	 * One fragment per tag, in the same order as the tab titles; the tag is the only argument each
	 * fragment receives.
	 */
	private ArrayList<ActivityManageListFragment> initFragmentList() {
		String[] tags = {"discounts_mj", "discounts_zk", "discounts_mk"};
		ArrayList<ActivityManageListFragment> fragmentList = new ArrayList<>();
		for (String tag : tags) {
			ActivityManageListFragment fragment = new ActivityManageListFragment();
			Bundle b = new Bundle();
			b.putString(DISCOUNTS_STATUS, tag);
			fragment.setArguments(b);
			fragmentList.add(fragment);
		}

		return fragmentList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with data, from request 1001, triggers a refresh.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (requestCode == 1001) {
					// 将新增活动的类型交给各 fragment 刷新数据
					if (mAllFragments != null && !mAllFragments.isEmpty()) {
						// The same tag, possibly null if the extra is absent, goes to every
						// fragment; what it refreshes is decided inside refreshData.
						String discountsTag = data.getStringExtra(DISCOUNTS_STATUS);
						for (Fragment fragment : mAllFragments) {
							// Each fragment is refreshed in its own try block, so an exception in
							// one is printed and the rest are still refreshed.
							try {
								((ActivityManageListFragment) fragment).refreshData(discountsTag);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
}
