/*
 * Initializes the Umeng SDK for a phone device type. The channel name is picked by network type,
 * and SDK logging is then turned off.
 */
package tech.galvirix.botulib.initializer

import android.app.Application
import android.content.pm.PackageManager

import com.umeng.commonsdk.UMConfigure

import javax.inject.Inject

import tech.galvirix.botulib.api.MApiConfig
import tech.galvirix.botulib.config.MThirdPartyConfig

class UMengInitializer @Inject constructor() : AppInitializer {
    override fun init(application: Application) {
        //友盟
        val channel: String? = if (MApiConfig.netType == 0) {
            application.packageManager.getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA
            ).metaData.get("ANDROID_CHANNEL")?.toString()
                ?.takeIf { it.isNotEmpty() } ?: "android_channel_general"
        } else {
            "android_channel_test"
        }
        // The trailing null is the push secret argument, left unset.
        UMConfigure.init(
            application,
            MThirdPartyConfig.UMAppKey,
            channel, UMConfigure.DEVICE_TYPE_PHONE, null
        )
        //日志采集
        UMConfigure.setLogEnabled(false)
    }
}
