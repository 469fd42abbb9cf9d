/*
 * Request parameters holding a single type string, built on the no-argument base constructor.
 */
package tech.galvirix.information.bean.request

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

class InformationContextOneKeyEmptyParmasObj(var type: String) : MBaseKtPageParamsObj() {
}
