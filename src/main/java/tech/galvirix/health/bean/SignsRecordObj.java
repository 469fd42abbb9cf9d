package tech.galvirix.health.bean;

public class SignsRecordObj {


    /**
     * floor : 10
     * upper : 10
     * dataTypeId : 08
     * dataTypeName : 血压传感器异常
     * result : 01
     * duration : 0
     * unit : mmHg
     */
    //是否异常  0 正常 1 低于正常值 2 高于正常值

    public String floor;
    public String upper;

    //120 血压  01 血压异常   02血糖  03
    public String dataTypeId;
    public String dataTypeName;

    //采集结果
    public String result;

    //低于时间
    public String duration;

    //血糖  mmol/L  血压 mmHg
    public String unit;



}
