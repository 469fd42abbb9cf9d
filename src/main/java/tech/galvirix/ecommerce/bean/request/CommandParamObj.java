/*
 * Holds ids that EcommerceCommandRquestObjJava turns into JSON with Gson, using field names as
 * keys.
 */
package tech.galvirix.ecommerce.bean.request;

public class CommandParamObj {
    public String activity_id;
    public String goods_id;
    public String product_id;
    public String share_user_id;
}
