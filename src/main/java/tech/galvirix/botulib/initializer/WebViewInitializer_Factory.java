/*
 * Dagger factory that constructs a new WebViewInitializer on each get() call. create() returns one
 * shared factory instance.
 */
package tech.galvirix.botulib.initializer;

import dagger.internal.Factory;

public final class WebViewInitializer_Factory implements Factory<WebViewInitializer> {
  @Override
  public WebViewInitializer get() {
    return newInstance();
  }

  public static WebViewInitializer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewInitializer newInstance() {
    return new WebViewInitializer();
  }

  /**
   * INSTANCE is created once, when create() first touches this holder class, so creation is lazy.
   */
  private static final class InstanceHolder {
    private static final WebViewInitializer_Factory INSTANCE = new WebViewInitializer_Factory();
  }
}
