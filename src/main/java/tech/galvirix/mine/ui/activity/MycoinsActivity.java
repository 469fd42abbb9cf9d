/*
 * Coin screen with two modes: an earn-coins mode that shows only tasks, and a my-coins mode that
 * also shows the balance and a details button. Each onResume picks the mode from the launch intent
 * and re-sends the balance, task list and banner requests; every reply returns through the shared
 * onSuccess, which branches on the parsed response type. A task click either opens a record screen
 * or a dialog that posts a health record, and a successful post re-fetches balance and tasks.
 * Login is checked before opening details, shopping or a task, routing to the login screen by
 * class name.
 */
package tech.galvirix.mine.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UJsonUtil;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.botulib.api.MApi;
import tech.galvirix.botulib.bean.BannerExtDataObj;
import tech.galvirix.botulib.bean.BannerInfoObj;
import tech.galvirix.botulib.bean.GetBannerParamsObj;
import tech.galvirix.botulib.bean.GetBannerParseObj;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.StringParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MImgBannerView;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.MNoScrollListView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj;
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.businesscomponent.enums.RecordTypeEnum;
import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.CoinPlanListBean;
import tech.galvirix.mine.bean.response.AddRecordResponseObj;
import tech.galvirix.mine.bean.response.CoinPlanListResponseObj;
import tech.galvirix.mine.http.MineNetworkInterface;
import tech.galvirix.mine.ui.adapter.CoinPlanListAdapter;
import tech.galvirix.mine.ui.view.BtHealthyDataAddDialogView;

public class MycoinsActivity extends MBaseActivity {

    private JniTopBar jni_aau_title;
    private MImgBannerView<BannerInfoObj> ibv_imgBanner;
    private TextView tv_use_coin;
    private TextView tv_total_coin;
    private CardView cd_goldNum;

    private CardView cv_resultData;
    private MNoNetOrDataView view_mnndv_noNetOrData;
    private MNoScrollListView lv_my_coins;
    private ScrollView sv_dataRootView;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_my_coin;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added on every resume, while onDestroy removes it once.
        MTempActivityUtil.Companion.getInstance().addActivity(MycoinsActivity.this);
        OpenUIObj openUIObj = null;
        // Missing extras or a value that is not an OpenUIObj throw here and are swallowed, leaving
        // openUIObj null so the mode falls back to type "1".
        try {
            openUIObj = (OpenUIObj) getIntent().getExtras().getSerializable("M_OBJ");
        } catch (Exception e) {
        }

