/*
 * Request parameters with a required non-null platform string, unlike the other parameter objects.
 */
package tech.galvirix.health.bean.responseobj

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class QueryHomeNoticeParamObj (var platform: String) : MBaseKtParamsObj()
