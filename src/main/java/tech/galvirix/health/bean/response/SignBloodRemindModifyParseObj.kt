package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

//健康数据 -- 签约血压提醒修改 解析类
class SignBloodRemindModifyParseObj : MBaseParseObj<String?>()
