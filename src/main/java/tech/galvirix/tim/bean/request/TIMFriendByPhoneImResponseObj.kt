package tech.galvirix.tim.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * 根据好友手机号，获取好友信息
 */
class TIMFriendByPhoneImResponseObj : MBaseParseObj<NewFriendinfoObj>()
