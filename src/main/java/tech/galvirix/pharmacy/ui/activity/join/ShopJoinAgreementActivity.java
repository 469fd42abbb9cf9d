/*
 * Shows the shop-joining agreement page in a web view under a titled top bar, whose back arrow
 * finishes the screen. Page start and finish call the base class's onStart and onEnd hooks, and
 * onDestroy tears the view down.
 */
package tech.galvirix.pharmacy.ui.activity.join;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.baselib.log.ULog;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.BCWebView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;

/**
 * 商家入驻协议
 */
public class ShopJoinAgreementActivity extends MBaseActivity {

    private JniTopBar v_agreementTitle;
    private BCWebView v_bcWebView;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shopjoinagreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_agreementTitle.setTitle("商家入驻协议");

        v_agreementTitle.setEventInterface(new JniTopBar.EventInterface() {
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
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The client wraps every page load, including redirects, between onStart and onEnd.
        v_bcWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //START
                onStart("");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //END
                onEnd("");
                super.onPageFinished(view, url);
            }
        });
        //加载商家入驻协议
        v_bcWebView.loadUrl(ShopManageApi.SHOP_AGREEMENT);

        // These settings are applied after loadUrl. They fit the page to the screen width and
        // allow zooming.
        v_bcWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        v_bcWebView.getSettings().setLoadWithOverviewMode(true);
        v_bcWebView.getSettings().setSupportZoom(true);
        v_bcWebView.getSettings().setUseWideViewPort(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destructionWebView();
    }
    /**
     * 销毁WebView
     */
    private void destructionWebView() {
        if (v_bcWebView != null) {
            try {
                // Blanks the content and clears the history, then detaches the view from its
                // parent before destroying it. The field is set to null so a second call does
                // nothing, and any exception is only logged.
                v_bcWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                v_bcWebView.clearHistory();
                ((ViewGroup) v_bcWebView.getParent()).removeView(v_bcWebView);
                v_bcWebView.destroy();
                v_bcWebView = null;
            } catch (Exception e) {
                ULog.INSTANCE.e(e.getMessage(), e);
            }
        }
    }
}
