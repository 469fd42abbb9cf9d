/*
 * A serializable day value used by CalendarView, with a single scheme color and text plus an
 * optional list of extra schemes. Its zero-padded toString is the identity the view uses to look
 * up and compare days.
 */
package tech.galvirix.botulib.ui.view.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 日历上的一天（month从1开始），可带标记(scheme)；toString()为yyyyMMdd，用作setSchemeDate的key
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;

    /**
     * 标记颜色和文字
     */
    private int schemeColor;
    /**
     * The single color and text pair is separate from the schemes list; CalendarView's dot drawing
     * reads only schemeColor.
     */
    private String scheme;

    /**
     * 多个标记
     */
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * The list is created on the first add, so schemes stays null until then.
     */
    public void addScheme(Scheme scheme) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(scheme);
    }

    public void addScheme(int schemeColor, String scheme) {
        addScheme(new Scheme(schemeColor, scheme));
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII. Year 1, month 2, day 3 gives "00010203", so every key
        // has the same fixed width for four-digit years.
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    /**
     * 一个标记：颜色 + 文字
     */
    public static final class Scheme implements Serializable {
        /**
         * Fields are set only through the constructor; this class exposes no accessors.
         */
        private int shcemeColor;
        private String scheme;

        public Scheme() {
        }

        public Scheme(int shcemeColor, String scheme) {
            this.shcemeColor = shcemeColor;
            this.scheme = scheme;
        }
    }
}
