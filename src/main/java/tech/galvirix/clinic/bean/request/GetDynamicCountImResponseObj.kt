package tech.galvirix.clinic.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * {"code":0,"message":"操作成功","results":[{"list":[{"imagePath":"","userId":"101","userName":"13800000000","userType":"17","userIcon":"http://203.0.113.10:8080/tech.galvirix.botulib/img/icon1@3x.png"}],"count":"3"}]}
 */
class GetDynamicCountImResponseObj : MBaseParseObj<GetDynamicCountImObj>()
