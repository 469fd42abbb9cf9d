/*
 * onMeasure and onLayout each walk the children in order and split them into rows with the same
 * wrap test, counting every margin. onMeasure derives its own size from the widest row and the sum
 * of row heights, unless a dimension is EXACTLY. onLayout rebuilds mAllViews and mLineHeight on
 * every call and places each row's children left to right below the previous row. The LayoutParams
 * overrides make sure every child has MarginLayoutParams before either pass casts them.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children left to right and wraps to a new row when the next child would pass the width
 * inside the padding. Children carry MarginLayoutParams, also when added without params, because
 * both passes cast to it.
 */
public class SymptomFlowLayout extends ViewGroup {
    //存储所有的View
    private List<List<View>> mAllViews = new ArrayList<>();
    //记录每一行的高度
    private List<Integer> mLineHeight = new ArrayList<>();
    public SymptomFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SymptomFlowLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SymptomFlowLayout(Context context) {
        this(context,null);
    }

    /**
     * 负责设置子控件的测量模式和大小，根据所有子控件设置自己的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the loop below never runs or calls setMeasuredDimension, so the size
        // set here by super.onMeasure stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取当前ViewGroup的宽高及测量模式
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        //如果当前ViewGroup的宽高为wrap_content的情况
        //记录子控件的宽度和高度
        //通过测量子控件来确定自己的宽度和高度
        //宽度为最宽一行的宽度，高度为所有行高之和
        //记录宽度
        int width = 0;
        //记录高度
        int height = 0;
        //记录每一行的宽高
        int lineWidth = 0;
        int lineHeight = 0;
        //遍历所有的子控件，然后测量
        int cCount = getChildCount();
        for (int i=0;i<cCount;i++){
            View child = getChildAt(i);
            int childWidth = 0;
            int childHeight = 0;
            // A GONE child counts as 0 by 0 but still goes through the row test and, when it is
            // last, the final-row step.
            if (child.getVisibility() != View.GONE) {
                //对子View进行测量
                measureChild(child,widthMeasureSpec,heightMeasureSpec);
                //得到LayoutParams
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                //子View的宽度
                childWidth = child.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
                childHeight = child.getMeasuredHeight()+lp.topMargin+lp.bottomMargin;
            }
            // The available width is the spec size minus horizontal padding. With 300 and padding
            // of 10 on each side it is 280, so a row at 200 plus a 100-wide child (300) wraps: the
            // old row's height is added and the new row starts at 100. A child wider than 280 on
            // an empty row also wraps and adds a row of height 0.
            if (lineWidth+childWidth>sizeWidth-getPaddingLeft()-getPaddingRight()){
                //对比得到当前最大的宽度
                width = Math.max(width,lineWidth);
                //重置lineWidth
                lineWidth = childWidth;
                //记录行高
                height += lineHeight;
                lineHeight = childHeight;
            }else {
                //记录行宽
                lineWidth += childWidth;
                //保持最大行高
                lineHeight = Math.max(lineHeight,childHeight);
            }
            //如果是最后一行，把行高加到height里
            if (i==cCount-1){
                height += lineHeight;
                width = Math.max(width,lineWidth);
            }
            // Called on every iteration, so the value from the last child wins. Only EXACTLY takes
            // the spec size. AT_MOST and UNSPECIFIED both take the content size plus padding,
            // without clamping to the spec.
            int measureWidth = (modeWidth==MeasureSpec.EXACTLY)?sizeWidth:width+getPaddingLeft()+getPaddingRight();
            int measureHeight = (modeHeight==MeasureSpec.EXACTLY)?sizeHeight:height+getPaddingTop()+getPaddingBottom();
            setMeasuredDimension(measureWidth,measureHeight);
        }
    }

    /**
     * 负责对子控件进行布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //动态调整view的位置
        //因为onLayout方法可能会被调用多次，所以我们要保证list集合存储的都是当前的数据
        mAllViews.clear();
        mLineHeight.clear();
        //当前ViewGroup的宽度
        int width = getWidth();
        //记录当前行的高度和宽度
        int lineWidth = 0;
        int lineHeight = 0;
        //记录每一行的views
        List<View> lineViews = new ArrayList<>();
        //获取子View的个数
        int cCount = getChildCount();
        //遍历所有的View
        for (int i=0;i<cCount;i++){
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Margins count toward row width here just as in onMeasure, but the wrap test uses the
            // laid-out width from getWidth() rather than the measure spec.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //获取子View的宽度和高度
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //如果加上当前View后超出可用宽度，就换行
            //将上一行的行高和View集合记录下来
            //清空集合，方便存放新的View
            //换行后行宽重置为0，行高为当前View的高度
            if (childWidth+lineWidth+lp.leftMargin+lp.rightMargin>width-getPaddingLeft()-getPaddingRight()){
                //记录行高
                mLineHeight.add(lineHeight);
                // The first visible child can trigger this while lineViews is still empty. That
                // records an empty row of height 0, which adds nothing to top later.
                mAllViews.add(lineViews);
                //重置
                lineWidth = 0;
                lineHeight = childHeight+lp.topMargin+lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth+lp.leftMargin+lp.rightMargin;
            lineHeight = Math.max(lineHeight,childHeight+lp.topMargin+lp.bottomMargin);
            //将View加入集合中
            lineViews.add(child);
        }
        //记录最后一行的View
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        //确定每个View的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        //遍历所有的view
        //获取行数
        int lineNum = mAllViews.size();
        for (int j=0;j<lineNum;j++){
            //当前行的所有View
            lineViews = mAllViews.get(j);
            //当前行的高度
            lineHeight = mLineHeight.get(j);
            //遍历当前行所有的View
            for (int i=0;i<lineViews.size();i++){
                View child = lineViews.get(i);
                // GONE children get no position here, as they counted toward no row above.
                if (child.getVisibility()==View.GONE)
                    continue;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                //计算每一个View的top和left
                int lc = left+lp.leftMargin;
                int tc = top+lp.topMargin;
                int rc = lc+child.getMeasuredWidth();
                int bc = tc+child.getMeasuredHeight();
                //为每一个View布局
                child.layout(lc,tc,rc,bc);
                left += child.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
            }
            //换行，重置left和top
            left = getPaddingLeft();
            // Rows stack by their recorded height, which already includes the tallest child's
            // vertical margins. Shorter children in a row stay aligned to its top.
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the layout_margin attributes from XML, so inflated children get their margins.
        return new MarginLayoutParams(getContext(),attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added in code without params get wrap_content and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Only width and height carry over from plain params, and the margins start at 0.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain LayoutParams makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams) when a child is added, so the casts in both passes
        // hold.
        return p instanceof MarginLayoutParams;
    }
}
