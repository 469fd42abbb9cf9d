/*
 * Goods order detail: order-level cost, payment, shipping, refund, pickup and group-buy fields,
 * plus an information list with one entry per goods line. The class and its nested bean are both
 * Serializable, so the whole order, list included, can be passed in an Intent or Bundle. Every
 * scalar is kept as a string, including status codes and amounts, so callers must compare or parse
 * them themselves.
 */
package tech.galvirix.ecommerce.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Des : 商品订单  订单详情
 * <p>
 * info  一个订单 显示的商品的详情
 */

public class OrderInfoObj implements Serializable {


    /**
     * discount : 2217.00
     * is_delivery : N
     * type_status : 1
     * pay_status : 2
     * ship_status : 3
     * refund_status : 4
     * refund_progress:
     * kanjia_num : 0
     * type : 售后中
     * cost_item : 29300.00
     * cost_freight : 0.00
     * createtime : 1550717175
     * order_id : 19022110595297110466
     * payed : 27088.00
     * is_express : 是
     * delivery_name :
     * delivery_mobile :
     * express_code :
     * express_name :
     */

    public String order_id;
    public String cost_item;
    public String cost_freight;
    public String is_delivery;
    public String type_status;
    public String pay_status;
    public String ship_status;
    public String received_status;
    public String ship_name;
    public String ship_addr;
    public String ship_mobile;
    public String refund_status;
    public String refund_progress;
    public String kanjia_num;
    public String type;
    public String ship_code;
    public String createtime;
    public String payed;
    public String is_express;
    public String delivery_name;
    public String delivery_mobile;
    public String discount;
    public String dt_name;
    public String express_code;
    public String express_name;
    public String is_takeself;
    public String store_id;
    public String pintuan_participants;
    public String pintuan_time;
    public String pintuan_num;
    public String pt_id;
    /**
     * Each element is an InformationBean; a null list means no lines were set.
     */
    public List<InformationBean> information;

    /**
     * Must stay Serializable, because it is serialized along with the outer order through the
     * information list.
     */
    public static class InformationBean implements Serializable {
        /**
         * nums : 1
         * product_id : 14
         * goods_id : 9
         * name : 西伯利亚戴尔服务器
         * mktprice : 24300.00
         * amount : 24300.00
         * spec_info :
         * aftersale_status:'true'
         * is_comment":"true"
         */

        public String nums;
        public String product_id;
        public String goods_id;
        public String name;
        public String mktprice;
        public String amount;
        public String pic;
        public String spec_info;
        /**
         * Both flags are strings; the sample shows "true" rather than a boolean.
         */
        public String aftersale_status;
        public String is_comment;
    }
}
