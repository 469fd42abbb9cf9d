/*
 * Carries a user id and a friend id as request fields; both start null.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class AddFriendRequestObjJava extends MBaseJavaParamsObj {
    public String userId;
    public String friendId;
}
