/*
 * Holds full class-name path strings whose values end in neither Activity nor Fragment, suited to
 * ARouterHelper.provider, which yields null when navigation returns another type.
 */
package tech.galvirix.botulib.router

object MRouterClassManager {

    //跳转IM数据库
    const val   Router_DB_IM_ContactsInfo="tech.galvirix.im.db.ContactsInfo"

    //跳转TIM数据的manger
    const val   Router_TIM_TManager = "tech.galvirix.timlib.TManager"

    const val Router_Class_SocialDb = "tech.galvirix.social.db.SocialDb"

    //跳转TIM推送消息
    const val   Router_TIM_TIMPushMessage="tech.galvirix.tim.thirdpush.TIMPushMessage"
    const val    Router_TIM_TIMNotificationMessage="tech.galvirix.timlib.operate.TIMNotificationMessage"
}
