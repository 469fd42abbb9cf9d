/*
 * A WebView that applies fixed settings in each constructor and forwards every scroll change to an
 * optional SlidingMonitor.
 */
package tech.galvirix.botulib.ui.view.other;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 预设好常用设置（JS、DOM存储、混合内容）的WebView，可监听页面滚动
 */
public class BCWebView extends WebView {

    public interface SlidingMonitor {
        void onSChanged(int x, int y, int oldx, int oldy);
    }

    private SlidingMonitor mSlidingMonitor;

    public BCWebView(Context context) {
        super(context);
        initSettings();
    }

    public BCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public BCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    /**
     * Runs from all three constructors, so every instance gets the same settings before any page
     * loads.
     */
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        // Lets scripts open windows, for example through window.open, without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists from API 21 (Lollipop). Compatibility mode lets a secure page
        // load some insecure subresources, following WebView's own rules.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void setSlidingMonitor(SlidingMonitor slidingMonitor) {
        this.mSlidingMonitor = slidingMonitor;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The monitor receives the same new and old scroll offsets the view gets, after the
        // superclass handles them.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSlidingMonitor != null) {
            mSlidingMonitor.onSChanged(l, t, oldl, oldt);
        }
    }
}
