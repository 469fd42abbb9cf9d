/*
 * One medication reminder record in a list; every field is a nullable String that defaults to
 * empty.
 */
package tech.galvirix.health.bean.request

class HealthMedicatrionDataObj{
    var remindId :String?=""     //用药提醒id
    var drugName:String?=""      //用药名字
    var surplusDose:String?=""   //剩余服药剂量
    var pharmacyPlan:String?=""  //服药方案
    var drugUnit:String?=""  //计量单位
    var status:String?=""
}
