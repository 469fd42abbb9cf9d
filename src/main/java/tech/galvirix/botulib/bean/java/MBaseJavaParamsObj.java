/*
 * Base request parameters that copy the current user's ID, token and UUID from MUserManager.
 */
package tech.galvirix.botulib.bean.java;

import com.android.baselib.net.bean.UBaseParamsObj;

import java.io.Serializable;

import tech.galvirix.botulib.util.MUserManager;

public class MBaseJavaParamsObj extends UBaseParamsObj implements Serializable {

    /**
     * Field initializers run on every construction, so each object holds a snapshot of these
     * values and does not follow later changes to the user.
     */
    public String userId = MUserManager.Companion.getInstance().getUserId();
    public String token = MUserManager.Companion.getInstance().getUserToken();
    public String uuId = MUserManager.Companion.getInstance().getUuId();

}
