/*
 * Request carrying only the id of the family member to delete, set by the constructor.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class DeleteFamilyUserJavaParamsObj extends MBaseJavaParamsObj {
    public DeleteFamilyUserJavaParamsObj(String id) {
        memberId = id;
    }

    public String memberId;
}
