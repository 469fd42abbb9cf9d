/*
 * Holds a named group of clinic services with a selection flag. A numbered constructor builds
 * placeholder groups.
 */
package tech.galvirix.clinic.bean.other;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MedicalInstitutionServiceObj {

    public String typeId;
    public String typeName;
    /**
     * Starts false for every new group.
     */
    public boolean isSelected = false;
    public List<MedicalInstitutionServiceTypeObj> typeServiceList;

    /**
     * typeId becomes i as text and typeName becomes "项目" plus that id. It then adds i children,
     * each built with the same i. For example, i = 3 gives "项目3" with three items all having
     * serviceId "3". An i of zero or less leaves the list empty.
     */
    public MedicalInstitutionServiceObj(int i) {
        typeName = TextUtils.concat("项目", typeId = String.valueOf(i)).toString();
        typeServiceList = new ArrayList<>();
        for (int index = 0; index < i; index++) {
            typeServiceList.add(new MedicalInstitutionServiceTypeObj(i));
        }
    }
}
