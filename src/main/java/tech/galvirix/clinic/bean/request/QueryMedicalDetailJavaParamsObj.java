/*
 * Request parameters holding the id of one medical history record to fetch.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class QueryMedicalDetailJavaParamsObj extends MBaseJavaParamsObj {
    public String medicalHistoryId;
}
