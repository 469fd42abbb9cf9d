/*
 * Shows a card of recommended sport projects fetched with a POST request, with each project as an
 * inflated row giving its name, duration, energy and image. requestData sends the request and
 * stores the callback so the refresh button can reuse it. The caller forwards the parsed response
 * to initViewData, which clears and rebuilds the rows or hides the view when the list is empty.
 * The checkFailState overloads hide the view after a failed URL or code. The loading placeholder
 * and the add-record button send users with no user id to the login screen, and the add-record
 * button otherwise opens the sport record screen.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.ui.view.UImageView;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.HomeproposaObj;
import tech.galvirix.health.bean.request.HomeProsalRequestObjJava;
import tech.galvirix.health.bean.response.HomeProposaResponseObj;
import tech.galvirix.health.ui.activity.SportRecordActivity;

public class HomeProposalProjectView extends RelativeLayout {
    private Context mContext;
    private CardView cv_recommendFoodSport;

    private TextView tv_recommendFoodRefreshSport;
    private LinearLayout ll_addSportItem;
    private View loading_recommendFoodSport;

    /**
     * Set only by requestData with a non-null callback. Before that, the refresh click passes null
     * and requestData sends nothing.
     */
    private UNetInter mUNetInter;
    private TextView tv_addFoodRecordSport;

    public HomeProposalProjectView(Context context) {
        this(context, null);
    }

    public HomeProposalProjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeProposalProjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_proposal_project, null);
        cv_recommendFoodSport = view.findViewById(R.id.cv_recommendFoodSport);
        tv_recommendFoodRefreshSport = view.findViewById(R.id.tv_recommendFoodRefreshSport);
        ll_addSportItem = view.findViewById(R.id.ll_addSportItem);
        loading_recommendFoodSport = view.findViewById(R.id.loading_recommendFoodSport);
        tv_addFoodRecordSport = view.findViewById(R.id.tv_addFoodRecordSport);
        tv_recommendFoodRefreshSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh always sends flag 1 and reuses the last stored callback, so the response
                // goes through the caller's handler again.
                requestData(mUNetInter, 1);
            }
        });
        loading_recommendFoodSport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when no user id is set. For a logged-in user, tapping the placeholder
                // does nothing.
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    // The login screen is opened through the router by class name, not by class
                    // reference.
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mContext);
                }
            }
        });
        tv_addFoodRecordSport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mContext);
                } else {
                    Intent intent = new Intent(mContext, SportRecordActivity.class);
                    // The TYPE extra tells the record screen which tab or fragment type to use,
                    // here the string "SportFragment".
                    intent.putExtra("TYPE", "SportFragment");
                    mContext.startActivity(intent);

                }
            }
        });

        addView(view);

    }

    /**
     * item 动态加载
     *
     * @param homeproposaObjs
     */
    private void initAddView(List<HomeproposaObj> homeproposaObjs) {
        // Rows are appended without clearing, so callers must empty ll_addSportItem first, as
        // initViewData does.
        for (int i = 0; i < homeproposaObjs.size(); i++) {
            View view = View.inflate(mContext, R.layout.vitem_add_sport_project, null);
            LinearLayout ll_sportItem = view.findViewById(R.id.ll_sportItem);
            UImageView iv_sportImg = view.findViewById(R.id.iv_sportImg);
            TextView tv_sportName = view.findViewById(R.id.tv_sportName);
            TextView tv_sportValue = view.findViewById(R.id.tv_sportValue);
            tv_sportName.setText(homeproposaObjs.get(i).projectName);
            double projectTime = homeproposaObjs.get(i).projectTime;
            // Both numbers are truncated to whole values, and energy uses the untruncated time.
            // For projectTime 30.5 and energyConsume 8, the text is 30 minutes and (int)244.0 =
            // 244 kcal.
            tv_sportValue.setText((int) (projectTime) + "分钟/" + (int) (projectTime * homeproposaObjs.get(i).energyConsume) + "千卡");
            // Loads the project picture into the row's image, with a default icon as placeholder.
            UImage.getInstance().load(mContext, homeproposaObjs.get(i).picture, R.mipmap.icon_default_1_1, iv_sportImg);
            ll_addSportItem.addView(view);
        }
    }

    /**
     * 获取数据
     */
    public void requestData(UNetInter uNetInter, int flag) {
        // A null callback skips the request and keeps any earlier stored callback.
        if (uNetInter != null) {
            this.mUNetInter = uNetInter;
            HomeProsalRequestObjJava requestObjJava = new HomeProsalRequestObjJava();
            requestObjJava.flag = flag + "";
            UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_ADVICE_PROJECTS, requestObjJava, HomeProposaResponseObj.class, false, uNetInter);

        }
    }

    /***
     * 解析数据
     * @param isSucess
     */
    public void initViewData(MBaseParseObj<?> isSucess) {
        if (isSucess instanceof HomeProposaResponseObj) {
            List<HomeproposaObj> data = ((HomeProposaResponseObj) isSucess).getData();
            // The loading placeholder is hidden whether or not the list has items.
            loading_recommendFoodSport.setVisibility(GONE);
            if (data == null || data.isEmpty()){
//                    列表为空展示，隐藏当前布局
                setVisibility(GONE);
            }else{
                cv_recommendFoodSport.setVisibility(VISIBLE);
                // Clearing first makes a refresh replace the rows instead of adding a second copy.
                ll_addSportItem.removeAllViews();
                initAddView(data);
                setVisibility(VISIBLE);

            }
        }
    }

    /**
     * 错误记录
     *
     * @param url
     */
    public void checkFailState(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Only a failure URL containing the advice endpoint hides the placeholder and the
            // whole view. Other URLs are left to other views.
            if (url.contains(BtHealthyApi.API_SPORT_ADVICE_PROJECTS)) {
                loading_recommendFoodSport.setVisibility(GONE);
                setVisibility(GONE);
            }
        }
    }

    /**
     * 首页建议运动项目失败处理
     *
     * @param isSucess
     */
    public void checkFailState(MBaseParseObj<?> isSucess) {
        // This only reacts to HomeProposaResponseObj with a code other than 200, and every other
        // response type is ignored.
        if (isSucess instanceof HomeProposaResponseObj) {
            // A 200 code leaves visibility unchanged, so a view hidden earlier is not shown again
            // here.
            if (200 != ((HomeProposaResponseObj) isSucess).getCode()) {
                setVisibility(GONE);
            }
        }
    }
}
