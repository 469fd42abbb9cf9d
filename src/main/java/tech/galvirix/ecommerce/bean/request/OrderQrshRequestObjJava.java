/*
 * Receipt request with a fixed method, keyed by order id.
 */
package tech.galvirix.ecommerce.bean.request;

public class OrderQrshRequestObjJava extends ECommerceBaseJavaRequestObj {

    public OrderQrshRequestObjJava(String order_id) {
        super("b2c.goods.receipt_goods");

        this.order_id = order_id;
    }

    public String order_id;
}
