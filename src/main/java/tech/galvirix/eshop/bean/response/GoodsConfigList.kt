/*
 * An ArrayList of GoodsConfigInfo whose overrides only call super, so it behaves like a plain
 * list.
 */
package tech.galvirix.eshop.bean.response

class GoodsConfigList : ArrayList<GoodsConfigInfo>() {
    /**
     * GoodsConfigInfo is a data class, so contains, indexOf and remove match entries by equal
     * color and url.
     */
    override fun contains(element: GoodsConfigInfo) = super.contains(element)

    override val size: Int
        get() = super.size

    override fun indexOf(element: GoodsConfigInfo) = super.indexOf(element)

    override fun lastIndexOf(element: GoodsConfigInfo) = super.lastIndexOf(element)

    override fun remove(element: GoodsConfigInfo): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int) = super.removeAt(index)

}
