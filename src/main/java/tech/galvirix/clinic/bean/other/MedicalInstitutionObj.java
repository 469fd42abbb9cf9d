package tech.galvirix.clinic.bean.other;

/**
 * Coordinates and distance are strings; parse value before comparing distances, and read it with
 * unit.
 */
public class MedicalInstitutionObj {

    /**
     * address : x诊所地址
     * latitude : 纬度
     * clinicName : xx诊所名称
     * endTime : 结束时间
     * phone : 联系方式
     * clinicId : 诊所id
     * unit : 距离千米?
     * clinicImageUrl : 诊所图片
     * startTime : 开始时间
     * longitude : 经度
     * value : 距离
     */

    public String address;
    public String latitude;
    public String clinicName;
    public String endTime;
    public String phone;
    public String clinicId;
    public String unit;
    public String clinicImageUrl;
    public String startTime;
    public String longitude;
    public String value;
}
