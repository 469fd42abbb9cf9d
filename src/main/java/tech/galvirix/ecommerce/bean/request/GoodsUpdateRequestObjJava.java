/*
 * Cart-update request with a fixed method. Unlike the add-to-cart request, it sends the quantity
 * as text.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsUpdateRequestObjJava extends ECommerceBaseJavaRequestObj {


    public GoodsUpdateRequestObjJava(String goods_id, String product_id,int num) {
        super("b2c.member.update_cart");
        this.goods_id = goods_id;
        this.product_id = product_id;
        // The quantity 3 becomes "3".
        this.num = String.valueOf(num);
    }

    public String goods_id;
    public String product_id;
    public String num;
}
