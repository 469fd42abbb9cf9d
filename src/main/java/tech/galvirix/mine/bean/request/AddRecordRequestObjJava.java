/*
 * Builds request parameters for adding health records of one type. The constructor stamps the
 * current time and fills gender, height and age from MUserManager, then the caller passes the data
 * to a setParam overload, which turns it into a JSON array string in param. param stays null until
 * setParam is called with a non-null argument.
 */
package tech.galvirix.mine.bean.request;

import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.util.MUserManager;

public class AddRecordRequestObjJava  extends MBaseJavaParamsObj {

    /**
     * date : 1585023433
     * param : [{"paramTypeName":"swl_type","paramImage":"-1","data":[{"dataTypeId":"stepsValue","startTime":"2020311 8:00","endTime":"20203119:00","dataTypeName":"步数","value":"50"}]}]
     * type_name : 运动
     * height : 164
     * type_id : top_sport
     * age : 23
     * gender : 2
     */

    public String date;
    public String param;
    public String typeName;
    public String height;
    public String typeId;
    public int age;
    public int gender;

    public AddRecordRequestObjJava(String typeName, String typeId) {
        // Milliseconds from System.currentTimeMillis, stored as a decimal string.
        this.date = String.valueOf(System.currentTimeMillis());
        this.typeId = typeId;
        this.typeName = typeName;
        gender = MUserManager.Companion.getInstance().getUserGender();
        this.height = String.valueOf(MUserManager.Companion.getInstance().getUserInfo().getHeight());
        this.age = MUserManager.Companion.getInstance().getUserAge();
    }

    /**
     * Wraps the single object in a one-element list so param is a JSON array, the same shape the
     * list overload produces.
     */
    public void setParam(AddRecordRequestParamObj params) {
        if (params != null) {
            ArrayList<AddRecordRequestParamObj> paramsObjs = new ArrayList<>();
            paramsObjs.add(params);
            this.param = UJsonUtil.parseObj2Json(paramsObjs);
        }
    }

    public void setParam(ArrayList<AddRecordRequestParamObj> paramsObjs) {
        if (paramsObjs != null) {
            this.param = UJsonUtil.parseObj2Json(paramsObjs);
        }
    }
}
