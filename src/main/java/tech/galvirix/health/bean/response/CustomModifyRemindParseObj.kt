package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

//自定义提醒修改 解析实体
class CustomModifyRemindParseObj : MBaseParseObj<String?>()
