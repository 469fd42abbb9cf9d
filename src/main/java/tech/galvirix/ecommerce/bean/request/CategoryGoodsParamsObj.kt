/*
 * Request for one page of a category's goods. The page is required, the filters may be null, and
 * goods_source defaults to "app".
 */
package tech.galvirix.ecommerce.bean.request

class CategoryGoodsParamsObj(var cat_type: String?, var cat_id: String?,
                             var page: String, var condition: String?,
                             var goods_source: String? = "app") : ECommerceBaseParamsObj("b2c.items.list.app_getlist")
