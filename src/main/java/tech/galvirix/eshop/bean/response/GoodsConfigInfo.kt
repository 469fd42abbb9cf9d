/*
 * Pairs a color string with a mutable list of url strings.
 */
package tech.galvirix.eshop.bean.response

data class GoodsConfigInfo(var color: String, var url: MutableList<String>)
