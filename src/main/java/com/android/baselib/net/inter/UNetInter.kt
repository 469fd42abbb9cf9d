/*
 * Listener for a request's start, failure, parsed success and end, each keyed by URL.
 */
package com.android.baselib.net.inter

import com.android.baselib.net.bean.UBaseParseObj

interface UNetInter {

    fun onStart(url: String)

    fun onFailed(url: String, faileStr: String)

    fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?)

    fun onEnd(url: String)

}
