/*
 * Same pattern as the command request: type plus the JSON text of a GenertePassWord in params.
 */
package tech.galvirix.ecommerce.bean.request;

import com.google.gson.Gson;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class EcommerceGenertePasswordRquestObjJava extends MBaseJavaParamsObj {


    /**
     * ios：
     普通商品：wap
     活动商品：huodong
     安卓：不区分
     */
    public String type;
    public String params;

    public EcommerceGenertePasswordRquestObjJava(String type,GenertePassWord paramsJson) {
        this.type = type;
        // With goods_id "106", product_id "29" and pt_id null, Gson skips the null field and gives
        // {"goods_id":"106","product_id":"29"}.
        String json = new Gson().toJson(paramsJson);
        this.params = json.toString();
    }


}
