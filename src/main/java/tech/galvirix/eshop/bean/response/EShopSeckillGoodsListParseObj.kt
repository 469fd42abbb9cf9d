/*
 * Fixes the generic MBaseParseObj payload to a list of seckill goods entries.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopSeckillGoodsListParseObj: MBaseParseObj<List<EShopSeckillGoodsList>>()
