/*
 * Passes the launching intent to WXApiOperate.handleIntent and finishes when that returns false,
 * or when the callback's result reports a mini-program launch, after logging its ext.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.os.Bundle

import com.android.baselib.log.ULog

import tech.galvirix.botulib.lib.pay.WXApiOperate

class WXEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            if (!WXApiOperate.handleIntent(this, intent) {
                    if (it.isLaunchWXMiniProgram()) {
                        ULog.e(it.ext.toString())
                        finish()
                    }
            }) {
                finish()
            }
        } catch (e: Exception) {
            // Errors are only printed, and the activity then stays open.
            e.printStackTrace()
        }
    }

}
