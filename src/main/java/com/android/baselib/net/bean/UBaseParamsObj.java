/*
 * Carries request settings: a timeout defaulting to 5 and a key-sorted header map.
 */
package com.android.baselib.net.bean;

import java.util.TreeMap;

public class UBaseParamsObj {
    public int mOutTime = 5;
    public TreeMap<String, String> mHeaders;

    public UBaseParamsObj() {
        mHeaders = new TreeMap<>();
    }
}
