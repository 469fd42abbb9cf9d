package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.health.bean.responseobj.HealthSignRemindObj

//健康数据 -- 签约血压提醒查询 解析类
class SignBloodRemindQueryParseObj : MBaseParseObj<HealthSignRemindObj?>()
