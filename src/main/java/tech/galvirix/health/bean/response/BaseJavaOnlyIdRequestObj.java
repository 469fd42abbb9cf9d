package tech.galvirix.health.bean.response;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * Request carrying one id (a reminder id, a food id) for the Java request path.
 */
public class BaseJavaOnlyIdRequestObj extends MBaseJavaParamsObj {

    public String id;

    public BaseJavaOnlyIdRequestObj(String id) {
        this.id = id;
    }
}
