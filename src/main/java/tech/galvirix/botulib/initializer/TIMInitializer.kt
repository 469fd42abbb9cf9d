/*
 * Calls MRouterExtOperate.startTService through its singleton. The Application argument is not
 * used.
 */
package tech.galvirix.botulib.initializer

import android.app.Application

import javax.inject.Inject

import tech.galvirix.botulib.router.MRouterExtOperate

class TIMInitializer @Inject constructor(): AppInitializer {

    override fun init(application: Application) {
        //腾讯云
        MRouterExtOperate.getInstance().startTService()
    }
}
