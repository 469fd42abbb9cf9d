/*
 * Dagger factory whose get() constructs a new UMengInitializer per call. create() always returns
 * the same factory object.
 */
package tech.galvirix.botulib.initializer;

import dagger.internal.Factory;

public final class UMengInitializer_Factory implements Factory<UMengInitializer> {
  @Override
  public UMengInitializer get() {
    return newInstance();
  }

  public static UMengInitializer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UMengInitializer newInstance() {
    return new UMengInitializer();
  }

  /**
   * The JVM loads this holder on the first create() call and initializes INSTANCE exactly once.
   */
  private static final class InstanceHolder {
    private static final UMengInitializer_Factory INSTANCE = new UMengInitializer_Factory();
  }
}
