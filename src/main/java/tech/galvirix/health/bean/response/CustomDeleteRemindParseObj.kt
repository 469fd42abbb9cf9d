package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

//心意提醒 -- 删除提醒解析实体
class CustomDeleteRemindParseObj : MBaseParseObj<String?>()
