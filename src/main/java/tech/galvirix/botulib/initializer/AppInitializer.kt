/*
 * Defines the one startup hook that each initializer implements, taking the Application.
 */
package tech.galvirix.botulib.initializer

import android.app.Application

interface AppInitializer {
    fun init(application: Application)
}
