/*
 * Holds a nullable flag and optional nested user details, both possibly null.
 */
package tech.galvirix.botulib.bean

data class UserInfoObj(
    var improveuserinfo: Boolean?,
    var userInfo: UserInfoInnerObj? = null
)
