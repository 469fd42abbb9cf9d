/*
 * Request parameters carrying a platform value on top of the inherited user fields.
 */
package tech.galvirix.botulib.bean

/**
 * @description 服丧模式实体类
 */

class MournModelParamObj : MBaseKtParamsObj {

    // 平台
    var platform: String

    constructor(platform: String) : super() {
        this.platform = platform
    }
}
