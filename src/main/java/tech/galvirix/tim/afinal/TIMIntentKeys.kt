/*
 * Collects the string keys that screens of the chat module use to broadcast events to each other.
 * Two keys are sent after a notification is tapped, to open the chat screen or another screen. One
 * key tells an open conversation to close once its friend has been deleted. The remaining keys
 * trigger refreshes of the add-friend page, the new-friend and contact lists, and the conversation
 * title.
 */
package tech.galvirix.tim.afinal

/**
 * Each value is the same text as its constant's name, so a sender and a receiver match only when
 * both use the same constant; changing the text breaks receivers still registered with the old
 * one.
 */
object TIMIntentKeys {
    //intent key和广播key的键值以 BROADCAST_业务模块缩写_ 开头，避免重复

    //--------------------------------[广播 start]-----------------------------------
    /** TIMNOTIFCATION  */
    /** 点击通知之后，从服务发出，跳转到TIMChatActivity */
    const val BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_TIMCHATACTIVITY = "BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_TIMCHATACTIVITY"
    /** 点击通知之后，从服务发出，跳转到BotuActivity */
    const val BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_BOTUACTIVITY = "BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_BOTUACTIVITY"

    /** TIM BROAD */
    /** 通知联系人列表删除好友成功，TimContactsListFragment 删除任务，接收到删除回调后，如果此好友正在会话页面，关闭掉会话页面 */
    const val BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND = "BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND"
    /** 改变添加好友页面内容（首次加载页面和后续改变文案状态为同意并添加的一支），AddFriendsActivity使用*/
    const val BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL = "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL"
    /** 同意并添加，此消息通知联系人页面，收到此消息之后，需要刷新新朋友列表，AddFriendsActivity使用*/
    const val BROADCAST_TIM_UPDATA_ACTIVITY_FRIEND_APPLY = "BROADCAST_TIM_UPDATA_ACTIVITY_FRIEND_APPLY"
    /** 此广播通知TimContactsListFragment刷新联系人列表，不用刷新好友，单纯的刷新列表，且删除新朋友，MineIMListView接受广播，AddFriendsActivity使用*/
    const val BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL_LIST = "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL_LIST"
    /** 此广播通知TimContactsListFragment可能存在朋友列表更新，这里都需要更新，然后删除此已添加好友，MineIMListView接受广播，AddFriendsActivity使用*/
    const val BROADCAST_TIM_UPDATA_ACTIVITY_ADD_FRIEND_UPDATA = "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_FRIEND_UPDATA"
    /** TimChatActivity更新会话标题页面数据，TimConversationLabelAdapter 状态更新后，全局通知*/
    const val BROADCAST_TIM_UPDATA_ACTIVITY_CONVERSATION_GROUP_DATA = "BROADCAST_TIM_UPDATA_ACTIVITY_CONVERSATION_GROUP_DATA"
    //--------------------------------[广播 end]-------------------------------------
}
