/*
 * Deprecated screen that shows the page named by the M_URL extra under the title from M_TITLE. Its
 * WebViewClient brackets each load with the base activity's onStart and onEnd. It hides page
 * elements on one parcel-tracking site and cancels links that carry a goodsId. It hands weixin,
 * alipays, mailto and tel links to other apps and loads every other link in place. onDestroy
 * empties, detaches and destroys the WebView.
 */
package tech.galvirix.botulib.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.baselib.log.ULog;

import tech.galvirix.botulib.R;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.BCWebView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;

@Deprecated
public class MWebActivity extends MBaseActivity {
    private JniTopBar view_webTitle;
    private BCWebView view_wevView;
    private String webUrl;//跳转的网页或商品的网页

    @Override
    protected int onLayoutResID() {
        return R.layout.m_activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String title = getIntent().getStringExtra("M_TITLE");
        view_webTitle.setTitle(title);
        view_webTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        view_webTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
            }
        });
        // A null or empty title hides the whole top bar, including its back button.
        view_webTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        webUrl = getIntent().getStringExtra("M_URL");
        view_wevView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start and finish, including those of in-page redirects, calls the base
                // activity's start and end hooks.
                onStart("");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onEnd("");
                super.onPageFinished(view, url);
                //加载快递详情之后调用此js进行去除广告
                if (webUrl.startsWith("https://m.kuaidi100.com")) {
                    // evaluateJavascript exists only from API 19; older devices skip the cleanup.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        view.evaluateJavascript("document.querySelector('.common-header').remove();" +
                                "document.querySelector('.download-nav').remove();" +
                                "document.querySelector('.redpack').remove();" +
                                "document.querySelector('.bottom5').style.display='none'", s -> {
                        });
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截商品页链接
                if (url.contains("goodsId=")) {
                    // Returning true cancels the load; for "x?goodsId=7" the split yields
                    // ["x?goodsId", "7"], and no page is opened.
                    String[] split = url.split("=");
                    String id = split[1];
                    return true;
                }
                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")) {//电话
                        //以上协议不能由我们应用处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // startActivity throws when no app handles the scheme; the catch then
                        // returns false so the WebView handles the URL itself.
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
                // Any other URL is loaded in this same WebView, and true is returned because the
                // load was started here.
                view.loadUrl(url);
                return true;
            }
        });
        ULog.INSTANCE.e("+++++++++++++ " + webUrl);
        // The cache is cleared before the first load, so the page is fetched fresh rather than
        // from a cached copy.
        view_wevView.clearCache(true);
        view_wevView.loadUrl(webUrl);
        //使用SingleColumn算法时允许WebView中缩放高于Normal number
        view_wevView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设定缩放控件,内容将放大或缩小适配WebView大小
        view_wevView.getSettings().setLoadWithOverviewMode(true);
        //设置支持缩放
        view_wevView.getSettings().setSupportZoom(true);
        //设置是否使用宽视图端口来处理HTML的标签
        view_wevView.getSettings().setUseWideViewPort(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destructionWebView();
    }

    /**
     * Tears down the WebView: blank content, cleared history, removal from its parent, then
     * destroy; the field is then nulled, so a second call does nothing.
     */
    private void destructionWebView() {
        if (view_wevView != null) {
            try {
                view_wevView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                view_wevView.clearHistory();
                ((ViewGroup) view_wevView.getParent()).removeView(view_wevView);
                view_wevView.destroy();
                view_wevView = null;
            } catch (Exception e) {
                // If any step throws, for example because the view has no parent, the error is
                // logged and the field keeps its reference.
                ULog.INSTANCE.e(e.getMessage(),e);
            }

        }
    }
}
