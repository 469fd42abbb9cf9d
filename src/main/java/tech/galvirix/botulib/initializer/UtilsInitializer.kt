/*
 * Registers the Application with the blankj utilcode library, which supplies the LogUtils and
 * ReflectUtils used by ExceptionReporter.
 */
package tech.galvirix.botulib.initializer

import android.app.Application

import com.blankj.utilcode.util.Utils

import javax.inject.Inject

@Deprecated("The old Utils will be removed")
class UtilsInitializer @Inject constructor() : AppInitializer {

    override fun init(application: Application) {
        Utils.init(application)
    }
}
