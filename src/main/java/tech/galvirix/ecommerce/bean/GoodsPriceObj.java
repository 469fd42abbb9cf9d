/*
 * Price summary held as strings; the sample values fit zongjia = total_amount + discount_amount,
 * with 13.00 and -6.40 giving 6.60.
 */
package tech.galvirix.ecommerce.bean;

/**
 * Des : 商品价格信息
 */

public class GoodsPriceObj {

    /**
     * total_amount : 13.00
     * discount_amount : -6.40
     * zongjia : 6.60
     */

    public String total_amount;
    public String discount_amount;
    public String zongjia;
}
