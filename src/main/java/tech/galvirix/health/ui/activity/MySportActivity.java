/*
 * Shows the user's sport page from four self-loading views: sport courses, recommended calorie
 * consumption, a seven-day sport line chart and a list of calories burned per sport record. Each
 * onResume asks all four to request data, and every successful response is passed to all four.
 * Deleting a record through the shared ModifySportDataDialog instance calls back into this screen.
 * That callback reloads every section except the courses. It is registered in initView and cleared
 * in onDestroy.
 */
package tech.galvirix.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.health.R;
import tech.galvirix.health.enums.CourseTypeEnum;
import tech.galvirix.health.ui.view.CourseView;
import tech.galvirix.health.ui.view.HeathlySportLineChatView;
import tech.galvirix.health.ui.view.ModifySportDataDialog;
import tech.galvirix.health.ui.view.SportHaveView;
import tech.galvirix.health.ui.view.SportRecommendView;

public class MySportActivity extends MBaseActivity {

    private JniTopBar jtb_mySportTitle;
    //--------------------------------------控件-------------------------------------------
    //运动课程
    private CourseView view_dietCourseSport;
    //推荐消耗卡路里
    private SportRecommendView srv_consumptionKacl;
    //近七天运动折线图
    private HeathlySportLineChatView view_hlcvSport;
    //运动消耗卡路里列表记录
    private SportHaveView shv_haveSport;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //--------------------------------------数据处理--------------------------------
        shv_haveSport.setmActivity(this,this);
        //--------------------------------------设置界面------------------------------
        jtb_mySportTitle.setTitle("我的运动");
        //设置顶部返回键监听
        jtb_mySportTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                //关闭当前页面
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        //删除记录，更新对应的视图数据
        ModifySportDataDialog.getInstance().setDataRefeash(new ModifySportDataDialog.DeleteSportOperateInter() {
            @Override
            public void onDeleteSportRecord() {
                srv_consumptionKacl.requestData(MySportActivity.this);
                shv_haveSport.requestData(MySportActivity.this);
                view_hlcvSport.requestSevenData(MySportActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        view_dietCourseSport.requestData(this, CourseTypeEnum.TYPE_SPORT);
        view_hlcvSport.setClick();
        srv_consumptionKacl.requestData(this);
        shv_haveSport.requestData(this);
        view_hlcvSport.requestSevenData(this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> obj) {
        super.onSuccess(jsonStr, obj);
        // Every response reaches all four views, and the record list takes it through initDataChat
        // like the chart.
        view_dietCourseSport.initViewData(obj);
        srv_consumptionKacl.initViewData(obj);
        view_hlcvSport.initDataChat(obj);
        shv_haveSport.initDataChat(obj);

    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // Only three views are told about failures, here and in the overload below. The record
        // list view receives none.
        srv_consumptionKacl.checkFailState(url);
        view_hlcvSport.checkFailState(url);
        view_dietCourseSport.checkFailState(url);

    }

    @Override
    protected void onFailed(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onFailed(jsonStr, mBaseParseObj);
        srv_consumptionKacl.checkFailState(mBaseParseObj);
        view_hlcvSport.checkFailState(mBaseParseObj);
        view_dietCourseSport.checkFailState(mBaseParseObj);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing to the base class behaviour.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_my_sport;
    }

    @Override
    protected void onDestroy() {
        // The callback is cleared before super.onDestroy. After this, the shared dialog no longer
        // holds the listener that would call requestData on this finished activity.
        ModifySportDataDialog.getInstance().setDataRefeash(null);
        super.onDestroy();
    }

}
