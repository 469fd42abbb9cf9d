/*
 * Dagger factory returning a fresh TIMInitializer from every get() call, while create() reuses one
 * shared factory.
 */
package tech.galvirix.botulib.initializer;

import dagger.internal.Factory;

public final class TIMInitializer_Factory implements Factory<TIMInitializer> {
  @Override
  public TIMInitializer get() {
    return newInstance();
  }

  public static TIMInitializer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TIMInitializer newInstance() {
    return new TIMInitializer();
  }

  /**
   * The holder class is initialized only on first use by create(), which builds the single factory
   * lazily.
   */
  private static final class InstanceHolder {
    private static final TIMInitializer_Factory INSTANCE = new TIMInitializer_Factory();
  }
}
