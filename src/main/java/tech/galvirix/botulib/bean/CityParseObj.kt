package tech.galvirix.botulib.bean

/**
 * 注释：获取城市列表解析对象
 */
class CityParseObj:MBaseParseObj<CityOutObj>()
