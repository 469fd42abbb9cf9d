package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 查询提醒用药列表信息
 */
class HealthMedicatrionRequestObj:MBaseKtParamsObj() {
}
