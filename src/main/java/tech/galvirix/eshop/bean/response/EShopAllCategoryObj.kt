/*
 * Category entry holding a display type, a name and an id, each defaulting to an empty string.
 */
package tech.galvirix.eshop.bean.response

class EShopAllCategoryObj {

    /**
     * 展示类型
     */
    var showType: String = ""

    /**
     * 分类名称
     */
    var categoryName: String = ""

    /**
     * 分类ID
     */
    var categoryId: String = ""
}
