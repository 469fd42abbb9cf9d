/*
 * Holds a medical record card: patient, doctor, first diagnosis, treatment advice and a list of
 * suggested medicines, following the sample in the field comment. createDate is a long and
 * patientAge an int, while the other scalar fields stay Strings.
 */
package tech.galvirix.clinic.bean.other;

import java.util.List;

public class MedicalResultCardObj {

    /**
     * patientAge : 1
     * patientName : 1
     * treatmentSuggestion : 1
     * createDate : 1
     * doctorName : 1
     * doctorImage : 1
     * medicalHistoryId : 1
     * firstDiagnose : 1
     * doctorTitle : 1
     * patientSex : 1
     * illnessDesc : 1
     * medicalHistorySuggests : [{"usage":"1","medicalName":"1","num":"1","specification":"1"},{"usage":"2","medicalName":"2","num":"2","specification":"2"},{"usage":"3","medicalName":"3","num":"3","specification":"3"}]
     */

    public int patientAge;
    public String patientName;
    public String treatmentSuggestion;
    public long createDate;
    public String doctorName;
    public String doctorImage;
    public String medicalHistoryId;
    public String firstDiagnose;
    public String doctorTitle;
    public String patientSex;
    public String illnessDesc;
    /**
     * May be null when the source has no medicine list, since this class never creates an empty
     * list.
     */
    public List<MedicalHistorySuggestsBean> medicalHistorySuggests;

    /**
     * One suggested medicine line. Usage, name, quantity and specification are all Strings, so
     * arithmetic on num needs parsing first.
     */
    public static class MedicalHistorySuggestsBean {
        /**
         * usage : 1
         * medicalName : 1
         * num : 1
         * specification : 1
         */

        public String usage;
        public String medicalName;
        public String num;
        public String specification;
    }
}
