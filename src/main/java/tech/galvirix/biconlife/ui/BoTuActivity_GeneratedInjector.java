/*
 * Declares one method that receives a BoTuActivity for an implementer to populate.
 */
package tech.galvirix.biconlife.ui;

public interface BoTuActivity_GeneratedInjector {
  void injectBoTuActivity(BoTuActivity BoTuActivity);
}
