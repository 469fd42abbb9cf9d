/*
 * One time-and-dose entry in a drug plan; both values are kept as Strings.
 */
package tech.galvirix.health.bean.request

class RemindDrugPlanObj{
    var remindTime :String?="" //提醒时间
    var dosage :String?="" //单次剂量
}
