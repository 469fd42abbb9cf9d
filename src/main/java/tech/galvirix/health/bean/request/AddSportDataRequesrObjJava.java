/*
 * Request that sends sport records as a JSON array string in sportRecordList.
 */
package tech.galvirix.health.bean.request;

import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class AddSportDataRequesrObjJava extends MBaseJavaParamsObj {

    public String sportRecordList;


    /**
     * A null list leaves sportRecordList unchanged, null if never set.
     */
    public void setParam(ArrayList<AddSportDataRequestParamObj> obj){
        if(obj!=null){
            this.sportRecordList = UJsonUtil.parseObj2Json(obj);
        }
    }

}
