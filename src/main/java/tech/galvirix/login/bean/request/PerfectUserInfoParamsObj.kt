package tech.galvirix.login.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.util.MUserManager

/**
 * Description : 完善用户信息的对象的对象
 */
data class PerfectUserInfoParamsObj( // 注意：各属性字段名必须为限定词，且必须由val 或 var 前缀修饰

        var gender: Int = 2,           // 性别 0:女，1：男，2：未设置
        var birthday: String? = "") : MBaseKtParamsObj() {          // 生日

    var height: Double = 0.0             // 身高
    var weight: Double = 0.0           // 体重
    var targetweight: Double = 0.0     // 目标体重
    var weekchange: Double = 0.0        // 减肥周波动
    /**
     * Phone and name are read from MUserManager when this object is constructed, not when the
     * request is sent.
     */
    var phone: String? = MUserManager.getInstance().getUserPhone()
    var physicalcondition: String? = ""         // 所患慢性疾病 序号 ","  序号 例如：9,1,
    /**
     * Numbered the same way as PregnancyStageEnum.typeId, so 0 means unset.
     */
    var pregnancystage: Int = 0         //怀孕阶段 1-备孕期间，2-妊娠期，3-哺乳期,0未填写
    var appeal: String? = ""                // 选填  目标 序号 ","  序号 例如：1,2
    var name: String? = MUserManager.getInstance().getUserName()                   // 姓名

}
