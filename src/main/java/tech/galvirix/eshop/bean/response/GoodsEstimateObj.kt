/*
 * Holds one page of RecordObj entries together with the paging counts current, pages, size and
 * total.
 */
package tech.galvirix.eshop.bean.response

import java.util.ArrayList

class GoodsEstimateObj(var current: Int, var pages: Int, var records: ArrayList<RecordObj>, var size: Int,
                       var total: Int)
