package tech.galvirix.mine

import android.app.Activity
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.android.baselib.util.UActivityUtil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import tech.galvirix.botulib.MBoTuApplication
import tech.galvirix.botulib.StubBackend
import tech.galvirix.botulib.bean.UserInfoInnerObj
import tech.galvirix.botulib.util.MUserManager

/** Shared set-up of the mine tests: backend stand-in, a logged-in user and screen tracking. */
object MineTesting {
    private val screens = mutableListOf<Activity>()

    /** Backend stand-in running and cleared; the user [userId] logged in (none when null). */
    fun setUp(userId: String? = "u-1001") {
        StubBackend.server
        StubServer.clear()
        // MBoTuApplication sets it from the app's font asset; the tests run under UBaseApplication
        MBoTuApplication.mDINCondensedTypeface = Typeface.DEFAULT
        val user = MUserManager.getInstance()
        user.setUserInfo(if (userId == null) null else UserInfoInnerObj().apply {
            id = "info-1"; this.userId = userId; phone = "13812345678"; nickName = "Li Ming"
        })
        user.setUserToken(if (userId == null) "" else "tk-1")
    }

    /** Lets answers still on their way reach their screens before the next test starts. */
    fun tearDown() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        screens.forEach { UActivityUtil.removeActivity(it) }
        screens.clear()
    }

    /** Registers a started screen the way MBoTuApplication's lifecycle callbacks do. */
    fun <T : Activity> track(activity: T): T {
        UActivityUtil.addActivity(activity)
        UActivityUtil.setCurrentActivity(activity)
        screens.add(activity)
        return activity
    }

    fun <T : Activity> start(clazz: Class<T>, extras: android.os.Bundle? = null): T {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), clazz)
        extras?.let { intent.putExtras(it) }
        return track(Robolectric.buildActivity(clazz, intent).setup().get())
    }

    /** A screen showing [fragment], as BoTuActivity shows its tabs. */
    fun host(fragment: Fragment): AppCompatActivity {
        val activity = track(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Requests the app sent to a path ending with [pathEnd]. */
    fun sent(pathEnd: String) = StubServer.requests().filter { it.path.endsWith(pathEnd) }

    /** Every visible text under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Taps the left (confirm) button of the reminder dialog on screen. */
fun confirmLatestDialog() {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    dialog.findViewById<TextView>(tech.galvirix.botulib.R.id.tv_leftBtn).performClick()
}

/** The visible texts of the dialog on screen. */
fun latestDialogTexts(): List<String> =
    MineTesting.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
