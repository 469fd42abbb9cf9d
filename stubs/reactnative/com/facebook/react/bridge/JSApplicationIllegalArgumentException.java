/*
 * Stand-in for React Native (com.facebook.react), written for this build: a bad argument from JS,
 * thrown back to the caller.
 */
package com.facebook.react.bridge;

public class JSApplicationIllegalArgumentException extends RuntimeException {
    public JSApplicationIllegalArgumentException(String detailMessage) {
        super(detailMessage);
    }
}
