/*
 * Tracking request with a fixed method, keyed by order id.
 */
package tech.galvirix.ecommerce.bean.request;

public class LogisticsRequestObjJava extends ECommerceBaseJavaRequestObj {

    public LogisticsRequestObjJava(String order_id) {
        super("b2c.goods.kuaidi");
        this.order_id = order_id;
    }

    public String order_id;

}
