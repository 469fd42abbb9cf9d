package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

//健康数据 -- 复诊管理复诊提醒修改 解析实体
class SubsequentVisitRemindModifyParseObj : MBaseParseObj<String?>()
