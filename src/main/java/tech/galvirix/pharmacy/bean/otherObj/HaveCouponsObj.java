/*
 * Discount, coin, level and nickname details for a user, all stored as strings.
 */
package tech.galvirix.pharmacy.bean.otherObj;

public class HaveCouponsObj {
    public String discount;
    public String discountRate;
    public String goldNumber;
    public String levelName;
    public String maxDiscountMoney;
    public String nickName;
}
