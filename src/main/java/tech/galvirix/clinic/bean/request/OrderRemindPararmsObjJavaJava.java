/*
 * Request parameters for a paged list of order reminders, filtered by message topic.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaPageJavaParamsObj;

public class OrderRemindPararmsObjJavaJava extends MBaseJavaPageJavaParamsObj {
    public String messageTopic;

    /**
     * The page number goes to the base class constructor first, and the topic is stored after
     * that.
     */
    public OrderRemindPararmsObjJavaJava(int pageNo, String messageTopic) {
        super(pageNo);
        this.messageTopic = messageTopic;
    }
}
