package tech.galvirix.tim.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

//获取好友申请列表
class TIMReceivefriendsLogsListRequestObj : MBaseKtParamsObj()
