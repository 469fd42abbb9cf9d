/*
 * Login response wrapper whose data payload is a LoginUserInfoObj.
 */
package tech.galvirix.login.bean.response

import tech.galvirix.botulib.bean.LoginUserInfoObj
import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * Description : 登录的返回的对象
 */
class LoginParseObj : MBaseParseObj<LoginUserInfoObj>(){
    override fun toString(): String {
         // Joins code, url, message and data with ==== separators.
         return "$code====$url====$message====${data.toString()}"
    }
}
