/*
 * Plain holder for a goods id, a seckill id and a product type, each nullable and null by default.
 */
package tech.galvirix.botulib.service.command

class CommandObj {

    var goodsId: String? = null
    var seckillId: String? = null
    var productType: Int? = null
}
