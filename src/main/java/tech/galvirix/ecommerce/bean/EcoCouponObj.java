package tech.galvirix.ecommerce.bean;

import java.util.List;

/**
 * Des : 生鲜平台 我的优惠券 父类
 */

public class EcoCouponObj {

    /**
     * from_time : 2018/4/28 10:00
     * to_time : 2019/12/31 10:00
     * end_time : 2018/4/28 10:00
     * total_amount : 18.00
     * name : 全场
     * type_name : 满减券
     * type_id : ["1"]
     * conditions : 128.00
     */

    public String from_time;
    public String to_time;
    public String end_time;
    public String memc_code;
    public String total_amount;
    public String name;
    public String type_name;
    public String action_solution;
    /**
     * type_id is a list of strings, e.g. ["1"], unlike the single-string ids elsewhere in this
     * class.
     */
    public List<String> type_id;
    public String conditions;
}
