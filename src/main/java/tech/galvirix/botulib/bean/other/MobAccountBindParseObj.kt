package tech.galvirix.botulib.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

// 绑定第三方账号
class MobAccountBindParseObj : MBaseParseObj<MobAccountBindStatusObj>()
