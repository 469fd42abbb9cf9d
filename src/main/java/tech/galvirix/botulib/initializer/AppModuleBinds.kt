/*
 * Adds six initializers to the Dagger multibound set of AppInitializer, which AppInitializers
 * receives and runs. Adding another initializer needs one more @Binds @IntoSet method here.
 */
package tech.galvirix.botulib.initializer

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

@Module
internal abstract class AppModuleBinds {

    @Binds
    @IntoSet
    abstract fun provideWebViewInitializer(bind: WebViewInitializer): AppInitializer

    @Binds
    @IntoSet
    abstract fun provideMobInitializer(bind: MobInitializer): AppInitializer

    @Binds
    @IntoSet
    abstract fun provideUMengInitializer(bind: UMengInitializer): AppInitializer

    @Binds
    @IntoSet
    abstract fun provideTIMInitializer(bind: TIMInitializer): AppInitializer

    @Binds
    @IntoSet
    abstract fun provideUtilsInitializer(bind: UtilsInitializer): AppInitializer

    @Binds
    @IntoSet
    abstract fun provideJPushInitializer(bind: JPushInitializer): AppInitializer

}
