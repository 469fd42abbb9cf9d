/*
 * Order detail request with a fixed method, keyed by order id.
 */
package tech.galvirix.ecommerce.bean.request;

public class OrderInfoRequestObjJava extends ECommerceBaseJavaRequestObj {

    public OrderInfoRequestObjJava(String order_id) {
        super("b2c.order.app_get_order_detail");
        this.order_id = order_id;
    }

    public String order_id;



}
