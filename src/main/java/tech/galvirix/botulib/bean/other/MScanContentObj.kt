/*
 * Plain holder for the fields a scanned code of this app can carry; every field is nullable and
 * starts null.
 */
package tech.galvirix.botulib.bean.other

/**
 * 本应用二维码的内容，codeType 取 MScanCodeType
 */
class MScanContentObj {
    var codeType: String? = null
    var userId: String? = null
    var shopId: String? = null
    var activityId: String? = null
    var seller: String? = null
    var type: String? = null
    var id: String? = null
    var chatName: String? = null
}
