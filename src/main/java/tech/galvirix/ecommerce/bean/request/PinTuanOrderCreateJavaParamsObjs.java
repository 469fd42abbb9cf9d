package tech.galvirix.ecommerce.bean.request;

public class PinTuanOrderCreateJavaParamsObjs extends ECommerceBaseJavaRequestObj {

    public String activity_id;
    /**
     * 商品id
     */
    public String goods_id;

    /**
     * Defaults to opening a new group, with jt "-1". Set jt to a group id to join that group
     * instead. Every other order field except payment_pay stays null until set.
     */
    public PinTuanOrderCreateJavaParamsObjs() {
        super("b2c.order.app_create_kaituan");
    }
    /*拼团价格*/
    public String pt_price;
    /* *
     * 货品id	string	*/
    public String product_id;
    /*是	是否开团：note
     * -1:开团
     * 其他:参团:id
     */
    public String jt = "-1";
    /*门店id*/
    public String store_id;
    /*拼单人数 forder_activity表字段join_num*/
    public String participants;
    /*备注信息*/
    public String mark_text;
    /*string	快递/自提id*/
    public String shipping_id;
    /* * 收货地址*/
    public String ship_addr;
    /* * 收货人姓名*/
    public String ship_name;
    /* * 收货人手机号*/
    public String ship_mobile;

    /*支付方式*/
    public String payment_pay = "微信支付";
    public String ship_area ;
    /*拼团id*/
    public String pt_id;
    /**
     * 	被帮砍用户id	string
     */
    public String share_user_id;

}
