/*
 * Holds one service order with status, paid price and a seconds value as Strings, plus its line
 * items. The line item type has the same fields as OrderInfomationObj's rows but is a separate
 * class.
 */
package tech.galvirix.clinic.bean.other;

import java.util.ArrayList;

public class ServicerOrderListObj {

    public String orderId;
    public String orderStatus;
    public String payPrice;
    public String secondsTime;
    public ArrayList<OrderDetailsListObj> orderDetails;

    /**
     * A non-static inner class, so creating a row by hand needs an enclosing ServicerOrderListObj
     * instance.
     */
    public class OrderDetailsListObj{

        public String patientSex;
        public String doctorName;
        public String patientAge;
        public String doctorImage;
        public String remarks;
        public String patientName;
        public long reserveDate;
        public String productorImage;
        public String productorPrice;
        public String productorType;
        public String productorNum;
        public String doctorTitle;
        public String departmentName;
        public String shopName;
        public String productorId;
        public String productorName;
    }
}
