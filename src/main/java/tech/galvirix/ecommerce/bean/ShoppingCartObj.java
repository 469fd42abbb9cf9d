package tech.galvirix.ecommerce.bean;

import java.util.List;

/**
 * Des : 购物车 列表
 */

public class ShoppingCartObj {

    /**
     * object : {"goods":[{"discount_price":"0.00","gift":null,"goods_id":"2","name":"meirenji","obj_ident":"2_13_None","obj_type":"goods","pic":"/static/public/app_common/images/default/1.jpg","price":"62.00","product_id":"13","promotion":[],"quantity":"7","store":"1000","store_real":"1000","total_price":"434.00","spec_info":""}]}
     * order_promotion : []
     * subtotal_price : 434.00
     * subtotal_goods_price : 434.00
     * subtotal_discount_amount : 0.00
     * subtotal_gain_score : 0
     */

    public InnerData object;
    /**
     * Goods sit one level down in object.goods, not at the top. The subtotal fields stay decimal
     * text, e.g. "434.00".
     */
    public List<Object> order_promotion;
    public String subtotal_price;
    public String subtotal_goods_price;
    public String subtotal_discount_amount;
    public String subtotal_gain_score;

    /**
     * InnerData is a non-static inner class. Its goods are GoodsObj, so their isSelect state is
     * kept when they are parcelled.
     */
    public class InnerData {

        /**
         * discount_price : 0.00
         * gift : null
         * goods_id : 2
         * name : meirenji
         * obj_ident : 2_13_None
         * obj_type : goods
         * pic : /static/public/app_common/images/default/1.jpg
         * price : 62.00
         * product_id : 13
         * promotion : []
         * quantity : 7
         * store : 1000
         * store_real : 1000
         * total_price : 434.00
         * spec_info :
         */

        public List<GoodsObj> goods;
    }
}
