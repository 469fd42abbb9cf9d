/*
 * Request parameters naming the message topic for a message-read call.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class MessageReadJavaParamsObj extends MBaseJavaParamsObj {
    public String messageTopic;
}
