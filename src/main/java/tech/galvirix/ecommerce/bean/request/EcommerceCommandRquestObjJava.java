/*
 * Command request whose params field is the JSON text of a CommandParamObj.
 */
package tech.galvirix.ecommerce.bean.request;

import com.google.gson.Gson;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class EcommerceCommandRquestObjJava extends MBaseJavaParamsObj {


    /**
     * 好友助力：haoyouzhuli
     * 分享红包： fenxiangdaili
     */

    public String type;
    public String params;

    public EcommerceCommandRquestObjJava(String type,CommandParamObj paramsJson) {
        this.type = type;
        // Gson leaves out null fields by default, so a CommandParamObj with only activity_id "5"
        // becomes {"activity_id":"5"}. A null argument serializes to "null".
        String json = new Gson().toJson(paramsJson);
        this.params = json.toString();
    }
}
