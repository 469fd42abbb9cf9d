/*
 * Runs a one-to-one audio call screen on top of TRTC and the IM SDK, for either the side that
 * places the call or the side that receives it. initView reads the peer id, room number and call
 * id from the bundle. It then starts a friendship check that decides which profile lookup fills in
 * the name and avatar, and registers a receiver for call-ending broadcasts. initData either starts
 * an outgoing call with a 62-second no-answer timer or shows the answer controls. Room entry, the
 * peer joining and leaving, and network quality arrive through mTRTCCloudListener, which updates
 * the shared TRTCAVCallImpl.isFirstOnCllingAudio flag and the call start time; hangup and
 * onDestroy read both to decide what to send and whether to exit the room.
 */
package tech.galvirix.tim.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.util.UToastUtil
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMNetworkStatus
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

import java.util.ArrayList

import tech.galvirix.botulib.ui.MBaseActivity
import tech.galvirix.tim.R
import tech.galvirix.timlib.operate.TIMOperateManager
import tech.galvirix.timlib.operate.TVideoOperateManager
import tech.galvirix.timlib.other.TIMBroadcastKeys
import tech.galvirix.timlib.other.TIMKeys

/**
 * Holds the state of one call. The hangup button, the no-answer timer and each matching
 * call-ending broadcast call exitRoom on TVideoOperateManager and then finish.
 */
class TIMAudioCallActivity : MBaseActivity() {
    /**
     * 用户id
     */
    private var mUserId: String? = null

    /**
     * 发送还是接收true:发送
     */
    private var mSendOrReceive: Boolean? = true

    /**
     * 房间id
     */
    private var mRoomId: Int? = 0

    /**
     * 通话id
     */
    private var mCallId: String? = ""

    /**
     * 控制器
     */
    private var mTRTCCloud: TRTCCloud? = null

    // 对方是否接通
    private var mRemoteUserIsEnterRoom = false
    /**
     * Time in ms of the last network toast from remindNetState; 0 means none has been shown yet,
     * and clearData resets it so the next warning shows at once.
     */
    private var mNetRemindTime: Long = 0

    //超时未接计时
    private var mCountDownTimer: CountDownTimer? = null

    //远端用户视频、音频是否可用
    private var mOnUserAudioAvailable = false
    /**
     * These two flags mirror the TRTC availability callbacks. onNetworkQuality reads them only
     * when the remote quality list is null or empty: if neither is true, the peer is reported as
     * having a poor network.
     */
    private var mOnUserVideoAvailable = false

    //通话总时长
    private var videoStartTime: Long = 0
    /**
     * Call length in whole seconds, recomputed from videoStartTime on hangup, remote leave and
     * connection loss, and sent with the hangup signal; remote entry sets it back to 0.
     */
    var mEnterRoomTime: Int = 0

    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_audio_call
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // clearData runs first, so the call fields start from reset values and then take only what
        // the bundle carries; with a null bundle, mUserId, mRoomId, mCallId and mSendOrReceive all
        // become null, checkFriend is skipped and initData does nothing.
        clearData()
        //获取其他信息
        mSendOrReceive = savedInstanceState?.getBoolean("M_TAG", true)
        mUserId = savedInstanceState?.getString("M_ID")
        mRoomId = savedInstanceState?.getInt("M_ID_STANDBY", 0)
        mCallId = savedInstanceState?.getString("M_TIM_CALL_ID", "")
        //获取对方信息
        mUserId?.let { checkFriend(it) }

