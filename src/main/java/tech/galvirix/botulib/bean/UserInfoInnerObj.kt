/*
 * Serializable user profile: nullable text fields, gender as an Int starting at 0, and nullable
 * birthday, height and weight numbers.
 */
package tech.galvirix.botulib.bean

import java.io.Serializable

/**
 * 用户资料（登录和获取用户信息接口返回，MUserManager 以JSON保存）
 */
class UserInfoInnerObj : Serializable {
    var id: String? = null
    var userId: String? = null
    var name: String? = null
    var nickName: String? = null
    var phone: String? = null
    var memberId: String? = null
    var largeImg: String? = null
    var smallImg: String? = null
    var gender: Int = 0
    var birthday: Long? = null
    var height: Double? = null
    var weight: Double? = null
}
