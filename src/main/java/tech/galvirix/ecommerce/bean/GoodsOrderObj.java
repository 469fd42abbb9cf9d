package tech.galvirix.ecommerce.bean;

import java.util.List;

/**
 * Des : 商品订单 列表
 */

public class GoodsOrderObj {

    /**
     * order_id : 142262313797282
     * order_status : 1
     * cost_item : 24300.00
     * final_amount : 24305.00
     * express_name :
     * express_code :
     * is_takeself : false
     * cutprice_status : false
     * delivery_mobile :
     * delivery_name :
     * ship_code :
     * type : 售后中
     * is_delivery : N
     * type_status : 1
     */

    public String order_id;
    /**
     * order_id and amounts stay strings, e.g. "24305.00". Flags such as is_takeself and
     * is_delivery are text like "false" and "N".
     */
    public String order_status;
    public String cost_item;
    public String final_amount;
    public String express_name;
    public String express_code;
    public String is_takeself;
    public String cutprice_status;
    public String delivery_mobile;
    public String delivery_name;
    public String ship_code;
    public String type;
    public String is_delivery;
    public String type_status;
    public String payed;
    public List<InnerData> goods;

    /**
     * InnerData is a non-static inner class, so each goods entry needs an enclosing GoodsOrderObj.
     */
    public class InnerData {

        /**
         * product_id : 14
         * goods_id : 9
         * name : 西伯利亚戴尔服务器	
         * mktprice : 24300.00
         * price : 24300.00
         * nums : 1
         * spec_info :
         */

        public String product_id;
        public String goods_id;
        public String name;
        public String mktprice;
        public String price;
        public String nums;
        public String s_url;
        public String spec_info;
    }
}
