package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * @describe 添加商品评论请求结果解析
 */

class EShopEvaluateDetailObj : MBaseParseObj<EShopEvaluateListObj>()
