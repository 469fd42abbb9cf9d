package tech.galvirix.ecommerce.global;

/**
 * sp的key集合
 */
public interface EcommerceSpKeys
{
    //获取购物车的key
    public static final String GET_CART_INFO = "b2c.member.get_cart_info";

    //商品详情获取店铺logo的key
    public static final String SHOP_PIC="SHOP_PIC";

    //获取商品分类
    public static final String GET_CAT_LIST = "b2c.goods.app_get_cat_list";
}
