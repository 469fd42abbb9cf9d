/*
 * Holds one doctor's profile, including name, photo, title, department, introduction and
 * registration fee, all as text.
 */
package tech.galvirix.clinic.bean.other;

public class ClinicDoctorDetailObj {

    public String adept;
    public String photo;
    public String title;
    public String departmentName;
    public String medicId;
    public String name;
    public String entryTime;
    public String intro;
    public String registrationFee;
    public String sumHeal;
}
