/*
 * Maps each request body kind to its MIME type string, each with a UTF-8 charset, read through
 * getContentType.
 */
package com.android.baselib.net.enums

/**
 * contentType is an internal var on a singleton constant, so reassigning it in this module changes
 * it for every user.
 */
enum class UContentType private constructor(internal var contentType: String) {

    CONTENTTYPE_FORM_DATA("multipart/form-data;charset=utf-8"),
    CONTENTTYPE_FORM_URLENCODED("application/x-www-form-urlencoded;charset=utf-8"),
    CONTENTTYPE_RAW_APPLICATION_JSON("application/json;charset=utf-8"),
    CONTENTTYPE_RAW_APPLICATION_JAVASCRIPT("application/javascript;charset=utf-8"),
    CONTENTTYPE_RAW_APPLICATION_XML("application/xml;charset=utf-8"),
    CONTENTTYPE_RAW_TEXT("text/plain;charset=utf-8"),
    CONTENTTYPE_RAW_TEXT_XML("text/xml;charset=utf-8"),
    CONTENTTYPE_RAW_TEXT_HTML("text/html;charset=utf-8");

    fun getContentType(): String {
        return contentType
    }
}
