package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.health.bean.responseobj.HealthSubsequentVisitRemindObj

//健康数据 -- 复诊管理复诊提醒修改查询 解析实体
class SubsequentVisitRemindQueryParseObj : MBaseParseObj<HealthSubsequentVisitRemindObj?>()
