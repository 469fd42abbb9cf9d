package tech.galvirix.botulib.bean

/**
 * @description  图片对象
 */
data class MPicObj(var sign: String?, var fileName: String?, var maxUrl: String?, var minUrl: String?)
