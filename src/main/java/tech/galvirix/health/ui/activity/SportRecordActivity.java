/*
 * Lets the user record sports by fetching sport categories from the server, building one tab page
 * per category, collecting the chosen sports and submitting them as a batch. initView starts the
 * category request, and onSuccess turns the reply into a pager plus a tab strip; onFailed shows
 * the no-network placeholder instead. Selections change through setTag or come back from the
 * search screen in onActivityResult, which replaces both selection lists and pushes the new list
 * into every page. The submit button is shown only while mParamObjs is non-empty, and a successful
 * submit sets result -2 and closes the screen.
 */
package tech.galvirix.health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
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

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.SportRecordClassifyObj;
import tech.galvirix.health.bean.SportRecordObj;
import tech.galvirix.health.bean.request.AddSportDataRequesrObjJava;
import tech.galvirix.health.bean.request.AddSportDataRequestParamObj;
import tech.galvirix.health.bean.response.AddSportListDataResponseObj;
import tech.galvirix.health.bean.response.SportRecordClassifyResponse;
import tech.galvirix.health.ui.fragment.HealthyDataSportAddFragment;

/**
 * 运动-记录运动
 */
public class SportRecordActivity extends MBaseActivity {

    private LinearLayout ll_rootDataView;

    private JniTopBar jtb_healthChooseSport;

    private LinearLayout ll_showBtnSport;

    private LinearLayout ll_healthChooseSport;

    private MagicIndicator mi_storeSportTitle;

    private ViewPager vp_storeSportData;

    /**
     * Request payload for the batch submit, one entry per selected sport; kept in step with
     * mTagData, and public so code outside this class can read or change it.
     */
    public ArrayList<AddSportDataRequestParamObj> mParamObjs = new ArrayList<>();

    /**
     * Selected sports as displayed items, matched to mParamObjs by projectId against sportId.
     */
    private ArrayList<SportRecordObj> mTagData = new ArrayList<>();

    /**
     * Same list instance is handed to the pager adapter and later walked by onActivityResult, so
     * it is cleared and refilled rather than replaced.
     */
    private ArrayList<HealthyDataSportAddFragment> fragments = new ArrayList<>();

    private MNoNetOrDataView view_mnndv_noNetOrData;

    /**
     * Starts as "VIEW" but is overwritten by the "TYPE" intent extra on creation.
     */
    private String jumpType = "VIEW";


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_sport_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        jumpType = getIntent().getStringExtra("TYPE");

        jtb_healthChooseSport.setTitle("记录运动");

