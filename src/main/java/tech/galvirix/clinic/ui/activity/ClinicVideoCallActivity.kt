/*
 * Runs a one-to-one video call screen for a call that is either placed from here or received here,
 * with media over TRTC and call signalling through the TIM operate managers. The bundle given to
 * initView supplies the direction, peer user, room, order and call id. initData then either places
 * the call and starts a 62-second no-answer timer, or shows the answer panel; initEvent wires the
 * answer and hangup buttons. The TRTC listener updates views, call duration and network warnings,
 * while TVideoReceiver closes the screen on signalling broadcasts that match the same user and
 * room. The static TRTCAVCallImpl.isFirstOnClling flag marks a live call and decides whether
 * onDestroy leaves the room.
 */
package tech.galvirix.clinic.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.baselib.log.ULog
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UToastUtil
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMNetworkStatus
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

import java.util.ArrayList

import tech.galvirix.clinic.R
import tech.galvirix.clinic.ui.ClinicBaseActivity
import tech.galvirix.timlib.operate.TIMOperateManager
import tech.galvirix.timlib.operate.TVideoOperateManager
import tech.galvirix.timlib.other.TIMBroadcastKeys
import tech.galvirix.timlib.other.TIMKeys

class ClinicVideoCallActivity : ClinicBaseActivity() {

