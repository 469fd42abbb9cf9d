/*
 * Search request parameters made of keywords plus goods_source, which defaults to "app" when
 * omitted.
 */
package tech.galvirix.ecommerce.bean.request

class SearchGoodsParamsObj(var search_keywords: String, var goods_source: String? = "app") :
    ECommerceBaseParamsObj("b2c.search.app_searchandsave")
