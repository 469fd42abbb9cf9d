/*
 * Shows a patient's past medical history as two swipeable pages, a condition page and a
 * consultation-summary page, with a tab strip above them. Both fragments get the intent's
 * "curPatientId" through one shared arguments bundle. The tab strip and the ViewPager are bound
 * together, and an "M_ID" extra of "0" or "1" picks the page shown first.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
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

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.ui.fragment.ClinicMedicalDescriptionFragment;
import tech.galvirix.clinic.ui.fragment.ClinicMedicalResultCardFragment;

/**
 * description ：历史病情
 */
public class ClinicMedicalRecordActivity extends MBaseActivity {
    private JniTopBar jtb_medical_record;
    private MagicIndicator mi_medical_record;
    private ViewPager vp_mi_medical_record;

    private ArrayList<MBaseFragment> fragments;
    private String typeSinId;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_medical_record;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // keyId holds the requested starting page as a string; setTitleDate compares it with each
        // page index, so it must be read before that call.
        keyId = getIntent().getStringExtra("M_ID");
        jtb_medical_record.setTitle("历史病情");
        jtb_medical_record.setWhetherShowDividerView(false);
        jtb_medical_record.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jtb_medical_record.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
            }
        });
        setTitleDate();


    }

    private String keyId;

    private void setTitleDate() {
        // 页卡视图集合
        fragments = initFragmentList();
        vp_mi_medical_record.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));

        // The page list is built before the navigator adapter, which takes its count from it.
        // setNavigator comes before ViewPagerHelper.bind so the bound indicator follows page
        // swipes and selections.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Titles are fixed by position: index 0 is 病情 and every other index is 咨询小结,
                // matching the order in which initFragmentList adds the fragments.
                if (index == 0) {
                    simplePagerTitleView.setText("病情");
                } else {
                    simplePagerTitleView.setText("咨询小结");
                }
                simplePagerTitleView.setNormalColor(Color.parseColor("#807A7676"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2A2928"));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(UScreenUtil.dp2px(20), 0, UScreenUtil.dp2px(20), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap stores its index in keyId as a string and moves the pager;
                        // keyId is only read again if setTitleDate runs again.
                        keyId = index + "";
                        vp_mi_medical_record.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed-width line instead of one sized to the title, here 20
                // dp wide and 4 dp high with 2 dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UScreenUtil.dp2px(2));//设置矩形的圆角半径
                indicator.setLineWidth(UScreenUtil.dp2px(20));//设置宽度
                indicator.setLineHeight(UScreenUtil.dp2px(4));//设置高度
                indicator.setYOffset(UScreenUtil.dp2px(4));//距离底部的位置
                indicator.setColors(Color.parseColor("#FFFF6A00"));
                return indicator;
            }
        });

        mi_medical_record.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mi_medical_record, vp_mi_medical_record);//必须


        // Picks the first page whose index string equals keyId: "1" opens the summary page, while
        // null, "0" or any other value leaves the pager on page 0.
        for (int i = 0; i < fragments.size(); i++) {
            if (TextUtils.equals(keyId, i + "")) {
                vp_mi_medical_record.setCurrentItem(i);
                break;
            }
        }


    }

    private ArrayList<MBaseFragment> initFragmentList() {
        String curPatientId = getIntent().getStringExtra("curPatientId");
        // One Bundle instance becomes the arguments of both fragments, so both see the same
        // curPatientId, which is null when the extra is absent.
        Bundle bundle = new Bundle();
        bundle.putString("curPatientId", curPatientId);
        ArrayList<MBaseFragment> fragments = new ArrayList<>();

        ClinicMedicalDescriptionFragment medicalDescriptionFragment = new ClinicMedicalDescriptionFragment();
        ClinicMedicalResultCardFragment patientRecordFragment = new ClinicMedicalResultCardFragment();


        medicalDescriptionFragment.setArguments(bundle);
        patientRecordFragment.setArguments(bundle);

        // The add order fixes the page order that the tab titles assume.
        fragments.add(medicalDescriptionFragment);
        fragments.add(patientRecordFragment);

        return fragments;

    }
}
