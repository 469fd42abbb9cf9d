/*
 * Dagger factory whose get() builds a fresh JPushInitializer on every call. create() always hands
 * out one shared factory instance.
 */
package tech.galvirix.botulib.initializer;

import dagger.internal.Factory;

public final class JPushInitializer_Factory implements Factory<JPushInitializer> {
  @Override
  public JPushInitializer get() {
    return newInstance();
  }

  public static JPushInitializer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JPushInitializer newInstance() {
    return new JPushInitializer();
  }

  /**
   * The JVM initializes this holder once, on first access from create(), so the shared factory is
   * created lazily.
   */
  private static final class InstanceHolder {
    private static final JPushInitializer_Factory INSTANCE = new JPushInitializer_Factory();
  }
}
