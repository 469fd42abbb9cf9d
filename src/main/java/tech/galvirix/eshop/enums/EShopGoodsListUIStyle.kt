/*
 * Two layout choices for a goods list: rows or a grid.
 */
package tech.galvirix.eshop.enums

enum class EShopGoodsListUIStyle {
    // 列表布局
    LIST,
    // 网格布局
    GRID
}
