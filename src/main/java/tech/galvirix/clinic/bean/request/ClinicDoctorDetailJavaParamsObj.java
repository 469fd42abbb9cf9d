/*
 * Request parameters naming one doctor by medicId within the clinic given by appClinicId.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ClinicDoctorDetailJavaParamsObj extends MBaseJavaParamsObj {
    public String medicId;
    public String appClinicId;
}
