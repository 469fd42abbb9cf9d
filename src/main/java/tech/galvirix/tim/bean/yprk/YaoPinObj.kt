/*
 * Holds only the goods name, which may be null.
 */
package tech.galvirix.tim.bean.yprk

/**
 * 药品扫码入库的结果
 */
class YaoPinObj {
    var goodsName: String? = null
}
