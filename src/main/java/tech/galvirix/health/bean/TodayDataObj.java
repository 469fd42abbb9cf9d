/*
 * Holds one of today's records with every field, including createDate and date, typed as String,
 * so times must be parsed before use. Besides the fields in the sample, it has user, people, type
 * and parameter fields.
 */
package tech.galvirix.health.bean;

public class TodayDataObj {


    /**
     * sourceId : 420593233
     * createDate : 1524128042000
     * dataTypeName :
     * resultCode :
     * result :
     * source : a
     * typeName :
     * unit :
     * duration : 0
     * dataTypeId :
     * flag :
     * focus : 1
     */

    public String sourceId;
    public String createDate;
    public String dataTypeName;
    public String resultCode;
    public String result;
    public String source;
    public String typeName;
    public String unit;
    public String duration;
    public String dataTypeId;
    public String flag;
    public String focus;


    public String userId;
    public String peopleId;
    public String typeId;
    public String paramImage;
    public String paramTypeId;
    public String paramTypeName;
    public String date;
}
