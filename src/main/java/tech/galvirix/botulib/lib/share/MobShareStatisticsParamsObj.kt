/*
 * Carries a share-statistics type, stored as a decimal string, so 3 becomes "3".
 */
package tech.galvirix.botulib.lib.share

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class MobShareStatisticsParamsObj(type:Int) : MBaseKtParamsObj() {
     var type: String = type.toString()
}
