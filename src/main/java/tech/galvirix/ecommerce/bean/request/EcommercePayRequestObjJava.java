/*
 * Payment request with a fixed method that carries the order id and the caller's ip.
 */
package tech.galvirix.ecommerce.bean.request;

public class EcommercePayRequestObjJava extends ECommerceBaseJavaRequestObj {

    public EcommercePayRequestObjJava(String order_id, String ip) {
        super("b2c.order.app_wx_pay");
        this.ip = ip;
        this.order_id = order_id;
    }

    public String order_id;
    public String ip;


}
