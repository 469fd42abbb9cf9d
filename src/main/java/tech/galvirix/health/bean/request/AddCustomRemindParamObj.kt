/*
 * Holds the request fields for adding a custom reminder; each field is nullable and has a default.
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 添加定制提醒
 */
class AddCustomRemindParamObj :MBaseKtParamsObj(){
    var remindTopic:String?=""
    var remindTime:Long?=0
    var daySelect:String?="0000000"
    var status:String?="0"
}
