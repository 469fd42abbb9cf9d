/*
 * Comment-list request with a fixed method, keyed by goods and product id.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsCommentRequestObjJava extends ECommerceBaseJavaRequestObj {


    public GoodsCommentRequestObjJava(String goods_id, String product_id) {
        super("b2c.goods.comment");
        this.goods_id = goods_id;
        this.product_id = product_id;
    }

    public String product_id;
    public String goods_id;
}
