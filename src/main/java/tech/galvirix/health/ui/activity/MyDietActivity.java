/*
 * Shows the user's diet page, built from four self-loading views: recommended daily intake, diet
 * records, a seven-day diet line chart and diet courses. Every onResume asks all four views to
 * request their data, passing this activity. Each successful response is handed to all four views,
 * whatever request it answers. Failures are passed to all four in the same way. A delete-or-edit
 * response or a gold-coin response makes the screen call onResume itself, so all four requests run
 * again.
 */
package tech.galvirix.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.lib.jpush.goldcoin.MGoldCoinParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.businesscomponent.enums.RecordTypeEnum;
import tech.galvirix.health.R;
import tech.galvirix.health.bean.response.RecordDeleteOrEditResponseObj;
import tech.galvirix.health.enums.CourseTypeEnum;
import tech.galvirix.health.ui.view.CourseView;
import tech.galvirix.health.ui.view.DietRecommendIntakeView;
import tech.galvirix.health.ui.view.DietRecordView;
import tech.galvirix.health.ui.view.HeathlyLineChatView;

public class MyDietActivity extends MBaseActivity {
    private JniTopBar jtb_myDietTitle;
    // ----------------------------控件----------------------------
    /** 每日推荐摄入量 */
    private DietRecommendIntakeView view_dietRecommendIntake;
    /** 饮食记录 */
    private DietRecordView view_dietRecord;
    /** 近七天饮食折线图 */
    private HeathlyLineChatView view_hlcv;
    /** 饮食课程 */
    private CourseView view_dietCourse;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_my_diet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jtb_myDietTitle.setTitle("我的饮食");
        jtb_myDietTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jtb_myDietTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        //为折线图注册点击事件
        view_hlcv.setClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initView reloads all four sections each time the page
        // comes back to the foreground.
        view_dietRecommendIntake.requestData(this);
        view_dietRecord.requestData(this);
        view_hlcv.requestSevenData(this, RecordTypeEnum.TYPE_DIET.typeId);
        view_dietCourse.requestData(this, CourseTypeEnum.TYPE_DIET);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> obj) {
        super.onSuccess(jsonStr, obj);
        // There is no type check here, so the same object goes to every view. The diet record view
        // also receives it through handleClickedResponse, together with the inherited mHandler.
        view_dietRecommendIntake.initViewData(obj);
        view_dietRecord.initViewData(obj);
        view_dietRecord.handleClickedResponse(obj,mHandler);
        view_dietCourse.initViewData(obj);
        view_hlcv.initDataChat(obj);
        //删除和修改饮食反馈，刷新所有数据
        if(obj instanceof RecordDeleteOrEditResponseObj){
            // This direct call is not a real lifecycle event. It re-runs super.onResume and
            // re-issues all four requests, so a delete, an edit or a coin reward refreshes every
            // section. Both branches do the same thing.
            onResume();
        }else if(obj instanceof MGoldCoinParseObj){
            onResume();
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // There are two failure overloads. This one receives the request url and failure text, and
        // the one below receives a parsed response object. Both pass the failure to all four
        // views.
        view_dietRecommendIntake.checkFailState(url);
        view_dietRecord.checkFailState(url);
        view_dietCourse.checkFailState(url);
        view_hlcv.checkFailState(url);
    }

    @Override
    protected void onFailed(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onFailed(jsonStr, mBaseParseObj);
        view_dietRecommendIntake.checkFailState(mBaseParseObj);
        view_dietRecord.checkFailState(mBaseParseObj);
        view_dietCourse.checkFailState(mBaseParseObj);
        view_hlcv.checkFailState(mBaseParseObj);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing to the base class behaviour.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
