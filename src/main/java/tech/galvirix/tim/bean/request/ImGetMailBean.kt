/*
 * Holds one contact's phone number and name, both nullable.
 */
package tech.galvirix.tim.bean.request

/**
 * 通讯录中的一个联系人（手机号匹配上传）
 */
class ImGetMailBean {
    var phone: String? = null
    var name: String? = null
}
