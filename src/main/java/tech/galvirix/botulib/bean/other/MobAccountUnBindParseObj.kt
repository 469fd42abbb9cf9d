package tech.galvirix.botulib.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

// 解绑第三方账号
class MobAccountUnBindParseObj : MBaseParseObj<MobAccountBindStatusObj>()
