package tech.galvirix.botulib.bean

/**
 * @description  服丧模式请求
 */
class MournModelParseObj : MBaseParseObj<MournObj>()
