package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MPagingDataObj

/**
 * 更多商品（推荐）分页数据，records 为商品列表
 */
class MoreGoodsObj : MPagingDataObj<MoreGoodsItemObj>()
