package tech.galvirix.ecommerce.bean;

/**
 * Des : 提交订单返回数据
 */

public class OrderCreateObj {

    /**
     * order_id : 84db7705-368b-4ed4-92be-e28f8ef53cf3
     * final_amount : 44.00
     * needPay : true
     */

    public String order_id;
    public String final_amount;
    public String needPay;
}
