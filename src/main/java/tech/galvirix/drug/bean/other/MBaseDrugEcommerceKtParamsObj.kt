/*
 * Base request parameters for drug shop calls: a default method name plus the shop user id and
 * token, read when each instance is constructed.
 */
package tech.galvirix.drug.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.util.MUserManager

open class MBaseDrugEcommerceKtParamsObj: MBaseKtParamsObj() {
    var method: String = "b2c.goods.app_get_cat_list"
    // 用户 id
    var member_id: String = MUserManager.getInstance().userIdForShop
    // 会员token
    var accesstoken: String = MUserManager.getInstance().userTokenForShop
}
