/*
 * Search request with a fixed method. It carries the keywords and a source that the constructor
 * always sets to "app".
 */
package tech.galvirix.ecommerce.bean.request;

public class SearchRequestObjJava extends ECommerceBaseJavaRequestObj {



    public SearchRequestObjJava(String search_keywords) {
        super("b2c.search.app_searchandsave");
        this.search_keywords = search_keywords;
        this.goods_source = "app";
    }

    public String search_keywords;
    /*app*/
    public String goods_source;
}
