package com.android.baselib.net.bean

/**
 * Root of every response bean. UCallBack writes the request's tag and url into it after parsing.
 */
open class UBaseParseObj : java.io.Serializable {

    var uTag: Int = 0

    var url: String? = null
}
