package tech.galvirix.tim.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * 查询图文会话中的图片信息
 */
class TIMDynamicCountImResponseObj : MBaseParseObj<TIMDynamicCountImObj>()
