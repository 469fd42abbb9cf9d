/*
 * Sends a shop object as one JSON string field, built in the constructor.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import com.android.baselib.util.UJsonUtil;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;

public class ShopAddOrEditRequestObjJava extends MBaseJavaParamsObj {

    public String param;

    public ShopAddOrEditRequestObjJava(ShopAddOrEditObj addOrEditObj) {
        // Serialized once, so later edits to addOrEditObj never reach param.
        this.param = UJsonUtil.parseObj2Json(addOrEditObj);
    }
}
