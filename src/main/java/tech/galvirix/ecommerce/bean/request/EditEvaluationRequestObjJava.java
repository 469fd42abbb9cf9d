/*
 * Evaluation edit request built directly on MBaseJavaParamsObj, so it has no method or member
 * fields.
 */
package tech.galvirix.ecommerce.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class EditEvaluationRequestObjJava extends MBaseJavaParamsObj {

    public String shopId;
    public String content;
    public String score;
    public String shopVerificationId;
    public String status = "unselected";
    public String pictures = "";

    /**
     * Only the two ids are set here; content and score stay null until assigned, and score is a
     * String.
     */
    public EditEvaluationRequestObjJava(String shopId, String shopVerificationId) {
        this.shopId = shopId;
        this.shopVerificationId = shopVerificationId;


    }
}
