/*
 * Coin count, top-up amount and discount value, all kept as strings.
 */
package tech.galvirix.pharmacy.bean.otherObj;

public class CoponsContsObj {
    // 需要充值的金币数量
    public String goldNumber;
    // 所需充值的金额
    public String receiveMoney;
    // 折扣值
    public String discountPrice;

}
