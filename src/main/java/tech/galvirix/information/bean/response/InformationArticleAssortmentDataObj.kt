/*
 * Holds a nullable mutable list of article assortments, which is null until set.
 */
package tech.galvirix.information.bean.response

data class InformationArticleAssortmentDataObj(
        var list: MutableList<InformationArticleAssortmentObj>? = null)
