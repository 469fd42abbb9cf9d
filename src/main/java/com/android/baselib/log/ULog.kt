package com.android.baselib.log

import android.util.Log

/**
 * Logger of the library: writes through android.util.Log when debugging is on (setDebug) and the
 * message's level reaches [level]. eT prints a tagged block, one line per extra argument.
 */
object ULog {

    private const val DEF_TAG = "ULog"

    private var isDebug = true

    var level = LogLevel.V

    fun setDebug(debug: Boolean) {
        isDebug = debug
    }

    fun v(msg: Any?) = print(LogLevel.V, DEF_TAG, msg)

    fun d(msg: Any?) = print(LogLevel.D, DEF_TAG, msg)

    fun i(msg: Any?) = print(LogLevel.I, DEF_TAG, msg)

    fun w(msg: Any?) = print(LogLevel.W, DEF_TAG, msg)

    fun e(msg: Any?) = print(LogLevel.E, DEF_TAG, msg)

    fun e(tag: String?, msg: Any?) = print(LogLevel.E, tag ?: DEF_TAG, msg)

    fun eT(msg: String) = print(LogLevel.E, DEF_TAG, msg)

    fun eT(tag: String, t: Throwable) = print(LogLevel.E, tag, t)

    fun eT(tag: String, vararg lines: String) {
        for (line in lines) {
            print(LogLevel.E, tag, line)
        }
    }

    private fun print(logLevel: LogLevel, tag: String, msg: Any?) {
        if (!isDebug || logLevel.ordinal < level.ordinal) {
            return
        }
        val text = if (msg is Throwable) Log.getStackTraceString(msg) else msg.toString()
        Log.println(Log.VERBOSE + logLevel.ordinal, tag, text)
    }
}
