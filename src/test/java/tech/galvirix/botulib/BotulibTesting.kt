package tech.galvirix.botulib

import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Text of the last toast shown through UToastUtil (its text sits in the custom toast view). */
fun latestToastText(): String? {
    shadowOf(Looper.getMainLooper()).idle()
    val toast = ShadowToast.getLatestToast() ?: return null
    return toast.view?.findViewById<TextView>(com.android.baselib.R.id.tv_toastMsg)?.text?.toString()
}

/** Runs the main looper until [condition] holds (requests answer on OkHttp's threads). */
fun awaitMain(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("timed out", condition())
}
