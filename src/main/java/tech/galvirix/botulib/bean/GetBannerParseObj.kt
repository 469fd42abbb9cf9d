package tech.galvirix.botulib.bean

/**
 * 注释：获取banner集合
 */
class GetBannerParseObj:MBaseParseObj<ArrayList<BannerInfoObj>>()
