/*
 * Holds an order with list price, paid price, discount, payment type and status, plus an ArrayList
 * of line items. Prices and secondsTime are Strings, while payTime and createDate are long.
 */
package tech.galvirix.clinic.bean.other;

import java.util.ArrayList;

public class OrderInfomationObj {

    public String price;
    public String payType;
    public String secondsTime;
    public String discountPrice;
    public String orderStatus;
    public String payPrice;
    public String orderNum;
    public String orderId;
    public long payTime;
    public long createDate;
    public ArrayList<OrderInfomationDetaObj> orderDetails;

    /**
     * A non-static inner class, so each row needs an enclosing OrderInfomationObj, and hand-built
     * rows must use outer.new OrderInfomationDetaObj(). Every field except reserveDate is a
     * String.
     */
    public class OrderInfomationDetaObj{

        public String departmentName;
        public String doctorName;
        public String productorName;
        public String doctorImage;
        public String patientSex;
        public String doctorTitle;
        public String remarks;
        public String patientAge;
        public String productorImage;
        public String productorPrice;
        public String productorType;
        public String productorNum;
        public String shopName;
        public long reserveDate;
        public String patientName;
        public String productorId;
    }
}
