/*
 * Retrofit service that posts order-list parameters as the request body and sends the token as a
 * query parameter.
 */
package tech.galvirix.eshop.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.eshop.bean.other.EShopOrderListParams
import tech.galvirix.eshop.bean.other.EShopOrderListParses

interface ShopOrderApi {
    /**
     * The default token is read from a new MBaseKtParamsObj on every call.
     */
    @POST("order/orderList")
    fun queryList(@Body params: EShopOrderListParams, @Query("token") token: String = MBaseKtParamsObj().token): Call<EShopOrderListParses>
}
