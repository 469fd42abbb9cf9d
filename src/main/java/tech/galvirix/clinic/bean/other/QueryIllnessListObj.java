/*
 * Holds one entry in a clinic's illness list; createDate is a long and patientAge an int.
 */
package tech.galvirix.clinic.bean.other;

public class QueryIllnessListObj {

    /**
     * patientAge : 1
     * patientName : 家属
     * createDate : 1
     * illnessDesc : 1
     * illnessId : 11512
     * patientSex : 1
     */

    public long createDate;
    public String patientName;
    public String illnessId;
    public String illnessDesc;
    public int patientAge;
    public String patientSex;
}
