package tech.galvirix.information.bean.request

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

/**
 * 文件：InformationAssortmentArtcleListParmasObj
 * 描述：按资讯分类查询文章列表的请求参数
 */
class InformationAssortmentArtcleListParmasObj(pageNo: Int, var articleAssortmentId: String) : MBaseKtPageParamsObj(pageNo) {
}
