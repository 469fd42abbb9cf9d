/*
 * Shows a food's detail page. The food id from the launching intent drives one detail post, and
 * the shared onSuccess and onFailed callbacks route each response by its parsed type. A detail
 * response with data fills in the name, description, image and three tabbed sections, and hides
 * the third tab when the food has no steps. Scrolling recolors the title bar and swaps its icons,
 * using thresholds derived from the screen width and from the measured description block. The
 * add-record button either opens a dialog whose data comes back through onSuccess, or opens the
 * login screen when no user id is stored.
 */
package tech.galvirix.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UScreenUtil;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.FoodInfoObj;
import tech.galvirix.health.bean.request.AddDietRequestObjJava;
import tech.galvirix.health.bean.request.AddDietRequestParamObj;
import tech.galvirix.health.bean.request.FoodInfoRequestObjJava;
import tech.galvirix.businesscomponent.bean.response.AddRecordResponseObj;
import tech.galvirix.health.bean.response.FoodInfoResponseObj;
import tech.galvirix.health.ui.view.BtHealthyFoodAddDialogView;
import tech.galvirix.health.ui.view.HowDoView;
import tech.galvirix.health.ui.view.IsEatView;
import tech.galvirix.health.ui.view.NutritionalAnalysisView;

/**
 * 食物详情页
 */

public class FoodInfoActivity extends MBaseActivity {

    private NestedScrollView sv_foodInfo;

    private RelativeLayout rl_foodInfoTitle;
    private ImageView iv_foodInfoTitle, iv_foodInfoTitle2;
    private TextView tv_foodInfoTitle;

    private TextView tv_foodName, tv_foodDes, tv_addFoodRecord;
    private LinearLayout ll_operate1, ll_operate2, ll_operate3,
            ll_operate1_, ll_operate2_, ll_operate3_,
            ll_operateTitle, ll_operateTitle_,
            ll_foodDesRoot, ll_noNet;
    private TextView tv_operate1, tv_operate2, tv_operate3,
            tv_operate1_, tv_operate2_, tv_operate3_;
    private View v_operate1, v_operate2, v_operate3,
            v_operate1_, v_operate2_, v_operate3_;

    private NutritionalAnalysisView view_nutritionalAnalysis;
    private IsEatView view_isEat;
    private HowDoView view_howDo;

    private ImageView iv_foodImg;

    /**
     * Image height is three quarters of the screen width, a 4:3 box; a 1080 px wide screen gives
     * 810 px. It is computed once, at field initialization.
     */
    int mFoodImgHeight = UScreenUtil.getScreenWidth() * 3 / 4;
    /**
     * Scroll offset at which the title bar becomes fully opaque: the image height minus 50dp. With
     * an 810 px image and 50dp equal to 150 px, this is 660.
     */
    int mMoveMaxY = mFoodImgHeight - UScreenUtil.dp2px(50f);
    /**
     * Scroll offset from which the pinned copy of the tab row is shown. It is recomputed on every
     * layout of the description block and stays 0 until the first one.
     */
    private int mOperateTitleMaxY;

    /**
     * Taken from the M_ID extra, or from BC_ID when M_ID is absent; if it is null or empty, no
     * detail request is sent.
     */
    private String mFoodId;

    /**
     * Set once a detail response carries data. onFailed reads it to decide whether a failure may
     * replace the page.
     */
    private boolean mFoodInfoShown;

    private MNoNetOrDataView view_mnndv_noNetOrData;

