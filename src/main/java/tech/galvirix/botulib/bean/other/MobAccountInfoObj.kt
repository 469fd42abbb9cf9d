/*
 * Describes one linked account: account string, nickname and numeric type, all nullable.
 */
package tech.galvirix.botulib.bean.other

data class MobAccountInfoObj(var thirdPartyAccount: String?, var nickName:String?, var type:Int?)
