package tech.galvirix.botulib.bean

/**
 * @描述 文件解析对象
 */
class MSingleFileParseObj : StringParseObj()
