/*
 * Holds a logged-in user's identity and tokens.
 */
package tech.galvirix.botulib.bean

/**
 * 注释：用户对象
 */
data class LoginUserInfoObj(
        var userId: String?,
        var name: String?,
        var phone: String?,
        var token: String?,
        var memberId: String?,
        var accessToken: String?,
        /**
         * 首次登录
         */
        var firstlogin: String?
) {
    override fun toString(): String {
        // Joins six fields with ====, leaving out firstlogin; null fields print as null.
        return "$userId====$name====$phone====$token====$memberId====$accessToken"
    }

}
