/*
 * Carries one member level's record with every field held as a String. Implementing Serializable
 * lets instances be written through Java serialization.
 */
package tech.galvirix.eshop.bean.response

import java.io.Serializable

/**
 * The experience bounds and the discount stay as raw strings, so callers must parse them before
 * comparing numbers.
 */
data class MemberLevelObj(var createTime: String,
                          var expHigher: String,
                          var expLower: String,
                          var id: String,
                          var levelDiscount: String,
                          var levelName: String,
                          var logicDelete: String,
                          var sellerId: String,
                          var updateTime: String) : Serializable
