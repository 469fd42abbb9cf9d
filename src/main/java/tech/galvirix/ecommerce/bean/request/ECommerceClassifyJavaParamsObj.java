/*
 * Category request whose index_display field is "1" unless the caller changes it.
 */
package tech.galvirix.ecommerce.bean.request;

public class ECommerceClassifyJavaParamsObj extends ECommerceBaseJavaRequestObj{

    public String index_display = "1";

    public ECommerceClassifyJavaParamsObj(String method) {
        super(method);
    }
}
