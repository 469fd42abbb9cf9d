/*
 * Carries a new nickname together with the id of the record it updates.
 */
package tech.galvirix.mine.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class UpdateNickNameParamObjJava extends MBaseJavaParamsObj {

    /**
     * nickName : xxxxx
     * id:xxx
     */

    public String nickName;
    public String id;
}
