/*
 * Shows the user's level page: one request fetches the level data, then a layout pass fills the
 * privileges grid, highlights the milestones reached and sizes a glow progress bar. initData sends
 * the request with this activity as callback, so the reply comes back through onSuccess or
 * onFailed, which switch between the data view and the no-network view. The bar is split into four
 * equal quarters whose point ranges grow, with levels 300, 700 and 1300 landing at one, two and
 * three quarters.
 */
package tech.galvirix.mine.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UScreenUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.MNoScrollGridView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.MyLevelBean;
import tech.galvirix.mine.bean.MyRightsBean;
import tech.galvirix.mine.bean.response.MyLevelResponseObj;
import tech.galvirix.mine.http.MineNetworkInterface;
import tech.galvirix.mine.ui.adapter.MyRightsAdapter;

/**
 * 我的等级
 **/

public class MyLevelActivity extends MBaseActivity {

    private JniTopBar jni_aau_title;
    private RelativeLayout rl_rootDataView;
    private ImageView iv_level2;
    private TextView tv_level2;
    private TextView tv_level2n;
    private ImageView iv_level3;
    private TextView tv_level3;
    private TextView tv_level3n;
    private ImageView iv_level4;
    private TextView tv_level4;
    private TextView tv_level4n;
    private TextView tv_level_right;

    private ProgressBar progressBar;
    private MNoNetOrDataView view_mnndv_noNetOrData;
    private JniTopBar view_jtb_noNetTitle;
    private MNoScrollGridView gv_rights;
    private ImageView iv_level_top;

    ArrayList<MyRightsBean> list;

    int marginLeft=0;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_my_level;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        marginLeft= UScreenUtil.dp2px(32);

        // The reply is parsed into MyLevelResponseObj, the type onSuccess checks before it reads
        // any level fields.
        UNetRequest.getInstance().post(MineNetworkInterface.USER_LEVEL,new MBaseJavaParamsObj(), MyLevelResponseObj.class,false,this);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        // Both title bars close the screen from the left button; the second belongs to the
        // no-network state that onFailed shows and onSuccess hides.
        jni_aau_title.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        view_jtb_noNetTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });


    }



    @Override
    protected void onSuccess(String string, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(string, mBaseParseObj);
        if (mBaseParseObj instanceof MyLevelResponseObj){
            view_jtb_noNetTitle.setVisibility(View.GONE);
            view_mnndv_noNetOrData.setVisibility(View.GONE);
            // Applies status style 1 and pushes the main title down by the status bar height, so
            // the title is not drawn under the status bar.
            setStatusStype(1);
            ((RelativeLayout.LayoutParams)jni_aau_title.getLayoutParams()).topMargin= UScreenUtil.getStatusHeight();
            rl_rootDataView.setVisibility(View.VISIBLE);

       MyLevelBean data=((MyLevelResponseObj)mBaseParseObj).getData();
            // The data view was already made visible above, so a reply missing the level or
            // user-level part leaves it shown with layout defaults and no bar width set.
            if (data==null||data.levelDO==null||data.userLevelDO==null)return;
            ArrayList<MyLevelBean.PowerDOList> powerDOList= data.powerDOList;
            tv_level_right.setText(TextUtils.concat(data.levelDO.levelName,"特权"));
         //发光进度


            int progressSize=UScreenUtil.getScreenWidth()-UScreenUtil.dp2px(40);
            // Band 300–699 fills the second quarter: with a 1000px base and levelNumber 500,
            // (500-300)*1000/1600 = 125 plus 1000/4 = 250 gives 375px, and 700 would reach exactly
            // half.
            if (data.userLevelDO.levelNumber>=300&&data.userLevelDO.levelNumber<700){
                progressSize= (data.userLevelDO.levelNumber-300)*progressSize/1600+progressSize/4;
                iv_level2.setImageResource(R.mipmap.img_xuanzhong);
                tv_level2n.setTextColor(Color.parseColor("#FFC749"));
                tv_level2.setTextColor(Color.parseColor("#FFFFFF"));
                UImage.getInstance().load(this,data.levelDO.levelImage,R.mipmap.icon_jxz_dengji,iv_level_top);
            }else if (data.userLevelDO.levelNumber>=700&&data.userLevelDO.levelNumber<1300){
              // Band 700–1299 adds one quarter over 600 points (600/2400), so 1300 lands at three
              // quarters; milestones two and three are marked.
              progressSize= (data.userLevelDO.levelNumber-700)*progressSize/2400+progressSize/2;
                iv_level2.setImageResource(R.mipmap.img_xuanzhong);
                iv_level3.setImageResource(R.mipmap.img_xuanzhong);
                tv_level2n.setTextColor(Color.parseColor("#FFC749"));
                tv_level2.setTextColor(Color.parseColor("#FFFFFF"));

                tv_level3n.setTextColor(Color.parseColor("#FFC749"));
                tv_level3.setTextColor(Color.parseColor("#FFFFFF"));
                UImage.getInstance().load(this,data.levelDO.levelImage,R.mipmap.icon_bdz_dengji,iv_level_top);
            }  else if (data.userLevelDO.levelNumber>=1300){
              // From 1300 up, 4800 points add one quarter, so levelNumber 2500 fills the whole
              // base width and higher values keep growing past it.
              progressSize= (data.userLevelDO.levelNumber-1300)*progressSize/4800+progressSize*3/4;
                iv_level2.setImageResource(R.mipmap.img_xuanzhong);
                iv_level3.setImageResource(R.mipmap.img_xuanzhong);
                iv_level4.setImageResource(R.mipmap.img_xuanzhong);
                tv_level2n.setTextColor(Color.parseColor("#FFC749"));
                tv_level2.setTextColor(Color.parseColor("#FFFFFF"));

                tv_level3n.setTextColor(Color.parseColor("#FFC749"));
                tv_level3.setTextColor(Color.parseColor("#FFFFFF"));


                tv_level4n.setTextColor(Color.parseColor("#FFC749"));
                tv_level4.setTextColor(Color.parseColor("#FFFFFF"));
                UImage.getInstance().load(this,data.levelDO.levelImage,R.mipmap.icon_ylz_dengji,iv_level_top);
            }else {
              // Below 300 the first quarter is scaled over 1200 points, so 300 would give a
              // quarter; no milestone is highlighted and a different placeholder is used.
              progressSize=progressSize*data.userLevelDO.levelNumber/1200;
                UImage.getInstance().load(this,data.levelDO.levelImage,R.mipmap.icon_qmz_dengji,iv_level_top);
            }

            // A null or empty list leaves the grid without a new adapter.
            if (powerDOList!=null&&powerDOList.size()>0)
                gv_rights.setAdapter(new MyRightsAdapter(this,powerDOList));



            int height=UScreenUtil.dp2px(4);
            // New FrameLayout params replace the bar's own, so its parent must be a FrameLayout:
            // computed width, 4dp high, 10dp left inset, centred vertically.
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(progressSize, height);
            progressParams.leftMargin = UScreenUtil.dp2px(10);
             progressParams.gravity = Gravity.CENTER_VERTICAL;
            progressBar.setLayoutParams(progressParams);
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // Any failure hides the level content and shows the no-network image and message with
        // their own title bar.
        view_jtb_noNetTitle.setVisibility(View.VISIBLE);
        view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
        rl_rootDataView.setVisibility(View.GONE);
        view_mnndv_noNetOrData.initNoNetView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);

    }
}
