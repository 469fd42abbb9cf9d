/*
 * Holds the full detail of a consultation order: status, countdowns, payment, doctor, patient and
 * illness, plus nested illness and medical-history records. The top level repeats several patient
 * and illness fields that IllnessBean also carries, so the two copies can differ.
 */
package tech.galvirix.clinic.bean.other;

public class OrderDetailObj {

    /**
     * A plain flag with no initializer, so it stays false unless assigned.
     */
    public boolean reSendOrder;

    public String orderId;
    public String orderStatus;
    public String productName;
    public long createTime;
    public int countDown;
    public int chatCountDown;
    public String actualPay;
    public String payType;
    /**
     * productPrice is a double while actualPay and discountPrice are Strings, so comparing or
     * summing them needs conversion.
     */
    public double productPrice;
    public long payTime;
    public String orderNum;
    public String discountPrice;
    public String doctorName;
    public String doctorTitle;
    public String doctorImage;
    public String department;
    public String doctorId;
    public String illnessDesc;
    public String illnessImage;
    public String firstQuery;
    public String patientName;
    public String patientSex;
    public int patientAge;
    public String serviceType;
    public IllnessBean illness;
    public MedicalHistoryBean medicalHistory;

    /**
     * The stored illness record, with creation and update times as long values and logicDelete
     * kept as text.
     */
    public static class IllnessBean {

        public String patientId;
        public String illnessId;
        public String illnessDesc;
        public String illnessImage;
        public String firstQuery;
        public String patientName;
        public String patientSex;
        public int patientAge;
        public String userId;
        public long createDate;
        public long updateDate;
        public String logicDelete;
    }

    public static class MedicalHistoryBean {

        public String patientId;
        public String medicalHistoryId;
        public String firstDiagnose;
        public String illnessDesc;
        public String treatmentSuggestion;
        public String patientName;
        public String patientSex;
        public int patientAge;
        public String phone;
        public String doctorName;
        public String doctorImage;
        public long createDate;
        public String doctorTitle;
        /**
         * Typed Object rather than a list, so callers must check its runtime type before reading
         * suggestions.
         */
        public Object medicalHistorySuggests;
    }
}
