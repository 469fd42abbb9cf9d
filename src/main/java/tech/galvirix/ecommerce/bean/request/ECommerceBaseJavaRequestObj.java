/*
 * Base for the e-commerce requests: it holds the method name and copies the shop user id and token
 * from MUserManager into every instance.
 */
package tech.galvirix.ecommerce.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.util.MUserManager;

public class ECommerceBaseJavaRequestObj extends MBaseJavaParamsObj {

    public String method;
    /**
     * Field initializers run after super() and before the constructor body. A request built before
     * login therefore keeps whatever MUserManager returned at that moment.
     */
    public String member_id = MUserManager.Companion.getInstance().getUserIdForShop();
    public String accesstoken = MUserManager.Companion.getInstance().getUserTokenForShop();

    public ECommerceBaseJavaRequestObj(String method) {
        this.method = method;
    }

}