    private JniTopBar jni_foodInfo_title;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_food_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusStype(2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Height is set here, before layout, so the image takes the 4:3 box from its first draw.
        iv_foodImg.getLayoutParams().height = mFoodImgHeight;
        // Starts on the nutrition tab, so both tab rows show tab 0 as selected and only the
        // nutrition section is visible.
        initOperateView(0);

        // The description block's height depends on the text loaded later, so the threshold is
        // re-derived on each layout rather than once.
        ll_foodDesRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mOperateTitleMaxY = ll_foodDesRoot.getMeasuredHeight() - UScreenUtil.dp2px(50f);
            }
        });

        sv_foodInfo.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int rl_foodInfoTitleColor;
                // Three bands: up to 20 gives a transparent bar, 21 up to mMoveMaxY minus one
                // gives translucent white, and mMoveMaxY or more gives opaque white. With
                // mMoveMaxY at 660, a scrollY of 300 picks color_CCFFFFFF.
                if (scrollY > 20 && scrollY < mMoveMaxY) {
                    rl_foodInfoTitleColor = R.color.color_CCFFFFFF;
                } else {
                    if (scrollY >= mMoveMaxY) {
                        rl_foodInfoTitleColor = R.color.color_FFFFFF;
                    } else {
                        rl_foodInfoTitleColor = R.color.color_00000000;
                    }
                }
                rl_foodInfoTitle.setBackgroundColor(getResources().getColor(rl_foodInfoTitleColor));

                // The same 20 px threshold swaps the back icon for its alternate and shows the
                // title text.
                if (scrollY > 20) {
                    iv_foodInfoTitle2.setVisibility(View.VISIBLE);
                    iv_foodInfoTitle.setVisibility(View.GONE);
                } else {
                    iv_foodInfoTitle.setVisibility(View.VISIBLE);
                    iv_foodInfoTitle2.setVisibility(View.GONE);
                }

                tv_foodInfoTitle.setVisibility(scrollY > 20 ? View.VISIBLE : View.GONE);
                // The pinned tab row appears once scrollY reaches the description height minus
                // 50dp.
                ll_operateTitle_.setVisibility(scrollY >= mOperateTitleMaxY ? View.VISIBLE : View.GONE);
            }
        });

        // An M_ID extra wins when present; otherwise BC_ID is used, which may also be null.
        mFoodId = getIntent().getStringExtra("M_ID") == null ?
                getIntent().getStringExtra("BC_ID") :
                getIntent().getStringExtra("M_ID");

        if (!TextUtils.isEmpty(mFoodId)) {
            FoodInfoRequestObjJava foodInfoRequestObjJava = new FoodInfoRequestObjJava(mFoodId);
            // The parsed FoodInfoResponseObj arrives in onSuccess; a failure arrives in onFailed.
            UNetRequest.getInstance().post(BtHealthyApi.API_NEW_FOOD_GETFOODDETAIL,
                    foodInfoRequestObjJava,
                    FoodInfoResponseObj.class,
                    false,
                    this);
        }
        // The left top-bar button closes the page; the right one does nothing.
        jni_foodInfo_title.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                FoodInfoActivity.this.finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }

    @Override
    protected void onSuccess(String urlStr, MBaseParseObj<?> mBaseParseObj) {
        // Dispatches on the response type, because the detail post, the dialog's data request and
        // the add-record post all use this activity as their callback.
        super.onSuccess(urlStr, mBaseParseObj);
        if (mBaseParseObj instanceof FoodInfoResponseObj) {
            FoodInfoObj foodInfoObj = ((FoodInfoResponseObj) mBaseParseObj).getData();

            // A response without data shows the no-data view. This branch does not change the
            // scroll view's visibility.
            if (foodInfoObj!=null){
                mFoodInfoShown = true;
                sv_foodInfo.setVisibility(View.VISIBLE);
                ll_noNet.setVisibility(View.GONE);

                sv_foodInfo.setVisibility(View.VISIBLE);
                tv_foodName.setText(foodInfoObj.foodName);
                tv_foodDes.setText(foodInfoObj.foodInfo);

                UImage.getInstance().load(this, foodInfoObj.thumbImage, R.mipmap.icon_default_4_3, iv_foodImg);

                view_nutritionalAnalysis.initData(foodInfoObj);
                view_isEat.initData(foodInfoObj);
                // With at least one step, both copies of the third tab are shown. The section
                // itself is made visible only if that tab is already selected, so the arrival of
                // data does not switch away from the current tab.
                if (foodInfoObj.steps.size()>0){
                    view_howDo.setVisibility(tv_operate3.isSelected() ? View.VISIBLE : View.GONE);
                    ll_operate3.setVisibility(View.VISIBLE);
                    ll_operate3_.setVisibility(View.VISIBLE);
                    view_howDo.initData(foodInfoObj);
                }else{
                    view_howDo.setVisibility(View.GONE);
                    ll_operate3.setVisibility(View.GONE);
                    ll_operate3_.setVisibility(View.GONE);
                }
                sv_foodInfo.setVisibility(View.VISIBLE);
            }else{
                ll_noNet.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.initNoDataView(132f, R.mipmap.m_icon_no_data_list_of_1, R.string.m_string_no_data_des);
            }
        } else if (mBaseParseObj instanceof AddRecordResponseObj) {
            //添加记录成功，不做处理
        } else {
            //其他接口返回，显示添加记录的 Dialog
            BtHealthyFoodAddDialogView.getInstance().initData(mBaseParseObj,
                    false,
                    new BtHealthyFoodAddDialogView.AddFoodRecordOperateInter() {
                        @Override
                        public void onAddFoodRecord(AddDietRequestObjJava recordRequestObj) {
                            //添加record
                            UNetRequest.getInstance().post(BtHealthyApi.API_DIETLOG_ADDBATCH, recordRequestObj, AddRecordResponseObj.class, false, FoodInfoActivity.this);
                        }

                        @Override
                        public void onAddFoodRecord(AddDietRequestParamObj recordRequestParamObj) {
                        }
                    });
        }
    }

    @Override
    public void onFailed(String urlStr, String httpErrorMsg) {
        super.onFailed(urlStr, httpErrorMsg);
        // This runs for every failed request with this activity as callback, including the dialog
        // data and add-record posts. Once the detail is shown, the page keeps it; before that,
        // any of them switches the whole page to the no-network view.
        if (mFoodInfoShown) {
            return;
        }
        ll_noNet.setVisibility(View.VISIBLE);
        sv_foodInfo.setVisibility(View.GONE);
        // Uses the no-network icon and text, unlike the no-data view shown from onSuccess.
        view_mnndv_noNetOrData.initNoDataView(132f, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Every tab container and its pinned copy share this activity as listener, and onClick
        // tells them apart by view id.
        tv_addFoodRecord.setOnClickListener(this);

        ll_operate3.setOnClickListener(this);
        ll_operate2.setOnClickListener(this);
        ll_operate1.setOnClickListener(this);
        ll_operate1_.setOnClickListener(this);
        ll_operate2_.setOnClickListener(this);
        ll_operate3_.setOnClickListener(this);

        iv_foodInfoTitle.setOnClickListener(this);
        iv_foodInfoTitle2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_foodInfoTitle || v.getId() == R.id.iv_foodInfoTitle2) {
            finish();
        } else if (v.getId() == R.id.tv_addFoodRecord) {
            // A null or empty user id counts as not logged in. The login screen is opened by class
            // name through the router, and this page stays underneath it.
            if (!TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                //添加food record
                BtHealthyFoodAddDialogView.getInstance().requestData(this, this, mFoodId);
            } else {
                URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this);
            }
        } else if (v.getId() == R.id.ll_operate1 || v.getId() == R.id.ll_operate1_) {
            // A tab and its pinned copy map to the same index, which keeps the two rows in step.
            initOperateView(0);
        } else if (v.getId() == R.id.ll_operate2 || v.getId() == R.id.ll_operate2_) {
            initOperateView(1);
        } else if (v.getId() == R.id.ll_operate3 || v.getId() == R.id.ll_operate3_) {
            initOperateView(2);
        }
    }

    /**
     * @param type 0--->营养分析 1--->能吃么? 2--->怎么吃?
     */
    private void initOperateView(int type) {
        // Selection is set on both the label and the indicator in both rows, so exactly one tab
        // index appears selected in each row.
        tv_operate1.setSelected(type == 0);
        v_operate1.setSelected(type == 0);
        tv_operate1_.setSelected(type == 0);
        v_operate1_.setSelected(type == 0);

        tv_operate2.setSelected(1 == type);
        v_operate2.setSelected(1 == type);
        tv_operate2_.setSelected(1 == type);
        v_operate2_.setSelected(1 == type);

        tv_operate3.setSelected(2 == type);
        v_operate3.setSelected(2 == type);
        tv_operate3_.setSelected(2 == type);
        v_operate3_.setSelected(2 == type);


        // A type outside 0 to 2 clears every tab's selection but leaves the sections' visibility
        // unchanged.
        if (type == 0) {
            view_nutritionalAnalysis.setVisibility(View.VISIBLE);
            view_isEat.setVisibility(View.GONE);
            view_howDo.setVisibility(View.GONE);
        } else if (1 == type) {
            view_nutritionalAnalysis.setVisibility(View.GONE);
            view_isEat.setVisibility(View.VISIBLE);
            view_howDo.setVisibility(View.GONE);
        } else if (2 == type) {
            view_nutritionalAnalysis.setVisibility(View.GONE);
            view_isEat.setVisibility(View.GONE);
            view_howDo.setVisibility(View.VISIBLE);
        }
    }
}
