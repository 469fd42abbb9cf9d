/*
 * Shared helpers for display text: a greeting chosen from the current time of day, and several
 * ways to render numbers without needless trailing zeros or thousands separators. The string form
 * of initPointField does the trimming, and the float and double forms pass their String.valueOf
 * text to it. The scaled form instead formats with a fixed count of decimals. No method reads or
 * changes instance state.
 */
package tech.galvirix.mine.util;

import android.text.TextUtils;

import com.android.baselib.log.ULog;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BtHealthyOperate {

    private static BtHealthyOperate mInstance;

    private BtHealthyOperate() {
    }

    public static BtHealthyOperate getInstance() {
        if (mInstance == null) {
            synchronized (BtHealthyOperate.class) {
                if (mInstance == null) {
                    mInstance = new BtHealthyOperate();
                }
            }
        }
        return mInstance;
    }

    /**
     * 根据当前的时间获取问候语：上午好、下午好或晚上好，出错时返回你好
     */
    public String getCurrentTimeGreetings() {
        String welcome = "你好";
        try {
            SimpleDateFormat hourFormate = new SimpleDateFormat("HH:mm", Locale.CHINA);
            // Formatting to HH:mm and parsing back drops the seconds and the date, so the current
            // moment and the fixed bounds compare on the same base day; 11:59:40 counts as 11:59
            // and stays in the morning.
            long currTime = hourFormate.parse(hourFormate.format(new Date())).getTime();

            long morningStartTime = hourFormate.parse("06:00").getTime();
            long morningEndTime = hourFormate.parse("11:59").getTime();
            // Bounds are inclusive: 06:00 to 11:59 is morning and 12:00 to 17:59 is afternoon.
            // Everything else, such as 05:30 or 23:00, falls to the evening greeting.
            if (currTime >= morningStartTime && currTime <= morningEndTime) {
                welcome = "上午好";
            } else {
                long noonStartTime = hourFormate.parse("12:00").getTime();
                long noonEndTime = hourFormate.parse("17:59").getTime();
                if (currTime >= noonStartTime && currTime <= noonEndTime) {
                    welcome = "下午好";
                } else {
                    welcome = "晚上好";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return welcome;
    }

    public String initPointField(String value) {
        // Trailing zeros and then a bare dot are removed only from text that has a decimal point
        // and no exponent: 12.500 becomes 12.5 and 3.0 becomes 3, while 100 and 1.0E10 stay as
        // they are.
        if (!TextUtils.isEmpty(value) && value.contains(".") && !value.contains("E")) {
            while (value.contains(".") && (value.endsWith("0") || value.endsWith("."))) {
                value = value.substring(0, value.length() - 1);
            }
        }
        // Null passes through as null; otherwise surrounding spaces and comma separators are
        // removed after the trimming.
        return value == null ? null : value.trim().replace(",", "");
    }

    public String initPointField(double value) {
        return initPointField(String.valueOf(value));
    }

    public String initPointField(float value) {
        return initPointField(String.valueOf(value));
    }

    /**
     * Rounds to at most scale decimals, then pads with zeros so exactly scale decimals show. For
     * example, 1234.5 with scale 2 formats as 1,234.5, gains one 0 and returns 1234.50, and 3 with
     * scale 2 becomes 3.00. A scale of zero or less adds no padding.
     */
    public String initPointField(double value, int scale) {
        NumberFormat formater = NumberFormat.getNumberInstance(Locale.CHINA);
        formater.setMaximumFractionDigits(scale);
        String resultStr = formater.format(value).toLowerCase(Locale.CHINA);
        StringBuilder zerBuilder = new StringBuilder();
        try {
            if (scale > 0 && resultStr.contains(".")) {
                String[] parts = resultStr.split("\\.");
                ULog.INSTANCE.e("------"+parts.length);
                for (int i = 0; i < scale - parts[1].length(); i++) {
                    zerBuilder.append("0");
                }
            } else if (scale > 0) {
                zerBuilder.append(".");
                for (int i = 0; i < scale; i++) {
                    zerBuilder.append("0");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure the padding is discarded, and the formatted value is returned with
            // only its commas removed.
            zerBuilder.delete(0, zerBuilder.length());
        }
        return (resultStr + zerBuilder.toString()).replace(",", "");
    }
}
