/*
 * Dagger factory creating a new UtilsInitializer for each get() call, with create() sharing one
 * factory instance.
 */
package tech.galvirix.botulib.initializer;

import dagger.internal.Factory;

public final class UtilsInitializer_Factory implements Factory<UtilsInitializer> {
  @Override
  public UtilsInitializer get() {
    return newInstance();
  }

  public static UtilsInitializer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UtilsInitializer newInstance() {
    return new UtilsInitializer();
  }

  /**
   * Loading this holder class on first access from create() builds the single shared factory
   * lazily.
   */
  private static final class InstanceHolder {
    private static final UtilsInitializer_Factory INSTANCE = new UtilsInitializer_Factory();
  }
}
