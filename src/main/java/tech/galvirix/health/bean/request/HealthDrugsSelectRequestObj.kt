/*
 * Request parameters that carry a single non-null search string, forSearch.
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class HealthDrugsSelectRequestObj(var forSearch: String) : MBaseKtParamsObj(){
}
