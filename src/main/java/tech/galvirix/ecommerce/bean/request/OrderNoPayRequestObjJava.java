/*
 * Reuses the parent's order-list method with all three status filters at 0. By the codes below,
 * this selects unpaid orders.
 */
package tech.galvirix.ecommerce.bean.request;

public class OrderNoPayRequestObjJava extends OrderFiltrateRequestObjJava {

    /*	0未支付，1已支付，2未收款	string
     */
    public int pay_status = 0;
    /*	发货状况：0未发货，1已发货，2未发货	string
     */
    public int ship_status = 0;

    /*接收状态：0未收货，1已确认*/
    public int received_status = 0;


}
