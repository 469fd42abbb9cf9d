package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

//健康数据 -- 签约血压提醒查询 参数
class SignBloodRemindQueryParamObj(var remindType: String? = "") : MBaseKtParamsObj()
