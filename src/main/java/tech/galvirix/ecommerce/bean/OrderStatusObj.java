package tech.galvirix.ecommerce.bean;

/**
 * Des : 商品售后 订单状态
 */

public class OrderStatusObj {

    /**
     * cancel_status : true
     */

    public String cancel_status;
}
