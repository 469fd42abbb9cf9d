/*
 * Request with no fields of its own; the constructor hands the page number straight to
 * MBaseJavaPageJavaParamsObj.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaPageJavaParamsObj;

public class ClinicMyPhysicianJavaParamsObjJava extends MBaseJavaPageJavaParamsObj {

    public ClinicMyPhysicianJavaParamsObjJava(int pageNo) {
        super(pageNo);
    }
}
