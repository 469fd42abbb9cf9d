/*
 * Paged request with a fixed comments method. The page is passed as text, unchanged.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsEvaliationRequestObjJava extends ECommerceBaseJavaRequestObj{



    public GoodsEvaliationRequestObjJava(String page) {
        super("b2c.member.getmycomments_finsh");
        this.page = page;
    }

    public String page;
}
