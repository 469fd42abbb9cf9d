/*
 * Declares an empty public class with no fields or methods.
 */
package tech.galvirix.biconlife;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