        // Each listed action is delivered to TVideoReceiver; the two connection actions are
        // registered but handled with empty branches.
        initReceiver(TVideoReceiver(),
            TIMBroadcastKeys.VIDEO_CALL_ACTION_SPONSOR_CANCEL,//发起者主动取消
            TIMBroadcastKeys.VIDEO_CALL_ACTION_REJECT,//用户拒绝
            TIMBroadcastKeys.VIDEO_CALL_ACTION_LINE_BUSY,//忙线中
            TIMBroadcastKeys.VIDEO_CALL_ACTION_SPONSOR_TIMEOUT,//发起方超时未收到接受请求
            TIMBroadcastKeys.VIDEO_CALL_ACTION_HANGUP,//挂断
            TIMBroadcastKeys.VIDEO_CALL_ACTION_ERROR_HANGUP,//出错挂断
            TIMBroadcastKeys.TIM_CONNECT_SUCCESS,//连接成功
            TIMBroadcastKeys.TIM_CONNECT_FAILE//连接失败
        )
    }

    /**
     * The back key is swallowed, so the screen closes through the hangup button, the no-answer
     * timer or a matching broadcast.
     */
    override fun onBackPressed() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Nothing is set up when the room number is null or not positive, so both panels stay as
        // the layout defines them.
        if (mRoomId != null && mRoomId!! > 0) {
            if (mSendOrReceive == true) {
                //生成通话id
                mCallId = TVideoOperateManager.getInstance().generateCallID()
                findViewById<TextView>(R.id.tv_sendCallLoading)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_dialing)?.visibility = View.GONE
                // The listener passed here is the one whose callbacks drive the rest of the
                // screen; the fourth argument to internalCall is passed as an empty string.
                mTRTCCloud = TVideoOperateManager.getInstance()
                    .initVideoCall(this, mTRTCCloudListener)
                    .internalCall(
                        mUserId,
                        mRoomId,
                        mCallId!!,
                        "",
                        TIMKeys.CALL_TYPE_AUDIO
                    )
                //超时未接
                mCountDownTimer = object : CountDownTimer(62000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (millisUntilFinished / 1000 == 30L) {
                            UToastUtil.showToastLong("对方可能不在电脑或手机旁，建议稍后重新拨打")
                        }
                    }

                    override fun onFinish() {
                        UToastUtil.showToastLong("对方无应答")
                        //退出房间销毁资源
                        TVideoOperateManager.getInstance().exitRoom()
                        TIMOperateManager.getInstance()
                            .sendVideoSingleCancel(
                                mUserId,
                                mCallId,
                                mRoomId,
                                TIMKeys.CALL_TYPE_AUDIO
                            )
                        finish()
                    }
                }.start()

            } else {
                // The receiver side shows the answer and hangup controls and waits; no timer runs
                // on this side.
                findViewById<LinearLayout>(R.id.ll_dialing)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_sendCallLoading)?.visibility = View.GONE
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //挂断
        findViewById<ImageView>(R.id.iv_hangup)?.setOnClickListener {
            // The signal sent depends on whether the peer ever joined: if so, a hangup with the
            // duration; if not, the receiver rejects and the caller cancels. For example, hanging
            // up 95400 ms after videoStartTime sends 95 seconds.
            if (mRemoteUserIsEnterRoom) {
                TRTCAVCallImpl.isFirstOnCllingAudio = false
                mEnterRoomTime = (System.currentTimeMillis() - videoStartTime).toInt() / 1000
                TIMOperateManager.getInstance()
                    .sendVideoSingleHangup(
                        mUserId,
                        mCallId,
                        mRoomId,
                        mEnterRoomTime,
                        TIMKeys.CALL_TYPE_AUDIO
                    )
            } else {
                if (mSendOrReceive == false) {
                    TIMOperateManager.getInstance()
                        .sendVideoSingleReject(
                            mUserId,
                            mCallId,
                            mRoomId,
                            TIMKeys.CALL_TYPE_AUDIO
                        )
                } else {
                    TIMOperateManager.getInstance()
                        .sendVideoSingleCancel(
                            mUserId,
                            mCallId,
                            mRoomId,
                            TIMKeys.CALL_TYPE_AUDIO
                        )
                }
                TRTCAVCallImpl.isFirstOnCllingAudio = false
            }
            //退出房间销毁资源
            TVideoOperateManager.getInstance().exitRoom()
            finish()
        }
        //拨打
        findViewById<ImageView>(R.id.iv_dialing)?.setOnClickListener {
            // Answering enters the room given by mRoomId. The shared flag and the start time are
            // set right away, before onEnterRoom reports the result.
            mTRTCCloud = TVideoOperateManager.getInstance()
                .initVideoCall(this, mTRTCCloudListener)
                .enterRoom(mRoomId, 2)
            TRTCAVCallImpl.isFirstOnCllingAudio = true
            videoStartTime = System.currentTimeMillis()
        }
    }

    /**
     * Callbacks run as TRTC delivers them; only the onEnterRoom view change is posted with
     * runOnUiThread.
     */
    private val mTRTCCloudListener = object : TRTCCloudListener() {
        /**
         * result	是	Long	进房结果，result 若>0，代表加入房间的时间消耗，单位是毫秒(ms)，若 result<0，代表进房失败，错误码请参考 失败
         */
        override fun onEnterRoom(result: Long) {
            super.onEnterRoom(result)
            ULog.eT("TManager", "---onEnterRoom-Long--$result")
            // The answer panel is hidden whatever the result value is, including a negative
            // failure code.
            runOnUiThread { findViewById<LinearLayout>(R.id.ll_dialing)?.visibility = View.GONE }
            TRTCAVCallImpl.isFirstOnCllingAudio = true
        }

        //远端用户进入房间
        override fun onRemoteUserEnterRoom(userId: String?) {
            super.onRemoteUserEnterRoom(userId)
            mEnterRoomTime = 0
            ULog.eT("TManager", "========远端用户进入房间========$userId")
            // Marks the call as connected. From here hangup sends a hangup instead of a reject or
            // cancel, onNetworkQuality starts checking, the duration clock restarts and the
            // no-answer timer is stopped.
            mRemoteUserIsEnterRoom = true
            findViewById<TextView>(R.id.tv_sendCallLoading)?.visibility = View.GONE
            TRTCAVCallImpl.isFirstOnCllingAudio = true
            videoStartTime = System.currentTimeMillis()
            stopCountDownTimer()
        }

        /**
         * userId	String	用户ID
         * reason	int	离开原因
         */
        //远端用户退出房间
        override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
            super.onRemoteUserLeaveRoom(userId, reason)
            ULog.eT("TManager", "========远端用户离开房间========$userId=====$reason")
            // Clearing the flag here means onDestroy will not call exitRoom for this room; the
            // duration is fixed at the moment the peer left.
            TRTCAVCallImpl.isFirstOnCllingAudio = false
            mEnterRoomTime = (System.currentTimeMillis() - videoStartTime).toInt() / 1000
        }

        /**
         * userId	String	userId
         * available	boolean	画面是否开启
         */
        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            super.onUserVideoAvailable(userId, available)
            ULog.eT("TManager", "$userId========远端用户视频是否可用========$available")
            if (available) {
                // Visible remote video also hides the waiting text, as the peer joining does.
                findViewById<TextView>(R.id.tv_sendCallLoading)?.visibility = View.GONE
            }
            mOnUserVideoAvailable = available
        }

        /**
         * userId	String	用户ID
         * available	boolean	声音是否开启
         */
        override fun onUserAudioAvailable(userId: String?, available: Boolean) {
            super.onUserAudioAvailable(userId, available)
            ULog.eT("TManager", "$userId========远端用户语音是否可用========$available")
            mOnUserAudioAvailable = available
        }

        /**
         * SDK 跟服务器的连接断开
         */
        override fun onConnectionLost() {
            super.onConnectionLost()
            // Loss of the server link is treated like the call ending for the duration and the
            // shared flag. It always asks for a local-network toast, which is still subject to the
            // 5-second limit.
            TRTCAVCallImpl.isFirstOnCllingAudio = false
            mEnterRoomTime = (System.currentTimeMillis() - videoStartTime).toInt() / 1000
            ULog.eT("TManager", "========与SDK链接断开========")
            remindNetState(true)
        }

        //本地和远程音视频状态回调
        override fun onNetworkQuality(
            localQuality: TRTCCloudDef.TRTCQuality?,
            remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
        ) {
            super.onNetworkQuality(localQuality, remoteQuality)
            //视频通话建立，远程用id也同时存在
            if (mRemoteUserIsEnterRoom) {
                ULog.eT(
                    "TManager",
                    "本地：-$localQuality========网络状态监测========远程：-$remoteQuality========TIM链接状态====" + TIMManager.getInstance().networkStatus
                )
                //本地的网络质量 >= 5
                if (localQuality != null && localQuality.quality >= 5) {
                    remindNetState(true)
                }
                //当前连接状态 连接上的状态
                if (TIMManager.getInstance().networkStatus != TIMNetworkStatus.TIM_NETWORK_STATUS_DISCONNECTED) {
                    if (remoteQuality != null && !remoteQuality.isEmpty()) {
                        //远程的网络质量 >= 5
                        if (remoteQuality[0].quality >= 5) {
                            remindNetState(false)
                        }
                    } else {
                        //如果没有开启视频，也没有开启音频证明网络是断开的，远程用户质量监测为空，但是我们也要提示对方网络情况
                        if (!mOnUserAudioAvailable && !mOnUserVideoAvailable) {
                            remindNetState(false)
                        }
                    }
                }
            }
        }

        /**
         * errCode：	错误码
         * errMsg：	错误信息
         * extraInfo：	额外信息
         */
        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            super.onError(errCode, errMsg, extraInfo)
            ULog.eT("TManager", "onError：-$errCode================p1：-$errMsg========p2====$extraInfo")
        }
    }

    //提醒网络状态
    fun remindNetState(localOrRemote: Boolean) {
        // Allows at most one toast per 5000 ms. The first call after a reset always shows, and a
        // call 3000 ms after the last toast returns without showing. Local and remote warnings
        // share the same timestamp, so one can hide the other.
        if (mNetRemindTime != 0L && (mNetRemindTime == 0L || System.currentTimeMillis() - mNetRemindTime < 5000)) {
            return
        }
        if (localOrRemote) {
            UToastUtil.showToastShort("您的网络不佳")
        } else {
            UToastUtil.showToastShort("对方网络不佳")
        }
        mNetRemindTime = System.currentTimeMillis()
    }

    //广播
    inner class TVideoReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each call-ending action acts only when the M_ID extra equals mUserId and
            // M_ID_STANDBY equals mRoomId, so broadcasts for another call are ignored. A missing
            // room extra reads as 0, which cannot match a positive room number.
            if (intent != null) {
                val action = intent.action ?: ""
                if (action == TIMBroadcastKeys.VIDEO_CALL_ACTION_SPONSOR_CANCEL) {//发起者主动取消
                    val id = intent.getStringExtra("M_ID")
                    val idStandby = intent.getIntExtra("M_ID_STANDBY", 0)
                    if (TextUtils.equals(mUserId, id)) {
                        if (mRoomId == idStandby) {
                            TVideoOperateManager.getInstance().exitRoom()
                            finish()
                        }
                    }
                } else if (action == TIMBroadcastKeys.VIDEO_CALL_ACTION_REJECT) {//用户拒绝
                    val id = intent.getStringExtra("M_ID")
                    val idStandby = intent.getIntExtra("M_ID_STANDBY", 0)
                    if (TextUtils.equals(mUserId, id)) {
                        if (mRoomId == idStandby) {
                            TVideoOperateManager.getInstance().exitRoom()
                            finish()
                        }
                    }
                } else if (action == TIMBroadcastKeys.VIDEO_CALL_ACTION_LINE_BUSY) {//忙线中
                    val id = intent.getStringExtra("M_ID")
                    val idStandby = intent.getIntExtra("M_ID_STANDBY", 0)
                    val timCallId = intent.getStringExtra("M_TIM_CALL_ID")
                    if (TextUtils.equals(mUserId, id)) {
                        if (mRoomId == idStandby) {
                            TVideoOperateManager.getInstance().exitRoom()
                            // A busy line also sends a busy signal before closing. It is built
                            // from the ids in the broadcast, not from the activity fields.
                            TIMOperateManager.getInstance()
                                .sendVideoSingleLineBusy(
                                    id,
                                    timCallId,
                                    idStandby,
                                    TIMKeys.CALL_TYPE_AUDIO
                                )
                            finish()
                        }
                    }
                }else if(action == TIMBroadcastKeys.VIDEO_CALL_ACTION_SPONSOR_TIMEOUT){//发起方超时未收到接受请求
                    val id = intent.getStringExtra("M_ID")
                    val idStandby = intent.getIntExtra("M_ID_STANDBY", 0)
                    if (TextUtils.equals(mUserId, id)) {
                        if (mRoomId == idStandby) {
                            UToastUtil.showToastShort("无人接听，请稍后再试")
                            TVideoOperateManager.getInstance().exitRoom()
                            finish()
                        }
                    }
                }else if(action == TIMBroadcastKeys.VIDEO_CALL_ACTION_HANGUP){//挂断
                    val id = intent.getStringExtra("M_ID")
                    val idStandby = intent.getIntExtra("M_ID_STANDBY", 0)
                    if (TextUtils.equals(mUserId, id)) {
                        if (mRoomId == idStandby) {
                            TVideoOperateManager.getInstance().exitRoom()
                            finish()
                        }
                    }
                }else if(action == TIMBroadcastKeys.VIDEO_CALL_ACTION_ERROR_HANGUP){//出错挂断
                    val id = intent.getStringExtra("M_ID")
                    val idStandby = intent.getIntExtra("M_ID_STANDBY", 0)
                    if (TextUtils.equals(mUserId, id)) {
                        if (mRoomId == idStandby) {
                            TVideoOperateManager.getInstance().exitRoom()
                            finish()
                        }
                    }
                }else if (action == TIMBroadcastKeys.TIM_CONNECT_SUCCESS) {//连接成功
                } else if (action == TIMBroadcastKeys.TIM_CONNECT_FAILE) {//连接失败
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // exitRoom runs here only if the shared flag says a room is still active, for example when
        // the screen is destroyed while connected without hangup being pressed. The flag is then
        // cleared for the next call.
        if (TRTCAVCallImpl.isFirstOnCllingAudio) {
            //退出房间销毁资源
            TVideoOperateManager.getInstance().exitRoom()
        }
        TRTCAVCallImpl.isFirstOnCllingAudio = false
        clearData()
        stopCountDownTimer()
    }

    private fun clearData() {
        // Resets the call fields and stops the timer; mSendOrReceive, videoStartTime and
        // mEnterRoomTime keep their values.
        mUserId = ""
        mRoomId = 0
        mCallId = ""
        mRemoteUserIsEnterRoom = false
        mTRTCCloud = null
        mNetRemindTime = 0
        stopCountDownTimer()
    }

    fun stopCountDownTimer() {
        // Cancelling and then nulling makes repeated calls harmless, since clearData, onDestroy
        // and remote entry all call this.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
    }

    /**
     * 检查好友关系
     */
    private fun checkFriend(userId: String) {
        val userIDList = arrayListOf(userId)
        // Two-way friends are looked up through the friend list so a remark can be shown; the
        // one-way and no-relation results use the plain profile. A null result or any other type
        // leaves the name and avatar unchanged.
        V2TIMManager.getFriendshipManager().checkFriend(userId, 2,
            object : V2TIMValueCallback<V2TIMFriendCheckResult> {
                override fun onSuccess(checkResult: V2TIMFriendCheckResult?) {
                    val resultType = checkResult?.resultType
                    if (resultType == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE || resultType == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST || resultType == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST) {
                        getUsersInfo(userIDList)
                    } else if (resultType == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY) {
                        //互为好友
                        friendTimUserIdInfo(userIDList)
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.e("Error code = $code,desc = $desc")
                }
            })
    }

    /**
     * 获得用户信息
     */
    private fun getUsersInfo(idList: ArrayList<String>) {
        // The lookup starts on a ThreadHelper worker. The name is the nickname when not empty,
        // else the user id. The avatar loads only when faceUrl is set, with a default icon as the
        // placeholder. Only the first returned profile is used.
        ThreadHelper.INST.execute(object : Runnable {
            override fun run() {
                V2TIMManager.getInstance().getUsersInfo(
                    idList,
                    object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                        override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {
                            if (v2TIMUserFullInfos != null) {
                                val userInfo = v2TIMUserFullInfos!![0]
                                val remark =
                                    if (!TextUtils.isEmpty(userInfo.nickName)) userInfo.nickName else userInfo.userID
                                findViewById<TextView>(R.id.tv_userName)?.text = remark
                                if (!TextUtils.isEmpty(userInfo.faceUrl)) {
                                    UImage.getInstance()
                                        .load(
                                            this@TIMAudioCallActivity,
                                            userInfo.faceUrl,
                                            R.mipmap.icon_choose_group_default,
                                            findViewById<ImageView>(R.id.iv_icon)
                                        )
                                }
                            }
                        }

                        override fun onError(code: Int, desc: String?) {
                            ULog.e("Error code = $code,desc = $desc")
                        }
                    })
            }
        })
    }

    /**
     * 获得好友信息
     */
    private fun friendTimUserIdInfo(idList: ArrayList<String>) {
        ThreadHelper.INST.execute(object : Runnable {
            override fun run() {
                V2TIMManager.getFriendshipManager().getFriendsInfo(
                    idList,
                    object : V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
                        override fun onSuccess(friendInfoResults: List<V2TIMFriendInfoResult>?) {
                            if (friendInfoResults != null) {
                                val userInfo = friendInfoResults[0]
                                // Name priority is remark, then nickname, then user id. A friend
                                // with an empty remark but a nickname shows the nickname; if both
                                // are empty, the user id is shown.
                                val remark =
                                    if (!TextUtils.isEmpty(userInfo.friendInfo.friendRemark))
                                        userInfo.friendInfo.friendRemark
                                    else
                                        if (!TextUtils.isEmpty(userInfo.friendInfo.userProfile.nickName)) userInfo.friendInfo.userProfile.nickName else userInfo.friendInfo.userProfile.userID
                                findViewById<TextView>(R.id.tv_userName)?.text = remark
                                // As with plain profiles, the avatar loads only for a non-empty
                                // faceUrl, so an empty one keeps whatever the image view already
                                // shows.
                                if (!TextUtils.isEmpty(userInfo.friendInfo.userProfile.faceUrl)) {
                                    UImage.getInstance()
                                        .load(
                                            this@TIMAudioCallActivity,
                                            userInfo.friendInfo.userProfile.faceUrl,
                                            R.mipmap.icon_choose_group_default,
                                            findViewById<ImageView>(R.id.iv_icon)
                                        )
                                }
                            }
                        }

                        override fun onError(code: Int, desc: String?) {
                            ULog.e("Error code = $code,desc = $desc")
                        }
                    })
            }
        })
    }
}
