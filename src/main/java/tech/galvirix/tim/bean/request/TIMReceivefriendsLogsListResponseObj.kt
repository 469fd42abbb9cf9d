package tech.galvirix.tim.bean.request

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseParseObj

//好友申请列表 response
class TIMReceivefriendsLogsListResponseObj : MBaseParseObj<ArrayList<NewFriendinfoObj>>()
