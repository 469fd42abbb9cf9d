/*
 * Pairs each discount scope with the code string used in scope fields and a Chinese display label.
 */
package tech.galvirix.pharmacy.enumOperate;

/**
 * 活动 优惠的类型
 */

public enum DiscountsUseScopeEnum {
    APPOINT_GOODS("appoint_goods", "指定商品"),
    ALL_GOODS("all_goods", "全店商品");

    public final String useScopeType;
    public final String useScopeDes;

    DiscountsUseScopeEnum(String useScopeType, String useScopeDes) {
        this.useScopeType = useScopeType;
        this.useScopeDes = useScopeDes;
    }
}
