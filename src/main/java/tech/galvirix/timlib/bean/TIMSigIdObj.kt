/*
 * Plain data holder with one nullable, mutable userSig string property.
 */
package tech.galvirix.timlib.bean

data class TIMSigIdObj(var userSig: String?)
