package tech.galvirix.ecommerce.global;

/**
 * 电商模块的广播通信key 集合
 */
public interface ECommerceBroadcastKey
{
    //删除收货地址
    String ECOMMERCE_DELETE_SHIPPING_ADDRESS = "ECOMMERCE_DELETE_SHIPPING_ADDRESS";
    //刷新收货地址
    String ECOMMERCE_REFRESH_SHIPPING_ADDRESS="ECOMMERCE_REFRESH_SHIPPING_ADDRESS";
    //删除商品购物车
    String ECOMMERCE_SHOPPING_CART_DELETE = "ECOMMERCE_SHOPPING_CART_DELETE";
}
