/*
 * Carries the evaluation push entries; estimateDTOParam starts as an empty list even though its
 * type allows null.
 */
package tech.galvirix.eshop.bean.other

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopEvaluatePushParams : MBaseKtParamsObj() {

    var estimateDTOParam: ArrayList<EShopEvaluatePushObj>? = ArrayList<EShopEvaluatePushObj>()
}
