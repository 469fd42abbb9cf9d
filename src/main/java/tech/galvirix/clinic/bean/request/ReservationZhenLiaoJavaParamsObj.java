/*
 * Request parameters for a reservation with a department and a doctor. A single constructor fills
 * every field, including the remarks, and converts both text dates to longs.
 */
package tech.galvirix.clinic.bean.request;

import com.android.baselib.util.UTimeUtil;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ReservationZhenLiaoJavaParamsObj extends MBaseJavaParamsObj {
    public String clinicId;
    public String name;
    public String patientId;
    public long birthday;
    public String phoneNumber;
    public String departmentId;
    public String doctorId;
    public String registCost;
    public long registerDate;
    public int sex;
    public String remarks;

    public ReservationZhenLiaoJavaParamsObj(String clinicId, String name, String patientId, int sex, String birthday, String phoneNumber, String departmentId, String doctorId, String registCost, String registerDate, String remarks) {
        this.clinicId = clinicId;
        this.name = name;
        this.patientId = patientId;
        this.phoneNumber = phoneNumber;
        this.departmentId = departmentId;
        this.doctorId = doctorId;
        // registCost is stored exactly as given. Unlike the price in the reservation class above,
        // an empty value is not replaced with "0".
        this.registCost = registCost;
        this.remarks = remarks;
        this.sex = sex;
        // birthday and registerDate must follow the yyyy.MM.dd pattern, for example "2024.03.01".
        // UTimeUtil.formatModel2Time converts each of them to the stored long.
        this.birthday = UTimeUtil.formatModel2Time(birthday, "yyyy.MM.dd");
        this.registerDate = UTimeUtil.formatModel2Time(registerDate, "yyyy.MM.dd");
    }
}
