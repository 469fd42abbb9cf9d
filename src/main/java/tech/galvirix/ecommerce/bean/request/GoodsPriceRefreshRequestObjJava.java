/*
 * Coupon-pricing request with a fixed method. The four caller Strings are passed through
 * unchanged, including amount.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsPriceRefreshRequestObjJava extends ECommerceBaseJavaRequestObj {



    public GoodsPriceRefreshRequestObjJava(String goods_id, String product_id, String amount, String rule_id) {
        super("b2c.order.app_use_coupons");
        this.goods_id = goods_id;
        this.product_id = product_id;
        this.amount = amount;
        this.rule_id = rule_id;
    }

    public String goods_id;
    public String product_id;
    public String amount;
    public String rule_id;

}
