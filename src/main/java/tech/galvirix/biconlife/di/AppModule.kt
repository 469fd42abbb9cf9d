/*
 * Dagger module that contributes no bindings.
 */
package tech.galvirix.biconlife.di

import dagger.Module

@Module
class AppModule {

}
