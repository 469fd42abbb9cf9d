package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 查询已添加药品信息
 */
class HealthAddDrugsInfoRequestObj(var remindId:String?) :MBaseKtParamsObj(){}
