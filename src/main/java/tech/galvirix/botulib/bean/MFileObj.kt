package tech.galvirix.botulib.bean

/**
 * @description  文件对象
 */
data class MFileObj(
        var sign: String,
        var fileName: String,
        var fileUrl: String
)
