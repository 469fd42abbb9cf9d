package tech.galvirix.information.bean.request

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

/**
 * 文件：InformationContextDeteleParmasObj
 * 描述：资讯收藏 一个删除
 */
class InformationContextDeteleParmasObj(var articleIds: String):
        MBaseKtPageParamsObj(){
}
