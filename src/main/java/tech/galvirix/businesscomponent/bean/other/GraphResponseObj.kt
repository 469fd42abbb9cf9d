package tech.galvirix.businesscomponent.bean.other

/**
 * One line of a sign's trend chart: its points, oldest first.
 */
class GraphResponseObj {
    var items: ArrayList<LineChartObj>? = null
}
