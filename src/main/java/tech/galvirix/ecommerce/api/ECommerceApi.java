package tech.galvirix.ecommerce.api;

import java.util.Locale;

import tech.galvirix.botulib.api.MApiConfig;

/**
 * describe : 生鲜超市 API
 */
public interface ECommerceApi {
    /**
     * 折扣商品列表
     */
    String SHOP_DISCOUNTLIST = String.format(Locale.CHINA, "%s%s", MApiConfig.INSTANCE.getLifeMallShops(), "api/shops/shopDiscount");

    /**
     * 折扣商品详情
     */
    String SHOP_DISCOUNT_MESSAGE = String.format(Locale.CHINA, "%s%s", MApiConfig.INSTANCE.getLifeMallShops(), "api/shops/detail");

    /**
     * 店铺优惠活动
     */
    String SHOP_DISCOUNT_COUPONLIST = String.format(Locale.CHINA, "%s%s", MApiConfig.INSTANCE.getLifeMallShopsV100(), "api/shops/shopActivity/static/selectByShopIdOrderByDiscountMoney");

    /**
     * 获取门店评价列表
     */
    String SHOP_DISCOUNT_COMMENTLIST = String.format(Locale.CHINA, "%s%s", MApiConfig.INSTANCE.getLifeMallShops(), "api/ShopComment/get");

    /**
     * 获取个人评论列表
     */
    String SHOP_MY_COMMENTLIST = String.format(Locale.CHINA, "%s%s", MApiConfig.INSTANCE.getLifeMallShops(), "api/ShopComment/myCommentList");

    /**
     * 线下订单列表
     */
    String SHOP_OFFLINE_ORDERS = String.format(Locale.CHINA, "%s%s", MApiConfig.INSTANCE.getLifeMallShopsV100(), "api/shopVerification/getByUserId");

    /**
     * 删除线下订单
     */
    String SHOP_OFFLINE_ORDERS_DELETE = String.format(Locale.CHINA, "%s%s", MApiConfig.INSTANCE.getLifeMallShopsV100(), "api/shopVerification/delete");

    /**
     * 添加门店评论
     */
    String SHOP_OFFLINE_ORDERS_ADDCOMMENT = String.format(Locale.CHINA, "%s%s", MApiConfig.INSTANCE.getLifeMallShops(), "api/ShopComment/add");

    /**
     * 订单评价详情
     */
    String SHOP_OFFLINE_ORDERS_COMMENTDETAIL = String.format(Locale.CHINA, "%s%s", MApiConfig.INSTANCE.getLifeMallShops(), "api/ShopComment/detail");


    /**
     * 生鲜超市系列接口
     */
    String ECOMMERCE_API_ALL = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeMallShopsV100(), "api/ecommerce/new/api");

    /**
     * 生鲜超市系列未登录状态
     */
    String ECOMMERCE_API_NOLOGIN = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeMallShopsV100(), "api/ecommerce/new/static/api");

    /**
     * 图片上传后台URL
     */
    String ECOMMERCE_API_FILE_UPLOAD = String.format(Locale.CHINA, "%s/index.php/brand-upload_pic.html", System.getProperty("biconlife.server",
            MApiConfig.INSTANCE.getNetType() == 0 || MApiConfig.INSTANCE.getNetType() == 3 ?
                    "https://appstore.mall.example" : "https://app-ceshi.mall.example"));

    /**
     * 生鲜平台分享优惠券url
     */
    String ECOMMERCE_SHARE_COUPON = MApiConfig.INSTANCE.getBaseApiH5() + "/offerDetails" + "?token=%s&activityId=%s";

    /**
     * 生鲜平台生成口令
     */
    String ECOMMERCE_API_GENERTE_PASSWORD = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeMallShopsV100(), "static/short/command/generate");


}
