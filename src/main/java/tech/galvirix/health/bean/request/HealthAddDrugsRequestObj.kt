/*
 * Holds a drug reminder request: drug details, a start date as a Long, and a list of timed dosage
 * entries.
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class HealthAddDrugsRequestObj :MBaseKtParamsObj(){
    var remindId:String?=""
    var drugName:String?=""   //药品名称
    var surplusDose:String?=""    //剩余药量
    var pharmacyPlan:String?=""      //用药方案
    var continueNumber:String?=""    //连续几天
    var drugUnit:String?=""   //计量单位
    var startDate:Long?=0    //开始日期
    /**
     * Starts as an empty list rather than null, so entries can be added at once.
     */
    var timeList:ArrayList<RemindDrugPlanObj>? = ArrayList<RemindDrugPlanObj>()
}
