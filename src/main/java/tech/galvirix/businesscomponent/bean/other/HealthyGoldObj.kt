package tech.galvirix.businesscomponent.bean.other

/**
 * One vital sign in the health-gold grid. gold "0" means no gold is left to earn for it; flag "0"
 * means it has data (graph, or duration + unit for a single value).
 */
class HealthyGoldObj {
    var typeId: String? = null
    var typeName: String? = null
    var dataTypeName: String? = null
    var gold: String? = null
    var flag: String? = null
    var duration: String? = null
    var unit: String? = null
    var paramImage: String? = null
    var graph: ArrayList<GraphResponseObj>? = null
}
