/*
 * Pairs a postage fee string with its seller id; both required.
 */
package tech.galvirix.eshop.bean.response

data class PostFee(
    var postFee: String,
    var sellerId: String
)
