/*
 * Lays out a header, the content view and a footer vertically and turns a drag at an edge of the
 * content into a refresh request. onInterceptTouchEvent claims a gesture once it passes the touch
 * slop toward an edge the content has reached; onTouchEvent then sizes the header or footer to the
 * damped pull distance and on release either starts refreshing or collapses both. mRefreshing
 * blocks new pulls until onRefreshComplete is called.
 */
package tech.galvirix.botulib.ui.view.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载容器：包住一个可滚动的View（getRefreshableView），
 * 在其滚到顶部时下拉、滚到底部时上拉，拉过一定距离松手即进入刷新状态并回调OnRefreshListener2，
 * 数据加载完后调用onRefreshComplete收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * 不可拉动
         */
        DISABLED,
        /**
         * 只能下拉刷新
         */
        PULL_FROM_START,
        /**
         * 只能上拉加载
         */
        PULL_FROM_END,
        /**
         * 两者都可以
         */
        BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        /**
         * 下拉刷新
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * 上拉加载
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Pull resistance: the header or footer grows by half the finger travel, so with the 50 dp
     * threshold the finger must move 100 dp from the touch-down point.
     */
    private static final float FRICTION = 2.0F;

    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mRefreshHeight;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;

    /**
     * While true neither touch method reacts, so no new pull starts until onRefreshComplete.
     */
    private boolean mRefreshing = false;
    /**
     * 正在拉动：1 下拉，-1 上拉，0 没有
     */
    private int mPullDirection = 0;
    private float mInitialY;
    private float mLastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) (50 * getResources().getDisplayMetrics().density);

        mHeaderView = createLoadingView(context);
        // Called from this constructor, so a subclass implementation runs before that subclass's
        // own fields are initialized and must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        mFooterView = createLoadingView(context);
        // super.addView bypasses the override below, which would otherwise put the header and
        // footer inside the content view. Zero height hides them; weight 1 gives the content all
        // remaining space.
        super.addView(mHeaderView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
        super.addView(mFooterView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 布局里写在本控件内的子View放进可滚动View中
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads end up here too, so programmatic adds are redirected as
        // well; a content view that is not a ViewGroup accepts no children.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
        }
    }

    private TextView createLoadingView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(13);
        return textView;
    }

    /**
     * 创建被包住的可滚动View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可滚动View是否已到顶部
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 可滚动View是否已到底部
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        // null is stored as DISABLED, so mMode is never null in the touch code.
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 刷新/加载完成，收起头部和底部
     */
    public final void onRefreshComplete() {
        // Collapses both views whichever one was open; also used when a pull is released short of
        // the threshold.
        mRefreshing = false;
        mPullDirection = 0;
        setLoadingHeight(mHeaderView, 0);
        setLoadingHeight(mFooterView, 0);
    }

    private void setLoadingHeight(TextView view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Total travel since ACTION_DOWN, so the slop can build up over several small
                // moves.
                float dy = event.getY() - mInitialY;
                // A down-pull needs the content at its top and a mode that allows a header; an
                // up-pull needs the bottom and a footer. Once a direction is set this returns
                // true, the child receives ACTION_CANCEL and the rest of the gesture goes to
                // onTouchEvent.
                if (dy > mTouchSlop && mMode.showHeader() && isReadyForPullStart()) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && mMode.showFooter() && isReadyForPullEnd()) {
                    mPullDirection = -1;
                }
                mLastY = event.getY();
                return mPullDirection != 0;
            default:
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPullDirection == 0 || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getY();
                // At density 3 the threshold is 150 px, so 330 px of travel gives 165 and the
                // label switches to the release text.
                int distance = (int) (Math.abs(mLastY - mInitialY) / FRICTION);
                if (mPullDirection > 0) {
                    mHeaderView.setText(distance >= mRefreshHeight ? "松开刷新" : "下拉刷新");
                    setLoadingHeight(mHeaderView, distance);
                } else {
                    mFooterView.setText(distance >= mRefreshHeight ? "松开加载" : "上拉加载更多");
                    setLoadingHeight(mFooterView, distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses mLastY from the last MOVE rather than the UP position, so the decision
                // matches the height last shown.
                int pulled = (int) (Math.abs(mLastY - mInitialY) / FRICTION);
                if (pulled >= mRefreshHeight) {
                    startRefresh(mPullDirection > 0);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean fromStart) {
        // Set before the listener runs, so a listener that finishes at once and calls
        // onRefreshComplete leaves the view collapsed.
        mRefreshing = true;
        if (fromStart) {
            mHeaderView.setText("正在刷新...");
            setLoadingHeight(mHeaderView, mRefreshHeight);
        } else {
            mFooterView.setText("正在加载...");
            setLoadingHeight(mFooterView, mRefreshHeight);
        }
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
