/*
 * Stand-in for React Native (com.facebook.react), written for this build: developer support (dev
 * menu, reload).
 */
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
    boolean getDevSupportEnabled();
}
