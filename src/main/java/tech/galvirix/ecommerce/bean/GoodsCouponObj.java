package tech.galvirix.ecommerce.bean;

/**
 * Des : 生鲜超市 商品优惠券 列表
 */

public class GoodsCouponObj {

    /**
     * from_time : 2018/4/1 10:00
     * end_time : 2018/4/28 10:00
     * total_amount : 18.00
     * conditions : 128.00
     * rule_id : 13
     * name : 全场
     * type_name : 满减券
     * flag : 0
     * description : 无描述
     * coups_code : 需要密码
     * cpns_id : 13
     */

    public String from_time;
    public String end_time;
    public String total_amount;
    public String conditions;
    public String rule_id;
    public String name;
    public String type_name;
    /**
     * flag is the only int here, with 0 in the sample. Amounts such as "18.00" and "128.00" stay
     * strings.
     */
    public int flag;
    public String description;
    public String coups_code;
    public String cpns_id;
}
