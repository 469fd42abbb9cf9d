/*
 * Shows two tabs, a conversation list and a contacts list, in a ViewPager. The active tab has a
 * bold, selected header and a visible indicator. Header taps and page swipes both go through
 * setTextAndLineStatus, so the headers and the pager stay in step. The more icon rotates 45
 * degrees and opens a popup, and message code 5 on the handler rotates it back. On each resume the
 * fragment logs in to Tencent IM when no user is logged in, and a connect-success broadcast
 * refreshes both child tabs.
 */
package tech.galvirix.tim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.android.baselib.ui.adapter.FragmentAdapter
import com.tencent.imsdk.v2.V2TIMManager

import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.tim.ui.fragment.TIMContactsFragment
import tech.galvirix.tim.ui.fragment.TIMConversationFragment
import tech.galvirix.tim.ui.view.TIMAddPopWindow
import tech.galvirix.timlib.TManager
import tech.galvirix.timlib.other.TIMBroadcastKeys

class TIMFragment : MBaseKtFragment() {
    override fun onLayoutResID(): Int {
        return R.layout.tim_fragment
    }

    /**
     * Order matters: index 0 is the conversation tab and index 1 is the contacts tab, matching the
     * indices used by setTextAndLineStatus and onClick.
     */
    private var mFragmentList = ArrayList<Fragment>()
    /**
     * Created once per TIMFragment, so the broadcast receiver refreshes the same instances the
     * pager shows.
     */
    private val timConversationFragment = TIMConversationFragment()
    private val timContactsFragment = TIMContactsFragment()
    override fun onResume() {
        super.onResume()
        setStatusStype(2)
        // Checked on every resume, so a missing login is retried each time the fragment comes
        // back.
        isUserLogin()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Clearing first keeps the list at exactly two entries if initData runs again.
        mFragmentList.clear()
        // The animations must exist before any tap on the more icon, because onClick and
        // handleMessage start them by reference.
        initAnimaAddPic()
        mFragmentList.add(timConversationFragment)
        mFragmentList.add(timContactsFragment)
        requireView().findViewById<ViewPager>(R.id.vp_history)?.let {
            // The adapter uses the child fragment manager, so the tab fragments are nested under
            // this fragment.
            it.adapter = FragmentAdapter(childFragmentManager, mFragmentList)
        }
        // Starts on the conversation tab, matching the pager's initial item 0.
        setTextAndLineStatus(0)

        // Registered for the connect-success action, and the receiver checks the action again
        // before acting.
        initReceiver(MyBroadCast(), TIMBroadcastKeys.TIM_CONNECT_SUCCESS)

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        requireView().findViewById<FrameLayout>(R.id.fl_left).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_chatBlack).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_addressBookBlack).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        requireView().findViewById<ViewPager>(R.id.vp_history)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the headers in step when the user swipes instead of tapping.
                    setTextAndLineStatus(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Nothing happens here beyond the base class handling.
            R.id.fl_left -> {}
            R.id.tv_chatBlack -> {
                setTextAndLineStatus(0)
                // Setting the item also fires onPageSelected when the page changes, which applies
                // the same state again.
                requireView().findViewById<ViewPager>(R.id.vp_history).currentItem = 0
            }
            R.id.tv_addressBookBlack -> {
                setTextAndLineStatus(1)
                requireView().findViewById<ViewPager>(R.id.vp_history).currentItem = 1
            }
            R.id.iv_more -> { //添加图片
                // Stops any reverse rotation still running so the forward rotation starts from 0
                // degrees.
                animation1?.cancel()
                requireView().findViewById<ImageView>(R.id.iv_more).startAnimation(animation)
                // If mActivity is null, no popup is created and nothing is shown, although the
                // icon still rotates.
                var mTIMAddPopWindow: TIMAddPopWindow? = null
                mActivity?.let {
                    mTIMAddPopWindow = TIMAddPopWindow(it, mHandler)
                }
                // The popup is anchored to the tapped view.
                mTIMAddPopWindow?.showPopupWindow(v)
            }
        }
    }

    /**
     * The forward rotation goes from 0 to 45 degrees and stays at 45 after it ends because
     * fillAfter is true.
     */
    private var animation: RotateAnimation? = null
    /**
     * The reverse rotation goes from 45 back to 0; fillAfter is false, so the icon is drawn
     * unrotated when it finishes.
     */
    private var animation1: RotateAnimation? = null

    /**
     * 初始化添加按钮旋转动画
     */
    private fun initAnimaAddPic() {
        // Pivot values of 0.5 relative to self rotate the image around its centre, and each
        // animation lasts 300 ms.
        animation = RotateAnimation(
            0f,
            45f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation?.duration = 300
        animation?.fillAfter = true
        animation1 = RotateAnimation(
            45f,
            0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation1?.duration = 300
        animation1?.fillAfter = false
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            5 -> {
                // Cancelling the forward animation first drops its held 45-degree state before the
                // 300 ms reverse rotation runs.
                animation?.cancel()
                requireView().findViewById<ImageView>(R.id.iv_more).startAnimation(animation1)
            }
        }
    }


    /**
     * 切换标签选中状态
     */
    private fun setTextAndLineStatus(index: Int) {
        // Only indices 0 and 1 change anything; any other value leaves the headers as they are.
        when (index) {
            0 -> {
                // The selected state and bold type mark the active header, and its matching
                // indicator view is shown while the other is hidden.
                requireView().findViewById<TextView>(R.id.tv_chatBlack)?.isSelected = true
                requireView().findViewById<TextView>(R.id.tv_chatBlack)?.typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.tv_addressBookBlack)?.typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.tv_addressBookBlack)?.isSelected = false
                requireView().findViewById<TextView>(R.id.tv_chatYellow)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_addressBookYellow)?.visibility =
                    View.GONE
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_chatBlack)?.isSelected = false
                requireView().findViewById<TextView>(R.id.tv_chatBlack)?.typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.tv_addressBookBlack)?.typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.tv_addressBookBlack)?.isSelected =
                    true
                requireView().findViewById<TextView>(R.id.tv_chatYellow)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_addressBookYellow)?.visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * 是否登录腾讯云
     */
    private fun isUserLogin() {
        val loginStatus = V2TIMManager.getInstance()
        // A null or empty logged-in user ID triggers a login through TManager; otherwise nothing
        // happens.
        if (TextUtils.isEmpty(loginStatus.loginUser)) {
            TManager.getInstance().loginTIM()
        }
    }


    /**
     * 广播监听登录成功
     */
    inner class MyBroadCast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, TIMBroadcastKeys.TIM_CONNECT_SUCCESS)) {
                // Calling onResume directly on both tabs reruns their resume work after the
                // connection succeeds.
                timContactsFragment.onResume()
                timConversationFragment.onResume()
            }
        }
    }

}
