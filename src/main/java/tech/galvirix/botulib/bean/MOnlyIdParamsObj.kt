package tech.galvirix.botulib.bean

/**
 * 只传id的请求参数
 */
class MOnlyIdParamsObj(var id: String?) : MBaseKtParamsObj()
