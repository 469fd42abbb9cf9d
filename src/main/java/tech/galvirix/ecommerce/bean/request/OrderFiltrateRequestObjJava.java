/*
 * Order-list request with a fixed method. Subclasses add the status filters.
 */
package tech.galvirix.ecommerce.bean.request;

public class OrderFiltrateRequestObjJava extends ECommerceBaseJavaRequestObj{


    public OrderFiltrateRequestObjJava() {
        super("b2c.goods.get_orders_new");
    }
}
