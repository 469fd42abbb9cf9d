/*
 * Stand-in for React Native (com.facebook.react), written for this build: a JS callback handed to a
 * module method.
 */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
