/*
 * A plain holder for one drug search result, with an id and a name.
 */
package tech.galvirix.health.bean.request

class HealthDrugsSelectObj {
    var goodsId:String? = ""
    var goodsName:String? =""
}
