/*
 * Sport tab of the health home screen: several home views each request their own data, passing
 * this fragment as the callback, and every response is routed back through onSuccess or onFailed
 * to all of them. A scroll listener and a touch listener share the isScrollToBottom flag to show a
 * "no more" hint only while the user is touching the list at its bottom. Most requests are
 * repeated on each resume, but the study list is requested only once, in initView.
 */
package tech.galvirix.health.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.MScrollView;
import tech.galvirix.health.R;
import tech.galvirix.businesscomponent.bean.response.AddRecordResponseObj;
import tech.galvirix.health.enums.CourseTypeEnum;
import tech.galvirix.health.ui.view.HealthyRemindView;
import tech.galvirix.health.ui.view.HomeProposalProjectView;
import tech.galvirix.health.ui.view.HomeRecommendSportView;
import tech.galvirix.health.ui.view.TodayDataView;
import tech.galvirix.health.ui.view.TodayStudyView;

public class HealthySportFragment extends HealthyDataBaseFragment {

    /**
     * Set by the scroll listener and read by the touch listener. It starts false, so the hint
     * stays hidden until the bottom has been reached.
     */
    private boolean isScrollToBottom = false;

    private HealthyRemindView view_dietHealthyRemindSport;
    private HomeRecommendSportView view_sportHealthyRemindSport;
    private TodayStudyView view_todayStudySport;
    private TodayDataView view_todayDataSport;
    private HomeProposalProjectView sport_proposalProject;
    //上滑监听
    private View v_noMoreSport;
    /**
     * Last MotionEvent action seen. It starts at 0, the value of ACTION_DOWN, so a first
     * ACTION_DOWN counts as unchanged and updates nothing.
     */
    private int mOldActionKey = 0;
    private MScrollView nsv_rootViewSport;

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_healthy_sport;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Requested only when the view is created, not on each resume like the other views.
        view_todayStudySport.requestData(this,CourseTypeEnum.TYPE_SPORT.typeName);
        setInitView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // One catch covers every request, so an exception from one view skips the requests after
        // it but does not stop the resume.
        try {
            view_dietHealthyRemindSport.initCurrentTimeGreetings();
            view_dietHealthyRemindSport.requestTodayRemind(mActivity,mHandler,this);
            sport_proposalProject.requestData(this,0);
            view_todayDataSport.requestData(this);
            view_sportHealthyRemindSport.requestData(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setInitView() {
        nsv_rootViewSport.setScrollToBottomListener(new MScrollView.OnScrollToBottomListener() {

            @Override
            public void onScrollToBottom() {
                isScrollToBottom = true;
            }

            @Override
            public void onNotScrollToBottom() {
                isScrollToBottom = false;
            }

            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });

        // Show the "no more" hint only while touching at the bottom; hide it on release
        nsv_rootViewSport.setOnTouchListener((v,event)->{
            // Visibility is updated only when the action changes. For DOWN, MOVE, MOVE, UP, it
            // updates at the first MOVE (bottom check) and at UP (hide), not on each MOVE.
            if (mOldActionKey != event.getAction()) {
                mOldActionKey = event.getAction();
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    v_noMoreSport.setVisibility(View.GONE);
                } else {
                    v_noMoreSport.setVisibility(isScrollToBottom ? View.VISIBLE : View.GONE);
                }
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls.
            return false;
        });
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> obj) {
        // Every successful response goes to all five views, whatever its type.
        super.onSuccess(jsonStr, obj);
        view_sportHealthyRemindSport.initViewData(obj);
        sport_proposalProject.initViewData(obj);
        view_todayStudySport.initViewData(obj);
        view_todayDataSport.initViewData(mActivity,obj);
        view_dietHealthyRemindSport.initViewData(obj);

        // After a record is added, today's reminder is fetched again so it reflects the new
        // record.
        if (obj instanceof AddRecordResponseObj){
            view_dietHealthyRemindSport.requestTodayRemind(mActivity,mHandler,this);
        }
    }


    @Override
    protected void onFailed(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onFailed(jsonStr, mBaseParseObj);
        // Failures reach four views; the reminder view is not notified.
        view_todayStudySport.checkFailState(mBaseParseObj);
        view_todayDataSport.checkFailState(mBaseParseObj);
        sport_proposalProject.checkFailState(mBaseParseObj);
        view_sportHealthyRemindSport.checkFailState(mBaseParseObj);
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        view_todayStudySport.checkFailState(url);
        view_todayDataSport.checkFailState(url);
        sport_proposalProject.checkFailState(url);
        view_sportHealthyRemindSport.checkFailState(url);
    }

    public class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public void onDestroy() {
        // The reminder view is torn down before the base fragment's own teardown.
        view_dietHealthyRemindSport.onDestroy();
        super.onDestroy();
    }


}
