/*
 * Holds the user's latest consultation order; department and patientName are typed Object, so
 * callers must convert them.
 */
package tech.galvirix.clinic.bean.other;

public class LatestOrderObj {

    public String doctorId;
    public String doctorName;
    public String doctorTitle;
    public Object department;
    public String illnessDesc;
    public String orderId;
    public int patientAge;
    public String patientId;
    public Object patientName;
    public String patientSex;
    public String userId;
}
