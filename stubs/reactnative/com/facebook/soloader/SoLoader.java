/*
 * Stand-in for SoLoader (com.facebook.soloader), written for this build: the React Native stand-in
 * has no native libraries to load.
 */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
