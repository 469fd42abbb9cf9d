/*
 * Carries sign entries to the request as JSON text in itemsStr, produced by either setParam
 * overload.
 */
package tech.galvirix.businesscomponent.bean.request;

import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class AddSignsRequestObjJava extends MBaseJavaParamsObj {
    public String itemsStr;

    /**
     * A null argument leaves itemsStr unchanged; this overload serializes the wrapper object, the
     * list overload the bare list, so the stored text differs in shape.
     */
    public void setParam(AddSignsParamsRequestObj param) {
        if (param != null) {
            this.itemsStr = UJsonUtil.parseObj2Json(param);
        }
    }

    public void setParam(ArrayList<AddSignsDataRequestObj> param) {
        if (param != null) {
            this.itemsStr = UJsonUtil.parseObj2Json(param);
        }
    }
}
