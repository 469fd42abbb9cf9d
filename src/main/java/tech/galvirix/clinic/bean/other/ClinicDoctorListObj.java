/*
 * Holds one row of a doctor list; every field, price included, is a String.
 */
package tech.galvirix.clinic.bean.other;

public class ClinicDoctorListObj {

    public String adept;
    public String photo;
    public String title;
    public String departmentName;
    public String name;
    public String medicId;
    public String entryTime;
    public String price;
    public String sumHeal;
}
