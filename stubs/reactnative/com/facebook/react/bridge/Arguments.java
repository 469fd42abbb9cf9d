/*
 * Stand-in for React Native (com.facebook.react), written for this build: turns a Bundle into a JS
 * object that a callback can carry.
 */
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Arguments {

    public static ReadableMap fromBundle(Bundle bundle) {
        final Map<String, Object> map = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, value instanceof Bundle ? fromBundle((Bundle) value) : value);
        }
        return new ReadableMap() {
            @Override
            public Iterator<Map.Entry<String, Object>> getEntryIterator() {
                return map.entrySet().iterator();
            }
        };
    }
}
