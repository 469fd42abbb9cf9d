package tech.galvirix.botulib.bean

/**
 * 注释：发送验证码接口
 */
data class GetCodeParamsObj(
        var account:String? = null,
        var type:String? = null,
        var flag:String? = null
):MBaseKtParamsObj()
