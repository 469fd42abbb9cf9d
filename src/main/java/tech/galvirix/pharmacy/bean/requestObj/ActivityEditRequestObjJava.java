package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ActivityEditRequestObjJava extends MBaseJavaParamsObj {

    public String shopId ="" ;                  //string  商家id
    public String id ="";                       //string  活动id ; 这个字段有值，表示的是编辑活动
    public String name = "";                    //string  活动名称
    /**
     * Expected to hold a DiscountsTypeEnum.discountsType string, such as "discounts_mj".
     */
    public String discountsStatus = "";         //string 活动类型:  1.discounts_mj 满减 2.discounts_zk 折扣 3.discounts_mk 无门槛
    public String discountsMoney = "0";         //string 减免多少金额
    public String discountsCondition = "0";     //string 满足什么条件
    public int discountsAmount = 0;             //int 限量多少次
    public String startTime = "0";              //string 开始时间
    public String endTime = "0";                //string 结束时间

    /**
     * Unlike the other fields, scope starts null; it takes a DiscountsUseScopeEnum.useScopeType
     * string.
     */
    public String scope;                        //string 优惠方式:  1.appoint_goods 指定商品 2.all_goods 全店商品

}
