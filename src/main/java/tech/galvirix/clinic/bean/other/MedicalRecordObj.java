package tech.galvirix.clinic.bean.other;

/**
 * Medical record summary for a list. createDate is numeric, patientAge an int, and patientSex a
 * string code.
 */
public class MedicalRecordObj {

    /**
     * doctorName : 医生
     * doctorImage : 头像
     * createDate : 1
     * doctorTitle : 医生头衔
     * patientName : 病人
     * medicalHistoryId : 11412
     * patientAge : 1
     * patientId : 1
     * patientSex : 1
     * firstDiagnose : 1
     * illnessDesc : 1
     * treatmentSuggestion : 1
     */

    public long createDate;
    public String doctorName;
    public String doctorImage;
    public String doctorTitle;
    public String patientName;
    public String medicalHistoryId;
    public int patientAge;
    public String patientId;
    public String patientSex;
    public String firstDiagnose;
    public String illnessDesc;
    public String treatmentSuggestion;
}
