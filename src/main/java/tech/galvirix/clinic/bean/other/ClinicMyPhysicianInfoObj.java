/*
 * Holds one consultation order's full details: patient, doctor, illness description, prices,
 * payment and status. Creation time, pay time and chat countdown are long values, while prices and
 * the cancel countdown stay Strings.
 */
package tech.galvirix.clinic.bean.other;

public class ClinicMyPhysicianInfoObj {

    public String orderNum;
    public String patientAge;
    public String patientName;
    public String patientSex;
    public long chatCountDown;
    public long createTime;
    public String discountPrice;
    public String doctorId;
    public String doctorImage;
    public String doctorName;
    public String doctorTitle;
    public String actualPay;
    public String department;
    public String firstQuery;
    public String illnessDesc;
    public String illnessImage;
    public String orderStatus;
    public long payTime;
    public String payType;
    public String productName;
    public String productPrice;
    public String countDown;// 取消倒计时
    /**
     * Unlike every other field it is private, and this class offers no getter or setter for it.
     */
    private String serviceType;
}
