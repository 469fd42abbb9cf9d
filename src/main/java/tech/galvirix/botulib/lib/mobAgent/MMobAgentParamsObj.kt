/*
 * Request body for the statistics upload, carrying the buffered JSON as message.
 */
package tech.galvirix.botulib.lib.mobAgent

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 服务器统计接口
 */
class MMobAgentParamsObj : MBaseKtParamsObj() {
    var message: String? = ""
}
