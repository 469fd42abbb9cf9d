/*
 * Declares a parse type whose generic payload is fixed to UserInfoObj.
 */
package tech.galvirix.botulib.bean

class UserInfoParseObj:MBaseParseObj<UserInfoObj>()
