package tech.galvirix.health.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class AlertRemindObj implements Serializable {
    public String id;//1,是 ID
    public String userId;//1,是 用户ID
    public String typeId;//1001,是 类型
    public String remindName;//常规提醒,否 提醒名称
    public String remindContent;//否 提醒内容
    public String remindTime;//10:20,是 提醒时间
    public String duration;//null,否 疾病时长
    public String isOpen;//0 ,是 是否开启 1 开启，0 未开启（未开启则创建时没有通知）
    public String repeatCycle;//1,是 重复类型 1：不重复 2：每天 3： 每周 4：每个月 5：每周工作日
    public String unit;

    /**
     * Only the exact string "1" counts as open; null, "0" or any other value reads as closed.
     */
    public boolean isOpen() {
        return TextUtils.equals("1", isOpen);
    }
}
