/*
 * Coupon-obtain request with a fixed method that carries a single coupon id.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsInfoReceiveRequestObjJava extends ECommerceBaseJavaRequestObj {

    public GoodsInfoReceiveRequestObjJava( String cpns_id) {
        super("b2c.coupon.obtain");
        this.cpns_id = cpns_id;
    }

    public String cpns_id;
}
