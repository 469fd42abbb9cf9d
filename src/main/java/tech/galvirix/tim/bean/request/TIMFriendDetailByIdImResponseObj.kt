package tech.galvirix.tim.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

//根据friendId查询用户 response
class TIMFriendDetailByIdImResponseObj : MBaseParseObj<NewFriendinfoObj>()
