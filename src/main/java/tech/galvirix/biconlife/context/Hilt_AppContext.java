package tech.galvirix.biconlife.context;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import tech.galvirix.botulib.MBoTuApplication;

/**
 * Base of the @HiltAndroidApp AppContext, written by hand in the shape Hilt's processor gives it
 * (that processor is not run in this build). Dagger generates the singleton component from the
 * checked-in AppContext_HiltComponents; onCreate injects AppContext before the base classes start.
 */
public abstract class Hilt_AppContext extends MBoTuApplication implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppContext_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_AppContext.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // This is a known unsafe cast, but is safe in the only correct use case:
    // AppContext extends Hilt_AppContext
    ((AppContext_GeneratedInjector) generatedComponent()).injectAppContext(UnsafeCasts.<AppContext>unsafeCast(this));
    super.onCreate();
  }
}
