package tech.galvirix.ecommerce.bean;

import java.util.List;

/**
 * Des : 商品详情
 */

public class GoodsInfoObj {

    /**
     * product_id : 4
     * goods_id : 26
     * type_id : 0
     * date : 1522846031
     * status : 1
     * store : 200
     * title : 牛肉
     * keyword : ["1","2","3"]
     * price : 15.00
     * mktprice : 10.00
     * positive_rating : 0
     * brief : 牛肉
     * product_bn : 1021SOTTsampa0430025D01
     */

    public String product_id;
    public String goods_id;
    public String type_id;
    public String date;
    /**
     * status is an int, while store stays text. Each lunbotu entry holds only an image src.
     */
    public int status;
    public String store;
    public String title;
    public String price;
    public String mktprice;
    public String positive_rating;
    public String brief;
    public String product_bn;
    public List<String> intro_pic;
    public List<LunbotuBean> lunbotu;
    /**
     * keyword is a list, e.g. ["1","2","3"].
     */
    public List<String> keyword;

    public static class LunbotuBean {

        public String src;
    }
}
