package tech.galvirix.health.bean;

public class RecommendGoodsObj {


    /**
     * store : 98人已购买
     * mktprice : 29.9
     * name : 纯美日记（2017版）圣诞限定彩妆套装三件套正品袖珍化妆刷套装初学者送女生日礼物套 三件套
     * price : 29.80
     * goods_source : mall
     * product_id : 15533864
     * buy_count : 98
     * goods_id : 6760230
     */

    public String store;
    public String mktprice;
    public String name;
    public String price;
    public String src;
    public String goods_source;
    public String product_id;
    public String buy_count;
    public String goods_id;

}
