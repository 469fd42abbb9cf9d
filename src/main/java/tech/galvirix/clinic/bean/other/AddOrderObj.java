/*
 * Carries a created order's id, number, amount due and assigned doctor.
 */
package tech.galvirix.clinic.bean.other;

public class AddOrderObj {

    public String doctorId;
    public String doctorImage;
    public String doctorName;
    public String needPay;
    public String orderId;
    public String orderNum;
}
