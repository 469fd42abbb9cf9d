/*
 * Request parameters for the walking reward; userAction starts as a fixed label.
 */
package tech.galvirix.businesscomponent.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class FootGoldequestObj : MBaseKtParamsObj() {
    //步行夺金
    var userAction: String = "步行夺金"
}
