/*
 * Formats and computes money amounts as doubles and strings, and trims trailing zeros from decimal
 * text. Callers reach it through a lazily created shared instance. The methods keep no state, so
 * each result depends only on its arguments.
 */
package tech.galvirix.ecommerce.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DeximalFromatUtil {

    private static DeximalFromatUtil mInstance;

    /**
     * Created on first use; the second null check inside the lock stops two racing threads from
     * each creating an instance.
     */
    public static DeximalFromatUtil getInstance(){
        if (mInstance == null){
            synchronized (DeximalFromatUtil.class){
                if (mInstance == null){
                    mInstance = new DeximalFromatUtil();
                }
            }
        }
        return mInstance;
    }

    public String getDecimalPrice(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }

    /**
     * Any parse failure is printed and gives 0 instead of throwing, including a null string or a
     * quantity with a fraction such as "2.5".
     */
    public double toCalculatePrice(String priceString,String quantityString) {
        double ret = 0;

        try {
            double price = Double.valueOf(priceString);
            int quantity = Integer.valueOf(quantityString);

            ret = toCalculatePrice(price,quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public double toCalculatePrice(double price, int quantity) {
        double ret = 0;

        try {
        ret = price * quantity;
            // Rounds to two decimals by formatting and parsing back. Locale.ROOT keeps the
            // separator a dot so Double.valueOf can read it, e.g. 19.99 * 3 becomes "59.97" and
            // then 59.97.
            ret = Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(ret));
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        }

        return ret;
    }

    public String initMoneyValue(String valueStr){
        // Only text containing a dot is trimmed, so "100" keeps its zeros. The loop stops once the
        // dot itself is dropped, so "10.0" becomes "10." and then "10".
        if (!TextUtils.isEmpty(valueStr) && valueStr.contains(".")) {
            while (valueStr.contains(".")) {
                if (valueStr.endsWith("0") || valueStr.endsWith(".")) {
                    valueStr = valueStr.substring(0, valueStr.length() - 1);
                } else {
                    break;
                }
            }
        }
        return valueStr;
    }

    public String initZKValue(String valueStr){
        double ret;
        Double value = Double.valueOf(valueStr);
        ret = value / 10.0;

        // Non-negative inputs are divided by ten, e.g. "25" gives 2.5. Negative inputs are
        // multiplied back, giving about the original value.
        valueStr = String.valueOf(value < 0 ? ret*10 : ret);

        if (!TextUtils.isEmpty(valueStr) && valueStr.contains(".")) {
            while (valueStr.contains(".")) {
                if (valueStr.endsWith("0") || valueStr.endsWith(".")) {
                    valueStr = valueStr.substring(0, valueStr.length() - 1);
                } else {
                    break;
                }
            }
        }
        return valueStr;
    }
}
