/*
 * Dagger factory whose get() builds a new MobInitializer each time. create() returns a single
 * shared factory instance.
 */
package tech.galvirix.botulib.initializer;

import dagger.internal.Factory;

public final class MobInitializer_Factory implements Factory<MobInitializer> {
  @Override
  public MobInitializer get() {
    return newInstance();
  }

  public static MobInitializer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MobInitializer newInstance() {
    return new MobInitializer();
  }

  /**
   * The shared factory is created once, when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final MobInitializer_Factory INSTANCE = new MobInitializer_Factory();
  }
}
