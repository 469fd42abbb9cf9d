/*
 * Nullable-field holder pairing one image path with the sender's id, name, type and icon.
 */
package tech.galvirix.tim.bean.request

/**
 * 图文会话中的一张图片及其发送人（TIMDynamicCountImObj、GetDynamicCountImObj 的 list 项）
 */
class imagePath {
    var imagePath: String? = null
    var userId: String? = null
    var userName: String? = null
    var userType: String? = null
    var userIcon: String? = null
}
