package tech.galvirix.eshop.enums

/**
 *
 *
 * Description: 商品列表排序的类型
 *
 */
enum class EShopGoodsSortType(var sort: String, var sortField: String) {
    // 综合，默认
    SORT_ZH("", ""),
    // 销量，降序
    SORT_XL("DESC", "salesvolume"),
    // 价格，升序
    SORT_JG_UP("ASC", "prices"),
    // 价格，降序
    SORT_JG_DOWN("DESC", "prices")
}
