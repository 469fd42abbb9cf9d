/*
 * Comment submission: ids are set at construction, and the remaining fields are filled in before
 * sending.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsEvaluationRequestObjJava extends ECommerceBaseJavaRequestObj{


    public GoodsEvaluationRequestObjJava(String order_id ,String goods_id ,String product_id ) {
        super("b2c.member.app_add_comments");
        this.order_id = order_id;
        this.goods_id = goods_id;
        this.product_id = product_id;
    }

    /**
     * Defaults to "0". goods_point, comment and pic stay null unless assigned.
     */
    public String author_is_hide = "0";
    public String goods_point;
    public String order_id;
    public String goods_id;
    public String product_id;
    public String comment;
    public String pic;



}
