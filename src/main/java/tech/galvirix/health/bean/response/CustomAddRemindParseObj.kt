package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

//心意提醒 -- 新增提醒解析实体
class CustomAddRemindParseObj : MBaseParseObj<String?>()
