/*
 * Order status request with a fixed method, keyed by order id.
 */
package tech.galvirix.ecommerce.bean.request;

public class OrderStatusRequestObjJava extends ECommerceBaseJavaRequestObj{


    public OrderStatusRequestObjJava(String order_id) {
        super("b2c.order.app_order_status");
        this.order_id = order_id;
    }

    public String order_id;
}
