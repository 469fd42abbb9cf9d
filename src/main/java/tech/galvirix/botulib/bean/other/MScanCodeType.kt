/*
 * Pairs each of four scan code kinds with a string; codeType is var, so reassignable.
 */
package tech.galvirix.botulib.bean.other

enum class MScanCodeType(var codeType: String) {
    USER_INFO("userInfo"),              //用户信息
    SHOP_DETAIL("shopDetail"),           //店铺页面
    DISCOUNT_COUPON("discountCoupon"),      //优惠券
    PRESCRIPTION_LIST("prescriptionList"),    //处方单
}
