/*
 * Carries the registration ID and the platform, which defaults to Android, for requestJpush's
 * upload.
 */
package tech.galvirix.botulib.lib.jpush

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class MJpushParamsObj(
    var registrationId: String? = "",
    var platform: String? = "Android"


) : MBaseKtParamsObj() {

}
