/*
 * Holds one image entry, pairing a color with its URL.
 */
package tech.galvirix.eshop.bean.response

data class ImageObj(var color: String, var url: String)
