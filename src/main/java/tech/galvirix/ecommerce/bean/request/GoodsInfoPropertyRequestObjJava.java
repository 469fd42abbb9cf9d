/*
 * Spec request with a fixed method, keyed only by goods id.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsInfoPropertyRequestObjJava extends ECommerceBaseJavaRequestObj {



    public GoodsInfoPropertyRequestObjJava(String goods_id ) {
        super("b2c.goods.spec");
        this.goods_id = goods_id;
    }

    public String goods_id;
}
