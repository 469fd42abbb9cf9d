package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.health.bean.responseobj.CustomRemindObj

//心意提醒 -- 自定义提醒修改刷新 解析实体
class CustomQueryRemindModifyParseObj : MBaseParseObj<CustomRemindObj?>()
