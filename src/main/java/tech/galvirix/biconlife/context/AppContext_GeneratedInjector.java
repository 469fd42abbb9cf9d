/*
 * Declares one method through which an injector fills an AppContext's members.
 */
package tech.galvirix.biconlife.context;

public interface AppContext_GeneratedInjector {
  void injectAppContext(AppContext appContext);
}
