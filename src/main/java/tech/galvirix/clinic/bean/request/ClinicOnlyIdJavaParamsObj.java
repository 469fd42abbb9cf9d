/*
 * Request carrying a single clinicId, which the constructor copies from the given medicInstId
 * argument.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ClinicOnlyIdJavaParamsObj extends MBaseJavaParamsObj {
    public ClinicOnlyIdJavaParamsObj(String medicInstId) {
        clinicId = medicInstId;
    }

    public  String clinicId;
}
