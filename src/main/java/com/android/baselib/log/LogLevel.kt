package com.android.baselib.log

/**
 * Constants are declared from V to A, so ordinal comparisons follow this order.
 */
enum class LogLevel {
    /** 日志等级：V  */
    V,
    /** 日志等级：D  */
    D,
    /** 日志等级：I  */
    I,
    /** 日志等级：W  */
    W,
    /** 日志等级：E  */
    E,
    /** 日志等级：A  */
    A
}
