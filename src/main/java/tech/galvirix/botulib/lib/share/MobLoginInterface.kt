package tech.galvirix.botulib.lib.share

/**
 * MobSDK登录回调接口
 */
interface MobLoginInterface {
    /**
     * 登录成功
     * @param mobUserId 第三方唯一id
     * @param userName 昵称
     * @param mSex 性别 0 女 1 男 2 不确定
     * @param platType WECHAT QQ 微信/QQ
     */
    fun loginSuccess(mobUserId : String, userName : String, mSex : Int, platType : String)
}
