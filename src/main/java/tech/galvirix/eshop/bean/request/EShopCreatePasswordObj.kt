/*
 * Holds nullable goodsId, seckillId and productType, with no base class.
 */
package tech.galvirix.eshop.bean.request

class EShopCreatePasswordObj {

    var goodsId:String? = null
    var seckillId:String? = null
    var productType: Int? = null

}
