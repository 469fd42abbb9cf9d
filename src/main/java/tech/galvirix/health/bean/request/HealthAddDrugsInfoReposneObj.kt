/*
 * A response wrapper whose parsed payload type is HealthAddDrugsRequestObj.
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

class HealthAddDrugsInfoReposneObj:MBaseParseObj<HealthAddDrugsRequestObj>() {
}
