/*
 * Wraps one TRTCCloud for one-to-one calls. initVideoCall must run first to fetch the SDK object
 * and attach the listener, since enterRoom returns null while mTRTCCloud is unset. internalCall
 * joins a room through enterRoom, which applies fixed beauty and encoder settings, starts local
 * audio and enters as anchor, and only then sends the call message through TIMOperateManager.
 * exitRoom stops media before leaving.
 */
package tech.galvirix.timlib.operate

import android.content.Context
import android.text.TextUtils
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.util.Random
import java.util.UUID
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.timlib.TIMConfigManager
import tech.galvirix.timlib.TManager

/**
 * The constructor is private, so callers share the one object from the companion.
 */
class TVideoOperateManager private constructor() {


    private var mTRTCCloud: TRTCCloud? = null

    // TRTC 事件监听器
    private var mTRTCCloudListener: TRTCCloudListener? = null

    /**
     * A later call replaces the stored listener and sets it on the TRTCCloud again.
     */
    fun initVideoCall(context: Context, trtcCloudListener: TRTCCloudListener): TVideoOperateManager {
        this.mTRTCCloudListener = trtcCloudListener
        mTRTCCloud = TRTCCloud.sharedInstance(context)
        mTRTCCloud!!.setListener(mTRTCCloudListener)
        return instance
    }

    fun internalCall(userId: String?, roomId: Int?, callId: String, orderId: String, callType: Int): TRTCCloud? {
        // If enterRoom returns null, no call message is sent and null is returned.
        enterRoom(roomId) ?: return null

        TIMOperateManager.instance.sendVideoSingleCall(userId, callId, roomId, orderId, callType)
        return mTRTCCloud
    }

    fun enterRoom(roomId: Int?, type: Int = 0): TRTCCloud? {
        val userId = MUserManager.instance.userId
        // A roomId of 0 or below is rejected, so enterRoom(0) returns null before any SDK setting
        // is touched.
        if (mTRTCCloud == null || TextUtils.isEmpty(userId) || roomId == null || roomId <= 0) return null

        val beautyManager = mTRTCCloud!!.beautyManager
        beautyManager.setBeautyStyle(1)
        beautyManager.setBeautyLevel(6)

        val mCloudTRTCEncParam: TRTCCloudDef.TRTCVideoEncParam = TRTCCloudDef.TRTCVideoEncParam()
        // 画面的分辨率
        mCloudTRTCEncParam.videoResolution = 110
        // 视频帧率
        mCloudTRTCEncParam.videoFps = 15
        // 最大码率
        mCloudTRTCEncParam.videoBitrate = 1000
        // 分辨率调整策略
        mCloudTRTCEncParam.videoResolutionMode = 1

        // 关闭分辨率自适应
        mCloudTRTCEncParam.enableAdjustRes = false

        mTRTCCloud!!.setVideoEncoderParam(mCloudTRTCEncParam)

        //进入房间
        val trtcParams = TRTCCloudDef.TRTCParams(TManager.TIM_APP_ID, userId, TIMConfigManager.instance.getTIMSigId(), roomId, "", "")
        // Enters as anchor so the local stream is published; type is passed straight to
        // TRTCCloud.enterRoom as the scene.
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor
        // 关闭音量大小回调
        mTRTCCloud!!.enableAudioVolumeEvaluation(0)
        // 设置音频路由为扬声器
        mTRTCCloud!!.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        mTRTCCloud!!.startLocalAudio()
        mTRTCCloud!!.enterRoom(trtcParams, type)

        return mTRTCCloud
    }

    fun exitRoom() {
        // Does nothing if initVideoCall never ran; remote views, preview and audio are stopped
        // before the room is left.
        mTRTCCloud?.stopAllRemoteView()
        mTRTCCloud?.stopLocalPreview()
        mTRTCCloud?.stopLocalAudio()
        mTRTCCloud?.exitRoom()

    }

    fun generateCallID(): String {
        return UUID.randomUUID().toString()
    }

    fun generateRoomID(): Int {
        val random = Random()
        // The result ranges from 0 to Int.MAX_VALUE - 1, and enterRoom rejects a 0.
        return random.nextInt(Int.MAX_VALUE)
    }

    companion object {
        val VIDEO_CALL_TIME_OUT_COUNT:Long = 30000

        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * Built on first access under a lock, so concurrent first calls get the same object.
         */
        val instance: TVideoOperateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TVideoOperateManager()
        }
    }

}
