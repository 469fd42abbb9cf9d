/*
 * One health data entry within an add-record request: indicator id and name, value unit, time
 * span, and optional image, description, nutrition, sleep and weight fields.
 */
package tech.galvirix.mine.bean.request;

import java.io.Serializable;

public class AddRecordRequestDataObj implements Serializable {
    /**
     * 碳水化合物
     */
    public String carbohydrate;
    /**
     * 图片地址
     */
    public String dataImage;
    /**
     * 健康指标
     */
    public String dataTypeId;
    /**
     * 健康指标名称
     */
    public String dataTypeName;
    /**
     * 描述
     */
    public String description;

    /**
     * A String, whereas startTime, endTime and sleepTime are longs.
     */
    public String duration;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 摄入热量
     */
    public String enough;
    /**
     * 热量单位
     */
    public String enoughUnit;
    /**
     * 脂肪
     */
    public String fat;
    /**
     * 蛋白质
     */
    public String protein;
    /**
     * 睡眠时间
     */
    public long sleepTime;
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * 数值单位
     */
    public String unit;
    /**
     * 体重
     */
    public String weight;
    /**
     * 体重单位
     */
    public String weightUnit;
}
