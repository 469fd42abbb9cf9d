/*
 * Wraps a nullable ArrayList of OrderFreightBean entries as sellerFreightParamList.
 */
package tech.galvirix.eshop.bean.request

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopOrderFreightParamsObj : MBaseKtParamsObj(){

    var sellerFreightParamList: ArrayList<OrderFreightBean>? = null

}
