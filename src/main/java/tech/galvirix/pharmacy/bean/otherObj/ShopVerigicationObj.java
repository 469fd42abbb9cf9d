/*
 * Wraps a list of verification entries together with a long time value.
 */
package tech.galvirix.pharmacy.bean.otherObj;

import java.util.List;

public class ShopVerigicationObj {
    public List<InnerData> data;
    public long time;

    /**
     * Non-static, so each InnerData keeps a reference to the ShopVerigicationObj that encloses it.
     */
    public class InnerData {
        public String activityName;
        public String createDate;
        public String userId;
        public String userName;
    }
}
