/*
 * JSON target for EShopCommandParseObj params; productType 0 or 1 selects which screen opens.
 */
package tech.galvirix.botulib.service.command

class MWXShareCommandObj {
    var goodsId: String? = null
    var productType: Int? = null
    var seckillId: String? = null
}
