/*
 * Groups one or more image URLs under an optional color.
 */
package tech.galvirix.eshop.bean.response

data class ItemImage(val color: String?,
                     val url: MutableList<String>)
