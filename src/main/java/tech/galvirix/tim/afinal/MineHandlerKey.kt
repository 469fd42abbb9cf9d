/*
 * Defines integer message keys for refresh events such as contact list, new-friend list and
 * conversation title updates; receivers tell events apart only if every value stays distinct.
 */
package tech.galvirix.tim.afinal

object MineHandlerKey {
    /** 联系人列表更新  */
    const val MY_TIM_HANDELER_KEY_UPDATA = 0x4500

    /** 生面孔，消息中的 HeadView 数据更新  */
    const val MY_TIM_HANDELER_KEY_NEW_LABEL_UPDATA = 0x4501
    /** 新朋友列表更新  */
    const val MY_TIM_HANDELER_KEY_NEW_LABEL_LIST_UPDATA = 0x4502
    /** 会话页面TITLE更新  */
    const val MY_TIM_HANDELER_KEY_CONVERSATION_GROUP_DATA = 0x453
    const val MY_TIM_HANDELER_KEY_FRIEND_OR_STRANGER_DETAIL_UPDATA= 0x454
}
