/*
 * Carries the user id sent with a logout request.
 */
package tech.galvirix.mine.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class LoginOutParamObjJava extends MBaseJavaParamsObj {

    /**
     * userId : xxxxx
     */
    public String userId;

}
