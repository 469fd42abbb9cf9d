/*
 * One line-chart point; every field is nullable but starts non-null.
 */
package tech.galvirix.businesscomponent.bean.other

class LineChartObj {
    var value: Float? = 0.00f
    var createTime: Long? = 0//创建时间
    var source:String? = ""//数据来源
}
