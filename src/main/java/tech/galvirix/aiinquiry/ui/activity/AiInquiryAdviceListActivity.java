/*
 * Shows recommendations in two swipeable tabs, medicines first and pharmacies second, with a tab
 * bar linked to the pager. The launch extras give the starting tab and the disease data. initView
 * reads them into fields, and initData builds the pages and tabs from those fields, so the reading
 * must come first. Only the medicine page receives the disease data.
 */
package tech.galvirix.aiinquiry.ui.activity;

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

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.DiseaseForAdviceObj;
import tech.galvirix.aiinquiry.ui.AiInquiryBaseActivity;
import tech.galvirix.aiinquiry.ui.fragment.AiInquiryAdviceMedicineFragment;
import tech.galvirix.aiinquiry.ui.fragment.AiInquiryAdvicePharmacyFragment;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.other.JniTopBar;

/**
 * 功能：智能问诊推荐药品、药店列表界面
 */
public class AiInquiryAdviceListActivity extends AiInquiryBaseActivity {

    /**
     * Starting tab from the extra M_TAG, default 0. A value of 0 selects medicines, 1 selects
     * pharmacies, and anything above 1 falls back to medicines.
     */
    private int mIndexTag;
    /**
     * Disease ids from the extra M_IDS, passed unchanged to the medicine page; null when the extra
     * is absent.
     */
    private String mDiseaseIds;
    /**
     * Disease list from the extra M_OBJS; null when the extra is absent.
     */
    private ArrayList<DiseaseForAdviceObj> mDiseaseForAdviceObjs;

    private JniTopBar jtb_aiInquiryAdviceTitle;
    private MagicIndicator mi_aiInquiryAdviceTitle;
    private ViewPager vp_aiInquiryAdviceData;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_aiinquiry_advice_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mIndexTag = getIntent().getIntExtra("M_TAG", 0);
        mDiseaseIds = getIntent().getStringExtra("M_IDS");
        mDiseaseForAdviceObjs = getIntent().getParcelableArrayListExtra("M_OBJS");
        jtb_aiInquiryAdviceTitle.setTitle("推荐");
        jtb_aiInquiryAdviceTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jtb_aiInquiryAdviceTitle.setWhetherShowDividerView(false);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jtb_aiInquiryAdviceTitle.setEventInterface(new JniTopBar.EventInterface() {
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
        ArrayList<MBaseFragment> mBaseFragments = initFragmentList();
        // The page order must match the title array below: index 0 is medicines and index 1 is
        // pharmacies.
        vp_aiInquiryAdviceData.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mBaseFragments));
        // Two titles for the two fragments from initFragmentList. getCount is taken from this
        // array, so adding a page means adding a title here too.
        String[] title = {"药品", "药店"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full bar width instead of letting them scroll.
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
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFA6400"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab's position, so tapping a title switches the pager to
                        // the page at the same position.
                        vp_aiInquiryAdviceData.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Exact mode draws the underline at the fixed 20 dp width set below rather than at
                // the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UScreenUtil.dp2px(5f));
                indicator.setLineWidth(UScreenUtil.dp2px(20f));
                indicator.setLineHeight(UScreenUtil.dp2px(4f));
                indicator.setYOffset(UScreenUtil.dp2px(4f));
                indicator.setColors(Color.parseColor("#FFFF6D3D"));
                return indicator;
            }
        });
        mi_aiInquiryAdviceTitle.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // highlight follows swipes.
        ViewPagerHelper.bind(mi_aiInquiryAdviceTitle, vp_aiInquiryAdviceData);
        // Only the upper end is clamped: M_TAG 1 opens pharmacies, while 2 or 5 open medicines. A
        // negative tag is passed through to ViewPager, which clamps it to the first page.
        vp_aiInquiryAdviceData.setCurrentItem(mIndexTag > 1 ? 0 : mIndexTag);
    }

    /**
     * 初始化Fragment列表
     */
    private ArrayList<MBaseFragment> initFragmentList() {
        ArrayList<MBaseFragment> baseFragments = new ArrayList<>();
        AiInquiryAdviceMedicineFragment adviceMedicineFragment = new AiInquiryAdviceMedicineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("M_IDS", mDiseaseIds);
        // The list is added only when the intent carried one, while the ids are always put, even
        // when null.
        if (mDiseaseForAdviceObjs != null) {
            bundle.putParcelableArrayList("M_OBJS", mDiseaseForAdviceObjs);
        }
        adviceMedicineFragment.setArguments(bundle);
        baseFragments.add(adviceMedicineFragment);
        // The pharmacy page gets no arguments, so nothing from the intent reaches it.
        baseFragments.add(new AiInquiryAdvicePharmacyFragment());
        return baseFragments;
    }
}
