package tech.galvirix.botulib.bean

/**
 * 注释：根据Id获取用户信息接口
 */
data class GetUserInfoParamsObj(
        var queryUserId:String? = null
):MBaseKtParamsObj()
