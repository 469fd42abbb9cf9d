/*
 * Add-to-cart request with a fixed method. The quantity stays an int and type is always "goods"
 * unless changed.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsInfoAddShoppingCartRequestObjJava extends ECommerceBaseJavaRequestObj {


    public GoodsInfoAddShoppingCartRequestObjJava(String goods_id, String product_id, int quantity) {
        super("b2c.member.add_cart");
        this.goods_id = goods_id;
        this.product_id = product_id;
        this.num = quantity;
    }

    public String goods_id;
    public String product_id;
    public int num;
    public String type = "goods";

}
