/*
 * Shows an H5 goods page in a WebView and links it to the app's native screens. initView restores
 * ids from the saved state, lets app params from the "M_OBJ" extra override them, picks the page
 * path from detailType and loads it with "?platform=app" appended. MyWebViewClient keeps links on
 * the H5 host inside the view, sends other URLs to the system, and swaps in an error view when the
 * main page fails. JSInterface lets the page read login and goods data, open order, cart and
 * comment screens, and ask for sharing. The share button posts a command request; onSuccess then
 * feeds the returned command into initSpellGroupView and the clipboard jump.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UJsonUtil;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.USpUtil;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.botulib.api.MApiConfig;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.lib.share.MobShareInfoObj;
import tech.galvirix.botulib.lib.share.MobShareOperate;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.BCWebView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.DrugDetailObj;
import tech.galvirix.ecommerce.bean.GoodsObj;
import tech.galvirix.ecommerce.bean.SpellPasswordeObj;
import tech.galvirix.ecommerce.bean.request.CommandParamObj;
import tech.galvirix.ecommerce.bean.request.EcommerceCommandRquestObjJava;
import tech.galvirix.ecommerce.bean.response.SpellPasswordeResponseObj;

/**
 * 废弃 药品详情
 *
 */
@Deprecated
public class GoodDetailActivity extends ECommerceBaseActivity {
    /**
     * 商品ID
     */
    private String mGoodsId = "1";

    /**
     * 商品二级ID
     */
    private String mProductId = "1";
    /**
     * 该参数 0 正常url_m . 1 拼团 .2 砍价 .3 商品详情
     */
    private String detailType = "3";


    /**
     * 砍价ID
     */
    private String actionId = "";

    /**
     * 被砍人ID
     */
    private String beiKanRenId = "0";

    /**
     * 拼团ID
     */
    private String pt_id = "0";


    /**
     * 分享人
     */
    private String mShareUserId = "";


    /**
     * 活动ID
     */
    private String mActivityId = "";

    /**
     * 微信口令
     */
    private String mCommand = "";
    /**
     * 传过来的参数
     */
    private String parameters = "";
    /**
     * 页面Title
     */
    private String mTitle = "";
    /**
     * webView对象
     */
    private BCWebView drug_webView;
    /**
     * 自定义的Title
     */
    private JniTopBar view_jtb_tempTitle;
    /**
     * 返回
     */
    private RelativeLayout rl_goBack;
    /**
     * 无网络View
     */
    private RelativeLayout rl_noNetView;
    /**
     * Error view that loadUrlError fills in and shows in place of the WebView.
     */
    private MNoNetOrDataView view_mnndv_noNetOrData;
    /**
     * 分享
     */
    private ImageView iv_share;

