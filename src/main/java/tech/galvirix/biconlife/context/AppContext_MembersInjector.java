/*
 * Sets AppContext's initializers field from a provider, so an already constructed AppContext
 * receives its AppInitializers.
 */
package tech.galvirix.biconlife.context;

import dagger.MembersInjector;

import javax.inject.Provider;

import tech.galvirix.botulib.initializer.AppInitializers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppContext_MembersInjector implements MembersInjector<AppContext> {
  private final Provider<AppInitializers> initializersProvider;

  public AppContext_MembersInjector(Provider<AppInitializers> initializersProvider) {
    this.initializersProvider = initializersProvider;
  }

  public static MembersInjector<AppContext> create(
      Provider<AppInitializers> initializersProvider) {
    return new AppContext_MembersInjector(initializersProvider);
  }

  @Override
  public void injectMembers(AppContext instance) {
    // Calls get on every injection, so each run receives whatever the provider yields at that
    // moment.
    injectInitializers(instance, initializersProvider.get());
  }

  // Writes the field directly; a null instance throws NullPointerException on the assignment.
  public static void injectInitializers(AppContext instance, AppInitializers initializers) {
    instance.initializers = initializers;
  }
}
