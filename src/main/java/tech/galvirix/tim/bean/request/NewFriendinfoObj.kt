/*
 * Serializable user profile where every field is a nullable string, including gender and age.
 */
package tech.galvirix.tim.bean.request

import java.io.Serializable

/**
 * 好友（用户）资料：按手机号、按friendId查询的返回数据
 */
class NewFriendinfoObj : Serializable {
    var userId: String? = null
    var name: String? = null
    var nickName: String? = null
    var petName: String? = null
    var phone: String? = null
    /** 0 未知，1 男，2 女 */
    var gender: String? = null
    var age: String? = null
    var smallImg: String? = null
    var largeImg: String? = null
}
