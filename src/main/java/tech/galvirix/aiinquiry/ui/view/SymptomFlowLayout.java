/*
 * Arranges children left to right in rows, starting a new row whenever the next child plus its
 * horizontal margins would pass the width inside the padding. onMeasure applies that rule to the
 * measure spec width to find the widest row and the sum of row heights. onLayout applies the same
 * rule to the final width, stores the rows in mAllViews and their heights in mLineHeight, then
 * places each child. The LayoutParams overrides give every child MarginLayoutParams, which both
 * passes cast to without checking.
 */
package tech.galvirix.aiinquiry.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自适应的flowlayout 症状标签的自动布局
 */
public class SymptomFlowLayout extends ViewGroup {
    /**
     * Rows of visible children, in child order, built by onLayout; cleared and rebuilt on every
     * layout pass, so it only reflects the latest layout.
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();

    /**
     * Height of the row at the same index in mAllViews: the tallest child in that row plus its top
     * and bottom margins.
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    public SymptomFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SymptomFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SymptomFlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a measured size first, so a dimension is set even when there are no
        // children and the loop below never runs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            int childWidth = 0;
            int childHeight = 0;
            // A GONE child keeps width and height 0, so it adds nothing to a row but still passes
            // through the wrap test and the last-child check.
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            // Wrap example: with 300 available and lineWidth 250, a child 80 wide gives 330 > 300,
            // so the finished row goes into the totals and the child starts a new row with
            // lineWidth 80.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last row is never closed by the wrap branch, so its width and height are added
            // here; otherwise the final row would be left out of the totals.
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

            // EXACTLY keeps the parent's size; any other mode uses the content size plus padding.
            // This runs on every iteration, so the value set after the last child is the one that
            // stands.
            setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                            : width + getPaddingLeft() + getPaddingRight(),
                    modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                            : height + getPaddingTop() + getPaddingBottom()
            );
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both lists are rebuilt from scratch here because a layout pass can follow a change in
        // children or width.
        mAllViews.clear();
        mLineHeight.clear();
        int width = getWidth();
        int mLeftPadding = getPaddingLeft();
        int mTopPadding = getPaddingTop();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same wrap rule as onMeasure but against getWidth(), the final width; childWidth here
            // excludes margins, so they are added in the test.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0;
                // The child that wraps opens the new row, so the row height starts from that
                // child's height with its margins.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // Flush the last row; with no visible children this adds one empty row of height 0.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);
        int left = mLeftPadding;
        int top = mTopPadding;

        int lineNum = mAllViews.size();
        for (int i = 0; i < lineNum; i++) {

            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // Each child starts after its left margin and below the row top plus its top
                // margin; rows are top-aligned, so a shorter child leaves space under it in its
                // row.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            }

            // Each row restarts at the left padding and moves down by the full height of the row
            // above.
            left = mLeftPadding;
            top += lineHeight;
        }

    }

    /**
     * Reading attributes into MarginLayoutParams keeps the layout_margin values from XML, which
     * measure and layout read through the casts.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false for plain LayoutParams makes ViewGroup convert them through
     * generateLayoutParams(LayoutParams) on addView, so the MarginLayoutParams casts succeed.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

}
