/*
 * Keeps the looper thread alive after crashes. It re-enters the message loop inside a try block,
 * then recovers the top activity and logs the error. init posts a task that calls Looper.loop
 * repeatedly on the calling thread's looper. Each exception caught there is debounced by one
 * second. It then either closes the newest activity, when the same stack trace repeats, or
 * relaunches that activity's intent. Throwables from threads without their own handler go to the
 * default handler, which only tags and logs them.
 */
package tech.galvirix.botulib.initializer

import android.os.Handler
import android.os.Looper

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ReflectUtils

import java.io.PrintWriter
import java.io.StringWriter

import tech.galvirix.botulib.MBoTuApplication

/**
 * App全局异常捕获
 */
@Deprecated(message = "Too many logs, will be refactored")
object ExceptionReporter {

    /**
     * This Handler is bound to the looper of the thread that first uses it. It is only used to
     * debounce restart work.
     */
    private val distinctRestart by lazy { Handler() }

    fun init(application: MBoTuApplication) {
        // Holds the previous crash's stack trace text. The same trace twice in a row means the
        // relaunch crashed again.
        var preExceptionInfo = ""
        Handler().post {
            // Looper.loop returns here only by throwing. Catching and looping again resumes
            // processing of the queue instead of ending the thread.
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Exception) {
                    onDistinctRestart {
                        // Same trace twice: finish the top activity instead of relaunching it, and
                        // reset so the next crash counts as new.
                        if (preExceptionInfo == e.stackTraceToString()) {
                            application.aliveActivityList.last().finish()
                            preExceptionInfo = ""
                        } else {
                            preExceptionInfo = e.stackTraceToString()
                            val intent = application.aliveActivityList.last().intent
                            // Example: with activities [A, B], B is finished and A starts B's
                            // intent. With only [A], A finishes and then restarts its own intent.
                            if (application.aliveActivityList.size >= 2) {
                                val activity = application.aliveActivityList[application.aliveActivityList.size - 2]
                                application.aliveActivityList.last().finish()
                                activity.startActivity(intent)
                            } else {
                                val activity = application.aliveActivityList.last()
                                activity.finish()
                                activity.startActivity(intent)
                            }
                        }
                        onReportError(e, ErrorType.MAIN_LOOP_CATCH)
                        onPrintError(e, ErrorType.MAIN_LOOP_CATCH)
                    }
                }
            }
        }
        // Setting this replaces any earlier default handler. The error is only tagged and logged,
        // not passed on.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            onReportError(e, ErrorType.CHILD_THREAD_CATCH)
            onPrintError(e, ErrorType.CHILD_THREAD_CATCH)
        }
    }

    private fun onDistinctRestart(run: () -> Unit) {
        // Runnables posted with postDelayed carry message code 0, so this drops any restart still
        // pending. During a burst of crashes within 1000 ms, only the last block runs.
        distinctRestart.removeMessages(0)
        distinctRestart.postDelayed({ run() }, 1000)
    }

    private fun onReportError(e: Throwable, errorType: ErrorType) {
        wrappingEnv(e, errorType)
    }

    /**
     * Uses reflection to prefix the detailMessage of the throwable and of its cause with a marker
     * naming the error type. A null cause or a reflection failure stops quietly and keeps any
     * change already made.
     */
    private fun wrappingEnv(throwable: Throwable, errorType: ErrorType) {
        val message = ">>>>>>>>>>>>>>>Release环境${errorType.values}<<<<<<<<<<<<<<<"
        try {
            ReflectUtils.reflect(throwable)
                .field("detailMessage", message + throwable.message)
            ReflectUtils.reflect(throwable.cause)
                .field("detailMessage", message + throwable.cause!!.message)
        } catch (ex: Exception) {
        }
    }

    /**
     * Prints the full stack trace into a string buffer and writes it to the error log.
     */
    private fun onPrintError(e: Throwable, errorType: ErrorType) {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        e.printStackTrace(printWriter)
        LogUtils.e(writer)
    }

    internal enum class ErrorType private constructor(var values: String) {
        MAIN_LOOP_CATCH("主线程崩溃"),
        CHILD_THREAD_CATCH("子线程崩溃")
    }

}
