/*
 * Holds a nullable result flag that defaults to false until it is set.
 */
package tech.galvirix.information.bean.request

class InformationcommentDeletObj {
    var result: Boolean? = false
}
