/*
 * Common fields of every shop request: the API method name, plus the member id and token read from
 * MUserManager.
 */
package tech.galvirix.ecommerce.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.util.MUserManager

open class ECommerceBaseParamsObj(method: String) : MBaseKtParamsObj() {
    var method: String = method // API调用的方法名
    /**
     * Both values are read once, at construction, so a later token change does not reach objects
     * already built.
     */
    var member_id: String = MUserManager.getInstance().userIdForShop//会员ID
    var accesstoken: String = MUserManager.getInstance().userTokenForShop// 令牌


}
