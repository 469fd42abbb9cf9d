/*
 * Unread message counts: a total plus one count per message topic; in the sample the per-topic
 * counts 12 and 1 add up to totalCount 13.
 */
package tech.galvirix.mine.bean;

import java.util.List;

public class UnReadMessageStatisticsObj {


    /**
     * topicCount : [{"count":12,"messageTopic":"community"},{"count":1,"messageTopic":"prescribe_copy"}]
     * totalCount : 13
     */

    public int totalCount;
    public List<TopicCountBean> topicCount;

    public static class TopicCountBean {
        /**
         * count : 12
         * messageTopic : community
         */

        public int count;
        public String messageTopic;
    }
}
