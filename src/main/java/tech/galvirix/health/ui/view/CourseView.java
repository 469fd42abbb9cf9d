/*
 * Shows a card of up to two articles for one course type and opens an article when its row is
 * tapped. A host calls requestData with a network callback and a CourseTypeEnum. The callback then
 * passes each parsed response to initViewData, or a failure to one of the checkFailState
 * overloads. Those methods act only on article lists tagged with this card's type ordinal.
 * initViewData builds one child row per article, choosing a one-image or a multi-image item view,
 * and each row opens the article URL in MWebViewActivity. The card title and the More link both
 * depend on mCourseTypeEnum, which requestData sets.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;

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
import tech.galvirix.businesscomponent.view.InformationItemTwoView;
import tech.galvirix.health.R;
import tech.galvirix.health.enums.CourseTypeEnum;

public class CourseView extends RelativeLayout {

    private Context mContext;
    private CardView cv_course;
    private TextView tv_courseTitle;
    private LinearLayout ll_courseRootView;
    /**
     * Loading placeholder from the layout; initViewData and the URL-based failure check hide it
     * once an outcome arrives.
     */
    private View loading_course;
    /*点击更多所需参数*/
    public CourseTypeEnum mCourseTypeEnum;

    public CourseView(@NonNull Context context) {
        this(context, null);
    }

    public CourseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied;
        // the tree is attached to this view at the end of initView.
        View inflate = View.inflate(mContext, R.layout.view_course, null);
        cv_course = (CardView) inflate.findViewById(R.id.cv_course);
        tv_courseTitle = (TextView) inflate.findViewById(R.id.tv_courseTitle);
        View ll_courseMore = inflate.findViewById(R.id.ll_courseMore);
        ll_courseRootView = (LinearLayout) inflate.findViewById(R.id.ll_courseRootView);
        loading_course = (View) inflate.findViewById(R.id.loading_course);
        ll_courseMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until requestData has stored a type with a non-empty name. The
                // target screen is started through the router by its class name, and gets the raw
                // type name as M_ID, the title with the same substring swap as the card title, and
                // M_TAG set to true.
                if (mCourseTypeEnum != null && !TextUtils.isEmpty(mCourseTypeEnum.typeName)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("M_ID", mCourseTypeEnum.typeName);
                    mBundle.putString("M_TITLE", mCourseTypeEnum.typeName.replace("资讯", "课堂"));
                    mBundle.putBoolean("M_TAG", true);
                    URouterOperate.getInstance().startActivity(mBundle, "tech.galvirix.information.ui.activity.InformationItemListActivity", mContext);
                }
            }
        });
        loading_course.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ULog.INSTANCE.e("================");
            }
        });

        addView(inflate);
    }

    /**
     * Precondition: courseTypeEnum and its typeName must be non-null, or the title line throws.
     * The type is stored first so More works before the response arrives. The request is tagged
     * with the type's ordinal, so the card can tell its own response from another card's.
     */
    public void requestData(UNetInter uNetInter, CourseTypeEnum courseTypeEnum) {
        mCourseTypeEnum = courseTypeEnum;
        tv_courseTitle.setText(courseTypeEnum.typeName.replace("资讯", "课堂"));
        // The constructor's other two numbers are passed as they stand; with a page size of 2, the
        // card asks for at most two articles.
        InformationArticleListParamsObj javaObj = new InformationArticleListParamsObj(1, courseTypeEnum.typeName, 0);
        javaObj.setPageSize(2);
        // The type ordinal travels with the request as its tag and comes back through getUTag,
        // which initViewData and checkFailState compare against. This lets cards of different
        // types share one callback without mixing up their lists.
        UKtNetRequest.Companion.getInstance().post(
                BusinessComponentApi.INSTANCE.getApiQueryArticleByFlag(),
                javaObj,
                InformationArticleListParseObj.class, false, courseTypeEnum.ordinal(), uNetInter);
    }

    /**
     * Responses of other types, and article lists asked for another course type, are ignored, so
     * one shared callback can pass every response to each card.
     */
    public void initViewData(MBaseParseObj<?> baseResponseObj) {
        if (baseResponseObj instanceof InformationArticleListParseObj
                && mCourseTypeEnum != null && baseResponseObj.getUTag() == mCourseTypeEnum.ordinal()) {
            InformationArticleListParseObj courseParseObj = (InformationArticleListParseObj) baseResponseObj;
            MPagingDataObj<InformationArticleObj> mPagingDataObj = courseParseObj.getData();
            // A missing data page is treated the same as an empty list.
            List<InformationArticleObj> mList = mPagingDataObj == null ? null : mPagingDataObj.getRecords();
            loading_course.setVisibility(GONE);
            // Old rows are cleared first, so a repeated response replaces the list instead of
            // appending to it.
            ll_courseRootView.removeAllViews();
            if (mList == null || mList.isEmpty()) {
                // With nothing to show, the whole card is hidden, not just the list.
                setVisibility(GONE);
            } else {
                cv_course.setVisibility(VISIBLE);
                for (int i = 0; i < mList.size(); i++) {
                    InformationArticleObj informationObj = mList.get(i);
                    View mView = View.inflate(mContext, R.layout.view_course_child, null);
                    InformationItemOneView itemOneView = (InformationItemOneView) mView.findViewById(R.id.v_itemOne);
                    InformationItemTwoView itemTwoView = (InformationItemTwoView) mView.findViewById(R.id.v_itemTwo);

                    String articleImage = informationObj.getArticleImage();
                    if (TextUtils.isEmpty(articleImage)) {
                        /*没有图片 则都隐藏*/
                        itemOneView.setVisibility(GONE);
                        itemTwoView.setVisibility(GONE);
                    } else {
                        // Several images are comma-separated. "a.jpg" gives one element and the
                        // single-image view, and "a.jpg,b.jpg" gives two elements and the
                        // multi-image view. "a.jpg," also gives one element, because String.split
                        // drops trailing empty strings.
                        String[] picArray = articleImage == null ? new String[0] : articleImage.split(",");

                        if (picArray.length == 1) {
                            itemOneView.setVisibility(VISIBLE);
                            itemTwoView.setVisibility(GONE);
                            // initData returns the item view, so setTopVisible can be chained; the
                            // top part is hidden in both branches.
                            itemOneView.initData(informationObj).setTopVisible(false);
                        } else {
                            itemOneView.setVisibility(GONE);
                            itemTwoView.setVisibility(VISIBLE);
                            itemTwoView.initData(informationObj).setTopVisible(false);
                        }
                    }
                    // The listener goes on the whole row, so rows without an image still open the
                    // article.
                    initClickListener(mView, informationObj);

                    ll_courseRootView.addView(mView);
                }
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Opens the article URL in MWebViewActivity. It passes an OpenUIObj with empty configs and the
     * URL under the URL parameter key, as the serializable extra M_OBJ, and starts it from
     * getContext().
     */
    private void initClickListener(View courseItemView, final InformationArticleObj informationObj) {
        courseItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (informationObj != null) {
                    OpenUIObj openUIObj = new OpenUIObj();

                    OpenUIConfigsObj openUIConfigsObj = new OpenUIConfigsObj();
                    openUIObj.setConfigs(openUIConfigsObj);

                    HashMap<String, String> appParams = new HashMap<>();
                    appParams.put(OpenUIParametersKey.URL.getKey(), informationObj.getArticleUrl());
                    openUIObj.setAppParams(appParams);

                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("M_OBJ", openUIObj);
                    Intent intent = new Intent(getContext(), MWebViewActivity.class);
                    intent.putExtras(mBundle);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Called with the URL of a failed request, matched by substring against the article API path.
     * The URL carries no course type, so every course card given this call hides, whichever card
     * sent the request.
     */
    public void checkFailState(String requestUrl) {
        if (!TextUtils.isEmpty(requestUrl)) {
            if (requestUrl.contains(BusinessComponentApi.INSTANCE.getApiQueryArticleByFlag())) {
                loading_course.setVisibility(GONE);
                setVisibility(GONE);
            }
        }
    }

    public void checkFailState(MBaseParseObj<?> baseResponseObj) {
        if (baseResponseObj instanceof InformationArticleListParseObj
                && mCourseTypeEnum != null && baseResponseObj.getUTag() == mCourseTypeEnum.ordinal()) {
            InformationArticleListParseObj courseParseObj = (InformationArticleListParseObj) baseResponseObj;
            // A tagged response for this card whose code is anything other than 200 hides the
            // card.
            if (200 != courseParseObj.getCode()) {
                setVisibility(GONE);
            }
        }
    }
}
