/*
 * A custom-drawn month grid with six rows of seven columns, starting on Sunday. onDraw places each
 * day by its offset from the first weekday and reads mSchemeDate for colored dots. onTouchEvent
 * maps a tap back to a cell and day; selectDay stores the selection and notifies the listener.
 * scrollToPre/scrollToNext go through showMonth, which redraws and then fires the year and month
 * listeners. Days are matched everywhere by their yyyyMMdd string.
 */
package tech.galvirix.botulib.ui.view.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 月历：一次显示一个月（周日开头，6行7列），有标记(scheme)的日期下方画标记颜色的圆点，
 * 点击日期选中并回调OnCalendarSelectListener，scrollToPre/scrollToNext切换月份。
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /**
         * 选中的日期超出范围
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFFFF6532;
    private static final int SELECTED_TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Today's year and month are captured once in the constructor and do not change afterwards.
     */
    private final int mCurYear;
    private final int mCurMonth;

    /**
     * 正在显示的年月（month从1开始）
     */
    private int mShowYear;
    private int mShowMonth;

    /**
     * The current selection. onDraw compares it by toString, so it can be a fresh instance or one
     * taken from mSchemeDate.
     */
    private Calendar mSelected;
    /**
     * Keys are Calendar.toString() values. The map passed to setSchemeDate is held as given, not
     * copied.
     */
    private Map<String, Calendar> mSchemeDate = new HashMap<>();

    private OnCalendarSelectListener mOnCalendarSelectListener;
    private OnYearChangeListener mOnYearChangeListener;
    private OnMonthChangeListener mOnMonthChangeListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = today.get(java.util.Calendar.MONTH) + 1;
        mShowYear = mCurYear;
        mShowMonth = mCurMonth;
        // Starts with today selected and today's month shown. The month is converted from the
        // zero-based Calendar.MONTH to one-based.
        mSelected = newCalendar(mCurYear, mCurMonth, today.get(java.util.Calendar.DAY_OF_MONTH));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 14 follow the user's font-size setting, like sp.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    private static Calendar newCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mOnCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mOnYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mOnMonthChangeListener = listener;
    }

    /**
     * 今天的年份
     */
    public int getCurYear() {
        return mCurYear;
    }

    /**
     * 今天的月份（从1开始）
     */
    public int getCurMonth() {
        return mCurMonth;
    }

    /**
     * 标记的日期，key为Calendar.toString()
     */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        // A null map becomes an empty one, so onDraw and selectDay can call get without a null
        // check.
        mSchemeDate = schemeDate == null ? new HashMap<>() : schemeDate;
        invalidate();
    }

    public void scrollToPre() {
        // January steps back to December of the previous year.
        showMonth(mShowMonth == 1 ? mShowYear - 1 : mShowYear, mShowMonth == 1 ? 12 : mShowMonth - 1);
    }

    public void scrollToNext() {
        // December steps forward to January of the next year.
        showMonth(mShowMonth == 12 ? mShowYear + 1 : mShowYear, mShowMonth == 12 ? 1 : mShowMonth + 1);
    }

    private void showMonth(int year, int month) {
        // The year change is captured before the field is overwritten. The month listener fires on
        // every call, and the year listener only when the year actually changed.
        boolean yearChanged = year != mShowYear;
        mShowYear = year;
        mShowMonth = month;
        invalidate();
        if (yearChanged && mOnYearChangeListener != null) {
            mOnYearChangeListener.onYearChange(year);
        }
        if (mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChange(year, month);
        }
    }

    private java.util.Calendar firstDayOfShownMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() zeroes the time fields, so only the date set next matters. The month is
        // converted back to zero-based.
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        return c;
    }

    /**
     * 第一行第一格之前空出的格数（周日为0）
     */
    private int leadingBlanks() {
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday (4) leaves 3 blank
        // cells.
        return firstDayOfShownMonth().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInShownMonth() {
        return firstDayOfShownMonth().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height keeps cells square: a width of 700 gives 700/7*6 = 600, unless the height
        // spec forces another size.
        int height = resolveSize(width / COLUMNS * ROWS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / (float) COLUMNS;
        float cellH = getHeight() / (float) ROWS;
        int blanks = leadingBlanks();
        int days = daysInShownMonth();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int day = 1; day <= days; day++) {
            // With 3 blanks, day 1 lands in cell 3 (row 0, column 3) and day 5 in cell 7 (row 1,
            // column 0).
            int cell = blanks + day - 1;
            float cx = (cell % COLUMNS + 0.5F) * cellW;
            float cy = (cell / COLUMNS + 0.5F) * cellH;
            Calendar calendar = newCalendar(mShowYear, mShowMonth, day);
            // Days are compared by their yyyyMMdd string, not by reference.
            boolean selected = mSelected != null && calendar.toString().equals(mSelected.toString());
            if (selected) {
                mCirclePaint.setColor(SELECTED_COLOR);
                // The selection circle uses 40% of the smaller cell side, so it fits non-square
                // cells.
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4F, mCirclePaint);
            }
            Calendar scheme = mSchemeDate.get(calendar.toString());
            if (scheme != null) {
                mCirclePaint.setColor(scheme.getSchemeColor());
                // The scheme dot is drawn below the number, 30% of a cell height down, with a
                // radius of 6% of the cell height.
                canvas.drawCircle(cx, cy + cellH * 0.3F, cellH * 0.06F, mCirclePaint);
            }
            mTextPaint.setColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            // Subtracting half of ascent plus descent moves the baseline so the text is vertically
            // centered on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consuming DOWN is required to receive the matching UP for this gesture.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
            int row = (int) (event.getY() / (getHeight() / (float) ROWS));
            // This is the inverse of the cell formula in onDraw: row 1, column 2 with 3 blanks
            // gives 7 + 2 - 3 + 1 = 6.
            int day = row * COLUMNS + column - leadingBlanks() + 1;
            // Taps on leading blanks or trailing empty cells give a day outside 1..days and are
            // ignored.
            if (day >= 1 && day <= daysInShownMonth()) {
                selectDay(day);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void selectDay(int day) {
        String key = newCalendar(mShowYear, mShowMonth, day).toString();
        Calendar scheme = mSchemeDate.get(key);
        // A scheme day selects the map's own instance, so the listener receives its scheme data.
        // Other days get a bare Calendar.
        mSelected = scheme != null ? scheme : newCalendar(mShowYear, mShowMonth, day);
        invalidate();
        if (mOnCalendarSelectListener != null) {
            // The second argument is true, because this path only runs from a tap.
            mOnCalendarSelectListener.onCalendarSelect(mSelected, true);
        }
    }
}
