/*
 * Action names for in-app broadcasts announcing cart changes, cart address changes and a finished
 * order payment; each value equals its own name.
 */
package tech.galvirix.eshop.afinal

object EShopIntentKeys {
    /**
     * 购物车数据更新
     */
    const val BROADCAST_ESHOP_SHOPPING_CART_UP_DATA = "BROADCAST_ESHOP_SHOPPING_CART_UP_DATA"
    /**
     * 购物车地址数据更新
     */
    const val BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA = "BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA"
    /**
     * 订单支付结束
     */
    const val BROADCAST_ESHOP_ORDER_PAY_FINSH = "BROADCAST_ESHOP_ORDER_PAY_FINSH"
}
