/*
 * Request parameters for editing a family member's profile.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.clinic.enums.FamilyRelationEnum;

public class EditFamilyUserJavaParamsObj extends MBaseJavaParamsObj {
    /**
     * The constructor fills only username, relation and memberId; gender, birthday, phones and
     * idNumber stay 0 or null until assigned.
     */
    public EditFamilyUserJavaParamsObj(String name, FamilyRelationEnum  groupId, String id) {
        username = name;
        // groupId must not be null: its id field is read here, so a null argument throws
        // NullPointerException.
        relation = groupId.id;
        memberId = id;
    }

    public int gender;
    public long birthday;
    public String username;
    public String ownPhone;
    public String phone;
    public int relation;
    public String idNumber;
    public String memberId;
}
