/*
 * A single product's evaluation: the order line's product and price data together with the comment
 * content and pictures.
 */
package tech.galvirix.ecommerce.bean;

import java.util.ArrayList;

/**
 * Des : 某一个商品评论
 */

public class GoodsEvaliationInfoObj {

    /**
     * product_id : 12
     * order_id : 142264158652063
     * price : 7900.00
     * addon :
     * mktprice : 12000.00
     * nums : 1
     * is_front : 3
     * goods_id : 8
     * name : 富通 5类24口集线器
     */

    public String product_id;
    public String order_id;
    public String price;
    public String addon;
    public String s_pic;
    public String mktprice;
    public String nums;
    public String is_front;
    public String goods_id;
    public String name;
    /**
     * The score is kept as a string, like every other field except the picture list.
     */
    public String point;
    public String content;
    public String user_name;
    public String time;
    public String comment_id;
    /**
     * Picture references for the comment, stored as strings.
     */
    public ArrayList<String> comment_pic;
}
