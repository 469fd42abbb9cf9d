package tech.galvirix.ecommerce.bean.request;

import tech.galvirix.botulib.util.MUserManager;

public class OrderCreateRequestObjJava extends ECommerceBaseJavaRequestObj {

    /**
     * All order fields start null except payment_pay_app_id and wx_nickname. wx_nickname is filled
     * when the object is built.
     */
    public OrderCreateRequestObjJava() {
        super("b2c.order.create1");
    }

    /*商品属性id
    products[0][product_id]	true	整型	1

     */
    public String product_id;
    /*数量
    products[0][quantity]	true	整型	2
     */
    public String amount;
    /*规则id
    products[0][rule_id]	true	字符型	1
     */
    public String rule_id;
    /*配送方式id
    shipping[shipping_id]	true	整型	1
     */
    public String shipping_id;
    /*收货人姓名
    consignee[name]	true	字符型
     */
    public String ship_name;
    /*收货人地址
    consignee[area]	true	字符型	范城区
     */
    public String ship_addr;
    /*收货人所在地区
    consignee[area]	true	字符型	mainland:北京/北京市/东城区:110101
     */
    public String ship_area;
    /*收货人手机
    consignee[mobile]	true	字符型
     */
    public String ship_mobile;
    /*优惠券号码
    coupons[0][code]	false	字符型	****-****-****
     */
    public String coups_code;
    /*订单备注
    *mark_text//
     */
    public String mark_text;
    /*支付方式名称id
    * payment[pay_app_id]	true	字符	微信	微信支付：微信支付
支付宝：支付宝支付
余额：支付宱即服务平台余额
免费：免费
     */
    public String payment_pay_app_id = "微信支付";
    /*分享人id
    * order_from[member_id]	false	整型
     */
    public String share_user_id;
    /*活动id（订单确认页传入） false 字符*/
    public String activity_id;
    /**
     * Holds the value of getUserPhone(), read at construction.
     */
    private String wx_nickname = MUserManager.Companion.getInstance().getUserPhone();

    /* 门店id * 	true	字符*/
    public String store_id;


    /**
     * Leaves out store_id and share_user_id, along with the inherited method, member_id and
     * accesstoken fields.
     */
    @Override
    public String toString() {
        return "OrderCreateRequestObj{" +
                "ship_addr='" + ship_addr + '\'' +
                ", ship_area='" + ship_area + '\'' +
                ", ship_name='" + ship_name + '\'' +
                ", ship_mobile='" + ship_mobile + '\'' +
                ", shipping_id='" + shipping_id + '\'' +
                ", product_id='" + product_id + '\'' +
                ", amount='" + amount + '\'' +
                ", rule_id='" + rule_id + '\'' +
                ", coups_code='" + coups_code + '\'' +
                ", mark_text='" + mark_text + '\'' +
                ", payment_pay_app_id='" + payment_pay_app_id + '\'' +
                ", wx_nickname='" + wx_nickname + '\'' +
                '}';
    }
}
