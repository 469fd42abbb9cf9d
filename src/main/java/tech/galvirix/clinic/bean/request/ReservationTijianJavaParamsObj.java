/*
 * Builds the parameters of a health check booking and turns the two date strings into long values
 * when it is constructed.
 */
package tech.galvirix.clinic.bean.request;

import com.android.baselib.util.UTimeUtil;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ReservationTijianJavaParamsObj extends MBaseJavaParamsObj {
    public String clinicId;
    public String name;
    public String patientId;
    public long birthday;
    public String phoneNumber;
    public long registerDate;
    public int sex;

    public ReservationTijianJavaParamsObj(String clinicId, String name, String patientId, int sex, String birthday, String phoneNumber, String registerDate) {
        this.clinicId = clinicId;
        this.name = name;
        this.patientId = patientId;
        this.phoneNumber = phoneNumber;
        this.sex = sex;
        // Both dates must arrive as text in the yyyy.MM.dd pattern. UTimeUtil.formatModel2Time
        // parses them with that pattern into the long fields. Note that sex comes before the date
        // strings in the argument order.
        this.birthday = UTimeUtil.formatModel2Time(birthday, "yyyy.MM.dd");
        this.registerDate = UTimeUtil.formatModel2Time(registerDate, "yyyy.MM.dd");
    }
}
