/*
 * Holds one message in a topic list: ids, title, content, image, a preformatted date and a raw
 * long time.
 */
package tech.galvirix.clinic.bean.other;

public class OrderRemindObj {

    public String detailsId;
    public String messageContent;
    public String formatDate;
    public String messageId;
    public String messageTitle;
    public String detailsType;
    public String messageTopic;
    public String messageImage;
    public long messageTime;
}
