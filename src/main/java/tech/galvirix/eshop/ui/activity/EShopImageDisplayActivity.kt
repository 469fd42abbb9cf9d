/*
 * Shows a swipeable, full-screen gallery of images whose URLs and start index arrive as intent
 * extras under the companion keys. initData stores both, and initEvent then builds the pager from
 * the URLs, each passed through BusinessComponentOperate.initImageUrl, with an "index/total"
 * counter kept in step with swipes. Full-screen mode is set on every onStart and cleared only by
 * hide, which slides the pager out before finishing. Tapping an image, the back arrow or the back
 * key closes the screen.
 */
package tech.galvirix.eshop.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.baselib.log.ULog
import tech.galvirix.botulib.ui.view.photoView.BCImageAdapter
import tech.galvirix.botulib.ui.view.photoView.BCPhotoViewPager
import tech.galvirix.botulib.ui.view.photoView.ImageInfoObj
import tech.galvirix.businesscomponent.service.BusinessComponentOperate
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R

class EShopImageDisplayActivity : EShopBaseActivity() {


    private var rl_bcidd_background_layout: RelativeLayout? = null
    private var bc_view_pager_photo: BCPhotoViewPager? = null
    private var adapter: BCImageAdapter? = null
    private var mTvImageCount: TextView? = null
    private var currentPosition: Int = 0
    private var mContext: Context? = null
    private var navBack: ImageView? = null
    private var tv_bcidd_cancel_blocking_events: TextView? = null
    private var urls: List<String>? = null
    var imageInfoObjList: List<ImageInfoObj>? = null
    var url: String = ""


    override fun onLayoutResID(): Int {
        return R.layout.activity_eshop_image_display
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mContext = this
        rl_bcidd_background_layout = findViewById<View>(R.id.rl_bcidd_background_layout) as RelativeLayout
        bc_view_pager_photo = findViewById<View>(R.id.bc_view_pager_photo) as BCPhotoViewPager
        mTvImageCount = findViewById<View>(R.id.bc_tv_image_count) as TextView
        navBack = findViewById(R.id.iv_navBack)
        tv_bcidd_cancel_blocking_events = findViewById<View>(R.id.tv_bcidd_cancel_blocking_events) as TextView
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing extra becomes an empty list, so initViewPager later finds no pages and returns
        // before creating the adapter.
        urls = intent.getStringArrayListExtra(UrlsLogo) ?: arrayListOf()

        // getInt yields 0 when the key is absent; with no extras at all, extras!! throws, the
        // error is logged and 0 is used.
        currentPosition = try {
            val extras = intent.extras
            extras!!.getInt(CurrentPositionLogo)
        } catch (e: Exception) {
            ULog.e(e.message, e)
            0
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        tv_bcidd_cancel_blocking_events!!.visibility = View.GONE

        //return
        navBack!!.setOnClickListener { finish() }
        // initViewPager needs urls to be set already and reads currentPosition as it stands; the
        // clamp in setCurrentPosition runs after it.
        initViewPager()
        setCurrentPosition(currentPosition)
    }

    fun setUrls(urls: List<String>) {
        this.urls = urls
    }

    override fun onStart() {
        super.onStart()
        //Whether full screen display notice board
        whetherFullScreenDisplayNoticeBoard(true)


    }

    /**
     * Raises an overlay whose empty click listener consumes taps while the pager slides out, then
     * leaves full-screen mode and finishes when the animation ends.
     */
    fun hide() {
        mTvImageCount!!.visibility = View.GONE
        tv_bcidd_cancel_blocking_events!!.visibility = View.VISIBLE
        tv_bcidd_cancel_blocking_events!!.bringToFront()
        tv_bcidd_cancel_blocking_events!!.setOnClickListener {

        }

        val animation = AnimationUtils.loadAnimation(this, R.anim.translate_right_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

                //Whether full screen display notice board
                whetherFullScreenDisplayNoticeBoard(false)
                finish()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        bc_view_pager_photo!!.startAnimation(animation)
    }


    /***
     * Initialization Drawing Center
     */
    private fun initViewPager() {

        val list = ArrayList<String>()
        list.clear()
        // For an empty list the loop runs zero times and the return below skips both the adapter
        // and the counter.
        for (picture in urls!!) {
            list.add(BusinessComponentOperate.getInstance().initImageUrl(picture))
        }
        if (urls!!.isEmpty()) return

        this.adapter = BCImageAdapter(list, this)
        adapter!!.setItemOnClick(object : BCImageAdapter.ItemOnClick {
            override fun onViewClick() {
                finish()
            }

        })
        // The counter is one-based: position 0 of 3 images shows 1/3.
        mTvImageCount?.text = (currentPosition + 1).toString() + "/" + urls!!.size
        mTvImageCount!!.bringToFront()
        bc_view_pager_photo!!.adapter = this.adapter
        bc_view_pager_photo!!.setCurrentItem(currentPosition, false)

        bc_view_pager_photo!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            // Selecting position 2 of 5 stores 2 and shows 3/5.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                mTvImageCount?.text = (currentPosition + 1).toString() + "/" + urls!!.size
            }
        })
    }

    /***
     * Set default highlights
     *
     * @param currentPosition
     */
    fun setCurrentPosition(currentPosition: Int) {
        // Clamps into 0..size-1: with 3 URLs, 5 becomes 2 and -1 becomes 0; null URLs give 0,
        // while an empty list gives -1 because every index is at least size 0.
        this.currentPosition =
                if (urls != null) {
                    if (currentPosition >= urls!!.size) {
                        urls!!.size - 1
                    } else {
                        if (currentPosition < 0) 0 else currentPosition
                    }
                } else {
                    0
                }
    }


    /**
     * Enabling only sets FLAG_FULLSCREEN; disabling also, from Lollipop on, lays content out
     * behind a black status bar with stable insets and shows the action bar. Any exception,
     * including supportActionBar!! with no action bar, is logged and swallowed.
     */
    private fun whetherFullScreenDisplayNoticeBoard(enable: Boolean) {
        try {
            if (enable) {
                val flag = WindowManager.LayoutParams.FLAG_FULLSCREEN
                window.setFlags(flag, flag)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val decorView = window.decorView
                    val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    decorView.systemUiVisibility = option
                    window.statusBarColor = Color.parseColor("#000000")
                }
                supportActionBar!!.show()
            }
        } catch (e: Exception) {
            ULog.e(e.message, e)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back press finishes; repeats from a held key are ignored, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            finish()
        }
        return false
    }

    override fun onDestroy() {
        try {
            // Swapping in a placeholder layout detaches the gallery's views before the base
            // teardown; a failure is only logged.
            setContentView(R.layout.activity_jni_destruction_dedicated_null_layout)
        } catch (e: Exception) {
            ULog.e(e.message, e)
        }

        super.onDestroy()
    }

    companion object {

        /**
         * Intent extra keys for the start index and the URL list; senders must use these exact
         * names.
         */
        const val CurrentPositionLogo = "CurrentPositionLogo"
        const val UrlsLogo = "UrlsLogo"
    }

}
