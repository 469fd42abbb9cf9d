/*
 * Endpoint URL constants, each built by joining a base address from MApiConfig.INSTANCE to a
 * relative path. There are three kinds: shop and category endpoints on the plain mall-shops base,
 * activity and staff endpoints on the V100 base, and pages and social calls on the H5 and social
 * bases. The values are computed once, when the interface is first initialized, so they keep
 * whatever the getters returned at that moment.
 */
package tech.galvirix.pharmacy.api;

import tech.galvirix.botulib.api.MApiConfig;

/**
 * Interface fields are implicitly public static final. The constants declared without those
 * modifiers, further down, are therefore constants too.
 */
public interface ShopManageApi {
    /**
     * Paths are appended exactly as written and no separator is added. Whether a slash ends up
     * between base and path depends on the base value, which is why the H5 paths below start with
     * "/" and these do not.
     */
    public static final String SHOPMANAGE_CLINICCATEGORY = MApiConfig.INSTANCE.getLifeMallShops() + "api/shops/queryClinicType";
    public static final String SHOPMANAGE_FIRSTCATEGORY = MApiConfig.INSTANCE.getLifeMallShops() + "api/shopCategory/find";
    public static final String SHOPMANAGE_SECONDCATEGORY = MApiConfig.INSTANCE.getLifeMallShops() + "api/shopCategory/parentId";
    public static final String SHOP_GETINFO = MApiConfig.INSTANCE.getLifeMallShops() + "api/shops/checkVerifyStatus";
    public static final String SHOP_ADD_OR_EDITE = MApiConfig.INSTANCE.getLifeMallShops() + "api/shops/addShop";

    //获取店铺折扣活动信息
    public static final String SHOP_DISCOUNT_MESSAGE = MApiConfig.INSTANCE.getLifeMallShops() + "api/shops/detail";
    //获取店铺折扣活动列表
    public static final String SHOP_ACTIVITY_LIST = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/shops/shopActivity/selectByDiscountsStatusOrShopNameOrActivityName";
    //    添加店铺折扣活动
    public static final String SHOP_ACTIVITY_ADD = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/shops/shopActivity/add";
    //    删除店铺折扣活动
    public static final String SHOP_ACTIVITY_DELETE = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/shops/shopActivity/del";
    //    更新店铺活动
    public static final String SHOP_ACTIVITY_UPDATE = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/shops/shopActivity/update";
    //    查询店铺活动
    public static final String SHOP_ACTIVITY_QUERY = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/shops/shopActivity/selectById";
    //    店铺核销列表
    public static final String SHOP_ACTIVITY_HXLIST = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/shopVerification/getByShopId";

    /**
     * This uses the unversioned base, like the category and info endpoints above, and not the V100
     * base used by the activity and staff endpoints.
     */
    public static final String SET_SHOP_TIME = MApiConfig.INSTANCE.getLifeMallShops() + "api/shops/setShopTime";

    // 获取店铺员工列表
    public static final String SELLER_MANAGE_LIST = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/shopSeller/selectSeller";
    // 添加员工
    public static final String SELLER_MANAGE_ADD = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/shopSeller/addShopSeller";
    // 删除员工
    public static final String SELLER_MANAGE_DELERE = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/shopSeller/deleteShopSellerById";
    // 转让店长
    public static final String SELLER_MANAGE_TRANSFER = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/shopSeller/transferManager";
    // 查折扣
    public static final String SELLER_MANAGE_DISCOUNT = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/offlineConsumer/queryUserInfo";
    // 计算支付
    public static final String SELLER_MANAGE_COUNT = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/offlineConsumer/calculatePrice";
    // 计算支付上传数据
    public static final String SELLER_MANAGE_UP_DATA = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/offlineConsumer/addPlatformVerification";

    //    入驻协议
    public final String SHOP_AGREEMENT = MApiConfig.INSTANCE.getBaseApiH5() + "/rule?sort=6";

    //    添加好友
    public final String GORLD_ADD_FRIEND = MApiConfig.INSTANCE.getLifeSocialSocialV100() + "api/easemob/addFriend";

    /**
     * Contains a %s placeholder, so it must be passed through String.format before use. For
     * example, String.format(API_SHARECODE_URL, "42") ends in "/invitation?referrerId=42".
     */
    public final String API_SHARECODE_URL = MApiConfig.INSTANCE.getBaseApiH5() + "/invitation?referrerId=%s";
}
