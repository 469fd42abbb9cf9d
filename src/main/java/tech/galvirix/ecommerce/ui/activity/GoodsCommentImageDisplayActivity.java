/*
 * Shows a full-screen, swipeable gallery of comment images. The image URLs and the starting index
 * arrive as intent extras. initData reads the extras, and initEvent builds the pager through
 * initViewPager and then clamps the stored index. The counter text follows the selected page. The
 * back arrow, a tap on an image and the back key all lead to hide(), which covers the screen with
 * a view that swallows clicks and slides the pager out. It finishes the screen only after that
 * animation ends, restoring the normal window first; fullscreen itself is switched on in onStart.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.baselib.log.ULog;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.view.photoView.BCImageAdapter;
import tech.galvirix.botulib.ui.view.photoView.BCPhotoViewPager;
import tech.galvirix.botulib.ui.view.photoView.ImageInfoObj;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;

public class GoodsCommentImageDisplayActivity extends ECommerceBaseActivity {

    /**
     * Intent extra key for the starting index; it is read with getInt, so a missing key yields 0.
     */
    public final static String CurrentPositionLogo = "CurrentPositionLogo";
    /**
     * Intent extra key for the list of raw image URLs, read as a string ArrayList.
     */
    public final static String UrlsLogo = "UrlsLogo";

    private RelativeLayout rl_bcidd_background_layout;
    /**
     * Overlay that hide() shows to absorb taps while the exit animation runs; it is hidden when
     * the screen starts.
     */
    private TextView tv_bcidd_cancel_blocking_events;
    private BCPhotoViewPager bc_view_pager_photo;
    private TextView mTvImageCount;
    private List<String> urls;
    /**
     * Zero-based index of the shown image, while the counter displays it one-based. It is set from
     * the intent and updated on every page change.
     */
    private int currentPosition = 0;
    private BCImageAdapter adapter;
    private Context mContext;
    private List<ImageInfoObj> imageInfoObjList;
    private ImageView navBack;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_goods_comment_image_display;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mContext = this;
        rl_bcidd_background_layout = (RelativeLayout) findViewById(R.id.rl_bcidd_background_layout);
        bc_view_pager_photo = (BCPhotoViewPager) findViewById(R.id.bc_view_pager_photo);
        mTvImageCount = (TextView) findViewById(R.id.bc_tv_image_count);
        navBack = (ImageView) findViewById(R.id.iv_navBack);
        tv_bcidd_cancel_blocking_events = (TextView) findViewById(R.id.tv_bcidd_cancel_blocking_events);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra yields null, which is replaced by an empty list so initViewPager can
        // iterate without a null check.
        urls = getIntent().getStringArrayListExtra(UrlsLogo);
        if(urls == null) {
            urls = new ArrayList<>();
        }
        // getExtras() is null when the intent carries no extras at all; the catch covers that and
        // falls back to the first image.
        try {
            currentPosition = getIntent().getExtras().getInt(CurrentPositionLogo);
        } catch (Exception e) {
            ULog.INSTANCE.e(e.getMessage(), e);
            currentPosition = 0;
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        tv_bcidd_cancel_blocking_events.setVisibility(View.GONE);

        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Pager setup reads both urls and currentPosition, so it depends on initData having filled
        // them.
        initViewPager();
        // Clamps the stored index after the pager is built; for example, index 7 with 3 URLs is
        // stored as 2.
        setCurrentPosition(currentPosition);
    }

    public void setUrls(List<String> url) {
        this.urls = url;
    }

    public List<ImageInfoObj> getImageInfoObjList() {
        return imageInfoObjList;
    }

    public void setImageInfoObjList(List<ImageInfoObj> imageInfoObjList) {
        this.imageInfoObjList = imageInfoObjList;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so fullscreen is restored after the screen was
        // hidden.
        whetherFullScreenDisplayNoticeBoard(true);
    }

    @Override
    protected void onPause() {
        // Turns off the system transition before pausing, because hide() has already animated the
        // exit.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    public void hide() {
        mTvImageCount.setVisibility(View.GONE);
        tv_bcidd_cancel_blocking_events.setVisibility(View.VISIBLE);
        tv_bcidd_cancel_blocking_events.bringToFront();
        // An empty listener makes the overlay consume clicks, so taps during the animation neither
        // reach the pager nor start hide() again.
        tv_bcidd_cancel_blocking_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
// 创建Activity的退出动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_right_out);
// 动画结束后取消全屏并关闭页面
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fullscreen is cleared before finish so the status bar and action bar come back
                // for the screen underneath.
                whetherFullScreenDisplayNoticeBoard(false);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Only the pager slides out; the finish happens in onAnimationEnd, not here.
        bc_view_pager_photo.startAnimation(animation);
    }

    private void initViewPager() {
        // Resolves each raw value through initImageUrl into the list the adapter shows, while urls
        // keeps the raw values and supplies the count.
        ArrayList<String> urlsList = new ArrayList<>();
        urlsList.clear();
        for(String item: urls) {
            urlsList.add(BusinessComponentOperate.getInstance().initImageUrl(item));
        }

        // With no URLs the pager gets no adapter and the counter keeps whatever text the layout
        // gives it.
        if (!urls.isEmpty()) {
            adapter = new BCImageAdapter(urlsList, this);
            adapter.setItemOnClick(new BCImageAdapter.ItemOnClick() {
                @Override
                public void onViewClick() {
                    hide();
                }
            });
            // The counter is one-based: index 0 of 4 images reads 1/4.
            mTvImageCount.setText((currentPosition + 1) + "/" + urls.size());
            mTvImageCount.bringToFront();
            bc_view_pager_photo.setAdapter(adapter);
            // Passing false jumps straight to the starting page without a scroll animation.
            bc_view_pager_photo.setCurrentItem(currentPosition, false);
            bc_view_pager_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    currentPosition = position;
                    mTvImageCount.setText((currentPosition + 1) + "/" + urls.size());
                }
            });
        }
    }

    /**
     * Stores an index clamped to the URL list. Anything past the last index becomes size-1, a
     * negative index becomes 0, and a null list forces 0; with an empty list the result is size-1,
     * which is -1. It neither moves the pager nor updates the counter.
     */
    public void setCurrentPosition(int currentPosition) {
        if(urls != null) {
            if (currentPosition >= urls.size()) {
                currentPosition = urls.size() - 1;
            } else if (currentPosition < 0) {
                currentPosition = 0;
            }
        } else {
            currentPosition = 0;
        }

        this.currentPosition = currentPosition;
    }

    // 是否全屏显示布告栏
    private void whetherFullScreenDisplayNoticeBoard(boolean isEnable) {
        // Enabling only sets FLAG_FULLSCREEN. Disabling clears it, lays content out behind a black
        // status bar on API 21 and above, and shows the action bar. Any exception here, such as
        // getSupportActionBar() returning null, is logged and ignored.
        try {
            if (isEnable) { // 可用
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 取消全屏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(Color.parseColor("#000000"));
                }
                getSupportActionBar().show();
            }
        } catch (Exception e) {
            ULog.INSTANCE.e(e.getMessage(), e);
        }
    }

    // 触摸返回键的处理事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key starts hide(), so auto-repeat does not
        // restart the exit animation.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            hide();
        }
        return false;
    }

    // 销毁前替换为空布局
    @Override
    public void onDestroy() {
        try {
            // Swaps in an empty layout before the base teardown. A failure here is only logged, so
            // super.onDestroy still runs.
            setContentView(R.layout.activity_jni_destruction_dedicated_null_layout);
        } catch (Exception ex) {
            ULog.INSTANCE.e(ex.getMessage(), ex);
        }
        super.onDestroy();

    }
}
