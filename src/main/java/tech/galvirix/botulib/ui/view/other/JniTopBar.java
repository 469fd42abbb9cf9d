/*
 * A title bar that inflates a fixed layout into itself and keeps references to its parts. Setters
 * change title text and color, show the left or right image or right text, and style the right
 * text. Clicks on the left and right containers go to the current EventInterface. Getters expose
 * the inner views so callers can customize them further.
 */
package tech.galvirix.botulib.ui.view.other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import tech.galvirix.botulib.R;

/**
 * 通用标题栏：左侧返回按钮、居中标题、右侧文字或图标按钮、底部分割线。
 * 左右按钮默认隐藏，设置图片或文字后显示；点击分别回调EventInterface的leftOnClick/rightOnClick。
 */
public class JniTopBar extends RelativeLayout {

    public interface EventInterface {
        void leftOnClick();

        void rightOnClick();
    }

    /**
     * This is read at click time, so it can be set or replaced after construction.
     */
    private EventInterface mEventInterface;

    private final RelativeLayout rl_ljtb_left_layout;
    private final ImageView iv_ljtb_left_back;
    private final TextView tv_ljtb_title;
    private final RelativeLayout rl_ljtb_right_layout;
    private final ImageView iv_ljtb_right_back;
    private final TextView tv_ljtb_right_back;
    private final View v_ljtb_divider;

    public JniTopBar(Context context) {
        this(context, null);
    }

    public JniTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JniTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view, so the findViewById calls that follow search its
        // children and must come after inflation.
        View.inflate(context, R.layout.m_view_jni_top_bar, this);
        rl_ljtb_left_layout = findViewById(R.id.rl_ljtb_left_layout);
        iv_ljtb_left_back = findViewById(R.id.iv_ljtb_left_back);
        tv_ljtb_title = findViewById(R.id.tv_ljtb_title);
        rl_ljtb_right_layout = findViewById(R.id.rl_ljtb_right_layout);
        iv_ljtb_right_back = findViewById(R.id.iv_ljtb_right_back);
        tv_ljtb_right_back = findViewById(R.id.tv_ljtb_right_back);
        v_ljtb_divider = findViewById(R.id.v_ljtb_divider);

        // The whole left container is clickable, not just the image, and nothing happens while no
        // EventInterface is set.
        rl_ljtb_left_layout.setOnClickListener(v -> {
            if (mEventInterface != null) {
                mEventInterface.leftOnClick();
            }
        });
        // The right container handles clicks for both its image and its text.
        rl_ljtb_right_layout.setOnClickListener(v -> {
            if (mEventInterface != null) {
                mEventInterface.rightOnClick();
            }
        });
    }

    public EventInterface getEventInterface() {
        return mEventInterface;
    }

    public void setEventInterface(EventInterface eventInterface) {
        this.mEventInterface = eventInterface;
    }

    public String getTitle() {
        // Returns the title view's current text, including text set from the layout.
        return tv_ljtb_title.getText().toString();
    }

    public void setTitle(String title) {
        tv_ljtb_title.setText(title);
    }

    public void setTitleColor(@ColorInt int color) {
        tv_ljtb_title.setTextColor(color);
    }

    public void setLeftBtnImage(@DrawableRes int resId) {
        iv_ljtb_left_back.setImageResource(resId);
        // Setting the image also makes it visible.
        iv_ljtb_left_back.setVisibility(View.VISIBLE);
    }

    public void setRightBtnImage(@DrawableRes int resId) {
        iv_ljtb_right_back.setImageResource(resId);
        // The right image and the right text are shown independently; setting one does not hide
        // the other.
        iv_ljtb_right_back.setVisibility(View.VISIBLE);
    }

    public void setRightTVContent(String content) {
        tv_ljtb_right_back.setText(content);
        // Setting the text also makes it visible.
        tv_ljtb_right_back.setVisibility(View.VISIBLE);
    }

    public void setRightTVColor(@ColorInt int color) {
        tv_ljtb_right_back.setTextColor(color);
    }

    public void setRightTVFontSize(int sp) {
        // The size is taken in sp, so it follows the user's font scale.
        tv_ljtb_right_back.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRightTVContentBold() {
        tv_ljtb_right_back.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setWhetherShowDividerView(boolean show) {
        // GONE removes the divider from the layout, not just from view.
        v_ljtb_divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public TextView getRightTV() {
        // This returns the same view as getTv_ljtb_right_back.
        return tv_ljtb_right_back;
    }

    public RelativeLayout getRl_ljtb_left_layout() {
        return rl_ljtb_left_layout;
    }

    public ImageView getIv_ljtb_left_back() {
        return iv_ljtb_left_back;
    }

    public RelativeLayout getRl_ljtb_right_layout() {
        return rl_ljtb_right_layout;
    }

    public ImageView getIv_ljtb_right_back() {
        return iv_ljtb_right_back;
    }

    public TextView getTv_ljtb_right_back() {
        return tv_ljtb_right_back;
    }
}