        String type = openUIObj == null ? "1" : openUIObj.getAppParams().get(OpenUIParametersKey.TYPE.getKey());
        // Type "0" from the open parameters, or an M_ID extra of "title", selects earn-coins mode,
        // which hides the balance card and does not set the details text.
        if (TextUtils.equals(type, "0") || TextUtils.equals(getIntent().getStringExtra("M_ID"), "title")) {
            jni_aau_title.setTitle("赚金币");
            cd_goldNum.setVisibility(View.GONE);
        } else {
            jni_aau_title.setTitle("我的金币");
            jni_aau_title.setRightTVContent("明细");
            cd_goldNum.setVisibility(View.VISIBLE);
        }
        // Requests are re-sent on each resume, so coming back from a record or shop screen
        // refreshes balance and tasks without onActivityResult.
        getCoinTotal();
        getCoinPlanList();
       //获取Banner
        UKtNetRequest.Companion.getInstance().post(MApi.INSTANCE.getApiBanner(),new GetBannerParamsObj("1","5"), GetBannerParseObj.class,false,this);

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jni_aau_title.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                // The details page opens only for a logged-in user; otherwise the login activity
                // is started by its class name through the router.
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", MycoinsActivity.this);
                } else {
                    startActivity(new Intent(MycoinsActivity.this, MycoinsDetailsActivity.class));
                }
            }
        });
        // 立即使用点击
        tv_use_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", MycoinsActivity.this);
                } else {
                    Bundle bundle = new Bundle();
                    // 立即购物传回一个值
                    bundle.putBoolean("IS_DISPLAY",true);
                    URouterOperate.getInstance().startActivity(bundle,"tech.galvirix.eshop.ui.activity.EShopKtActivity",MycoinsActivity.this);
                }

            }
        });
    }

    /* 金币总数 */
    private void getCoinTotal() {
        // Without a user id no balance request is sent, so tv_total_coin keeps its layout text.
        if (!TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
            UNetRequest.getInstance().post(MineNetworkInterface.COIN_TOTAL, new MBaseJavaParamsObj(), StringParseObj.class, false, this);

        }
    }

    /* 获取金币任务列表 */
    private void getCoinPlanList() {
        UNetRequest.getInstance().post(MineNetworkInterface.COIN_PLAN_LIST, new MBaseJavaParamsObj(), CoinPlanListResponseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String string, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(string, mBaseParseObj);
        // Each response type arrives here from a different request; the branches are independent
        // and nothing in them depends on the order replies come in.
        if (mBaseParseObj instanceof CoinPlanListResponseObj) {
            ArrayList<CoinPlanListBean> datas = ((CoinPlanListResponseObj) mBaseParseObj).getData();
            if (datas == null || datas.size() == 0) {
                cv_resultData.setVisibility(View.GONE);
            } else {
                cv_resultData.setVisibility(View.VISIBLE);
                // A task click re-checks login, then routes by typeId: diet opens the food record
                // screen with request code 1001, sport (matched by enum id or the literal label
                // string) opens the sport record screen with 1002, and any other type opens an
                // add-data dialog.
                CoinPlanListAdapter adapter = new CoinPlanListAdapter(this, datas, bean -> {
                        if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", MycoinsActivity.this);
                        } else {
                            if (bean.typeId.equals(RecordTypeEnum.TYPE_DIET.typeId)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("TYPE", "VIEW");
                                URouterOperate.getInstance().startActivityForResult(bundle, "tech.galvirix.health.ui.activity.FoodRecordActivity",MycoinsActivity.this,1001);
                            } else if (bean.typeId.equals(RecordTypeEnum.TYPE_SPORT.typeId)||bean.typeId.equals("记录运动")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("TYPE", "VIEW");
                                URouterOperate.getInstance().startActivityForResult(bundle, "tech.galvirix.health.ui.activity.SportRecordActivity",MycoinsActivity.this,1002);
                            } else {
                                // The dialog hands back request params, which are posted to the
                                // batch health-log endpoint; its AddRecordResponseObj reply is
                                // handled below.
                                BtHealthyDataAddDialogView.getInstance().showDialog(MycoinsActivity.this, bean.typeId, (params, name) ->
                                        UNetRequest.getInstance().post(MineNetworkInterface.API_HEALTHLOG_ADDBATCH, params, AddRecordResponseObj.class, false, MycoinsActivity.this));
                            }
                        }
                });
                lv_my_coins.setAdapter(adapter);
            }
        } else if (mBaseParseObj instanceof AddRecordResponseObj) {
            // After a one-second delay the success toast appears and balance and tasks are
            // re-fetched, so the updated values show without leaving the screen.
            new Handler().postDelayed(() -> {
                UToastUtil.showToastShort("添加成功");
                getCoinTotal();
                getCoinPlanList();
            }, 1000);

        }  else if (mBaseParseObj instanceof GetBannerParseObj) {
            // 查询到数据
            view_mnndv_noNetOrData.setVisibility(View.GONE);
            //成功获取列表结果
            sv_dataRootView.setVisibility(View.VISIBLE);
            // Only a banner reply reveals the scroll view and hides the no-network view, so the
            // banner request decides whether the page content is visible at all.
            initBanner(((GetBannerParseObj) mBaseParseObj).getData());
        }else if (mBaseParseObj instanceof StringParseObj) {
            // 查询到数据
            String data = (String) mBaseParseObj.getData();
            // The balance arrives as a plain string and is shown unformatted in the app-wide DIN
            // typeface.
            tv_total_coin.setTypeface(MBoTuApplication.mDINCondensedTypeface);
            tv_total_coin.setText(data);
        }

    }

    private void initBanner(ArrayList<BannerInfoObj> rotationList) {
        ibv_imgBanner.setVisibility(View.VISIBLE);
        // A null list becomes empty, and an empty list gets one blank BannerInfoObj, so the banner
        // view is always given at least one item.
        if (rotationList == null)
            rotationList = new ArrayList<>();
        if (rotationList.isEmpty())
            rotationList.add(new BannerInfoObj());
        // Passes 1372 and 400 as width and height proportions with img_banner as default image;
        // the view hides itself when it reports no data.
        ibv_imgBanner.initWHPercentage(1372, 400, R.mipmap.img_banner).initImgData(rotationList, new MImgBannerView.ImgBannerListener<BannerInfoObj>() {
            @Override
            public void onNoDataListener() {
                ibv_imgBanner.setVisibility(View.GONE);
            }

            @Override
            public void onItemClickListener(BannerInfoObj bannerInfoObj) {
                initBannerClick(bannerInfoObj);
            }
        }).initIndicatorView(R.drawable.m_shape_oval_solid_66ffffff, R.drawable.m_shape_oval_solid_ff6d3d, 6, 6);
    }

    public void initBannerClick(BannerInfoObj bannerInfoObj) {

        // Only response types 1 and 2 navigate; other types ignore the click.
        if (bannerInfoObj.getResponseType() == 1
                || bannerInfoObj.getResponseType() == 2) {
            try {
                if (!TextUtils.isEmpty(bannerInfoObj.getExtData())) {
                    // The target is double-encoded: extData is JSON holding androidExtData, which
                    // is itself JSON for an OpenUIObj; any parse or routing exception is printed
                    // and the click does nothing.
                    BannerExtDataObj bannerExtDataObj = UJsonUtil.parseJson2Obj(bannerInfoObj.getExtData(), BannerExtDataObj.class);
                    if (!TextUtils.isEmpty(bannerExtDataObj.getAndroidExtData())) {
                        OpenUIObj openUIObj = UJsonUtil.parseJson2Obj(bannerExtDataObj.getAndroidExtData(), OpenUIObj.class);
                        if (openUIObj != null) {
                            Bundle bundle = new Bundle();
                            // Stored under M_OBJ, the same key this activity reads its own
                            // OpenUIObj from in onResume.
                            bundle.putSerializable("M_OBJ", openUIObj);
                            String uiClassPath = openUIObj.getClassPath();
                            // The alias "webView" maps to the shared web view activity; any other
                            // classPath goes to the router as a full class name.
                            if (TextUtils.equals(uiClassPath, "webView")) {
                                uiClassPath = "tech.galvirix.botulib.ui.activity.MWebViewActivity";
                            }
                            URouterOperate.getInstance().startActivity(bundle, uiClassPath, MycoinsActivity.this);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the banner and unregisters the activity, matching the registration made in
        // onResume.
        ibv_imgBanner.clearMsg();
        MTempActivityUtil.Companion.getInstance().removeActivity(MycoinsActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1001 and 1002 get no handling here; the refresh on return comes from
        // onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // Only a banner failure switches to the no-network view and clears the details text;
        // failed balance, task or record requests leave the screen as it is.
        if (url.contains(MApi.INSTANCE.getApiBanner())) {
            view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
            view_mnndv_noNetOrData.initNoNetView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
            sv_dataRootView.setVisibility(View.GONE);
            jni_aau_title.setRightTVContent("");
        }
    }
}
