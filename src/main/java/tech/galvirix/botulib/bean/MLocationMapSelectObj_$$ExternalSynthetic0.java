/*
 * Declares an empty class with no fields, methods or constructors.
 */
package tech.galvirix.botulib.bean;

public class MLocationMapSelectObj_$$ExternalSynthetic0 {}
