package tech.galvirix.health.bean;

/**
 * Every field is a string, so the times list, the open flag and the cycle code are all sent as
 * text.
 */
public class AddMedReminDataObj {

    public String content;//null,是 提醒内容
    public String times;//[10:20,12:33],是 多个提醒时间，中间用逗号分隔
    public String is_open;//0,是 是否开启 1 开启，0 未开启（未开启则创建时没有通知）
    public String repeat_cycle;//2,是 重复类型 1：不重复 2：每天 3： 每周 4：每个月 5：每周工作日
}
