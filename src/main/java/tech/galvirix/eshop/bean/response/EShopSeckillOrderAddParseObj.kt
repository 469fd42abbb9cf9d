/*
 * Fixes the generic MBaseParseObj payload type to a SeckillOrderAddObj instance.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopSeckillOrderAddParseObj: MBaseParseObj<SeckillOrderAddObj>()
