/*
 * Wraps a nullable list of OrderAddObj entries under cartList.
 */
package tech.galvirix.eshop.bean.request

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopOrderAddParamsObj : MBaseKtParamsObj(){

    var cartList: ArrayList<OrderAddObj>? = null

}
