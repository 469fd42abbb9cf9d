package tech.galvirix.health.bean.request;

import java.io.Serializable;

/**
 * 类描述： 饮食 & 血压 &血糖 & 体重
 */

public class AddRecordRequestDataObj implements Serializable {
    public String carbohydrate;//碳水化合物
    public String protein;//蛋白质
    public String fat;//脂肪
    public String dataTypeName;//名字
    public String dataImage;//图片
    public String weight;//总量
    public String dataTypeId;//食物id
    public String weightUnit;//单位
    public String unit;//单位
    public String _id;


    /**
     * The times are longs but duration is a string. Nothing here computes duration from startTime
     * and endTime.
     */
    public long startTime; //开始时间
    public long endTime; //结束时间
    public String duration; //时长
    /**
     * 睡眠时间
     */
    public long sleepTime;
    public String enough;
    public String enoughUnit;
    public String description;
}
