/*
 * Shows a tabbed screen of health record categories. initData posts a request for the category
 * list, and when that list arrives onSuccess reveals the content area and builds one fragment per
 * category in a ViewPager tied to a MagicIndicator title strip. typeSinId tracks the selected
 * category: page swipes, title taps and the first match for the "M_ID" extra all update it. The
 * add button opens a food screen, a sport screen or an add dialog depending on that category. A
 * successful add or a returned result refreshes the fragment on the current page, and a failed
 * category request swaps the content for a no-network view.
 */
package tech.galvirix.health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.businesscomponent.enums.RecordTypeEnum;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.HealthyDataTitleObj;
import tech.galvirix.health.bean.request.AddSignsRequestObjJava;
import tech.galvirix.businesscomponent.bean.response.AddRecordResponseObj;
import tech.galvirix.health.bean.response.HealthyDataTitleResponseObj;
import tech.galvirix.health.ui.fragment.HealthyDataBaseFragment;
import tech.galvirix.health.ui.fragment.HealthyDataDietFragment;
import tech.galvirix.health.ui.fragment.HealthyDataSingsFragment;
import tech.galvirix.health.ui.fragment.HealthyDateSportFragment;
import tech.galvirix.health.ui.view.BtHealthyDataAddDialogView;

public class HealthyDataActivity extends MBaseActivity {
    private JniTopBar jni_topBar;
    private MNoNetOrDataView view_mnndv_noNetOrData;
    private MagicIndicator mi_storeDiscountTitle;
    private RelativeLayout rl_rootDataView;
    private ArrayList<MBaseFragment> fragments;
    private ViewPager vp_storeDiscountData;
    /**
     * Category id taken from the "M_ID" extra and used only by setTitleDate to pick the starting
     * tab; if it is null or matches no category, the pager stays on its first page.
     */
    private String keyId;
    private ImageView iv_entryData;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_health_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        keyId = getIntent().getStringExtra("M_ID");
        jni_topBar.setTitle("健康数据");
        jni_topBar.setWhetherShowDividerView(false);
        jni_topBar.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jni_topBar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }

    /**
     * Builds the pager and the title strip from the received categories. Position i in the list,
     * fragment i and tab i always describe the same category, because initFragmentList and the
     * navigator adapter both walk this list in order and add exactly one entry per item.
     */
    private void setTitleDate(final ArrayList<HealthyDataTitleObj> list) {

        vp_storeDiscountData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps typeSinId in step with swipes so that onClick chooses the record flow for
                // the page that is shown.
                typeSinId = list.get(position).typeId;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //初始化碎片数据
        fragments = initFragmentList(list);
        //初始化视图切换碎片的adapter
        FragmentAdapter<MBaseFragment> adapter = new FragmentAdapter<>(getSupportFragmentManager(), fragments);
        vp_storeDiscountData.setAdapter(adapter);

        //初始化头部切换的
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // The tab count equals the list size, which is also the fragment count, so every
                // tab has a page.
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(list.get(index).typeName);
                simplePagerTitleView.setNormalColor(Color.parseColor("#807A7676"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2A2928"));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(UScreenUtil.dp2px(20), 0, UScreenUtil.dp2px(20), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_storeDiscountData.setCurrentItem(index);
                        // Also assigned here directly, so typeSinId is set even when the tap
                        // causes no page change.
                        typeSinId = list.get(index).typeId;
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
        mi_storeDiscountTitle.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // underline follows swipes as well as taps.
        ViewPagerHelper.bind(mi_storeDiscountTitle, vp_storeDiscountData);

        // 指定子页面
        for (int i = 0; i < list.size(); i++) {
            HealthyDataTitleObj obj = list.get(i);
            if (TextUtils.equals(keyId, obj.typeId)) {
                typeSinId = obj.typeId;
                vp_storeDiscountData.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * Chooses the fragment class from typeId: the diet id gives HealthyDataDietFragment, the sport
     * id gives HealthyDateSportFragment, and every other id, including unknown ones, gives
     * HealthyDataSingsFragment. Each fragment receives its typeId under "M_ID". Because the final
     * else catches everything, the result has exactly list.size() entries in list order.
     */
    private ArrayList<MBaseFragment> initFragmentList(ArrayList<HealthyDataTitleObj> list) {
        ArrayList<MBaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String catId = list.get(i).typeId;
            if (RecordTypeEnum.TYPE_DIET.typeId.equals(catId)) {
                HealthyDataDietFragment discountBaseFragment = new HealthyDataDietFragment();

                Bundle bundle = new Bundle();
                ULog.INSTANCE.e("catId....=" + catId);
                bundle.putString("M_ID", catId);

                discountBaseFragment.setArguments(bundle);
                discountBaseFragment.setUserVisibleHint(true);
                fragments.add(discountBaseFragment);
            } else if (RecordTypeEnum.TYPE_SPORT.typeId.equals(catId)) {
                HealthyDateSportFragment discountBaseFragment = new HealthyDateSportFragment();
                Bundle bundle = new Bundle();
                ULog.INSTANCE.e("catId....=" + catId);
                bundle.putString("M_ID", catId);

                discountBaseFragment.setArguments(bundle);
                discountBaseFragment.setUserVisibleHint(true);
                fragments.add(discountBaseFragment);
            } else {
                HealthyDataSingsFragment discountBaseFragment = new HealthyDataSingsFragment();
                Bundle bundle = new Bundle();
                ULog.INSTANCE.e("catId....=" + catId);
                bundle.putString("M_ID", catId);

                discountBaseFragment.setArguments(bundle);
                discountBaseFragment.setUserVisibleHint(true);
                fragments.add(discountBaseFragment);
            }

        }
        return fragments;
    }


    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // The activity itself handles the click, and onClick dispatches on the view id.
        iv_entryData.setOnClickListener(this);
    }

    /**
     * Assigned in onSuccess before setTitleDate runs, so it is non-null whenever fragments is
     * non-null; until then it stays null.
     */
    private ArrayList<HealthyDataTitleObj> listTitle;//标题列表
    /**
     * Null until a tab is chosen or matched from keyId.
     */
    private String typeSinId;//当前selected ID

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_entryData) {
            // With no category chosen yet, the button falls back to the food record flow.
            if (typeSinId == null) {
                typeSinId = "health_log_type_diet";
            }
            ULog.INSTANCE.e("我是弹框id。。。" + typeSinId);
            // Request codes 1 and 2 let onActivityResult tell which record screen returned.
            if ("health_log_type_diet".equals(typeSinId)) {
                Intent intent = new Intent(this, FoodRecordActivity.class);
                intent.putExtra("TYPE", "DietFragment");
                startActivityForResult(intent, 1);
            } else if (RecordTypeEnum.TYPE_SPORT.typeId.equals(typeSinId)) {
                Intent intent = new Intent(this, SportRecordActivity.class);
                intent.putExtra("TYPE", "SportFragment");
                startActivityForResult(intent, 2);
            } else {
                // The id is re-read from the visible page so the dialog receives the category on
                // screen. When listTitle is still null, the current field value is passed as is.
                int currentItem = vp_storeDiscountData.getCurrentItem();
                if (listTitle != null) {
                    typeSinId = listTitle.get(currentItem).typeId;
                }
                BtHealthyDataAddDialogView.getInstance().showDialog(this, typeSinId, new BtHealthyDataAddDialogView.AddRecordOperateInter() {
                    @Override
                    public void onAddRecord(AddSignsRequestObjJava recordRequestObj, String typeId) {
                        // The reply reaches onSuccess as an AddRecordResponseObj, which reloads
                        // the current signs page.
                        UNetRequest.getInstance().post(BtHealthyApi.API_HEALTHLOG_ADDBATCH, recordRequestObj, AddRecordResponseObj.class, true, HealthyDataActivity.this);
                    }
                });
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        MBaseJavaParamsObj requestObj = new MBaseJavaParamsObj();
        // The category list is requested with an empty parameter object, and its result or failure
        // comes back through onSuccess or onFailed.
        UNetRequest.getInstance().post(BtHealthyApi.API_HEATHLY_DATA_TAG, requestObj, HealthyDataTitleResponseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> obj) {
        super.onSuccess(url, obj);
        // Both requests report to this one callback, so the response type decides which branch
        // runs.
        if (obj instanceof HealthyDataTitleResponseObj) {
            rl_rootDataView.setVisibility(View.VISIBLE);
            view_mnndv_noNetOrData.setVisibility(View.GONE);
            listTitle = ((HealthyDataTitleResponseObj) obj).getData();
            setTitleDate(listTitle);
        } else if (obj instanceof AddRecordResponseObj) {
            int currentItem = vp_storeDiscountData.getCurrentItem();
            // The size check avoids an index error if the add reply arrives before any pages
            // exist. Only a HealthyDataSingsFragment page is reloaded here, while diet and sport
            // pages are refreshed from onActivityResult.
            if (fragments != null && fragments.size() > currentItem) {
                MBaseFragment mBaseFragment = fragments.get(currentItem);
                if (mBaseFragment instanceof HealthyDataSingsFragment) {
                    ((HealthyDataSingsFragment) mBaseFragment).initSingsRecordData(typeSinId);
                }
            }
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // Only a failure of the category request replaces the content, matched by substring on the
        // url. A failed add leaves the screen unchanged.
        if (url.contains(BtHealthyApi.API_HEATHLY_DATA_TAG)) {
            rl_rootDataView.setVisibility(View.GONE);
            view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
            view_mnndv_noNetOrData.initNoNetView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The page refreshed is whichever is current, cast to HealthyDataBaseFragment.
        if (resultCode == RESULT_OK && requestCode == 1) {//添加饮食
            // Both branches refresh the page at the current pager position with the typeId at that
            // same list index. The food screen must return RESULT_OK with request code 1, and the
            // sport screen must return result code -2 with request code 2.
            int currentItem = vp_storeDiscountData.getCurrentItem();
            if (fragments != null && currentItem < fragments.size()) {
                String typeId = listTitle.get(currentItem).typeId;
                HealthyDataBaseFragment healthyDataBaseFragment = (HealthyDataBaseFragment) fragments.get(currentItem);
                healthyDataBaseFragment.onRefreshData(typeId);
            }

        } else if (requestCode == 2 && resultCode == -2) {//添加运动
            int currentItem = vp_storeDiscountData.getCurrentItem();
            if (fragments != null && currentItem < fragments.size()) {
                String typeId = listTitle.get(currentItem).typeId;
                HealthyDataBaseFragment healthyDataBaseFragment = (HealthyDataBaseFragment) fragments.get(currentItem);
                healthyDataBaseFragment.onRefreshData(typeId);
            }

        }

    }
}
