/*
 * Applies fixed sizes to a conversation list's title, detail and time text, rounds avatar corners,
 * and passes false to the unread-dot switch; a null layout is skipped.
 */
package tech.galvirix.tim.util

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout

class TIMConversationLayoutHelper {
    companion object {
        /**
         * 基于 ConversationListLayout 自定义会话列表的样式
         */
        fun customizeConversation(layout: ConversationListLayout?) {
            //修改标题文字大小
            layout?.apply {
                setItemTopTextSize(16)
                //修改详情文字大小
                setItemBottomTextSize(12)
                //修改时间文字大小
                setItemDateTextSize(10)
                //设置裁减头像的四个角
                setItemAvatarRadius(5)
                //不隐藏未读红点
                disableItemUnreadDot(false)
            }
        }
    }
}
