/*
 * Groups data records under one parameter type with its name, image and id;
 * AddRecordRequestObjJava serialises lists of these into its param string.
 */
package tech.galvirix.mine.bean.request;

import java.io.Serializable;
import java.util.List;

public class AddRecordRequestParamObj implements Serializable {
    /**
     * paramTypeName : swl_type
     * paramImage : -1
     * data : [{"dataTypeId":"stepsValue","startTime":"2020311 8:00","endTime":"20203119:00","dataTypeName":"步数","value":"50"}]
     */

    public String paramTypeName = "";
    /**
     * Defaults to an empty string, as do paramTypeName and paramTypeId, so unset fields hold ""
     * instead of null.
     */
    public String paramImage = "";
    public String paramTypeId = "";
    public List<AddRecordRequestDataObj> data;
}
