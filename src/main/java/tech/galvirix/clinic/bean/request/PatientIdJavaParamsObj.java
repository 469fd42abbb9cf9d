/*
 * Request parameters holding only a patient id, as a string.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class PatientIdJavaParamsObj extends MBaseJavaParamsObj {
    public String patientId;
}
