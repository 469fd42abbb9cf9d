/*
 * Goods-search request with a fixed method. It carries a category, a page number as text and
 * optional keywords.
 */
package tech.galvirix.ecommerce.bean.request;

public class ECommerceClassifyGoodsJavaParamsObj extends ECommerceBaseJavaRequestObj{

    public String cat_id;
    public String page_num;
    public String search_keywords;

    public ECommerceClassifyGoodsJavaParamsObj(String cat_id, int page_num) {
        super("b2c.goods.app_search_properties_goods");
        this.cat_id = cat_id;
        // The page is stored as text, so 2 becomes "2".
        this.page_num = String.valueOf(page_num);
    }

    public ECommerceClassifyGoodsJavaParamsObj(String cat_id, String search_keywords,
                                               int page_num) {
        // Chains to the two-argument constructor first, so the method, cat_id and page are set
        // before the keywords. Without this constructor, search_keywords stays null.
        this(cat_id, page_num);
        this.search_keywords = search_keywords;
    }
}
