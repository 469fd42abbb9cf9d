/*
 * Robolectric tests of the photo album picker and the camera screen. FakeMediaStore answers the
 * album's picture queries, and each test drives a screen the way a user would: it starts the
 * screen with an intent, lays out or taps its views, and reads the toast or the result intent the
 * screen leaves. setUp runs the shared Tim setup and grants storage, camera and audio permissions,
 * so the screens' permission checks pass. layOut gives adapter views a fixed 720×1280 size so
 * their rows exist before getChildAt is called.
 */
package tech.galvirix.tim

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import com.android.baselib.UBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import tech.galvirix.tim.shoot.JCameraView
import tech.galvirix.tim.ui.activity.PhotoAlbumActivity
import tech.galvirix.tim.ui.activity.PhotoAlbumInfoActivity
import tech.galvirix.tim.ui.activity.ShootActivity
import java.io.File

/** The phone's picture store as the album reads it: two photos in "Camera". */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true
    /**
     * Uri, projection, selection and sort are all ignored, so every query returns the same two
     * rows. Both rows are in the bucket "Camera", which is why the album list shows one entry.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)).apply {
            addRow(arrayOf("/sdcard/DCIM/a.jpg", "Camera"))
            addRow(arrayOf("/sdcard/DCIM/b.jpg", "Camera"))
        }
    /**
     * Writes change nothing: insert returns null, and delete and update report zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class TimMediaTest {

    @Before
    fun setUp() {
        Tim.start()
        // All three are granted up front, so neither the album nor the camera screen stops to ask
        // for them.
        shadowOf(UBaseApplication.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * ListView and GridView create their child rows only during measure and layout, so getChildAt
     * returns null until this has run.
     */
    private fun layOut(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 720, 1280)
    }

    /** Albums are listed; inside one, photos are picked up to the limit and handed back. */
    @Test
    fun photosPickedUpToLimitAndReturned() {
        // "media" is the MediaStore authority, so the album's image queries reach FakeMediaStore
        // instead of an empty provider.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        // M_NUMBER sets the pick limit to 1, which the commit label shows as "(0/1)".
        val albums = Robolectric.buildActivity(PhotoAlbumActivity::class.java, Intent().putExtra("M_NUMBER", 1)).setup().get()
        val list = albums.findViewById<ListView>(R.id.lv_photoAlbum)
        // The test polls here because the list is filled after setup returns; two rows in one
        // bucket give a count of 1.
        Tim.await { list.adapter.count == 1 }
        assertEquals("(0/1)确定", albums.findViewById<TextView>(R.id.tv_commit).text.toString())
        layOut(list)
        list.performItemClick(list.getChildAt(0), 0, 0)
        // The album is opened for a result, which is what lets receiveResult at the end send the
        // viewer's answer back to the list.
        val open = shadowOf(albums).nextStartedActivityForResult.intent
        assertEquals(PhotoAlbumInfoActivity::class.java.name, open.component!!.className)
        val photos = Robolectric.buildActivity(PhotoAlbumInfoActivity::class.java, open).setup().get()
        val grid = photos.findViewById<GridView>(R.id.gv_photoAlbum)
        layOut(grid)
        grid.getChildAt(0).findViewById<View>(R.id.iv_albumCheck).performClick()
        assertEquals("(1/1)确定", photos.findViewById<TextView>(R.id.tv_commit).text.toString())
        // The grid is laid out again after the first pick changed it, so child 1 exists and shows
        // the current state.
        layOut(grid)
        // One photo is already picked and the limit is 1, so the second pick is refused with a
        // toast. The result at the end still holds only a.jpg.
        grid.getChildAt(1).findViewById<View>(R.id.iv_albumCheck).performClick()
        assertEquals("数量已达上限", toastText())
        photos.findViewById<View>(R.id.tv_commit).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(photos).resultCode)
        assertEquals(arrayListOf("/sdcard/DCIM/a.jpg"), shadowOf(photos).resultIntent.getStringArrayListExtra("M_PIC_PATHS"))
        // 确定 closes the album list too, passing on the original size chosen in the viewer
        shadowOf(albums).receiveResult(open, Activity.RESULT_OK, shadowOf(photos).resultIntent.putExtra("M_STATE", true))
        assertTrue(albums.isFinishing)
        assertTrue(shadowOf(albums).resultIntent.getBooleanExtra("M_STATE", false))
    }

    /** Opens the camera screen for a photo and taps the shutter. */
    private fun takePhoto(intent: Intent = Intent().putExtra("M_TYPE", 1)): ShootActivity {
        val shoot = Robolectric.buildActivity(ShootActivity::class.java, intent).setup().get()
        val camera = shoot.findViewById<JCameraView>(R.id.jcameraview)
        // Robolectric's fake surface holder never reports a surface by itself, so the test calls
        // surfaceCreated on every registered callback to start the preview.
        val preview = camera.getChildAt(0) as SurfaceView
        shadowOf(preview).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(preview.holder) }
        // The camera view's children are used by position: child 1 is the "点击拍照" hint and child 2
        // is the shutter.
        assertEquals("点击拍照", (camera.getChildAt(1) as TextView).text.toString())
        camera.getChildAt(2).performClick()
        // The shot is handled through posted work, so the looper is run before the result is read.
        Tim.idle()
        return shoot
    }

    /** A tap takes a photo, which is saved and handed back. */
    @Test
    fun photoTakenAndReturned() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val shoot = takePhoto()
        assertTrue(shoot.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(shoot).resultCode)
        val path = shadowOf(shoot).resultIntent.getStringExtra("M_PIC_PATH")
        // The path must end in .jpg and also exist as a file, so a returned path without a saved
        // photo fails.
        assertTrue(path!!.endsWith(".jpg") && File(path).isFile)
    }

    /** Without usable storage the user is told and no photo path comes back. */
    @Test
    fun photoWithoutStorageReturnsNoPath() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        val shoot = takePhoto()
        assertEquals("请检查您的sd卡是否可用", toastText())
        // Even when storage is unusable the screen still ends with RESULT_OK; the only difference
        // is that no path is attached.
        assertEquals(Activity.RESULT_OK, shadowOf(shoot).resultCode)
        assertEquals(null, shadowOf(shoot).resultIntent.getStringExtra("M_PIC_PATH"))
    }

    /** A photo that cannot be written (a file stands where its folder should be) hands back no path. */
    @Test
    fun unwritablePhotoReturnsNoPath() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // An empty file named "taken" is created in external storage. With M_PIC_PATH set to
        // "taken", the photo's folder name is taken by that file, so the photo cannot be written
        // there.
        File(Environment.getExternalStorageDirectory().apply { mkdirs() }, "taken").writeText("")
        val shoot = takePhoto(Intent().putExtra("M_TYPE", 1).putExtra("M_PIC_PATH", "taken"))
        assertEquals(Activity.RESULT_OK, shadowOf(shoot).resultCode)
        assertEquals(null, shadowOf(shoot).resultIntent.getStringExtra("M_PIC_PATH"))
    }

    /** With no photo picked, a tap on the grey 确定 leaves the album open. */
    @Test
    fun emptySelectionCannotBeCommitted() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        val albums = Robolectric.buildActivity(PhotoAlbumActivity::class.java, Intent().putExtra("M_NUMBER", 1)).setup().get()
        val commit = albums.findViewById<View>(R.id.tv_commit)
        // Down and up touch events are sent instead of performClick. A touch goes through the
        // view's enabled check, which performClick skips, so a greyed-out button ignores it just
        // as it ignores a real tap.
        val t = SystemClock.uptimeMillis()
        commit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // The up event comes 50 ms after the down, so it counts as a tap and not a long press.
        commit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        Tim.idle()
        assertFalse(albums.isFinishing)
    }
}
