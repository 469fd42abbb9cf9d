/*
 * Holds one clinic type as an id and name pair. toString prints both values, and unset ones appear
 * as null.
 */
package tech.galvirix.pharmacy.bean.clinicbean.other;

public class ClinicCategoryObj {
    public String clinicTypeId;
    public String clinicTypeName;

    @Override
    public String toString() {
        return "ClinicCategoryObj{" +
                "clinicTypeId='" + clinicTypeId + '\'' +
                ", clinicTypeName='" + clinicTypeName + '\'' +
                '}';
    }
}
