package tech.galvirix.botulib.afinal

/**
 * 广播定义类
 */
object MBroadcastKeys {
    /**
     * 自定义广播action 登录成功后跳转
     */
    const val BROADCAST_LOGIN_SUCCESS_SCHEME = "BROADCAST_LOGIN_SUCCESS_SCHEME"

    /**
     * 自定义广播action 上传头像
     */
    const val BROADCAST_IMGHEAD_UPSUCCESS = "BROADCAST_IMGHEAD_UPSUCCESS"
    /**
     * 自定义广播action 相册
     */
    const val BROADCAST_IMG_ALBUM_UPSUCCESS  = "BROADCAST_IMG_ALBUM_UPSUCCESS"
    /**
     * 自定义广播action 即时拍摄
     */
    const val BROADCAST_IMG_SHOOTING_UPSUCCESS  = "BROADCAST_IMG_SHOOTING_UPSUCCESS"

    /**
     * 自定义广播action 订单超时重新下单
     */
    const val BROADCAST_OUT_TIME_RE_ORDER = "BROADCAST_OUT_TIME_RE_ORDER"

    /**
     * 用户名
     */
    const val  BROADCAST_USER_NAME= "BROADCAST_USER_NAME"

    /**
     * 电商人员切换主页
     */
    const val  ECOMMERCE_HOME= "ECOMMERCE_HOME"

    /**
     * 微信支付成功
     */
    const val WEIXIN_RECHARGE_SUCCESS = "WEIXIN_RECHARGE_SUCCESS"

    /**
     * 微信支付取消
     */
    const val WEIXIN_RECHARGE_CANCEL = "WEIXIN_RECHARGE_CANCEL"

    /**
     * 扫一扫识别二维码成功发送广播
     */
    const val SCAN_TWO_CODE_SUCCESS = "SCAN_TWO_CODE_SUCCESS"

}
