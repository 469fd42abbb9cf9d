package tech.galvirix.ecommerce.bean;

/**
 * Des : 优惠店铺 列表
 */

public class DiscountStoreObj {

    /**
     * id : 139
     * score : 5.0
     * value : 8
     * unit : 折
     */

    public String id;
    public String name;
    public String shopPicture;
    /**
     * score is numeric, while value and unit stay text, e.g. "8" and "折".
     */
    public double score;
    public String activityName;
    public String value;
    public String unit;

}
