/*
 * Pairs each activity type with the code string used in discountsStatus fields and a Chinese
 * display label.
 */
package tech.galvirix.pharmacy.enumOperate;

/**
 * 活动类型
 */

public enum DiscountsTypeEnum {
    DISCOUNTS_MJ("discounts_mj", "满减"),
    DISCOUNTS_ZK("discounts_zk", "折扣"),
    DISCOUNTS_MK("discounts_mk", "无门槛");

    public final String discountsType;
    public final String discountsDes;

    DiscountsTypeEnum(String discounts_type, String discounts_des) {
        this.discountsType = discounts_type;
        this.discountsDes = discounts_des;
    }
}
