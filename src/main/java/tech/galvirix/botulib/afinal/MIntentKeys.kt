/*
 * Defines string keys meant for carrying extras through intents and broadcasts, so sender and
 * receiver share one spelling. The object holds only constants, so there is no state or call order
 * to respect. Each M_ key's value is its own name, which keeps keys distinct as long as their
 * names differ.
 */
package tech.galvirix.botulib.afinal

/**
 * 存放用来传递的intent数据定义类
 */
object MIntentKeys {
    const val M_CLINIC_ORDERID="M_CLINIC_ORDERID"
    const val M_TIM_CALL_ID="M_TIM_CALL_ID"
    const val M_TIM_MESSAGE="M_TIM_MESSAGE"
    const val M_BEIKANRENID="M_BEIKANRENID"
    /**
     * The value carries none of the package text mentioned in the note; like its neighbours, it is
     * just the key's own name.
     */
    const val M_IS_COMMAND_JUMP="M_IS_COMMAND_JUMP"//是否来自命令跳转(com.您的包名)
    const val M_INTO_WXCOMMAND="M_INTO_WXCOMMAND"//是否进入过$packageWXEntryActivity
    const val M_CLINIC_IS_IMPLEMENT="M_CLINIC_IS_IMPLEMENT"

    const val M_PAYMENT_AMOUNT="M_PAYMENT_AMOUNT"
    const val M_PAY_RESULT="M_PAY_RESULT"
    const val M_PIC_PATH="M_PIC_PATH"
    const val M_PIC_PATHS="M_PIC_PATHS"
    const val M_VIDEO_PATH="M_VIDEO_PATH"
    const val M_MOB_PLATTYPE="M_MOB_PLATTYPE"

    const val M_DES="M_DES"
    const val M_PTID="M_PTID"
    const val M_OBJS="M_OBJS"
    /**
     * Distinct from M_OBJS and M_OBJ; the three are separate extras, so a reader must use the same
     * one the sender used.
     */
    const val M_OBJS_STANDBY="M_OBJS_STANDBY"//多态参数
    const val M_TYPE="M_TYPE"
    const val M_NUMBER="M_NUMBER"
    const val M_IDS="M_IDS"

    const val M_ID="M_ID"
    const val M_TAG="M_TAG"
    const val M_STATE="M_STATE"
    const val M_MOB_ID="M_MOB_ID"
    const val M_MOB_NICKNAME="M_MOB_NICKNAME"
    const val M_MOB_GENDER="M_MOB_GENDER" //性别
    const val M_ACTIVITY_ID="M_ACTIVITY_ID"
    const val M_ORDER_NUMBER="M_ORDER_NUMBER"

    const val M_PARAMETES="M_PARAMETES"
    const val M_TITLE="M_TITLE"
    const val M_URL="M_URL"
    /**
     * 扫一扫的跳转
     */
    const val M_IS_SCHEME_JUMP="M_IS_SCHEME_JUMP"

    /**
     * 微信登录 广播 行为
     */
    const val M_ACTIONID = "M_ACTIONID"
    const val M_ESHOP_ORDER_ID = "M_ESHOP_ORDER_ID"
    const val M_ORDER_TYPE = "M_ORDER_TYPE"
    /**
     * 微信登录 广播 扩展
     */
    const val M_ID_STANDBY="M_ID_STANDBY"
    /**
     * 微信登录 广播 扩展1
     */
    const val M_ID_STANDBY_1="M_ID_STANDBY_1"
    const val M_OBJ="M_OBJ"
    const val M_LONGITUDE="M_LONGITUDE"
    const val M_LATITUDE="M_LATITUDE"

    /**
     * Broadcast action names kept among the intent keys; as elsewhere, each value repeats its own
     * name.
     */
    const val BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_TIMCHATACTIVITY="BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_TIMCHATACTIVITY"
    const val BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_BOTUACTIVITY="BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_BOTUACTIVITY"

    /**
     * 分享商家
     */
    const val M_SHARE_USER_ID = "M_SHARE_USER_ID"

    /**
     * Unlike the keys above, these four hold short numeric strings rather than echoing their
     * names, so they are values to compare against, not extra keys.
     */
    const val SHARE_Wechat = "22"
    const val SHARE_WechatMoments = "23"
    const val SHARE_QQ = "24"
    const val SHARE_QZone = "25"

    const val M_DURATION = "M_DURATION"

    }
