/*
 * Stand-in for React Native (com.facebook.react), written for this build: a JS promise handed to a
 * module method.
 */
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String message);
}
