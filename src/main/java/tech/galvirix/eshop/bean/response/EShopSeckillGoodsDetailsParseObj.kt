/*
 * Pairs the flash-sale goods detail data with the shared MBaseParseObj wrapper.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopSeckillGoodsDetailsParseObj : MBaseParseObj<EShopSeckillGoodsDetailsData>()
