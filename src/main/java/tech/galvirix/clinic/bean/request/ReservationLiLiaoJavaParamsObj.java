/*
 * Request parameters for a reservation tied to a physiotherapyId. A single constructor fills every
 * field, taking the dates as text and storing them as longs.
 */
package tech.galvirix.clinic.bean.request;

import android.text.TextUtils;

import com.android.baselib.util.UTimeUtil;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ReservationLiLiaoJavaParamsObj extends MBaseJavaParamsObj {
    public String clinicId;
    public String name;
    public String patientId;
    public long birthday;
    public String phoneNumber;
    public String physiotherapyId;
    public String configPrice;
    public long registerDate;
    public int sex;

    public ReservationLiLiaoJavaParamsObj(String clinicId, String name, String patientId, int sex, String birthday, String phoneNumber, String physiotherapyId, String price, String registerDate) {
        this.clinicId = clinicId;
        this.name = name;
        this.patientId = patientId;
        this.phoneNumber = phoneNumber;
        this.physiotherapyId = physiotherapyId;
        // A null or empty price becomes "0", because TextUtils.isEmpty treats both the same way.
        // Any other price, such as "120.00", passes through unchanged.
        this.configPrice = TextUtils.isEmpty(price) ? "0" : price;
        this.sex = sex;
        // Both date strings are parsed with the pattern yyyy.MM.dd, so they must look like
        // "1990.05.20". UTimeUtil.formatModel2Time turns each one into the long the field holds.
        this.birthday = UTimeUtil.formatModel2Time(birthday, "yyyy.MM.dd");
        this.registerDate = UTimeUtil.formatModel2Time(registerDate, "yyyy.MM.dd");
    }
}
