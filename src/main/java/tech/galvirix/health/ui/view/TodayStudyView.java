/*
 * Shows up to three articles in a ViewPager that can be swiped endlessly in both directions, with
 * a row of dots marking the current article and a "more" link to the article list. The host calls
 * requestData, then passes the parsed page to initViewData. That builds a fresh adapter, jumps to
 * a page far from zero, and rebuilds the dots and the page listener. calculatePosition maps each
 * raw pager position to a list index, and both the adapter and the dot logic use it. Tapping a
 * page opens the article URL in MWebViewActivity.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.activity.MWebViewActivity;
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj;
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj;
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey;
import tech.galvirix.businesscomponent.api.BusinessComponentApi;
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj;
import tech.galvirix.businesscomponent.bean.request.InformationArticleListParamsObj;
import tech.galvirix.businesscomponent.bean.request.InformationArticleListParseObj;
import tech.galvirix.businesscomponent.view.InformationItemOneView;
import tech.galvirix.health.R;

/**
 * @descrite 今日学习
 */
public class TodayStudyView extends LinearLayout {

    private Context mContext;
    private ViewPager vp_todayStudy;
    private LinearLayout ll_indexTag;
    /**
     * Shown until the first response or failure, then hidden.
     */
    private View loading_todayStudy;

    public TodayStudyView(Context context) {
        this(context, null);
    }

