/*
 * Request parameters for adding an illness record: image, description, patient id and a firstQuery
 * value, all held as strings.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class AddIllnessJavaParamsObj extends MBaseJavaParamsObj {
    public String illnessImage;
    public String illnessDesc;
    public String patientId;
    public String firstQuery;

}
