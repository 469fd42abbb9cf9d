/*
 * Requests one prescription's details by its recipe id.
 */
package tech.galvirix.mine.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class PrescriptionDetailRequestObjJava  extends MBaseJavaParamsObj {

    /**
     * recipeId	处方ID
     */
    public String recipeId;
}
