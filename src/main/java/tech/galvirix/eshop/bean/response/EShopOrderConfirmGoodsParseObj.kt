/*
 * An ArrayList of OrderGoodsBean that acts exactly like a plain list of order goods.
 */
package tech.galvirix.eshop.bean.response

class EShopOrderConfirmGoodsParseObj : ArrayList<OrderGoodsBean>() {
  /**
   * Each override here only calls the matching ArrayList member and returns its result unchanged.
   */
  override fun contains(o: OrderGoodsBean): Boolean {
    return super.contains(o)
  }

  override fun remove(o: OrderGoodsBean): Boolean {
    return super.remove(o)
  }

  override fun removeAt(index: Int): OrderGoodsBean {
    return super.removeAt(index)
  }

  override val size : Int get() {
    return super.size
  }

  override fun indexOf(o: OrderGoodsBean): Int {
    return super.indexOf(o)
  }

  override fun lastIndexOf(o: OrderGoodsBean): Int {
    return super.lastIndexOf(o)
  }
}
