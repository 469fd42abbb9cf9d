/*
 * Stand-in for React Native (com.facebook.react), written for this build: what back does when JS
 * does not take it.
 */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
