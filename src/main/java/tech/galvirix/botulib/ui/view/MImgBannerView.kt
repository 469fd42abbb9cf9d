/*
 * Shows a list of items as an image carousel in a ViewPager that loops by claiming Int.MAX_VALUE
 * pages and mapping each page back to a real index by modulo. Callers must chain initWHPercentage,
 * then initImgData, then initIndicatorView, and the later two throw IllegalStateException when
 * called out of order. With more than one item, a Handler moves the pager forward every five
 * seconds. The page-change listener pauses that timer while the user drags and keeps the dot
 * indicators in step. A companion function turns a banner's JSON extra data into an activity
 * launch through the router.
 */
package tech.galvirix.botulib.ui.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Scroller

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UScreenUtil

import kotlinx.android.synthetic.main.view_banner_img.view.*

import tech.galvirix.botulib.R
import tech.galvirix.botulib.bean.BannerExtDataObj
import tech.galvirix.botulib.bean.BannerInfoObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj

/**
 * T can be any item type: its toString() result is used as the image address, and the item itself
 * is passed back on click.
 */
class MImgBannerView<T>@JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * onNoDataListener has an empty default, so implementers need only handle clicks; it fires
     * from initImgData when the list is null or empty.
     */
    interface ImgBannerListener<T> {
        fun onItemClickListener(obj: T?)

        // 没有数据展示
        fun onNoDataListener(){}
    }

    // 轮播数据对象
    private var mBannerObj: List<T>? = null

    // 监听
    private var mInter: ImgBannerListener<T>? = null

    private var mContext: Context = context

    // 滑动View的高度
    private var mVpHeight = 0

    // 滑动View距离屏幕左右两边的偏移量
    private var mVpPaddingStartAndEnd = 0f

    // 默认指示器图片宽高
    private var mImgIndicatorWH = 6

    // 默认指示器图片间隔
    private var mImgIndicatorSpace = 6

    // 图片默认加载占位图
    private var mDefImgID = -1

    /**
     * Starts at full screen width; both initWHPercentage overloads recompute it, and every page
     * image is given this width.
     */
    private var mImgWidth = UScreenUtil.getScreenWidth()

    // 加载轮播布局
    init {
        this.mContext = context
        // The inflated layout supplies vp_imgBanner, ll_imgBanner and cv_bannerRootView, which the
        // rest of the class uses.
        addView(LayoutInflater.from(context).inflate(R.layout.view_banner_img, null))
    }

    /**
     * 初始化数据
     * View布局所占高度
     */
    fun initWHPercentage(wPercentage: Int,hPercentage: Int,defImgID: Int):MImgBannerView<T>{
        if (defImgID>0){
            mDefImgID = defImgID
        }
        mImgWidth = UScreenUtil.getScreenWidth()
        // Height follows the width ratio with integer division: on a 1080 px screen with 16 and 9
        // the pager becomes 1080 * 9 / 16 = 607 px high.
        mVpHeight = mImgWidth * hPercentage /wPercentage
        val params = vp_imgBanner.layoutParams
        params?.width = mImgWidth
        params?.height = mVpHeight
        vp_imgBanner.layoutParams = params
        return this
    }

    /**
     * 初始化数据
     * View布局所占高度
     * Viewpagerpadding值
     * imageView间隔
     */
    fun initWHPercentage(
        wPercentage: Int, hPercentage: Int, defImgID: Int,
        vpPaddingStartAndEnd: Float, imgInterval: Float
    ): MImgBannerView<T> {
        if (defImgID > 0) {
            mDefImgID = defImgID
        }

        mVpPaddingStartAndEnd = vpPaddingStartAndEnd
        // Each image is narrower than the screen by twice the side padding minus the gap,
        // converted from dp, while the pager below stays full screen width. For example, padding
        // 20 and interval 10 make images 30 dp narrower than the screen.
        mImgWidth = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px((2 * mVpPaddingStartAndEnd - imgInterval))
        mVpHeight = mImgWidth * hPercentage / wPercentage
        val params = vp_imgBanner.layoutParams
        params?.width = UScreenUtil.getScreenWidth()
        params?.height = mVpHeight
        vp_imgBanner.layoutParams = params
        // 圆角半径
        cv_bannerRootView?.setRadius(0f)
        return this
    }

    /**
     * 初始化数据
     * 监听
     */
    fun initImgData(bannerObj: List<T>?, inter: ImgBannerListener<T>): MImgBannerView<T> {
        // mVpHeight is 0 until an initWHPercentage overload sets it, so it acts as the call-order
        // guard.
        if (mVpHeight == 0) {
            throw  IllegalStateException("initImgData()\u5fc5\u987b\u518d\u51fd\u6570initWHPercentage()\u4e4b\u540e\u8c03\u7528")
        }

        mBannerObj = bannerObj
        mInter = inter
        // Null or empty data hides the view, cancels pending auto-advance messages and detaches
        // the listener and adapter, so no old pages keep scrolling.
        if (mBannerObj.isNullOrEmpty()) {
            visibility = GONE
            mHandler?.removeMessages(HANDLER_WHAT)
            mPageChangeListener?.let { vp_imgBanner.removeOnPageChangeListener(it) }
            vp_imgBanner.adapter = null
            mInter?.onNoDataListener()
        } else {
            visibility = VISIBLE
            // A new adapter is built for each non-empty list; its count is 1 for a single item and
            // Int.MAX_VALUE otherwise.
            vp_imgBanner.adapter = null
            val imgAdapter = ImgPagerAdapter()
            vp_imgBanner.adapter = imgAdapter
        }
        return this
    }

    /**
     * 添加指示器View
     */
    fun initIndicatorView(
        defIndicatorImgID: Int, selectedIndicatorImgID: Int,
        imgIndicatorWH: Int, imgIndicatorSpace: Int
    ): MImgBannerView<T> {
        // With zero or one item nothing below runs: no dots, no listener and no auto-advance, so a
        // single image stays still.
        val listSize = mBannerObj?.size ?: 0
        // 当数据大于1时显示轮播
        if (listSize > 1) {
            // A non-null adapter shows that initImgData ran with data.
            if (vp_imgBanner.adapter == null) {
                throw  IllegalStateException("initPostionView()\u5fc5\u987b\u518d\u51fd\u6570initImgData()\u4e4b\u540e\u8c03\u7528")
            }

            if (defIndicatorImgID < 1 || selectedIndicatorImgID < 1) {
                throw  IllegalStateException("\u65e0\u6548\u7684\u6307\u793a\u5668\u72b6\u6001\u56fe\u7247")
            }

            mDefImgIndicatorId = defIndicatorImgID
            mSelectedImgIndicatorId = selectedIndicatorImgID
            if (imgIndicatorWH > 0) {
                mImgIndicatorWH = imgIndicatorWH
            }

            if (imgIndicatorSpace > 0) {
                mImgIndicatorSpace = imgIndicatorSpace
            }

            // 指示器容器清除数据
            ll_imgBanner.removeAllViews()
            // Every dot is a square of mImgIndicatorWH dp with mImgIndicatorSpace dp of margin
            // before it.
            val params =
                LinearLayout.LayoutParams(UScreenUtil.dp2px(mImgIndicatorWH.toFloat()), UScreenUtil.dp2px(mImgIndicatorWH.toFloat()))
            // 边距
            params.marginStart = UScreenUtil.dp2px(mImgIndicatorSpace.toFloat())

            // 中间位置滑动
            vp_imgBanner.currentItem = 100 * (mBannerObj?.size ?: 0)

            // Starting at 100 times the list size leaves room to swipe backwards and still maps to
            // the first item: with 4 items the pager starts at page 400, and 400 % 4 = 0, so dot 0
            // is selected.
            var position = calculatePosition(vp_imgBanner.currentItem)
            for (loop in 0 until listSize) {
                val indicatorImg = ImageView(mContext)
                // 指示器宽高
                indicatorImg.layoutParams = params
                if (position == loop) {
                    indicatorImg.setImageResource(selectedIndicatorImgID)
                } else {
                    indicatorImg.setImageResource(defIndicatorImgID)
                }
                ll_imgBanner.addView(indicatorImg)
            }

            // The listener is attached only after the dots exist, because onPageSelected recolours
            // them by child index.
            initPageChangeListener()
            initAutoPageChangeOperate()
        }
        return this
    }

    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * The previous listener is removed first, so repeated initIndicatorView calls do not stack
     * listeners that each schedule advances.
     */
    private fun initPageChangeListener() {
        // 【1】先设置滑动时间
        setAutoScrollDurationTime(800)
        // 【2】滑动切换 change
        mPageChangeListener?.let { vp_imgBanner.removeOnPageChangeListener(it) }
        mPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Idle queues the next advance after TIME_SPACE, and dragging or settling cancels
                // it, so a user swipe restarts the five-second wait. Each handler step starts a
                // smooth scroll whose return to idle queues the following step, which keeps the
                // carousel running.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mHandler?.sendEmptyMessageDelayed(HANDLER_WHAT, TIME_SPACE)
                } else {
                    mHandler?.removeMessages(HANDLER_WHAT)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                initIndicatorViewState(position)
            }
        }
        vp_imgBanner.addOnPageChangeListener(mPageChangeListener!!)
    }

    // 轮播逻辑
    private var mHandler: Handler? = null
    private val HANDLER_WHAT: Int = 101
    private val TIME_SPACE: Long = 5000

    // 轮播
    private fun initAutoPageChangeOperate() {
        if ((mBannerObj?.size ?: 0) > 1) {
            if (mHandler == null) {
                // The Handler is created once and reused. Each message moves the pager one page
                // forward, and with Int.MAX_VALUE pages no wrap is needed.
                mHandler = object : Handler() {
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        vp_imgBanner.currentItem = vp_imgBanner.currentItem + 1
                    }
                }
            }

            // Removing before sending leaves at most one pending advance.
            mHandler!!.removeMessages(HANDLER_WHAT)
            mHandler!!.sendEmptyMessageDelayed(HANDLER_WHAT, TIME_SPACE)
        }
    }

    /**
     * 清除轮播
     */
    fun clearMsg() {
        // Only the pending step is cancelled; auto-advance resumes the next time the pager goes
        // idle or initIndicatorView runs.
        mHandler?.removeMessages(HANDLER_WHAT)
    }

    /**
     * 初始化指示器状态View
     */
    private var mDefImgIndicatorId: Int = -1
    private var mSelectedImgIndicatorId: Int = -1
    /**
     * Dots are looked up by child position, which matches the list index because initIndicatorView
     * added one dot per item in order.
     */
    private fun initIndicatorViewState(selectPosition: Int) {
        // 1.【1】获取当前滑动的位置取余后正确的位置
        val currentPosition = calculatePosition(selectPosition)
        // 【2】循环遍历 设置图片改变
        for (loop in mBannerObj!!.indices) {
            val childIv = ll_imgBanner?.getChildAt(loop) as? ImageView
            if (currentPosition == loop) {
                childIv?.setImageResource(mSelectedImgIndicatorId)
            } else {
                childIv?.setImageResource(mDefImgIndicatorId)
            }
        }
    }

    /**
     * 图片轮播适配器
     */
    private inner class ImgPagerAdapter : PagerAdapter() {
        /**
         * A single item gives one fixed page; otherwise the huge count simulates endless paging in
         * both directions.
         */
        override fun getCount(): Int = if (mBannerObj != null && mBannerObj?.size == 1) {
            1
        } else {
            Int.MAX_VALUE
        }

        /**
         * Many pages share one item: with 4 items, page 401 shows item 1.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            // 【1】计算正确位置
            val currentPosition = calculatePosition(position)
            // 【2】根据索引设置图片地址
            val imgUrl = mBannerObj?.get(currentPosition).toString()
            // The item's toString() result, taken just above, is handed to UImage as the image
            // address.
            val itemView = View.inflate(context, R.layout.m_adapter_banner_item, null)
            val imgView = itemView.findViewById<ImageView>(R.id.iv_bannerImgView)
            val params = imgView.layoutParams as RelativeLayout.LayoutParams
            // In the padded overload this width is narrower than the pager, which leaves the sides
            // of neighbouring pages visible.
            params.width = mImgWidth
            // A placeholder is passed only when initWHPercentage received a positive resource id.
            if (mDefImgID > 0) {
                UImage.getInstance().load(mContext, imgUrl, mDefImgID, imgView)
            } else {
                UImage.getInstance().load(mContext, imgUrl, imgView)
            }
            container.addView(itemView)
            // 【4】图片点击事件
            initClickListener(imgView, currentPosition)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, positionTemp: Int, any: Any) {
            container.removeView(any as View)
        }

        // 图片点击
        private fun initClickListener(imgView: ImageView, position: Int) {
            // The click reports the real item at the wrapped index, not the virtual page number.
            imgView.setOnClickListener {
                mInter?.onItemClickListener(mBannerObj?.get(position))
            }
        }

        /**
         * Each page is its own key, because instantiateItem returns the view itself.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean = view == any
    }

    /**
     * Maps a virtual page to an item index. Kotlin's % keeps the sign of the dividend, so
     * negatives are shifted: -1 with 4 items gives -1, then 3.
     */
    private fun calculatePosition(position: Int): Int {
        //【1】以实际图片个数为参照计算正确的取余(总的滑动数量)后的索引值
        var currentPosition = position % (mBannerObj?.size ?: 0)
        if (currentPosition < 0) {
            currentPosition += mBannerObj?.size ?: 0
        }
        return currentPosition
    }

    /**
     * Swaps ViewPager's private mScroller, through reflection, for a Scroller that keeps
     * ViewPager's own sInterpolator but ignores the requested duration and always uses
     * durationTime. Any exception, such as a missing field, is logged, and the default scroll
     * speed stays.
     */
    fun setAutoScrollDurationTime(durationTime: Int) {
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val sInterpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            sInterpolator.isAccessible = true
            val scroller = object : Scroller(
                vp_imgBanner.context,
                sInterpolator.get(null) as Interpolator
            ) {
                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
                    super.startScroll(startX, startY, dx, dy, durationTime)
                }
            }

            mScroller.set(vp_imgBanner, scroller)

        } catch (e: Exception) {
            e.message?.let { ULog.e(it, e) }
        }
    }

    companion object {
        /**
         * Only responseType 1 or 2 acts. Null info, an empty extData, no current activity or an
         * empty androidExtData all end without launching anything.
         */
        fun initBannerEvent(bannerInfoObj: BannerInfoObj?) {
            if (bannerInfoObj?.responseType == 1 || bannerInfoObj?.responseType == 2) {
                try {

                    val lActivity = UActivityUtil.getCurrentActivity()
                    if (!bannerInfoObj.extData.isNullOrEmpty() && lActivity != null) {
                        // extData解析 androidExtData字段
                        val extDataObj = UJsonUtil.parseJson2Obj(bannerInfoObj.extData, BannerExtDataObj::class.java)
                        // extData is a JSON wrapper whose androidExtData field holds a second JSON
                        // string, which is parsed as OpenUIObj.
                        if (extDataObj?.androidExtData.isNullOrEmpty()) return
                        // 解析自定义openUI
                        val openUIObj = UJsonUtil.parseJson2Obj(extDataObj?.androidExtData, OpenUIObj::class.java)

                        if (openUIObj != null) {
                            val extras = Bundle()
                            // The whole parsed object always travels under the "M_OBJ" key.
                            extras.putSerializable("M_OBJ", openUIObj)

                            var path = openUIObj.classPath

                            // A classPath of "webView" is sent to the library's web view activity
                            // without copying appParams. For any other path, each appParams entry
                            // becomes a string extra.
                            if (TextUtils.equals(openUIObj.classPath, "webView")) {
                                path = "tech.galvirix.botulib.ui.activity.MWebViewActivity"
                            } else {
                                if (openUIObj.appParams.size > 0) {
                                    val iterator = openUIObj.appParams.entries.iterator()
                                    while (iterator.hasNext()) {
                                        val entry = iterator.next()
                                        extras.putString(entry.key, entry.value)
                                    }
                                }
                            }

                            URouterOperate.getInstance().startActivity(extras, path, lActivity)
                        }
                    }
                } catch (e: Exception) {
                    // Parsing or routing failures are printed and not rethrown.
                    e.printStackTrace()
                }
            }
        }
    }
}