    public TodayStudyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayStudyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.view_today_study, null);
        LinearLayout ll_todayStudyMore = inflate.findViewById(R.id.ll_todayStudyMore);
        vp_todayStudy = inflate.findViewById(R.id.vp_todayStudy);
        ll_indexTag = inflate.findViewById(R.id.ll_indexTag);
        loading_todayStudy = inflate.findViewById(R.id.loading_todayStudy);
        ll_todayStudyMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                URouterOperate.getInstance().startActivity("tech.galvirix.information.ui.activity.InformationListActivity", mContext);
            }
        });

        addView(inflate);
    }

    /**
     * Requests articles for typeId with a page size of 3. The reply goes to uNetInter, and the
     * host must pass it on to initViewData.
     */
    public void requestData(UNetInter uNetInter, String typeId) {
        InformationArticleListParamsObj informationArticleParamsObj =
                new InformationArticleListParamsObj(1, typeId, 0);
        informationArticleParamsObj.setPageSize(3);
        UKtNetRequest.Companion.getInstance().post(BusinessComponentApi.INSTANCE.getApiQueryArticleByFlag(),
                informationArticleParamsObj, InformationArticleListParseObj.class, false, uNetInter);
    }

    public void initViewData(final MBaseParseObj<?> baseResponseObj) {
        if (baseResponseObj instanceof InformationArticleListParseObj) {
            MPagingDataObj<InformationArticleObj> dataObj = ((InformationArticleListParseObj) baseResponseObj).getData();
            // Records are read only when data is non-null, so null data is treated like an empty
            // list.
            List<InformationArticleObj> mDatas = dataObj == null ? null : dataObj.getRecords();

            loading_todayStudy.setVisibility(GONE);

            if (mDatas == null || mDatas.isEmpty()) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            // Clearing the adapter first makes the pager destroy the previous adapter's pages
            // before the new adapter is attached.
            vp_todayStudy.setAdapter(null);
            // The adapter is only built with a non-empty list, which calculatePosition requires
            // because it divides by the list size.
            TodayStudyPagerAdapter adapter = new TodayStudyPagerAdapter(mDatas);
            vp_todayStudy.setAdapter(adapter);

            initIndexTagView(mDatas.size());
        }
    }

    /**
     * All dots share one LayoutParams, 6 dp square with a 6 dp start margin.
     */
    private void initIndexTagView(int pageSize) {
        ll_indexTag.removeAllViews();
        LinearLayout.LayoutParams pointLayoutParams = new LinearLayout.LayoutParams(UScreenUtil.dp2px(6), UScreenUtil.dp2px(6));
        pointLayoutParams.setMarginStart(UScreenUtil.dp2px(6));
        // Starting at pageSize * 100 leaves that many pages to swipe left before reaching 0. With
        // 3 articles the pager starts at 300, and 300 % 3 = 0 selects the first dot.
        vp_todayStudy.setCurrentItem(pageSize * 100);
        int currentIndex = calculatePosition(pageSize, vp_todayStudy.getCurrentItem());
        for (int j = 0; j < pageSize; j++) {
            View pointWhiteView = new View(mContext);
            pointWhiteView.setLayoutParams(pointLayoutParams);
            pointWhiteView.setBackgroundResource(R.drawable.health_selector_indextag_cdc8c6_ff6532);
            // The selected state drives the selector drawable, and currentIndex is always in
            // 0..pageSize-1, so exactly one dot shows as current.
            pointWhiteView.setSelected(j == currentIndex);
            ll_indexTag.addView(pointWhiteView);
        }
        initPageChangeListener(pageSize);
    }

    private void initPageChangeListener(final int pageSize) {
        // Replaces the listener set by the previous call.
        vp_todayStudy.clearOnPageChangeListeners();
        vp_todayStudy.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: with 3 articles, position 301 maps to index 1, so the second dot is
                // selected.
                int currentIndex = calculatePosition(pageSize, position);
                for (int j = 0; j < pageSize; j++) {
                    View childAt = ll_indexTag.getChildAt(j);
                    // The null check covers a container holding fewer children than pageSize.
                    if (childAt != null) {
                        childAt.setSelected(j == currentIndex);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Hides the loading view and the section only when the failed url contains the article query
     * endpoint.
     */
    public void checkFailState(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(BusinessComponentApi.INSTANCE.getApiQueryArticleByFlag())) {
            loading_todayStudy.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    /**
     * Any code other than 200 hides the section, and the loading view is left as it is.
     */
    public void checkFailState(MBaseParseObj<?> mBaseParseObj) {
        if (mBaseParseObj instanceof InformationArticleListParseObj) {
            int status = ((InformationArticleListParseObj) mBaseParseObj).getCode();
            if (200 != status) {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so a negative position gives a negative remainder.
     * Adding pageSize moves it into 0..pageSize-1, so -1 % 3 = -1 becomes 2. pageSize must not be
     * zero.
     */
    private int calculatePosition(int pageSize, int position) {
        position = position % pageSize;
        return position < 0 ? position + pageSize : position;
    }

    /**
     * Creates one article view per page on demand, cycling through the list.
     */
    private class TodayStudyPagerAdapter extends PagerAdapter {
        private List<InformationArticleObj> mDatas;

        public TodayStudyPagerAdapter(List<InformationArticleObj> informationListObjs) {
            // A null list is replaced by an empty one, so mDatas is never null.
            this.mDatas = informationListObjs == null ? new ArrayList<InformationArticleObj>() : informationListObjs;
        }

        /**
         * Reporting Integer.MAX_VALUE pages lets the pager scroll as if it were endless.
         * instantiateItem folds each position back into the list.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }                //返回一个超大的值。

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the inflated view itself
            // as the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: with 3 articles, position 302 shows article index 2.
            int realPosition = calculatePosition(mDatas.size(), position);
            InformationArticleObj informationObj = mDatas.get(realPosition);


            View inflate = View.inflate(mContext, R.layout.adapter_information_list, null);
            InformationItemOneView informationItemOneVi = inflate.findViewById(R.id.v_itemOne);

            informationItemOneVi.initData(informationObj).setTopVisible(false);
            container.addView(inflate);

            initClickListener(inflate, mDatas.get(realPosition));
            return inflate;
        }

        private void initClickListener(View inflate, final InformationArticleObj informationObj) {
            inflate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null article makes the tap do nothing.
                    if (null != informationObj) {
                        // The article URL goes into the app params under the URL key, and the
                        // whole OpenUIObj is passed serialized under "M_OBJ".
                        OpenUIObj uiObj = new OpenUIObj();
                        uiObj.setConfigs(new OpenUIConfigsObj());
                        HashMap<String, String> paramsObj = new HashMap<>();
                        paramsObj.put(OpenUIParametersKey.URL.getKey(), informationObj.getArticleUrl());
                        uiObj.setAppParams(paramsObj);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("M_OBJ", uiObj);
                        Intent intent = new Intent(getContext(), MWebViewActivity.class);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
