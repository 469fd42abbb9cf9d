package tech.galvirix.tim.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.tim.db.table.ContactsInfoTable

//通讯录手机号匹配 response：state 1 已注册，2 未注册，3 已是好友
class TIMGetMailListImResponseObj : MBaseParseObj<ArrayList<ContactsInfoTable>>()
