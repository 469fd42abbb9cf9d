package tech.galvirix.eshop.bean.response

/**
 * 优惠券
 */
data class GoodsCouponsObj(var amount: String, var amountType: String, var createDate: String, var getstatus: String,
                           var id: String, var logicDelete: String, var myGetCount: String, var name: String,
                           var perLimit: String, var publishCount: String, var sellerId: String, var sendType: String,
                           var type: String, var updateDate: String, var useGoodstype: String, var useLimiter: String,
                           var validDays: String, var validType: String)
