/*
 * Pairs a goods id with one spec name and its option values.
 */
package tech.galvirix.eshop.bean.response

class NormsInfo(){
    var goodsId: String? = null
    var normsName:String?=null
    var norms:List<String>? = null
}
