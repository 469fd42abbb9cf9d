/*
 * Diet home page made of five child views (greeting and plan reminder, today's study, recommended
 * intake, recommended food, today's records), each sending its own requests with this fragment as
 * the callback. Each success response is offered to those views, and a newly added record also
 * refetches the reminder. Failures go to four of the views through two onFailed overloads. A touch
 * listener on the scroll view shows a "no more" hint while a finger is down at the bottom.
 */
package tech.galvirix.health.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.MScrollView;
import tech.galvirix.health.R;
import tech.galvirix.businesscomponent.bean.response.AddRecordResponseObj;
import tech.galvirix.health.enums.CourseTypeEnum;
import tech.galvirix.health.ui.view.HealthyRemindView;
import tech.galvirix.health.ui.view.HomeRecommendIntakeView;
import tech.galvirix.health.ui.view.RecommendFoodView;
import tech.galvirix.health.ui.view.TodayDataView;
import tech.galvirix.health.ui.view.TodayStudyView;

/**
 * des    饮食记录首页
 */
public class HealthyDietFragment extends HealthyDataBaseFragment {

    private MScrollView nsv_rootView;
    /**
     * Hint shown while a touch is in progress with the content scrolled to the bottom, and hidden
     * on finger up.
     */
    private View v_noMore;

    private HealthyRemindView view_dietHealthyRemind;
    private TodayStudyView view_todayStudy;
    private HomeRecommendIntakeView view_recommendIntake;
    private RecommendFoodView view_recommendFood;
    private TodayDataView view_todayData;
    /**
     * 是否滚到底
     */
    private boolean isScrollToBottom = false;

    /**
     * Last touch action seen; the hint is reconsidered only when the action changes, so a run of
     * MOVE events acts once.
     */
    private int mOldActionKey = 0;

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_healthy_diet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        nsv_rootView.setScrollToBottomListener(new MScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                isScrollToBottom = true;
            }

            @Override
            public void onNotScrollToBottom() {
                isScrollToBottom = false;
            }

            @Override
            public void onScroll(int scrollX, int scrollY, int oldX, int oldY) {

            }
        });

        nsv_rootView.setOnTouchListener((v, event) -> {
            // For example, DOWN at the bottom shows the hint, the first MOVE rechecks it, later
            // MOVEs are skipped, and UP hides it.
            if (mOldActionKey != event.getAction()) {
                mOldActionKey = event.getAction();
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    v_noMore.setVisibility(View.GONE);
                } else {
                    v_noMore.setVisibility(isScrollToBottom ? View.VISIBLE : View.GONE);
                }
            }
            // Returning false leaves the event to the scroll view, so scrolling still works.
            return false;
        });


        // Recommended food is loaded once here with argument 0 and is not refetched on resume.
        view_recommendFood.requestData(HealthyDietFragment.this, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from these requests is printed and ignored, so one failing view does not
        // stop the fragment from resuming.
        try {
            view_todayStudy.requestData(HealthyDietFragment.this, CourseTypeEnum.TYPE_DIET.typeName);
            view_dietHealthyRemind.initCurrentTimeGreetings();
            view_dietHealthyRemind.requestTodayRemind(mActivity, mHandler, this);
            view_recommendIntake.requestData(HealthyDietFragment.this);
            view_todayData.requestData(HealthyDietFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> obj) {
        super.onSuccess(jsonStr, obj);
        //智能推荐摄入
        view_recommendIntake.initViewData(obj);
        //推荐食物
        view_recommendFood.initViewData(obj);
        //今日学习
        view_todayStudy.initViewData(obj);
        //今日记录
        view_todayData.initViewData(mActivity, obj);
        //饮食计划、提示
        view_dietHealthyRemind.initViewData(obj);

        // A new record changes the day's totals, so the reminder is requested again.
        if (obj instanceof AddRecordResponseObj) {
            view_dietHealthyRemind.requestTodayRemind(mActivity, mHandler, this);
        }
    }

    @Override
    public void onFailed(String url, String failedStr) {
        // This failure is reported by url; the reminder view is not told about failures.
        super.onFailed(url, failedStr);
        view_recommendIntake.checkFailState(url);
        view_recommendFood.checkFailState(url);
        view_todayStudy.checkFailState(url);
        view_todayData.checkFailState(url);

    }

    @Override
    protected void onFailed(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        // This overload carries a parsed error object instead of a url and goes to the same four
        // views.
        super.onFailed(jsonStr, mBaseParseObj);
        view_recommendIntake.checkFailState(mBaseParseObj);
        view_recommendFood.checkFailState(mBaseParseObj);
        view_todayStudy.checkFailState(mBaseParseObj);
        view_todayData.checkFailState(mBaseParseObj);

    }

    @Override
    public void onDestroy() {
        // The reminder view is torn down before the base fragment's own destroy.
        view_dietHealthyRemind.onDestroy();
        super.onDestroy();
    }

}
