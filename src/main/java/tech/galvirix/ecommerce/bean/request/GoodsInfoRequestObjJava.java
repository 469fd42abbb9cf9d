/*
 * Goods detail request with a fixed method, keyed by goods and product id.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsInfoRequestObjJava extends ECommerceBaseJavaRequestObj {



    public GoodsInfoRequestObjJava(String goods_id , String product_id) {
        super("b2c.goods.app_get_goods_detail1");
        this.goods_id = goods_id;
        this.product_id = product_id;
    }




    public String product_id;
    public String goods_id;
}
