/*
 * Serializable record of a shop discount activity, so it can be put into an Intent or Bundle.
 * Times are long values, and the amounts are strings.
 */
package tech.galvirix.pharmacy.bean.otherObj;

import java.io.Serializable;

public class ActivityInfoObj implements Serializable {
    public String id;
    public String name;
    public String shopId;
    public String shopName;
    public String discountsAmount;
    public String discountsCondition;
    public String discountsMoney;
    public long startTime;
    public long endTime;
    public String principalName;
    public String principalPhone;
    public String logicDelete;
    public String scope;
    public long createDate;
    /**
     * Starts at a fixed nonzero value, whereas createDate starts at 0. Any assignment or
     * deserialized value replaces it.
     */
    public long updateDate = 1547710468000l;
    public String discountsStatus;
    public String state;

    /**
     * Sets only discountsStatus. Every other field stays null or 0 until assigned.
     */
    public ActivityInfoObj(String discountsStatus) {
        this.discountsStatus = discountsStatus;
    }
}
