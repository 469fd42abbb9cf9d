/*
 * Carries one Boolean result; both bind and unbind parse types use it.
 */
package tech.galvirix.botulib.bean.other

data class MobAccountBindStatusObj(var result:Boolean)
