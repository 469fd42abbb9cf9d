/*
 * Plain id holder that the password request serializes with Gson, using field names as JSON keys.
 */
package tech.galvirix.ecommerce.bean.request;

public class GenertePassWord {
    /**
     * goods_id : 106
     * product_id : 29
     * pt_id : 453
     */

    public String goods_id;
    public String product_id;
    public String pt_id;
}
