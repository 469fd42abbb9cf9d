/*
 * Stand-in for React Native (com.facebook.react), written for this build: where the host activity
 * is in its lifecycle.
 */
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
