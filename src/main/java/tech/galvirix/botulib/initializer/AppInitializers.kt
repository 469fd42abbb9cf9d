/*
 * Runs every injected AppInitializer against the application, one after another, in whatever order
 * the injected set iterates.
 */
package tech.galvirix.botulib.initializer

import android.app.Application

import javax.inject.Inject

class AppInitializers @Inject constructor(private val initializers: Set<@JvmSuppressWildcards AppInitializer>) {
    fun init(application: Application) {
        for (initializer in initializers) {
            initializer.init(application)
        }
    }
}
