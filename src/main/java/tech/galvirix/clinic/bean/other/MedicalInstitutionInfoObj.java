/*
 * Holds a clinic's details: address, phone, text latitude and longitude, opening times, image and
 * a list of service groups.
 */
package tech.galvirix.clinic.bean.other;

import java.util.List;

public class MedicalInstitutionInfoObj {

    public String address;
    public String latitude;
    public String clinicName;
    public String endTime;
    public String phone;
    public String clinicId;
    public String clinicImageUrl;
    public String startTime;
    public String longitude;
    public List<MedicalInstitutionServiceObj> clinicServiceList;
}
