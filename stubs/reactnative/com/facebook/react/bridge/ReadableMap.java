/*
 * Stand-in for React Native (com.facebook.react), written for this build: a JS object handed to a
 * module method.
 */
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.Map;

public interface ReadableMap {
    Iterator<Map.Entry<String, Object>> getEntryIterator();
}
