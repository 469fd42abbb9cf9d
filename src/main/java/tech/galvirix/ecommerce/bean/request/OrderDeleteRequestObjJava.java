/*
 * Order delete request with a fixed method, keyed by order id.
 */
package tech.galvirix.ecommerce.bean.request;

public class OrderDeleteRequestObjJava extends ECommerceBaseJavaRequestObj {



    public OrderDeleteRequestObjJava(String order_id) {
        super("b2c.order.app_order_del");
        this.order_id = order_id;
    }

    public String order_id;
}
