/*
 * Coupon request in which the caller supplies the method along with the goods and product ids.
 */
package tech.galvirix.ecommerce.bean.request;

public class GoodsCouponRequestObjJava extends ECommerceBaseJavaRequestObj {


    public GoodsCouponRequestObjJava(String method,String goods_id,String product_id) {
        super(method);
        this.goods_id = goods_id;
        this.product_id = product_id;
    }

    public String product_id;
    public String goods_id;



}
