/*
 * Initializes the Mob SDK with the app ID and key held in MThirdPartyConfig. It does nothing else.
 */
package tech.galvirix.botulib.initializer

import android.app.Application

import com.mob.MobSDK

import javax.inject.Inject

import tech.galvirix.botulib.config.MThirdPartyConfig

class MobInitializer @Inject constructor() : AppInitializer {

    override fun init(application: Application) {
        //mob
        MobSDK.init(application,
            MThirdPartyConfig.mobSDKId, MThirdPartyConfig.mobSDKKey)
    }
}
