/*
 * Today's reminders: a list of plain strings and two lists of Serializable AlertRemindObj items.
 */
package tech.galvirix.health.bean;

import java.io.Serializable;
import java.util.List;

public class TodayRemindObj implements Serializable {

    public List<String> remind_list;
    public List<AlertRemindObj> risk_alert;//健康类
    public List<AlertRemindObj> medinict_alert;//用药类

}
