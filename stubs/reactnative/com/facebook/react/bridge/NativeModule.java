/*
 * Stand-in for React Native (com.facebook.react), written for this build: a native module that JS
 * would reach under its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
