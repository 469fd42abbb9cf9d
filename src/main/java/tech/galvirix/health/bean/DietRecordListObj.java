/*
 * Groups one meal record: owner, source and meal ids, two long timestamps, and the
 * DietRecordDataObj entries for the foods logged.
 */
package tech.galvirix.health.bean;

import java.util.List;

public class DietRecordListObj {


    /**
     * userId : 1113
     * sourceId : 420593233
     * mealId : 1001
     * mealName : 早餐
     * date : 1524133918736
     * createTime : 1524134108419
     */

    public String userId;
    public String sourceId;
    public String mealId;
    public String mealName;
    public long date;
    public long createTime;
    public List<DietRecordDataObj> data;
}
