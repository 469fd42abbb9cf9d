package tech.galvirix.botulib

import android.app.Instrumentation
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import tech.galvirix.botulib.ui.view.EShopDialogView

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

/**
 * The next activity started through [EShopDialogView]. It starts from the activity current at the time; Robolectric
 * gives each test its own Instrumentation, so the start is recorded by the Instrumentation of that activity.
 */
fun nextStartedByEShopDialog(): Intent? {
    val instrumentation = ReflectionHelpers.getField<Instrumentation>(EShopDialogView.getInstance().topActivity, "mInstrumentation")
    return ReflectionHelpers.callInstanceMethod(Shadow.extract<ShadowInstrumentation>(instrumentation), "getNextStartedActivity")
}
