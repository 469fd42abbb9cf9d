package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.health.bean.responseobj.HealthRemindListObj

//查询提醒列表 解析实体
class HealthRemindParseObj : MBaseParseObj<HealthRemindListObj?>()
