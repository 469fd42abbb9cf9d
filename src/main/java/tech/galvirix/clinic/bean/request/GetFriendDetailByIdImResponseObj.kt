package tech.galvirix.clinic.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.tim.bean.request.NewFriendinfoObj

/**
 * {"code":"0","message":"操作成功","results":[{"talkNameRemarks":"","friendId":"","friendMobile":"13800000000","label":"","friendName":"2","state":"2","photoUrl":"http://203.0.113.10:8080/imtest//img/","qRcode":"adfdf","Vid":""}]}
 */
class GetFriendDetailByIdImResponseObj : MBaseParseObj<NewFriendinfoObj>()
