/*
 * Builds a calendar header from an inflated layout holding previous and next month buttons around
 * a year-and-month label, and forwards button clicks to an OperateInter callback. The callback is
 * set only by initYearAndMonthView, so clicks do nothing before that call.
 */
package tech.galvirix.botulib.ui.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import tech.galvirix.botulib.R;

/**
 * 日历控件 月份选择view （上一个月/下一个月/显示当前月份）
 */

public class CalendarMonthSelectView extends LinearLayout {
    private LinearLayout ll_preMonth;
    private TextView tv_yearAndMonth;
    private LinearLayout ll_nextMonth;

    public CalendarMonthSelectView(Context context) {
        this(context, null);
    }

    public CalendarMonthSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarMonthSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,  attrs, defStyleAttr);

        //引入布局
        View view = View.inflate(context, R.layout.view_calendar_month_select, null);
        ll_preMonth = (LinearLayout) view.findViewById(R.id.ll_preMonth);
        tv_yearAndMonth = (TextView) view.findViewById(R.id.tv_yearAndMonth);
        ll_nextMonth = (LinearLayout) view.findViewById(R.id.ll_nextMonth);

        // The listeners read mOperateInter at click time, so a callback supplied after
        // construction still takes effect.
        initViewEvent();

        addView(view);
    }

    /**
     * Called with no arguments on each press, and this view does not change its own label, so the
     * implementer must track the shown month and call setYearAndMonth.
     */
    public interface OperateInter{
        void scrollToPre();
        void scrollToNext();
    }
    private OperateInter mOperateInter;

    private void initViewEvent() {
        ll_preMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateInter != null){
                    mOperateInter.scrollToPre();
                }
            }
        });

        ll_nextMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateInter != null){
                    mOperateInter.scrollToNext();
                }
            }
        });
    }

    public void initYearAndMonthView(int year,int month, OperateInter operateInter) {
        this.mOperateInter = operateInter;
        // The month is printed as passed, so 3 shows as 3月 without zero padding.
        tv_yearAndMonth.setText(String.format(Locale.CHINA,"%s年%s月", year, month));
    }

    public void setYearAndMonth(int year, int month) {
        // Changes only the label and keeps the current callback.
        tv_yearAndMonth.setText(String.format(Locale.CHINA, "%s年%s月", year, month));
    }



}
