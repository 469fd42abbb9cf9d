/*
 * Sends the fixed remove_cart method with a goods and product id pair.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsDeleteRequestObjJava extends ECommerceBaseJavaRequestObj {



    public GoodsDeleteRequestObjJava(String goods_id, String product_id) {
        super("b2c.member.remove_cart");
        this.goods_id = goods_id;
        this.product_id = product_id;
    }

    public String product_id;
    public String goods_id;
}
