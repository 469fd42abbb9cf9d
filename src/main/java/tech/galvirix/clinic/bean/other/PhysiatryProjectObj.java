/*
 * Holds a physiotherapy item with id, name and price, each defaulting to an empty string.
 */
package tech.galvirix.clinic.bean.other;

import android.text.TextUtils;

import java.util.Locale;

public class PhysiatryProjectObj {
    public String physiotherapyId = "";
    public String physiotherapyName = "";
    public String configPrice = "";


    /**
     * Formats the name and per-visit price, substituting "0.00" when the price is null or empty.
     * Name "Massage" with price "80" gives "Massage 80元/次".
     */
    @Override
    public String toString() {
        return String.format(Locale.CHINA, "%s %s元/次",
                physiotherapyName,
                TextUtils.isEmpty(configPrice) ? "0.00" : configPrice);
    }
}
