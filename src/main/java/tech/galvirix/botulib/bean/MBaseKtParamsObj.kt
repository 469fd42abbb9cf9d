/*
 * Supplies request parameter objects with the current user's id, token and uuId, each read from
 * the MUserManager singleton once, when an instance is constructed.
 */
package tech.galvirix.botulib.bean

import com.android.baselib.net.bean.UBaseKtParamsObj
import java.io.Serializable
import tech.galvirix.botulib.util.MUserManager

/**
 * 基础转json参数类
 */
open class MBaseKtParamsObj : UBaseKtParamsObj(), Serializable {

    // 用户id
    var userId: String = MUserManager.getInstance().userId

    // token
    var token: String = MUserManager.getInstance().userToken

    var uuId: String = MUserManager.getInstance().uuId
}
