package tech.galvirix.ecommerce.bean.request;

public class KanJiaOrderCreateJavaParamsObjs extends ECommerceBaseJavaRequestObj {

    public String activity_id;
    /**
     * 	被帮砍用户id	string
     */
    public String share_user_id;
    /*微信支付*/
    public String payment_pay = "微信支付";


    /*商品id	string	*/
    public String goods_id;
    /* 门店id	string */
    public String store_id;
    /*	货品id	string	*/
    public String product_id;
    /* 收货人姓名	string	 */
    public String ship_name;
    /*  收货地址	string	 */
    public String ship_addr;
    /*	收货人手机号	string	 */
    public String ship_mobile;
    /*	选择配送方式：
     0快递配送	string
     *1门店自提	string*/
    public String action_id;
    /*	省市区	string
     */
    public String ship_area;
    /*	快递id	string
     */
    public String shipping_id;

    /*备注
     */
    public String mark_text;

    /**
     * Only the method is set here. Every order field stays null until the caller fills it, except
     * payment_pay.
     */
    public KanJiaOrderCreateJavaParamsObjs() {
        super("b2c.goods.app_createkjorder");
    }
}
