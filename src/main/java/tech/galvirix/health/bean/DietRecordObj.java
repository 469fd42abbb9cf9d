package tech.galvirix.health.bean;

/**
 * Every field is a string, including weight and enough, so numeric values need parsing before
 * arithmetic.
 */
public class DietRecordObj {

    /**
     * _id : 4
     * dataImage :
     * weight : 0
     * weightUnit : 千克
     * dataTypeId : 01
     * dataTypeName : 早餐
     * enough : 0.00
     * enoughUnit : 千卡
     */

    public String _id;
    public String dataImage;
    public String weight;
    public String weightUnit;
    public String dataTypeId;
    public String dataTypeName;
    public String enough;
    public String enoughUnit;
}
