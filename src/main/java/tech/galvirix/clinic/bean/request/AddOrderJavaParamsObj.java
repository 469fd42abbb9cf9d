/*
 * Request parameters for creating an order. They carry the illness, shop, doctor, history,
 * medical-history and patient ids, a description and a list of illness image strings.
 */
package tech.galvirix.clinic.bean.request;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class AddOrderJavaParamsObj extends MBaseJavaParamsObj {
    public String illnessId;
    public ArrayList<String> illnessImages;
    public String illnessDesc;
    public String shopId;
    public String doctorId;
    public String historyId;
    /**
     * These defaults apply unless the caller overwrites the public fields: firstQuery "1",
     * productId "2", source "0" and an empty serviceType.
     */
    public String firstQuery = "1";
    public String productId = "2";
    public String source = "0";
    public String historyMedicalId;
    public String serviceType = "";
    public String patientId;
}