    /**
     * Set by onReceivedError when the main URL fails. onPageFinished reads and clears it, so the
     * error view appears only once the page has finished.
     */
    private boolean isLoadError = false;
    /**
     * Exact URL treated as the current main page. The error callbacks compare failing requests
     * against it, so it is updated whenever navigation stays inside the WebView.
     */
    private String mUrl = "";

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_drug_detail;
    }

    /**
     * Call order matters: saved state first, then intent params, then the URL choice, then WebView
     * setup, and only then the first load.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Adds this instance to the list held by MTempActivityUtil.
        MTempActivityUtil.Companion.getInstance().addActivity(this);
        rl_goBack.setVisibility(View.VISIBLE);
        // A key missing from the bundle leaves its field null, because getString without a default
        // returns null. Only detailType and mTitle fall back to defaults.
        if (savedInstanceState != null) {
            mGoodsId = savedInstanceState.getString("M_ID");
            mProductId = savedInstanceState.getString("M_IDS");
            detailType = savedInstanceState.getString("M_TYPE", "3");
            actionId = savedInstanceState.getString("M_ACTIONID");
            beiKanRenId = savedInstanceState.getString("M_BEIKANRENID");
            pt_id = savedInstanceState.getString("M_PTID");
            mShareUserId = savedInstanceState.getString("M_SHARE_USER_ID");
            mActivityId = savedInstanceState.getString("M_ACTIVITY_ID");
            mTitle = savedInstanceState.getString("M_TITLE", "");
        }
        // Only non-empty entries replace the current values. For example, params {goods_id:"12",
        // product_id:""} change mGoodsId to "12" and keep mProductId.
        OpenUIObj openUIObj = (OpenUIObj) getIntent().getSerializableExtra("M_OBJ");
        if (openUIObj != null) {
            HashMap<String, String> params = openUIObj.getAppParams();
            if (!TextUtils.isEmpty(params.get("goods_id"))) {
                mGoodsId = params.get("goods_id");
            }
            if (!TextUtils.isEmpty(params.get("product_id"))) {
                mProductId = params.get("product_id");
            }
            if (!TextUtils.isEmpty(params.get("detail_type"))) {
                detailType = params.get("detail_type");
            }
        }

        // Type "3" maps to BASE/productDetail, "1" to BASE/fightGroup and "2" to BASE/bargain,
        // where BASE is the configured H5 root.
        if (TextUtils.equals(detailType, "3")) {
            webUrl = String.format("%s/productDetail", MApiConfig.INSTANCE.getBaseApiH5());
        } else if (TextUtils.equals(detailType, "1")) {
            webUrl = String.format("%s/fightGroup", MApiConfig.INSTANCE.getBaseApiH5());
        } else if (TextUtils.equals(detailType, "2")) {
            webUrl = String.format("%s/bargain", MApiConfig.INSTANCE.getBaseApiH5());
        } else if (TextUtils.equals(detailType, "0")) {
            // Type "0" shows an arbitrary page. Its parameters come only from the saved state, and
            // the back button and share icon are hidden. A non-empty "M_URL" extra becomes the
            // page URL.
            if (savedInstanceState != null) {
                parameters = savedInstanceState.getString("M_PARAMETES");
            }
            rl_goBack.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            Intent intent = getIntent();
            String URL = intent.getStringExtra("M_URL");
            ULog.INSTANCE.e("传递的URL=======" + URL);
            if (!TextUtils.isEmpty(URL)) {
                webUrl = URL;
            }
        }
        // The bridge is registered before loadUrl, so the page's scripts can call it during the
        // first load. JavaScript has to be enabled for both the bridge and the evaluateJavascript
        // callbacks used later.
        drug_webView.addJavascriptInterface(new JSInterface(), "BenchJSInterface");
        drug_webView.setWebViewClient(new MyWebViewClient());
        drug_webView.getSettings().setLoadWithOverviewMode(true);
        drug_webView.getSettings().setSupportZoom(true);
        drug_webView.getSettings().setUseWideViewPort(true);
        drug_webView.getSettings().setJavaScriptEnabled(true);
        drug_webView.getSettings().setDomStorageEnabled(true);
        //动态注册广播
        initReceiver(new LocalReceiver(), "ACTIVITY_SHARE_STATISTICS", "ACTION_RELOAD");
        // The query suffix is stored in mUrl too, so error callbacks can match the exact string
        // that was loaded.
        mUrl = webUrl + "?platform=app";
        drug_webView.loadUrl(mUrl);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        rl_goBack.setOnClickListener(v -> finish());
        iv_share.setOnClickListener(v -> {
            CommandParamObj commandParamObj = new CommandParamObj();
            // Sharing a product page that has an activity id requires login. With no user id,
            // login opens (request 1008) and no request is sent.
            if (!TextUtils.isEmpty(mActivityId) && TextUtils.equals(detailType, "3")) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    jumpLogin();
                } else {
                    commandParamObj.goods_id = mGoodsId;
                    commandParamObj.activity_id = mActivityId;
                    commandParamObj.share_user_id = MUserManager.Companion.getInstance().getUserId();
                    commandParamObj.product_id = mProductId;
                    EcommerceCommandRquestObjJava ecommerceCommandRquestObj = new EcommerceCommandRquestObjJava(detailType, commandParamObj);
                    UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_GENERTE_PASSWORD, ecommerceCommandRquestObj, SpellPasswordeResponseObj.class, false, this);
                }
            } else if (!TextUtils.isEmpty(mGoodsId) && !TextUtils.isEmpty(mProductId)) {
                commandParamObj.goods_id = mGoodsId;
                commandParamObj.activity_id = mActivityId;
                commandParamObj.share_user_id = MUserManager.Companion.getInstance().getUserId();
                commandParamObj.product_id = mProductId;
                EcommerceCommandRquestObjJava ecommerceCommandRquestObj = new EcommerceCommandRquestObjJava(detailType, commandParamObj);
                // The response comes back through onSuccess, because this activity is passed as
                // the callback.
                UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_GENERTE_PASSWORD, ecommerceCommandRquestObj, SpellPasswordeResponseObj.class, false, this);
            }
        });
        // Left tap closes the screen. The right action is deliberately empty.
        view_jtb_tempTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                GoodDetailActivity.this.finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }

    @Override
    protected void onSuccess(String json, MBaseParseObj<?> obj) {
        super.onSuccess(json, obj);
        if (obj instanceof SpellPasswordeResponseObj) {
            SpellPasswordeObj data = ((SpellPasswordeResponseObj) obj).getData();
            if (data != null) {
                String snapshot = data.command;
                if (snapshot != null && !TextUtils.isEmpty(snapshot)) {
                    mCommand = snapshot;
                    initSpellGroupView("WX");
                }
            }
        }
    }

    /**
     * WebView加载回调
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            onStart(s);
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            onEnd(url);
            super.onPageFinished(webView, url);
            if (isLoadError && (TextUtils.isEmpty(url) || url.startsWith("http"))) {
                ULog.INSTANCE.eT("GoodDetailActivity", "onPageFinished===========" + url);
                isLoadError = false;
                loadUrlError();//访问错误
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (null == url) {
                return false;
            }
            ULog.INSTANCE.eT("GoodDetailActivity", "shouldOverrideUrlLoading=====" + url);
            // Clears any earlier failure so it is not shown for the new page.
            isLoadError = false;
            // Only the app's own H5 pages load here, with the bridge; another site opens outside.
            if (isAppH5Page(url)) {
                // mUrl is updated before loading so that error checks target the new page.
                mUrl = url;
                webView.loadUrl(url);
                return false;
            }

            // Any other URL, for example a "tel:" link or a page on another host, goes to the
            // system as a view intent. A failure to launch is only printed, and returning true
            // keeps the WebView from loading it.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri uri = request.getUrl();
                if (TextUtils.equals(mUrl, uri.toString())) {
                    isLoadError = true;//Android M以及以上模拟器加载出错会走onReceivedError（接口），其次才走onPageFinished（回调），所以在后者处理错误界面
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ULog.INSTANCE.eT("GoodDetailActivity", "onReceivedError=====" + error.getErrorCode() + "===" + error.getDescription());
                        if (error.getErrorCode() == ERROR_UNKNOWN || error.getErrorCode() == ERROR_HOST_LOOKUP) {
                            isLoadError = false;
                            loadUrlError();//访问错误
                        }
                    }
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusCode = errorResponse.getStatusCode();
                ULog.INSTANCE.eT("GoodDetailActivity", "mUrl====" + mUrl + "=======onReceivedHttpError=====" + statusCode + "===" + errorResponse.getReasonPhrase() + "===" + request.isForMainFrame() + "===" + request.getUrl());
                if (TextUtils.equals(mUrl, request.getUrl().toString()) || TextUtils.equals(mUrl, request.getUrl().getPath())) {
                    //忽略logo的错误提示
                    if (!request.getUrl().getPath().endsWith("/favicon.ico") && (statusCode == 404 || statusCode == 500)) {
                        isLoadError = false;
                        loadUrlError();//访问错误
                    }
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destructionWebView();
        USpUtil.getInstance().put("WXCOMMAND_ISME", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008) {
            drug_webView.evaluateJavascript("javascript:loginCallBack()", value -> {
            });
        } else if (requestCode == 1009) {
            drug_webView.evaluateJavascript("javascript:appViewWillAppear()", value -> {
            });
        }
    }

    /**
     * 销毁webview
     */
    private void destructionWebView() {
        // Teardown order: load a blank page, clear history, detach from the parent, clear the
        // cache, destroy, then null the field. Later null checks on drug_webView depend on that
        // last step. Any exception is only logged.
        if (drug_webView != null) {
            try {
                drug_webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                drug_webView.clearHistory();

                ((ViewGroup) drug_webView.getParent()).removeView(drug_webView);
                drug_webView.clearCache(true);
                drug_webView.destroy();
                drug_webView = null;
            } catch (Exception e) {
                ULog.INSTANCE.e(e.getMessage(), e);
            }
        }
    }


    /**
     * H5地址
     */
    String webUrl;


    /**
     * Methods exposed to page scripts as "BenchJSInterface". The WebView calls them on a
     * background thread, so work that touches the WebView is posted to the UI thread.
     */
    private class JSInterface {
        @JavascriptInterface
        public void login() {
            jumpLogin();
        }


        @JavascriptInterface
        public void goBack() {
            finish();
        }

        @JavascriptInterface
        public void setTitle(String title) {

        }

        @JavascriptInterface
        public void getUserLoginInfo(String fun) {
            DrugDetailObj obj = new DrugDetailObj();
            obj.phoneNum = MUserManager.Companion.getInstance().getUserPhone();
            obj.userId = MUserManager.Companion.getInstance().getUserId();
            obj.token = MUserManager.Companion.getInstance().getUserToken();
            obj.uuId = MUserManager.Companion.getInstance().getUuId();
            obj.member_id = MUserManager.Companion.getInstance().getUserIdForShop();
            obj.accessToken = MUserManager.Companion.getInstance().getUserTokenForShop();
            obj.goods_id = mGoodsId;
            obj.product_id = mProductId;
            obj.activity_id = mActivityId;
            if (TextUtils.equals(detailType, "1")) {
                obj.pt_id = pt_id;
            } else if (TextUtils.equals(detailType, "2")) {
                obj.action_id = actionId;
                obj.beikanren_id = beiKanRenId;
            } else if (TextUtils.equals(detailType, "0")) {
                obj.parameters = parameters;
            }
            // When a sharer is known, its id is sent and activity_id is set again.
            if (!TextUtils.isEmpty(mShareUserId)) {
                obj.share_user_id = mShareUserId;
                obj.activity_id = mActivityId;
            }

            String userInfo = UJsonUtil.parseObj2Json(obj);
            ULog.INSTANCE.e("QQQ==" + userInfo);
            String methodName = fun.replace("->path<-", "'" + userInfo + "'");
            runOnUiThread(() -> {
                if (!TextUtils.isEmpty(methodName) && drug_webView != null && isAppH5Page(drug_webView.getUrl())) {
                    drug_webView.loadUrl(methodName);
                }
            });

        }

        @JavascriptInterface
        public void nowBuy(String data) {
            GoodsObj goodsObj = UJsonUtil.parseJson2Obj(data, GoodsObj.class);
            ArrayList<Parcelable> alistProducts = new ArrayList();
            alistProducts.add(goodsObj);
            Intent intent1 = new Intent(GoodDetailActivity.this, OrderConfirmationActivity.class);
            intent1.putParcelableArrayListExtra("M_OBJS", alistProducts);
            intent1.putExtra("M_TYPE", "3");
            intent1.putExtra("M_SHARE_USER_ID", mShareUserId);
            intent1.putExtra("M_ACTIVITY_ID", mActivityId);
            GoodDetailActivity.this.startActivity(intent1);

        }

        @JavascriptInterface
        public void addGoodsCart(String data) {

        }

        @JavascriptInterface
        public void goGoodsCommentList(String rate) {
            Intent intent1 = new Intent(GoodDetailActivity.this, GoodsCommentListActivity.class);
            intent1.putExtra("M_ID", mGoodsId);
            intent1.putExtra("M_ID_STANDBY", mProductId);
            intent1.putExtra("M_DES", TextUtils.isEmpty(rate) ? " " : rate);
            startActivity(intent1);
        }

        @JavascriptInterface
        public void wxCommand(String command) {
            if (!TextUtils.isEmpty(command)) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText(null, command);
                myClipboard.setPrimaryClip(myClip);
                USpUtil.getInstance().put("WXCOMMAND_ISME", true);
            }
            try {
                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                // 启动到微信主界面
                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setComponent(cn);
                startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                UToastUtil.showToastLong("检查到您手机没有安装微信，请安装后使用该功能");
            }
        }

        @JavascriptInterface
        public void showShare(String content, String webUrl, String picUrl, String title) {
            MobShareInfoObj mobShareInfoObj = new MobShareInfoObj();
            mobShareInfoObj.setTitle(title);
            mobShareInfoObj.setDescription(content);
            mobShareInfoObj.setWebUrl(webUrl);
            mobShareInfoObj.setImgUrl(picUrl);
            mobShareInfoObj.setShareSource("activity");
            MobShareOperate.Companion.getInstance().showShareOperate(mobShareInfoObj, GoodDetailActivity.this);
        }

        @JavascriptInterface
        public void showOrder() {
            URouterOperate.getInstance().startActivity("tech.galvirix.ecommerce.ui.activity.EcommerceOrderListActivity", GoodDetailActivity.this);
        }

        @JavascriptInterface
        public void assembleGood(String data) {
            GoodsObj goodsObj = UJsonUtil.parseJson2Obj(data, GoodsObj.class);
            ArrayList<Parcelable> alistProducts = new ArrayList();
            alistProducts.add(goodsObj);
            Intent intent1 = new Intent(GoodDetailActivity.this, OrderConfirmationActivity.class);
            intent1.putParcelableArrayListExtra("M_OBJS", alistProducts);
            intent1.putExtra("M_TYPE", "1");
            intent1.putExtra("M_SHARE_USER_ID", mShareUserId);
            intent1.putExtra("M_ACTIVITY_ID", mActivityId);
            GoodDetailActivity.this.startActivity(intent1);

        }

        @JavascriptInterface
        public void bargainOrder(String data) {
            GoodsObj goodsObj = UJsonUtil.parseJson2Obj(data, GoodsObj.class);
            ArrayList<Parcelable> alistProducts = new ArrayList();
            alistProducts.add(goodsObj);
            Intent intent1 = new Intent(GoodDetailActivity.this, BargainOrderActivity.class);
            intent1.putParcelableArrayListExtra("M_OBJS", alistProducts);
            intent1.putExtra("M_SHARE_USER_ID", mShareUserId);
            intent1.putExtra("M_ACTIVITY_ID", mActivityId);
            GoodDetailActivity.this.startActivity(intent1);

        }

        @JavascriptInterface
        public void lookOtherBargain() {
            startActivity(new Intent(GoodDetailActivity.this, EcommerceBargainingListActivity.class));
        }

        @JavascriptInterface
        public void openGoodsCart() {
            if (!TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                startActivity(new Intent(GoodDetailActivity.this, ShoppingCartActivity.class));
            } else {
                jumpLogin();
            }
        }

        @JavascriptInterface
        public void jumpMyToCode() {
            if (!TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                URouterOperate.getInstance().startActivity("tech.galvirix.mine.ui.activity.ShareCodeActivity", GoodDetailActivity.this);
            } else {
                jumpLogin();
            }
        }

        @JavascriptInterface
        public void callPhone(String phoneNumber) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(TextUtils.concat("tel:", TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber).toString()));
            startActivity(intent);

        }

        @JavascriptInterface
        public void jumpToActivityDetail(String goodId, String productId, String activityId, String type) {
            Intent intent1 = new Intent(GoodDetailActivity.this, GoodDetailActivity.class);
            intent1.putExtra("M_ID", goodId);
            intent1.putExtra("M_IDS", productId);
            intent1.putExtra("M_TYPE", type);
            intent1.putExtra("M_ACTIVITY_ID", activityId);
            GoodDetailActivity.this.startActivity(intent1);

        }

        @JavascriptInterface
        public void pushToAppVcForH5WithParams(String url, String parames) {
            Intent intent1 = new Intent(GoodDetailActivity.this, GoodDetailActivity.class);
            intent1.putExtra("M_TYPE", "0");
            intent1.putExtra("M_URL", url);
            intent1.putExtra("M_PARAMETES", parames);
            startActivityForResult(intent1, 1009);

        }
    }

    /**
     * True only for an http or https URL whose host matches the configured H5 host, ignoring case.
     * An empty URL, a base with no host, or a scheme such as "ftp" on the same host all give
     * false.
     */
    private boolean isAppH5Page(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri base = Uri.parse(MApiConfig.INSTANCE.getBaseApiH5());
        Uri page = Uri.parse(url);
        String scheme = page.getScheme();
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    private void loadUrlError() {
        // Swaps the WebView for the error view, whose button calls onBackPressed. The temporary
        // title bar appears only for type "0", where the normal back button is hidden.
        drug_webView.setVisibility(View.GONE);
        rl_noNetView.setVisibility(View.VISIBLE);
        view_mnndv_noNetOrData.initNoNetView(132.0F, R.mipmap.m_icon_h5_load_error, R.string.m_string_web_nopage_des, R.string.m_string_web_return, 14.0F, R.color.color_FFFFFF, R.drawable.m_shape_corners_14_solid_ff6532, this::onBackPressed);

        view_jtb_tempTitle.setVisibility(TextUtils.equals(detailType, "0") ? View.VISIBLE : View.GONE);
        view_jtb_tempTitle.setTitle(mTitle);
        ULog.INSTANCE.eT("GoodDetailActivity", "加载失败了=========");
    }

    /**
     * 复制口令并跳转微信
     *
     * @param wxCommand 口令
     */
    private void jumpToWechat(String wxCommand) {
        // Copies the command, tells the page through shareCallBack, then launches the same
        // hard-coded component as wxCommand. A missing app shows the toast.
        if (!TextUtils.isEmpty(wxCommand)) {
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText(null, wxCommand);
            myClipboard.setPrimaryClip(myClip);
            USpUtil.getInstance().put("WXCOMMAND_ISME", true);
        }
        drug_webView.evaluateJavascript("javascript:shareCallBack()", value -> {
        });
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // 启动到微信主界面
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UToastUtil.showToastLong("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 跳转到QQ
     * <p>
     * 启动指定包名的app
     */
    private void jumpToQQ() {
        // getLaunchIntentForPackage returns null when the package is not installed, so that case
        // shows the toast without trying to start anything.
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
            // 未安装QQ时没有启动Intent
            if (intent == null) {
                UToastUtil.showToastLong("请检查是否安装QQ");
                return;
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UToastUtil.showToastLong("请检查是否安装QQ");
        }
    }


    /**
     * 跳转登录
     */
    private void jumpLogin() {
        // Request code 1008 makes onActivityResult call the page's loginCallBack on return.
        URouterOperate.getInstance().startActivityForResult("tech.galvirix.login.ui.activity.LoginLoginActivity", GoodDetailActivity.this, 1008);
    }

    /**
     * Bottom dialog with two choices. The first opens the paste dialog in its "WX" form. The
     * second copies the fixed text in the code, sets the same flag, then opens the dialog in its
     * "QQ" form.
     */
    private void initShareDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_show_command, null);
        Dialog dialogWhether = MCommonDialogOperate.Companion.getInstance().getBottomDialog(view, false, 0);
        LinearLayout llShareWX = view.findViewById(R.id.ll_shareWX);
        LinearLayout llShareQQ = view.findViewById(R.id.ll_shareQQ);
        llShareWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWhether.hide();
                initSpellGroupView("WX");
            }
        });

        llShareQQ.setOnClickListener(view1 -> {
            String command = "或多个登机口附近活动环节开发军队和规范";
            dialogWhether.hide();
            if (!TextUtils.isEmpty(command)) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText(null, command);
                myClipboard.setPrimaryClip(myClip);
                USpUtil.getInstance().put("WXCOMMAND_ISME", true);
            }
            initSpellGroupView("QQ");
        });
        dialogWhether.show();

    }

    /**
     * 拼团口令弹窗
     */
    public void initSpellGroupView(String type) {
        // Centered dialog 50dp narrower than the screen. For "WX" the hint depends on detailType
        // ("1" group buy, "2" bargain, otherwise blank); any other type shows the string resource.
        // The action button runs jumpToWechat(mCommand) or jumpToQQ, then dismisses the dialog.
        View view = View.inflate(this, R.layout.dialog_spell_group_friends, null);
        final Dialog dialogWhether = MCommonDialogOperate.Companion.getInstance().getDialog(view, false, R.style.dialog_transparent, 0, Gravity.CENTER, UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(50.0F), ViewGroup.LayoutParams.WRAP_CONTENT, null);
        dialogWhether.show();
        TextView tvCommandDis = view.findViewById(R.id.tv_commandDis);
        TextView tvOpenWeiChat = view.findViewById(R.id.tv_openWeiChat);
        ImageView ivFootLayout = view.findViewById(R.id.iv_footLayoyt);
        if (TextUtils.equals(type, "WX")) {
            tvOpenWeiChat.setText("去微信粘贴");
            if (TextUtils.equals(detailType, "1")) {
                tvCommandDis.setText("去微信粘贴给好友帮忙拼团");
            } else if (TextUtils.equals(detailType, "2")) {
                tvCommandDis.setText("去微信粘贴给好友帮忙砍价");
            } else {
                tvCommandDis.setText("");
            }
        } else {
            tvCommandDis.setText(R.string.str_command_dis);
            tvOpenWeiChat.setText("去QQ粘贴");
        }
        ivFootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWhether.dismiss();
            }
        });

        tvOpenWeiChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(type, "WX")) {
                    jumpToWechat(mCommand);

                } else {
                    jumpToQQ();
                }
                dialogWhether.dismiss();
            }
        });
    }

    /**
     * 分享动态注册广播
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals("ACTION_RELOAD", intent.getAction())) {

                if (drug_webView != null) {
                    if (TextUtils.equals(detailType, "3")) {
                        drug_webView.reload();
                    }
                }

            } else {
                //分享回调
                drug_webView.evaluateJavascript("javascript:showShareCallBack()", value -> {
                });
            }
        }
    }
}
