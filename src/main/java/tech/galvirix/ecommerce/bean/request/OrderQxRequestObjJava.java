/*
 * Cancel request with a fixed method. It carries the order id and a reason code that defaults to
 * "0".
 */
package tech.galvirix.ecommerce.bean.request;

public class OrderQxRequestObjJava extends ECommerceBaseJavaRequestObj {

    public OrderQxRequestObjJava(String order_id) {
        super("b2c.order.cancelorder");
        this.order_id = order_id;
    }

    public String order_id;
    /*取消原因选择：0:地址信息填写错误；1:商品价格波动；2:不想买了*/
    public String reason_type = "0";
}