    override fun onLayoutResID() = R.layout.clinic_activity_video_call
    //标识 呼出或者呼入（true：主动呼出  false：被动呼入）
    private var mSendOrReceive: Boolean? = true
    //本次会话ID，标识该此会话
    private var mCallId: String? = ""
    //接诊人用户 id
    private var mUserId: String? = null
    //接诊id 备注 （业务id）
    private var mOrderId: String = ""
    //trtc 房间ID
    private var mRoomId: Int? = 0
    //计时
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Runs clearData before reading the arguments. With a null bundle every ?. call yields null,
     * so mSendOrReceive, mUserId, mRoomId and mCallId become null and mOrderId stays empty. The
     * eight actions registered here are exactly those that TVideoReceiver branches on.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Resets every field first, so the reads below set the call state. A bundle without
        // M_ID_STANDBY still yields room 0 through the default.
        clearData()
        mSendOrReceive = savedInstanceState?.getBoolean("M_TAG", true)
        mUserId = savedInstanceState?.getString("M_ID")
        mRoomId = savedInstanceState?.getInt("M_ID_STANDBY", 0)
        savedInstanceState?.getString("M_ID_STANDBY_1")?.let {
            mOrderId = it
        }
        mCallId = savedInstanceState?.getString("M_TIM_CALL_ID", "")
        initReceiver(TVideoReceiver(),
            TIMBroadcastKeys.VIDEO_CALL_ACTION_SPONSOR_CANCEL,
            TIMBroadcastKeys.VIDEO_CALL_ACTION_REJECT,
            TIMBroadcastKeys.VIDEO_CALL_ACTION_LINE_BUSY,
            TIMBroadcastKeys.VIDEO_CALL_ACTION_SPONSOR_TIMEOUT,
            TIMBroadcastKeys.VIDEO_CALL_ACTION_HANGUP,
            TIMBroadcastKeys.VIDEO_CALL_ACTION_ERROR_HANGUP,
            TIMBroadcastKeys.TIM_CONNECT_SUCCESS,
            TIMBroadcastKeys.TIM_CONNECT_FAILE
        )
    }

    /**
     * Does nothing unless mRoomId is non-null and above zero, so room 0 leaves both panels as the
     * layout defines them. Only an explicit true direction places a call; false or null takes the
     * incoming branch.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mRoomId?.let {
            if (it > 0) {
                if (mSendOrReceive == true) { //主动呼出
                    // The generated id replaces any id from the bundle and is the one sent later
                    // in cancel and hangup messages.
                    mCallId = TVideoOperateManager.getInstance().generateCallID()
                    findViewById<TextView>(R.id.tv_sendCallLoading).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_dialing).visibility = View.GONE
                    mTRTCCloud = TVideoOperateManager.getInstance().initVideoCall(this, mTRTCCloudListener).internalCall(mUserId, mRoomId, mCallId!!, mOrderId, TIMKeys.CALL_TYPE_VIDEO)
                    mTRTCCloud?.startLocalPreview(true, findViewById(R.id.trtc_localVideoView))
                    //呼叫计时，30秒时提示，结束时取消呼叫
                    mCountDownTimer = object : CountDownTimer(62 * 1000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            val sec = millisUntilFinished / 1000
                            if (sec == 30L) {
                                UToastUtil.showToastLong("对方可能不在电脑或手机旁，建议稍后重新拨打")
                            }
                        }
                        // Matches the hangup path for an unanswered outgoing call: leave the room,
                        // send a cancel to the peer, close the screen.
                        override fun onFinish() {
                            UToastUtil.showToastLong("对方无应答")
                            TVideoOperateManager.getInstance().exitRoom()
                            TIMOperateManager.getInstance().sendVideoSingleCancel(mUserId, mCallId,mRoomId, TIMKeys.CALL_TYPE_VIDEO)
                            finish()
                        }
                    }
                    mCountDownTimer?.start()
                } else {
                    findViewById<LinearLayout>(R.id.ll_dialing).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_sendCallLoading).visibility = View.GONE
                }
                // Both directions start with the remote view full screen and the local view small;
                // the drag gesture goes on the small local view.
                videoViewSwitch(false)
                val txCloudVideoViewLocal = findViewById<TXCloudVideoView>(R.id.trtc_localVideoView)
                val txCloudVideoViewRemote = findViewById<TXCloudVideoView>(R.id.trtc_reomteVideoView)
                localViewScrollOperate(txCloudVideoViewLocal, txCloudVideoViewRemote)
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // Branches on whether the remote user ever joined. If so, it sends a hangup with the
        // duration and may open the order screen. If not, it sends a reject when incoming or a
        // cancel when outgoing. Both paths then leave the room and finish.
        findViewById<ImageView>(R.id.iv_hangup).setOnClickListener {
            if (mRemoteUserIsEnterRoom) { //是否进入过房间
                TRTCAVCallImpl.isFirstOnClling = false
                // Duration in whole seconds. For example, 95,400 ms since videoStartTime gives 95.
                mEnterRoomTime = ((System.currentTimeMillis() - videoStartTime).toInt()) / 1000
                TIMOperateManager.getInstance().sendVideoSingleHangup(mUserId, mCallId, mRoomId, mEnterRoomTime, TIMKeys.CALL_TYPE_VIDEO)
                // The order screen opens only when an order id was passed in.
                if (!TextUtils.isEmpty(mOrderId)) {
                    val bundle: Bundle = Bundle()
                    bundle.putString("M_ID", mOrderId)
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.mine.ui.activity.InterrogationOrderActivity", this)
                }
            } else {
                // Only an explicit false counts as incoming, so a null direction sends a cancel.
                if (mSendOrReceive == false) {
                    TIMOperateManager.getInstance().sendVideoSingleReject(mUserId, mCallId,mRoomId, TIMKeys.CALL_TYPE_VIDEO)
                } else {
                    TIMOperateManager.getInstance().sendVideoSingleCancel(mUserId, mCallId, mRoomId, TIMKeys.CALL_TYPE_VIDEO)
                }
                TRTCAVCallImpl.isFirstOnClling = false
            }
            TVideoOperateManager.getInstance().exitRoom()
            finish()
        }
        // Answering joins the given room id with the same listener used for outgoing calls and
        // marks the call live.
        findViewById<ImageView>(R.id.iv_dialing).setOnClickListener {
            //接听，进入房间
            mTRTCCloud = TVideoOperateManager.getInstance().initVideoCall(this@ClinicVideoCallActivity, mTRTCCloudListener).enterRoom(mRoomId)
            mTRTCCloud?.startLocalPreview(true, findViewById(R.id.trtc_localVideoView))
            TRTCAVCallImpl.isFirstOnClling = true
            // This start time is replaced when onRemoteUserEnterRoom fires, so the reported
            // duration counts from the peer's arrival.
            videoStartTime = System.currentTimeMillis()
        }
    }

    /**
     * Callbacks drive view state and the shared flags. onEnterRoom wraps its view change in
     * runOnUiThread, while the other callbacks touch views directly.
     */
    private val mTRTCCloudListener = object : TRTCCloudListener() {
        override fun onEnterRoom(result: Long) {
            super.onEnterRoom(result)
            ULog.eT("TManager", "---onEnterRoom-Long--" + result)
            runOnUiThread {
                // Hides the answer panel once this side is in the room.
                findViewById<LinearLayout>(R.id.ll_dialing).visibility = View.GONE
            }
            TRTCAVCallImpl.isFirstOnClling = true
        }

        // Marks the call as connected. After this, hangup sends a hangup with duration instead of
        // a cancel or reject, network warnings start, and the no-answer timer is stopped.
        override fun onRemoteUserEnterRoom(userId: String?) {
            super.onRemoteUserEnterRoom(userId)
            mEnterRoomTime = 0
            ULog.eT("TManager", "========远端用户进入房间========" + userId)
            mRemoteUserIsEnterRoom = true
            findViewById<TextView>(R.id.tv_sendCallLoading)?.visibility = View.GONE
            findViewById<TXCloudVideoView>(R.id.trtc_localVideoView)?.visibility = View.VISIBLE
            findViewById<TXCloudVideoView>(R.id.trtc_reomteVideoView)?.visibility = View.VISIBLE
            TRTCAVCallImpl.isFirstOnClling = true
            videoStartTime = System.currentTimeMillis()
            stopCountDownTimer()
        }

        // Only records the duration and clears the live flag. The screen stays open until hangup
        // or a broadcast closes it.
        override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
            super.onRemoteUserLeaveRoom(userId, reason)
            ULog.eT("TManager", "========远端用户离开房间========" + userId + "=====" + reason)
            TRTCAVCallImpl.isFirstOnClling = false
            mEnterRoomTime = ((System.currentTimeMillis() - videoStartTime).toInt()) / 1000
        }

        /**
         * available true:有视频画面 false：无视频画面
         */
        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            super.onUserVideoAvailable(userId, available)
            ULog.eT("TManager", userId + "========远端用户视频是否可用========" + available)
            // Binds the remote stream to the remote view only when video becomes available. A
            // false value just records the state.
            if (available) {
                findViewById<TextView>(R.id.tv_sendCallLoading)?.visibility = View.GONE
                findViewById<TXCloudVideoView>(R.id.trtc_localVideoView)?.visibility = View.VISIBLE
                findViewById<TXCloudVideoView>(R.id.trtc_reomteVideoView)?.visibility = View.VISIBLE
                mTRTCCloud?.startRemoteView(userId, findViewById<TXCloudVideoView>(R.id.trtc_reomteVideoView))
            }
            // Read by onNetworkQuality when the remote quality list is empty.
            mOnUserVideoAvailable = available
        }

        override fun onUserAudioAvailable(userId: String?, available: Boolean) {
            super.onUserAudioAvailable(userId, available)
            ULog.eT("TManager", userId + "========远端用户语音是否可用========" + available)
            // Paired with mOnUserVideoAvailable: both false counts as a remote network problem.
            mOnUserAudioAvailable = available
        }

        // Clearing the live flag means onDestroy will not call exitRoom for this call. A
        // local-network warning is shown, subject to the 5-second throttle.
        override fun onConnectionLost() {
            super.onConnectionLost()
            TRTCAVCallImpl.isFirstOnClling = false
            mEnterRoomTime = ((System.currentTimeMillis() - videoStartTime).toInt()) / 1000
            ULog.eT("TManager", "========与SDK链接断开========")
            remindNetState(true)

        }

        override fun onNetworkQuality(
            localQuality: TRTCCloudDef.TRTCQuality?,
            remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
        ) {
            super.onNetworkQuality(localQuality, remoteQuality)
            // Checks run only after the peer has joined. A local quality of 5 or more warns about
            // the local network. While TIM is not disconnected, a first remote entry of 5 or more
            // warns about the remote side. With no remote entries, remote audio and video both
            // unavailable also warns about the remote side.
            if (mRemoteUserIsEnterRoom) {
                ULog.eT("TManager", "本地：-$localQuality========网络状态监测========远程：-$remoteQuality========TIM链接状态====${TIMManager.getInstance().networkStatus}")
                if (localQuality != null) {
                    if (localQuality.quality >= 5) {
                        remindNetState(true)
                    }
                }
                if (TIMManager.getInstance().networkStatus != TIMNetworkStatus.TIM_NETWORK_STATUS_DISCONNECTED) {
                    if (remoteQuality != null && !remoteQuality.isEmpty()) {
                        // Only the first entry of the remote list is checked, which fits the
                        // single peer of this screen.
                        if (remoteQuality[0].quality >= 5) {
                            remindNetState(false)
                        }
                    } else if (!mOnUserAudioAvailable && !mOnUserVideoAvailable) {
                        remindNetState(false)
                    }
                }
            }
        }

        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            super.onError(errCode, errMsg, extraInfo)
            ULog.eT("TManager", "onError：-" + errCode + "================p1：-" + errMsg + "========p2====" + extraInfo)
        }
    }

    var mTRTCCloud: TRTCCloud? = null

    var videoStartTime = 0L
    var mEnterRoomTime = 0
    /**远程用户是否进入过房间 */
    var mRemoteUserIsEnterRoom = false

    private var mNetRemindTime: Long = 0

    /**远程视频 是否可用 */
    var mOnUserVideoAvailable = false

    /**远程音频 是否可用 */
    var mOnUserAudioAvailable = false

    /**
     * Shows at most one warning per 5 seconds, for either side. The first call after clearData
     * always shows, because mNetRemindTime is 0.
     */
    fun remindNetState(localOrRemote: Boolean) { //localOrRemote true 本地网络不好  false 远程网络不好
        // Returns when an earlier reminder exists and less than 5000 ms have passed. For example,
        // a toast at t, then calls at t+3000 (skipped) and t+6000 (shown, and it restarts the
        // window).
        if (mNetRemindTime != 0L && (mNetRemindTime == 0L || System.currentTimeMillis() - mNetRemindTime < 5000)) return
        UToastUtil.showToastShort(if (localOrRemote) "您的网络不佳" else "对方网络不佳")
        mNetRemindTime = System.currentTimeMillis()
    }

    /**
     * Leaves the room only when the call was live, then resets the shared flag so a later call
     * screen starts from false.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (TRTCAVCallImpl.isFirstOnClling) { //当链接或者通过房间时候的销毁
            TVideoOperateManager.getInstance().exitRoom()
        }
        TRTCAVCallImpl.isFirstOnClling = false
        clearData()
        stopCountDownTimer()
    }

    /**
     * Also called from initView and onDestroy. Resetting mNetRemindTime lets the next warning show
     * immediately, and the timer is stopped as well.
     */
    private fun clearData() {
        mUserId = ""
        mOrderId = ""
        mRoomId = 0
        mCallId = ""
        mRemoteUserIsEnterRoom = false
        mTRTCCloud = null
        mNetRemindTime = 0
        stopCountDownTimer()
    }

    /**
     * Can be called repeatedly; once the field is null it only reassigns null.
     */
    fun stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
        }
        mCountDownTimer = null
    }

    /**
     * The small window is 108×192 dp and the big one covers the screen. At 3x density on a 1080 px
     * wide screen, the small view is 324 px wide and sits at leftMargin 756, against the right
     * edge.
     */
    private val mVideoViewWidthForSmall: Int = UScreenUtil.dp2px(108.0f)
    private val mVideoViewHeightForSmall: Int = UScreenUtil.dp2px(192.0f)
    private val mVideoViewWidthForBig: Int = UScreenUtil.getScreenWidth()
    private val mVideoViewHeightForBig: Int = UScreenUtil.getScreenHeight()

    /**
     * 切换 本地视图与远程视图的大小与位置
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun videoViewSwitch(localShowMax: Boolean) {
        // Both views must exist and carry RelativeLayout.LayoutParams. Otherwise the casts below
        // throw.
        val txCloudVideoViewLocal: TXCloudVideoView? = findViewById(R.id.trtc_localVideoView)
        val layoutParamsLocal = txCloudVideoViewLocal?.layoutParams as RelativeLayout.LayoutParams

        val txCloudVideoViewRemote: TXCloudVideoView? = findViewById(R.id.trtc_reomteVideoView)
        val layoutParamsRemote = txCloudVideoViewRemote?.layoutParams as RelativeLayout.LayoutParams
        // True makes the local view full screen and the remote view small; false does the reverse.
        // Each branch also moves the tap-to-swap listener onto whichever view is now small.
        if (localShowMax) {
            layoutParamsLocal.width = mVideoViewWidthForBig
            layoutParamsLocal.height = mVideoViewHeightForBig

            layoutParamsRemote.width = mVideoViewWidthForSmall
            layoutParamsRemote.height = mVideoViewHeightForSmall

            layoutParamsLocal.leftMargin = 0
            layoutParamsRemote.leftMargin = mVideoViewWidthForBig - mVideoViewWidthForSmall

            // The operate bar comes forward first and the small view last, so the small window
            // ends on top of the bar too.
            findViewById<LinearLayout>(R.id.ll_operateRootView).bringToFront()
            findViewById<TXCloudVideoView>(R.id.trtc_reomteVideoView).bringToFront()

            // Tapping the small remote view swaps back and moves the drag gesture onto the local
            // view again.
            findViewById<TXCloudVideoView>(R.id.trtc_reomteVideoView)?.setOnClickListener {
                videoViewSwitch(false)
                localViewScrollOperate(findViewById(R.id.trtc_localVideoView), findViewById(R.id.trtc_reomteVideoView))
            }
            // Replaces the swap listener the local view had while small, so tapping the
            // full-screen view does nothing.
            findViewById<TXCloudVideoView>(R.id.trtc_localVideoView)?.setOnClickListener(EmptyClickListenerForLocalView)
        } else {
            layoutParamsRemote.width = mVideoViewWidthForBig
            layoutParamsRemote.height = mVideoViewHeightForBig

            layoutParamsLocal.width = mVideoViewWidthForSmall
            layoutParamsLocal.height = mVideoViewHeightForSmall

            layoutParamsRemote.leftMargin = 0
            layoutParamsLocal.leftMargin = mVideoViewWidthForBig - mVideoViewWidthForSmall

            findViewById<LinearLayout>(R.id.ll_operateRootView).bringToFront()
            findViewById<TXCloudVideoView>(R.id.trtc_localVideoView).bringToFront()

            // The mirror of the branch above: tapping the small local view enlarges it and moves
            // dragging to the remote view.
            findViewById<TXCloudVideoView>(R.id.trtc_localVideoView)?.setOnClickListener {
                if (!localShowMax) {
                    videoViewSwitch(true)
                    localViewScrollOperate(findViewById(R.id.trtc_reomteVideoView), findViewById(R.id.trtc_localVideoView))
                }
            }
            findViewById<TXCloudVideoView>(R.id.trtc_reomteVideoView)?.setOnClickListener(EmptyClickListenerForRemoteView)
        }
        // Top margins reset on every swap, so a dragged position is dropped and the small view
        // returns to the top edge.
        layoutParamsLocal.topMargin = 0
        layoutParamsRemote.topMargin = 0
        findViewById<TXCloudVideoView>(R.id.trtc_localVideoView)?.layoutParams = layoutParamsLocal
        findViewById<TXCloudVideoView>(R.id.trtc_reomteVideoView)?.layoutParams = layoutParamsRemote
    }

    /**
     * 小视频 操作（滑动）
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun localViewScrollOperate(txCloudVideoViewForTouch: TXCloudVideoView, txCloudVideoViewForNoTouch: TXCloudVideoView) {
        // Makes the small view draggable and tappable, and strips the drag handling from the big
        // view.
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // The touch listener consumes events, so the view's own click handling never sees
            // them. The tap is forwarded through performClick to run the swap listener.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                txCloudVideoViewForTouch.performClick()
                return false
            }

            // New margins are the current margins plus the offset from the down point. The move
            // applies only if the view stays fully on screen; otherwise it is ignored, not
            // clamped. For example, leftMargin 800 on a 1080 px screen (max 756) is rejected.
            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val layoutParams = txCloudVideoViewForTouch.getLayoutParams()
                if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.let {
                        val position = FloatArray(2)
                        position[0] = (it.leftMargin + (e2.x - e1.x)).toInt().toFloat()
                        val leftY = (it.topMargin + (e2.y - e1.y)).toInt()
                        position[1] = leftY.toFloat()
                        if ((position[0].toInt()) >= 0 && (position[0].toInt()) <= mVideoViewWidthForBig - mVideoViewWidthForSmall &&
                            leftY >= 0 && leftY <= mVideoViewHeightForBig - mVideoViewHeightForSmall
                        ) {
                            it.leftMargin = position[0].toInt()
                            it.topMargin = position[1].toInt()
                            txCloudVideoViewForTouch.setLayoutParams(layoutParams)
                        }
                    }
                }
                return true
            }

            // Returning true on down makes the view receive the rest of the gesture; without it,
            // onScroll and onSingleTapUp would never fire.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        })

        // The big view's gesture listener from before the swap is replaced here, so only the small
        // window can be dragged.
        txCloudVideoViewForTouch.setOnTouchListener(View.OnTouchListener { _, event -> detector.onTouchEvent(event) })
        txCloudVideoViewForNoTouch.setOnTouchListener(NoTouchListener)
    }

    /**
     * 禁用 滑动 监听
     */
    private object NoTouchListener : View.OnTouchListener {
        /**
         * Returning false hands the touch back to the view's normal click handling, which is the
         * empty listener on the big view.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return false
        }
    }

    /**
     * Each empty listener is a single shared instance, set on whichever view is currently full
     * screen.
     */
    private object EmptyClickListenerForLocalView : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private object EmptyClickListenerForRemoteView : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    inner class TVideoReceiver : BroadcastReceiver() {

        /**
         * Every closing action acts only when the broadcast's M_ID and M_ID_STANDBY match this
         * screen's user and room. A cancel for another room is ignored while this screen shows a
         * different one.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                val action = intent.action ?: ""
                if (action == TIMBroadcastKeys.VIDEO_CALL_ACTION_SPONSOR_CANCEL) { //发起人取消
                    val mId = intent.getStringExtra("M_ID")
                    val mRoomIdTemp = intent.getIntExtra("M_ID_STANDBY", 0)
                    //绑定的用户id 相同 且 绑定的房间id 相同
                    if (mUserId.equals(mId) && mRoomIdTemp.equals(mRoomId)) {
                        TVideoOperateManager.getInstance().exitRoom()
                        finish()
                    }
                } else if (action == TIMBroadcastKeys.VIDEO_CALL_ACTION_REJECT) { //拒绝消息
                    val mId = intent.getStringExtra("M_ID")
                    val mRoomIdTemp = intent.getIntExtra("M_ID_STANDBY", 0)
                    //绑定的用户id 相同 且 绑定的房间id 相同
                    if (mUserId.equals(mId) && mRoomIdTemp.equals(mRoomId)) {
                        TVideoOperateManager.getInstance().exitRoom()
                        finish()
                    }
                } else if (action == TIMBroadcastKeys.VIDEO_CALL_ACTION_LINE_BUSY) { //忙线消息
                    val mId = intent.getStringExtra("M_ID")
                    val mRoomIdTemp = intent.getIntExtra("M_ID_STANDBY", 0)
                    val mCallidTemp = intent.getStringExtra("M_TIM_CALL_ID")
                    //绑定的用户id 相同 且 绑定的房间id 相同
                    if (mUserId.equals(mId) && mRoomIdTemp.equals(mRoomId)) {
                        // The busy toast appears only when an order id is present. The line-busy
                        // reply goes back with the broadcast's own user, call id and room.
                        if (!mOrderId.isNullOrEmpty()) {
                            UToastUtil.showToastShort("医生繁忙，请稍后再试")
                        }
                        TVideoOperateManager.getInstance().exitRoom()
                        TIMOperateManager.getInstance().sendVideoSingleLineBusy(mId, mCallidTemp, mRoomIdTemp, TIMKeys.CALL_TYPE_VIDEO)
                        finish()
                    }
                } else if (action == TIMBroadcastKeys.VIDEO_CALL_ACTION_SPONSOR_TIMEOUT) { //超时消息
                    val mId = intent.getStringExtra("M_ID")
                    val mRoomIdTemp = intent.getIntExtra("M_ID_STANDBY", 0)
                    //绑定的用户id 相同 且 绑定的房间id 相同
                    if (mUserId.equals(mId) && mRoomIdTemp.equals(mRoomId)) {
                        UToastUtil.showToastShort("无人接听，请稍后再试")
                        TVideoOperateManager.getInstance().exitRoom()
                        finish()
                    }
                } else if (action == TIMBroadcastKeys.VIDEO_CALL_ACTION_HANGUP) { //挂断消息
                    val mId = intent.getStringExtra("M_ID")
                    val mRoomIdTemp = intent.getIntExtra("M_ID_STANDBY", 0)
                    //绑定的用户id 相同 且 绑定的房间id 相同
                    if (mUserId.equals(mId) && mRoomIdTemp.equals(mRoomId)) {
                        // Here finish comes before routing to the order screen, the reverse of the
                        // hangup button, but both end in the same two actions.
                        TVideoOperateManager.getInstance().exitRoom()
                        finish()
                        if (!TextUtils.isEmpty(mOrderId)) {
                            val bundle: Bundle = Bundle()
                            bundle.putString("M_ID", mOrderId)
                            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.mine.ui.activity.InterrogationOrderActivity", this@ClinicVideoCallActivity)
                        }
                    }
                } else if (action == TIMBroadcastKeys.VIDEO_CALL_ACTION_ERROR_HANGUP) { //异常挂断消息
                    val mId = intent.getStringExtra("M_ID")
                    val mRoomIdTemp = intent.getIntExtra("M_ID_STANDBY", 0)
                    //绑定的用户id 相同 且 绑定的房间id 相同
                    if (mUserId.equals(mId) && mRoomIdTemp.equals(mRoomId)) {
                        TVideoOperateManager.getInstance().exitRoom()
                        finish()
                        if (!TextUtils.isEmpty(mOrderId)) {
                            val bundle: Bundle = Bundle()
                            bundle.putString("M_ID", mOrderId)
                            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.mine.ui.activity.InterrogationOrderActivity", this@ClinicVideoCallActivity)
                        }
                    }
                } else if (action == TIMBroadcastKeys.TIM_CONNECT_SUCCESS) { //TIM 链接成功

                } else if (action == TIMBroadcastKeys.TIM_CONNECT_FAILE) { //TIM 链接失败

                }
            }
        }
    }

    /**
     * The back key is swallowed without calling super, so the screen closes only through hangup,
     * the no-answer timer or a matching broadcast.
     */
    override fun onBackPressed() {
    }
}
