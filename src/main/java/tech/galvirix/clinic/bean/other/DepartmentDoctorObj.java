/*
 * Holds a department's doctor; toString yields doctorName for list labels.
 */
package tech.galvirix.clinic.bean.other;

public class DepartmentDoctorObj {
    public String doctorId;
    public String doctorName;
    public String registrationFee;

    @Override
    public String toString() {
        return doctorName;
    }
}
