/*
 * Goods detail record with every value, counts and prices included, held as a string, together
 * with user, token and group-buy fields.
 */
package tech.galvirix.ecommerce.bean;

/**
 * Des : 商品详情
 */

public class DrugDetailObj {

    /**
     * obj_type : goods
     * goods_id : 24
     * product_id : 4
     * price : 2
     * obj_ident : 4_85_None
     * spec_info :
     * mktprice : 3.00
     * name : 车厘子
     * quantity : 20
     */

    public String obj_type;
    public String goods_id;
    public String product_id;
    public String price;
    public String obj_ident;
    public String userId;
    public String spec_info;
    public String uuId;
    public String mktprice;
    public String name;
    public String quantity;
    public String pic;
    /**
     * Both token and accessToken are kept as separate strings; nothing in this class links them.
     */
    public String token;
    public String action_id;
    public String participants;
    public String pt_price;
    public String activity_id;
    public String pt_id;
    public String member_id;
    public String beikanren_id;
    public String accessToken;
    public String share_user_id;
    public String phoneNum;
    public String parameters;
    public String store;
}
