package tech.galvirix.clinic.bean.other;

/**
 * Holds one entry of the consultation order list. Both countdowns are int here, whereas the detail
 * holder keeps chatCountDown as long and countDown as a String.
 */
public class ClinicMyPhysicianObj {

    public String doctorName;
    public String doctorImage;
    public String productName;
    public String orderNum;
    public String doctorTitle;
    public String orderStatus;
    public long orderTime;
    public String department;
    public int chatCountDown;
    public String doctorId;
    public String orderId;
    public String illnessDesc;
    public int countDown;
}
