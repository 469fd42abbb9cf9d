/*
 * Holds one service inside a clinic service group: image, link, id, name, lowest price and data
 * type.
 */
package tech.galvirix.clinic.bean.other;

import android.text.TextUtils;

public class MedicalInstitutionServiceTypeObj {

    public String imageUrl;
    public String serviceUrl;
    public String serviceId;
    public String serviceName;
    public String lowestPrice;
    public String dataType;

    /**
     * serviceId becomes i as text and serviceName "子项目" plus it. The price is fixed at "1", and
     * dataType is i mod 4, so i = 6 gives "2" and i = -1 gives "-1".
     */
    public MedicalInstitutionServiceTypeObj(int i) {
        serviceName = TextUtils.concat("子项目", serviceId = String.valueOf(i)).toString();
        lowestPrice = "1";
        dataType = String.valueOf(i % 4);
    }
}
