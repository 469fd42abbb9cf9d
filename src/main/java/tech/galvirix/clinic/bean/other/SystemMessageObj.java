/*
 * Holds a list of message topics, each carrying a type, image, title and name.
 */
package tech.galvirix.clinic.bean.other;

import java.util.ArrayList;

public class SystemMessageObj {


    public ArrayList<TopicsObj> topics;

    /**
     * A non-static inner class, so each topic belongs to an enclosing SystemMessageObj instance.
     */
    public class TopicsObj{

        /**
         * topicType : registrerd
         * topicImage : xxx
         * title : 我的预约
         * topicName : status
         */

        public String topicType;
        public String topicImage;
        public String title;
        public String topicName;
    }
}
