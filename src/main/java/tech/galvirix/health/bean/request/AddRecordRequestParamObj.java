/*
 * One group of record entries with a type name, image and type id, which default to empty strings.
 */
package tech.galvirix.health.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述： 饮食 & 血压 &血糖 & 体重
 */

public class AddRecordRequestParamObj implements Serializable {
    public List<AddRecordRequestDataObj> data;
    public String paramTypeName = "";
    public String paramImage="";
    public String paramTypeId = "";
}
