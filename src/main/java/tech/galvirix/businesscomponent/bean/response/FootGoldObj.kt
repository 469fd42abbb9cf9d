/*
 * Walking-reward result; all fields are nullable, and all but userAction start non-null.
 */
package tech.galvirix.businesscomponent.bean.response

class FootGoldObj {
    var userAction: String? = null
    var rewardNum: Int? = 0
    var goldNum: Int? = 0
    var isReward: Boolean? = false
    var viewMaxStep: Int? = 0
}
