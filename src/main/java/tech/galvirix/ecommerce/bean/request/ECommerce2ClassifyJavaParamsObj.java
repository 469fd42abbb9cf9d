/*
 * Category request that carries a caller-chosen method plus an optional cat_id.
 */
package tech.galvirix.ecommerce.bean.request;

public class ECommerce2ClassifyJavaParamsObj extends ECommerceBaseJavaRequestObj{

    public String cat_id = "";

    /**
     * Keeps the cat_id default of an empty string.
     */
    public ECommerce2ClassifyJavaParamsObj(String method) {
        super(method);
    }

    /**
     * Overwrites the default, so passing null sends a null cat_id.
     */
    public ECommerce2ClassifyJavaParamsObj(String method, String cat_id) {
        super(method);
        this.cat_id = cat_id;
    }
}
