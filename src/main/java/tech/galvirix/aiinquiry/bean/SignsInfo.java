/*
 * Serializable reading of one vital sign: type and parameter ids and names, data type, image,
 * result and result code, unit, duration, focus, flag and dates. Every value is kept as a string,
 * with no parsing or validation.
 */
package tech.galvirix.aiinquiry.bean;

import java.io.Serializable;

public class SignsInfo implements Serializable {

    public String date;
    public String sourceId;
    public String flag;
    public String paramImage;
    public String typeName;
    public String paramTypeName;
    public String paramTypeId;
    public String duration;
    /**
     * Kept as text, separately from resultCode; nothing here links the two or checks that they
     * agree.
     */
    public String result;
    public String dataTypeId;
    public String unit;
    public String typeId;
    public String createDate;
    public String dataTypeName;
    public String focus;
    public String resultCode;

    /**
     * Lists every field in declaration order, each in single quotes. A null field prints as
     * 'null', which cannot be told apart from the text null, so the output cannot be parsed back
     * reliably.
     */
    @Override
    public String toString() {
        return "SignsInfo{" +
                "date='" + date + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", flag='" + flag + '\'' +
                ", paramImage='" + paramImage + '\'' +
                ", typeName='" + typeName + '\'' +
                ", paramTypeName='" + paramTypeName + '\'' +
                ", paramTypeId='" + paramTypeId + '\'' +
                ", duration='" + duration + '\'' +
                ", result='" + result + '\'' +
                ", dataTypeId='" + dataTypeId + '\'' +
                ", unit='" + unit + '\'' +
                ", typeId='" + typeId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", dataTypeName='" + dataTypeName + '\'' +
                ", focus='" + focus + '\'' +
                ", resultCode='" + resultCode + '\'' +
                '}';
    }
}