        jtb_healthChooseSport.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        // The category request is fired once on creation; its reply arrives in onSuccess or
        // onFailed.
        requestData();

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        ll_showBtnSport.setOnClickListener(this);
        ll_healthChooseSport.setOnClickListener(this);

    }


    private void requestData() {
        UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_CLASSIFY, new MBaseJavaParamsObj(),
                SportRecordClassifyResponse.class, false, this);
    }

    @Override
    protected void onSuccess(String res, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(res, baseParseObj);
        // Two request types share this callback, so the parsed response class decides whether this
        // is the category list or the submit result.
        if (baseParseObj instanceof SportRecordClassifyResponse) {
            ArrayList<SportRecordClassifyObj> objs = ((SportRecordClassifyResponse) baseParseObj).getData();
            // An empty or null category list skips building the pager, so fragments keeps its
            // previous contents and the placeholder check below sees an empty list on first load.
            if (objs != null && objs.size() > 0) {
                setTitleDate(objs);
            }
            // The flag only picks the no-data artwork; whether the placeholder actually shows
            // depends on fragments being empty.
            initNoDataOrNoNetView(true);
        } else if (baseParseObj instanceof AddSportListDataResponseObj) { //新增运动结果

            // Result code -2 is handed back to the calling screen before it closes.
            setResult(-2);
            jumpType.equals("SportFragment");
            finish();
        }
    }


    /**
     * Wires the pager and the tab strip to the same category list, so tab i and page i both come
     * from classifyObjs.get(i).
     */
    private void setTitleDate(final ArrayList<SportRecordClassifyObj> classifyObjs) {
        vp_storeSportData.setAdapter(new FragmentAdapter<>(getSupportFragmentManager(),
                initFragmentList(classifyObjs)));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count equals the category count, matching the page count made by
                // initFragmentList.
                return classifyObjs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(classifyObjs.get(index).categoryName);
                simplePagerTitleView.setNormalColor(Color.parseColor("#807A7676"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2A2928"));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(UScreenUtil.dp2px(20), 0, UScreenUtil.dp2px(20), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per tab, so tapping the third tab (index 2) moves the
                        // pager to page 2.
                        vp_storeSportData.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UScreenUtil.dp2px(2));
                indicator.setLineWidth(UScreenUtil.dp2px(20));
                indicator.setLineHeight(UScreenUtil.dp2px(4));

                indicator.setYOffset(UScreenUtil.dp2px(4));
                indicator.setColors(Color.parseColor("#FFFF6A00"));
                return indicator;
            }
        });
        mi_storeSportTitle.setNavigator(commonNavigator);
        // Binding keeps the tab highlight and line indicator in step with pager swipes.
        ViewPagerHelper.bind(mi_storeSportTitle, vp_storeSportData);
    }


    /**
     * Builds one page per category, passing typeId as M_ID and categoryName as M_TAG; for two
     * categories the list ends with two fragments in the same order as the tabs.
     */
    private ArrayList<HealthyDataSportAddFragment> initFragmentList(ArrayList<SportRecordClassifyObj> classifyObjs) {
        fragments.clear();

        for (int i = 0; i < classifyObjs.size(); i++) {
            HealthyDataSportAddFragment fragment = new HealthyDataSportAddFragment();
            Bundle bundle = new Bundle();
            ULog.INSTANCE.e("catId....=" + classifyObjs.get(i).typeId + "====name====" + classifyObjs.get(i).categoryName);
            bundle.putString("M_ID", classifyObjs.get(i).typeId);
            bundle.putString("M_TAG", classifyObjs.get(i).categoryName);
            fragment.setArguments(bundle);
            fragment.setUserVisibleHint(true);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        ULog.INSTANCE.e("运动点击了============");
        // Submit sends the whole mParamObjs list in one request; the reply is handled in
        // onSuccess.
        if (v.getId() == R.id.ll_showBtnSport) { //新增运动

            AddSportDataRequesrObjJava requesrObjJava = new AddSportDataRequesrObjJava();
            requesrObjJava.setParam(mParamObjs);
            UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_ADD_LIST_DATA, requesrObjJava,
                    AddSportListDataResponseObj.class, false, this);

        } else if (v.getId() == R.id.ll_healthChooseSport) { //点击搜索

            // The search screen receives both current selection lists and is opened with request
            // code 12.
            Intent intent = new Intent(SportRecordActivity.this, SportSearchActivity.class);
            intent.putParcelableArrayListExtra("M_OBJS", mTagData);
            intent.putExtra("M_OBJS_STANDBY", mParamObjs);
            startActivityForResult(intent, 12);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked; 12 means the search screen returned updated selections.
        if (resultCode == 12) {

            if (data != null) {
                // Both lists are replaced wholesale; if the extras are absent they become null,
                // and the visibility check below then hides the submit button.
                mTagData = (ArrayList<SportRecordObj>) data.getSerializableExtra("M_OBJS");
                mParamObjs = (ArrayList<AddSportDataRequestParamObj>) data.getSerializableExtra("M_OBJS_STANDBY");

                // Every page gets the new selection list so their checked states match the search
                // screen's choices.
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).refreshData(mParamObjs);
                }

                ll_showBtnSport.setVisibility(mParamObjs == null || mParamObjs.isEmpty() ?
                        View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Adds a selection to both lists when select is true, otherwise removes it from both.
     */
    public void setTag(SportRecordObj item, AddSportDataRequestParamObj requestParamObj, boolean select) {

        ULog.INSTANCE.e(select + "====日志============" + item.toString());

        if (!select) {
            // Only the first entry with a matching projectId is removed, so a sport added twice
            // needs two deselects to clear.
            for (int index = 0; index < mTagData.size(); index++) {
                if (TextUtils.equals(mTagData.get(index).projectId, item.projectId)) {
                    mTagData.remove(index);
                    break;
                }
            }

            for (int index = 0; index < mParamObjs.size(); index++) {
                // The payload list is matched by sportId against the item's projectId, so both
                // lists drop the same sport.
                if (TextUtils.equals(mParamObjs.get(index).sportId, item.projectId)) {
                    mParamObjs.remove(index);
                    break;
                }
            }
        } else {
            mTagData.add(item);
            mParamObjs.add(requestParamObj);
        }
        // With one sport selected and then deselected, mParamObjs becomes empty and the submit
        // button is hidden.
        ll_showBtnSport.setVisibility(mParamObjs == null || mParamObjs.isEmpty() ?
                View.GONE : View.VISIBLE);
    }


    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // Any request failure shows the no-network artwork; it becomes visible only if no pages
        // exist yet.
        initNoDataOrNoNetView(false);
    }

    private void initNoDataOrNoNetView(boolean isNoData) {
        //画面初始化
        if (isNoData) {
            view_mnndv_noNetOrData.initNoDataView(132,
                    R.mipmap.m_icon_no_data_list_of_1,
                    R.string.m_string_no_data_des);
        } else {
            view_mnndv_noNetOrData.initNoNetView(132,
                    R.mipmap.m_icon_no_net_of_1,
                    R.string.m_string_no_net_des);
        }

        // Placeholder and data area are mutually exclusive: with zero fragments the placeholder
        // shows and the root data view is hidden, and with one or more the reverse.
        view_mnndv_noNetOrData.setVisibility(fragments == null || fragments.isEmpty() ?
                View.VISIBLE : View.GONE);

        ll_rootDataView.setVisibility(fragments == null || fragments.isEmpty() ?
                View.GONE : View.VISIBLE);
    }


}
