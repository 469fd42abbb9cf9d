/*
 * Builds a record upload request. The constructor stamps the current time and copies gender,
 * height and age from the user manager, and setParam then fills param with a JSON array of record
 * groups.
 */
package tech.galvirix.health.bean.request;

import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.util.MUserManager;

/**
 * 类描述：    饮食 & 血压 &血糖 & 体重
 */

public class AddRecordRequestObjJava extends MBaseJavaParamsObj {
    public String typeId;//档案typeId
    public String typeName;//档案typeName
    public String date;//档案上传日期
    public String height;//档案上传身高
    public int gender;//档案上传性别
    public int age;//年龄
    public String param;//数据

    /**
     * date is the epoch milliseconds as a string; height is stringified while gender and age stay
     * ints.
     */
    public AddRecordRequestObjJava(String typeName,String typeId){
        this.typeId = typeId;
        this.typeName = typeName;
        this.date = String.valueOf(System.currentTimeMillis());
        this.gender = MUserManager.Companion.getInstance().getUserGender();
        this.height = String.valueOf(MUserManager.Companion.getInstance().getUserHeight());
        this.age = MUserManager.Companion.getInstance().getUserAge();
    }


    /**
     * A null list leaves param unchanged, so it stays null unless set before.
     */
    public void setParam(ArrayList<AddRecordRequestParamObj> obj){
        if(obj!=null){
            this.param = UJsonUtil.parseObj2Json(obj);
        }
    }

    /**
     * Wraps the single group in a one-element list so the JSON has the same array shape as the
     * list overload.
     */
    public void setParam(AddRecordRequestParamObj obj){
        if(obj!=null){
            List<AddRecordRequestParamObj> list = new ArrayList<>();
            list.add(obj);
            this.param = UJsonUtil.parseObj2Json(list);
        }
    }


}
