package tech.galvirix.tim.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

//通讯录手机号匹配
class TIMGetMailListImRequestObj : MBaseKtParamsObj() {
    /**
     * 通讯录联系人的JSON数组：[{phone,name}]
     */
    var telephoneJson: String? = null
}
