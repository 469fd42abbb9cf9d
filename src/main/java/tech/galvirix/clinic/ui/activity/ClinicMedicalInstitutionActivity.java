/*
 * Shows nearby clinics and pharmacies as two swipeable pages. Each page is a
 * ClinicMedicalInstitutionFragment, told its type through the "M_TYPE" argument. initData builds
 * the fragments with initFragmentList and gives them to the ViewPager. It then builds a
 * MagicIndicator tab strip whose labels and underline are bound to that pager, so tabs and pages
 * stay in step. The position order matters: index i of the fragment type array, the title array
 * and the pager must describe the same page.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.ClinicBaseFragment;
import tech.galvirix.clinic.ui.fragment.ClinicMedicalInstitutionFragment;

/**
 * 医疗机构-入口
 */
public class ClinicMedicalInstitutionActivity extends ClinicBaseActivity {
    /**
     * The top bar with the screen title and back button. It is separate from the tab strip
     * declared next.
     */
    private JniTopBar view_jtb_medicalInstitutionTitle;
    //标题栏
    private MagicIndicator mi_medicalInstitutionTitle;
    //视图
    private ViewPager vp_medicalInstitutionData;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_medical_institution;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Sets the title and the black back icon, and turns off the bar's divider view.
        view_jtb_medicalInstitutionTitle.setTitle("附近医疗服务");
        view_jtb_medicalInstitutionTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        view_jtb_medicalInstitutionTitle.setWhetherShowDividerView(false);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The fragments are created before the adapter is set, so the pager has all its pages from
        // the start.
        ArrayList<ClinicBaseFragment> fragmentArrayList = initFragmentList();
        //初始化ViewPager
        vp_medicalInstitutionData.setAdapter(new FragmentAdapter(getSupportFragmentManager(),fragmentArrayList));

        // Tab labels in page order: index 0 ("诊所", clinic) pairs with the "clinic" fragment, and
        // index 1 ("药店", pharmacy) pairs with the "pharmacy" fragment.
        final String[] mTitles = new String[]{"诊所", "药店"};

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // getCount reads mTitles, so the number of tabs follows the title array. It has to match
        // the number of fragments for every tab to have a page.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab is grey (#7A7676) when idle and dark (#2A2928) when selected, bold at
                // size 16. A click moves the pager to the same index, which keeps tab and page in
                // step.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#7A7676"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2A2928"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_medicalInstitutionData.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws an underline of the fixed 20 dp width rather than the width
                // of the tab text. It is 4 dp tall with 2 dp rounded corners, raised 1 dp from the
                // bottom, and orange.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UScreenUtil.dp2px(2.0F));
                indicator.setLineWidth(UScreenUtil.dp2px(20.0F));
                indicator.setLineHeight(UScreenUtil.dp2px(4.0F));
                indicator.setYOffset(UScreenUtil.dp2px(1.0F));
                indicator.setColors( Color.parseColor("#FF6532"));
                return indicator;
            }
        });
        mi_medicalInstitutionTitle.setNavigator(commonNavigator);
        // Binding feeds pager scroll and selection events to the indicator, so swiping moves the
        // underline and highlights the matching tab. Tab clicks drive the pager the other way.
        ViewPagerHelper.bind(mi_medicalInstitutionTitle, vp_medicalInstitutionData);
    }

    private ArrayList<ClinicBaseFragment> initFragmentList(){
        // The type sent to each fragment; its order sets the page order and must match mTitles.
        String[] textSection = new String[]{"clinic","pharmacy"};

        ArrayList<ClinicBaseFragment> fragments = new ArrayList<>();
        for (int index = 0; index < textSection.length; index++) {
            String type = textSection[index];
            ClinicMedicalInstitutionFragment fragment = new ClinicMedicalInstitutionFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its type under the key "M_TYPE" before being added to the
            // list.
            bundle.putString("M_TYPE",type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        // The left button closes the screen; the right button has an empty handler and does
        // nothing.
        view_jtb_medicalInstitutionTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }
}
