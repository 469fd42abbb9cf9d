/*
 * Hilt application class whose asyncInit runs the injected AppInitializers on a background thread;
 * from() casts any context's application context to this class.
 */
package tech.galvirix.biconlife.context

import android.content.Context
import dagger.hilt.android.HiltAndroidApp
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import tech.galvirix.botulib.initializer.AppInitializers

/**
 * 应用
 */
@HiltAndroidApp
class AppContext : Hilt_AppContext() {

    @Inject
    lateinit var initializers: AppInitializers

    private val isInit = AtomicBoolean(false)

    override fun asyncInit() {
        // compareAndSet lets only the first call through, even when calls race on different
        // threads.
        if (isInit.compareAndSet(false,true)) {
            Thread {
                initializers.init(this)
            }.start()
        }
    }
    val mainPermissionsApplied = AtomicBoolean(false)
    companion object {
        fun from(context: Context) = context.applicationContext as AppContext
    }
}
