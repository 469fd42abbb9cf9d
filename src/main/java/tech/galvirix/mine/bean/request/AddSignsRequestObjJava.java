/*
 * Request parameters for adding sign data, holding the records as a JSON string in itemsStr; a
 * null argument to either setParam leaves it unchanged.
 */
package tech.galvirix.mine.bean.request;

import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class AddSignsRequestObjJava  extends MBaseJavaParamsObj {

    /**
     * items : {"data":[{"dataTypeId":"dataTypeId_1","typeId":"typeId_1","value":"value_1"}]}
     */

    public String itemsStr;

    /**
     * 添加单个记录
     *
     * @param params
     */
    public void setParam(AddSignsParamsRequestObj params) {
        if (params != null) {
            this.itemsStr = UJsonUtil.parseObj2Json(params);
        }
    }

    /**
     * 添加多个记录
     *
     * @param paramsObjs
     */
    public void setParam(ArrayList<AddSignsDataRequestObj> paramsObjs) {
        // Serialises the list as a bare JSON array, without the data wrapper that the
        // single-object overload gets from AddSignsParamsRequestObj.
        if (paramsObjs != null) {
            this.itemsStr = UJsonUtil.parseObj2Json(paramsObjs);
        }
    }
}
