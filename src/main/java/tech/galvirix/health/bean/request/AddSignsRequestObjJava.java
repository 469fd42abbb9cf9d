/*
 * Carries sign entries as a JSON string in itemsStr.
 */
package tech.galvirix.health.bean.request;

import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类描述：添加体征
 */

public class AddSignsRequestObjJava  extends MBaseJavaParamsObj {
    public String itemsStr;


    /**
     * Serializes the wrapper, so itemsStr is an object holding a data list; null leaves itemsStr
     * unchanged.
     */
    public void setParam(AddSignsParamsRequestObj obj){
        if(obj!=null){
            this.itemsStr = UJsonUtil.parseObj2Json(obj);
        }
    }



    /**
     * Serializes the bare list, so itemsStr is a JSON array.
     */
    public void setParam(ArrayList<AddSignsDataRequestObj> obj){
        if(obj!=null){
            this.itemsStr = UJsonUtil.parseObj2Json(obj);
        }
    }
}
