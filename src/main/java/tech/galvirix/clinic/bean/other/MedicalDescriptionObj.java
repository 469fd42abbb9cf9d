/*
 * Holds one illness description with patient name, sex, age, creation timestamp and illness id.
 */
package tech.galvirix.clinic.bean.other;

public class MedicalDescriptionObj {

    public String illnessDesc;
    public String patientName;
    public String patientSex;
    public int patientAge;
    public long createDate;
    public String illnessId;

    /**
     * Copies every argument into the matching field; nothing is checked, so nulls are stored as
     * given.
     */
    public MedicalDescriptionObj(String illnessDesc, String patientName, String patientSex, int patientAge, long createDate, String illnessId) {
        this.illnessDesc = illnessDesc;
        this.patientName = patientName;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
        this.createDate = createDate;
        this.illnessId = illnessId;
    }
}
