package tech.galvirix.eshop.enums

/**
 *
 *
 * Description: 商品的活动类型
 *
 */
enum class EShopGoodsActionType {
    // 秒杀商品
    ACTION_SECKILL,
    // 拼团商品
    ACTION_GROUP,
    // 普通商品
    ACTION_ORDINARY
}
