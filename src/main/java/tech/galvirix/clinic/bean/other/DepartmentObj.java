/*
 * Holds a department and its doctors, matching the sample shape in the field comment.
 */
package tech.galvirix.clinic.bean.other;

import java.util.List;

public class DepartmentObj {

    /**
     * departmentId : xxx
     * departmentName : xxx
     * departmentDoctorList : [{"doctorId":"xx","doctorName":"xx","registrationFee":"xxx"}]
     */

    public String departmentId;
    public String departmentName;
    public List<DepartmentDoctorObj> departmentDoctorList;

    /**
     * Returns only the name, so list widgets that label items by toString show departments by
     * name; a null name yields null.
     */
    @Override
    public String toString() {
        return departmentName;
    }
}
