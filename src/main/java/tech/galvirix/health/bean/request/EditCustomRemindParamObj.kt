/*
 * Holds the fields for editing a custom reminder: the add request's fields plus remindId.
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 编辑定制提醒
 */
class EditCustomRemindParamObj :MBaseKtParamsObj(){

    var remindId:String?=""

    var remindTopic:String?=""

    var remindTime:Long?=0

    var daySelect:String?="0000000"

    var status:String?="0"
}
