/*
 * Holds the reminder entries; the list defaults to null, not empty.
 */
package tech.galvirix.health.bean.responseobj

import java.util.ArrayList

//查询提醒需要实体
class HealthRemindListObj   {
    var remindVoList : ArrayList<RemindVoListObj>?= null
}
