/*
 * Connects instant-messaging custom messages to the app's one-to-one audio and video call flow.
 * Outgoing call signals are packed as JSON inside a TIMCustomElem and sent to a single peer;
 * incoming ones are unpacked and turned into local broadcasts or call-screen launches. Incoming
 * messages enter through onNewMessages, which decodes the first element of the first message into
 * a TExtObj, drops it if it is too old, and hands it to initCustomMessageOperate to switch on the
 * action code. The static flags TRTCAVCallImpl.isFirstOnClling and isFirstOnCllingAudio are shared
 * state: the dialing branch sets one before opening a call screen, and while either is set a new
 * dialing signal gets a line-busy reply instead. Every send method uses the same guard, the same
 * message builder and a callback that only logs.
 */
package tech.galvirix.timlib.operate

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UJsonUtil
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.liteav.model.TRTCAVCallImpl

import tech.galvirix.timlib.bean.TExtObj
import tech.galvirix.timlib.other.TIMBroadcastKeys
import tech.galvirix.timlib.other.TIMKeys

/**
 * Serves as a TIMMessageListener and, through its single shared instance, as the sender of every
 * call signal.
 */
class TIMOperateManager :TIMMessageListener {
    /*单例模式*/
    companion object {
        /**
         * The JVM name instanceOf stops this function from clashing with the getInstance() getter
         * that the instance property already generates. Java callers can use either name, and both
         * return the same object.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * Created on first access under a lock, so concurrent first callers still get one object.
         */
        val instance: TIMOperateManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            TIMOperateManager()
        }
    }

    /**
     * Returns true only when the first message's first element is a custom element, whether or not
     * it was acted on. Returns false for a null or empty list or for any other element type.
     */
    override fun onNewMessages(timMessages: MutableList<TIMMessage>?): Boolean {
        ULog.eT("TManager","收到消息了-----------${timMessages}")
        // Null and empty batches are rejected here so that get(0) below cannot go out of range.
        if(isCollectionEmpty(timMessages)){
            return false
        }
        // Only the first message of the batch and its first element are examined; any further
        // messages or elements in the same batch are ignored.
        val timMessage = timMessages?.get(0)
        val timCustomElem = timMessage?.getElement(0)
        if(timCustomElem is TIMCustomElem ){
            val customElem: TIMCustomElem = timCustomElem
            // A custom element with no data is decoded as an empty string; if the parser then
            // returns null, initCustomMessageOperate does nothing with it.
            val content :String = if(customElem.data == null ){
                ""
            }else{
                // Decoded as UTF-8, which matches the toByteArray() encoding used in
                // initVideoCustomMessage.
                String(customElem.data!!, Charsets.UTF_8)
            }
            val extObj = UJsonUtil.parseJson2Obj(content,TExtObj::class.java)
            ULog.eT("TManager", "自定义消息的扩展数据:  $content")
            // The age check runs before dispatch for every action, so a stale hangup or cancel is
            // dropped just like a stale invitation. The message is still reported as consumed.
            if (checkCallTimeout(timMessage!!)) {
                return true
            }
            initCustomMessageOperate(timMessage,extObj)

            return true
        }
        return false
    }
    /**
     * Compares the message age in milliseconds. The timestamp is in seconds, so a message sent 40
     * seconds ago gives 40, times 1000 = 40000, and it counts as timed out only if that exceeds
     * TVideoOperateManager.VIDEO_CALL_TIME_OUT_COUNT. Dividing the current time by 1000 first
     * truncates the sub-second part, so the age is always a whole number of seconds.
     */
    private fun checkCallTimeout(msg: TIMMessage): Boolean {
        return (System.currentTimeMillis() / 1000 - msg.timestamp()) * 1000 > TVideoOperateManager.VIDEO_CALL_TIME_OUT_COUNT
    }
     /**
      * Dispatches one decoded signal by its action code; a null TExtObj, or an action that matches
      * no branch, does nothing. The broadcasting branches all put the sender in M_ID, roomId in
      * M_ID_STANDBY and callId in M_TIM_CALL_ID. Receivers therefore tell signals apart by the
      * intent action and read the same three extras.
      */
     fun initCustomMessageOperate(timMessage: TIMMessage, tExtObj: TExtObj?) {
      if(tExtObj != null){
          val action = tExtObj.action
          // An error action is only logged; nothing is broadcast or sent.
          if(action == TIMKeys.VIDEO_CALL_ACTION_ERROR){
              ULog.eT("TManager", "VIDEO_CALL_ACTION_ERROR--------系统错误")
          }else if(action == TIMKeys.VIDEO_CALL_ACTION_UNKNOWN){
              ULog.eT("TManager", "VIDEO_CALL_ACTION_UNKNOWN--------未知信令")
              if((TRTCAVCallImpl.isFirstOnCllingAudio || TRTCAVCallImpl.isFirstOnClling) && tExtObj.action == TIMKeys.VIDEO_CALL_ACTION_HANGUP){
                  if(TRTCAVCallImpl.isFirstOnCllingAudio){
                      sendVideoSingleLineBusy(timMessage.sender,tExtObj.callId, tExtObj.roomId,TIMKeys.CALL_TYPE_AUDIO)
                  }
                  if(TRTCAVCallImpl.isFirstOnClling){
                      sendVideoSingleLineBusy(timMessage.sender,tExtObj.callId, tExtObj.roomId,TIMKeys.CALL_TYPE_VIDEO)
                  }

              }else if(TRTCAVCallImpl.isFirstOnClling || TRTCAVCallImpl.isFirstOnCllingAudio){
                  ULog.eT("TManager", "VIDEO_CALL_ACTION_LINE_BUSY--------电话占线")
                  val intent = Intent(TIMBroadcastKeys.VIDEO_CALL_ACTION_LINE_BUSY)
                  intent.putExtra("M_ID",timMessage.sender)
                  intent.putExtra("M_ID_STANDBY",tExtObj.roomId)
                  intent.putExtra("M_TIM_CALL_ID",tExtObj.callId)
                  LocalBroadcastManager.getInstance(UBaseApplication.getApplication()).sendBroadcast(intent)
              }
          }else if(action == TIMKeys.VIDEO_CALL_ACTION_DIALING){
              // Either flag being set means a call screen is already open or opening. The new
              // invitation is therefore answered with a line-busy reply of the matching type
              // instead of opening a second screen, and if both flags are set two replies are
              // sent, audio first.
              if((TRTCAVCallImpl.isFirstOnCllingAudio || TRTCAVCallImpl.isFirstOnClling ) && tExtObj.action == TIMKeys.VIDEO_CALL_ACTION_DIALING){
                  if(TRTCAVCallImpl.isFirstOnCllingAudio){
                      sendVideoSingleLineBusy(timMessage.sender,tExtObj.callId, tExtObj.roomId,TIMKeys.CALL_TYPE_AUDIO)
                  }
                  if(TRTCAVCallImpl.isFirstOnClling){
                      sendVideoSingleLineBusy(timMessage.sender,tExtObj.callId, tExtObj.roomId,TIMKeys.CALL_TYPE_VIDEO)
                  }

              }else{
                  ULog.eT("TManager", "VIDEO_CALL_ACTION_DIALING--------正在呼叫")
                  // Extras for the call screen: the caller's id, room id, order id and call id,
                  // with M_TAG set to false.
                  val bundleData = Bundle()
                  bundleData.putBoolean("M_TAG",false)
                  bundleData.putString("M_ID",timMessage.sender)
                  bundleData.putInt("M_ID_STANDBY",tExtObj.roomId)
                  bundleData.putString("M_ID_STANDBY_1",tExtObj.orderId)
                  bundleData.putString("M_TIM_CALL_ID",tExtObj.callId)
                  // A call type other than video or audio sets no flag and opens nothing.
                  val callType: Int = tExtObj.callType
                  if(callType == TIMKeys.CALL_TYPE_VIDEO){
                      // The flag is set before the screen starts, so a further dialing signal that
                      // arrives while the screen is opening is already answered line-busy. Nothing
                      // in this class clears the flag.
                      TRTCAVCallImpl.isFirstOnClling = true
                      // The target screen is named by a class-name string passed to URouterOperate
                      // and is started from the current foreground activity.
                      URouterOperate.getInstance().startActivity(bundleData,"tech.galvirix.clinic.ui.activity.ClinicVideoCallActivity",UActivityUtil.getCurrentActivity())
                  }else if(callType == TIMKeys.CALL_TYPE_AUDIO){
                      TRTCAVCallImpl.isFirstOnCllingAudio = true
                      URouterOperate.getInstance().startActivity(bundleData,"tech.galvirix.tim.ui.activity.TIMAudioCallActivity",UActivityUtil.getCurrentActivity())
                  }
              }
          }else if(action == TIMKeys.VIDEO_CALL_ACTION_SPONSOR_CANCEL){
              ULog.eT("TManager", "VIDEO_CALL_ACTION_SPONSOR_CANCEL--------发起人取消")
              val intent = Intent(TIMBroadcastKeys.VIDEO_CALL_ACTION_SPONSOR_CANCEL)
              intent.putExtra("M_ID",timMessage.sender)
              intent.putExtra("M_ID_STANDBY",tExtObj.roomId)
              intent.putExtra("M_TIM_CALL_ID",tExtObj.callId)
              LocalBroadcastManager.getInstance(UBaseApplication.getApplication()).sendBroadcast(intent)
          }else if(action == TIMKeys.VIDEO_CALL_ACTION_REJECT){
              ULog.eT("TManager", "VIDEO_CALL_ACTION_REJECT--------拒接电话")
              val intent = Intent(TIMBroadcastKeys.VIDEO_CALL_ACTION_REJECT)
              intent.putExtra("M_ID",timMessage.sender)
              intent.putExtra("M_ID_STANDBY",tExtObj.roomId)
              intent.putExtra("M_TIM_CALL_ID",tExtObj.callId)
              LocalBroadcastManager.getInstance(UBaseApplication.getApplication()).sendBroadcast(intent)

          }else if(action == TIMKeys.VIDEO_CALL_ACTION_SPONSOR_TIMEOUT){
              ULog.eT("TManager", "VIDEO_CALL_ACTION_SPONSOR_TIMEOUT--------无人接听")
              val intent = Intent(TIMBroadcastKeys.VIDEO_CALL_ACTION_SPONSOR_TIMEOUT)
              intent.putExtra("M_ID",timMessage.sender)
              intent.putExtra("M_ID_STANDBY",tExtObj.roomId)
              intent.putExtra("M_TIM_CALL_ID",tExtObj.callId)
              LocalBroadcastManager.getInstance(UBaseApplication.getApplication()).sendBroadcast(intent)

          }else if(action == TIMKeys.VIDEO_CALL_ACTION_HANGUP){
              ULog.eT("TManager", "VIDEO_CALL_ACTION_HANGUP--------挂断")
              ULog.eT("TManager", "VIDEO_CALL_ACTION_HANGUP--------挂断")
              val intent = Intent(TIMBroadcastKeys.VIDEO_CALL_ACTION_HANGUP)
              intent.putExtra("M_ID",timMessage.sender)
              intent.putExtra("M_ID_STANDBY",tExtObj.roomId)
              intent.putExtra("M_TIM_CALL_ID",tExtObj.callId)
              LocalBroadcastManager.getInstance(UBaseApplication.getApplication()).sendBroadcast(intent)
          }else if(action == TIMKeys.VIDEO_CALL_ACTION_LINE_BUSY){
              ULog.eT("TManager", "VIDEO_CALL_ACTION_LINE_BUSY--------电话占线")
              val intent = Intent(TIMBroadcastKeys.VIDEO_CALL_ACTION_LINE_BUSY)
              intent.putExtra("M_ID",timMessage.sender)
              intent.putExtra("M_ID_STANDBY",tExtObj.roomId)
              intent.putExtra("M_TIM_CALL_ID",tExtObj.callId)
              LocalBroadcastManager.getInstance(UBaseApplication.getApplication()).sendBroadcast(intent)
          }else if(action == TIMKeys.VIDEO_CALL_ACTION_ERROR_HANGUP){
              ULog.eT("TManager", "VIDEO_CALL_ACTION_ERROR_HANGUP--------异常挂断挂断，例如对方关闭或者刷新网页")
              val intent = Intent(TIMBroadcastKeys.VIDEO_CALL_ACTION_ERROR_HANGUP)
              intent.putExtra("M_ID",timMessage.sender)
              intent.putExtra("M_ID_STANDBY",tExtObj.roomId)
              intent.putExtra("M_TIM_CALL_ID",tExtObj.callId)
              LocalBroadcastManager.getInstance(UBaseApplication.getApplication()).sendBroadcast(intent)
          }
      }
     }

    /***
     * 视频/音频通话通知
     * userId 对方Id
     * callId 通话Id
     * */
    fun sendVideoSingleCall(userId:String?, callId: String, roomId:Int?,orderId:String,callType : Int){
        // Every send method shares this guard. A null or empty userId, a null roomId, or a roomId
        // of zero or less makes the call a silent no-op, so nothing is sent and no callback runs.
        // Because of this emptiness check, userId!! below can only be reached with a non-empty id.
        if(!TextUtils.isEmpty(userId) && roomId != null && roomId > 0){
            val c2c = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C,    //会话类型：单聊
                    userId!!)     //会话对方用户帐号
            // Only the dialing signal carries the orderId; every other signal leaves it at the
            // builder's empty default.
            val timMessage = initVideoCustomMessage(arrayListOf(userId),callId,roomId,TIMKeys.VIDEO_CALL_ACTION_DIALING,orderId,callType = callType)
            // Sending is asynchronous and a failure is only logged: the caller gets no result and
            // nothing is retried.
            c2c.sendMessage(timMessage,object :TIMValueCallBack<TIMMessage>{
                override fun onSuccess(message: TIMMessage?) {
                    ULog.eT("TManager", "发送邀请成功了-------${message}")
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.eT("TManager", "发送邀请失败了-------${code}-----${desc}")

                }
            })
        }
    }
    /**
     * 主动取消
     * userId 对方Id
     * callId 通话Id
     * */
    fun sendVideoSingleCancel(userId:String?, callId: String?,roomId:Int?,callType : Int){
        // As with every sender here, the peer is a single C2C conversation keyed by userId, and
        // the invited list holds only that one id.
        if(!TextUtils.isEmpty(userId) && roomId != null && roomId > 0){
            val c2c = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C,    //会话类型：单聊
                    userId!!)     //会话对方用户帐号
            val timMessage = initVideoCustomMessage(arrayListOf(userId),callId,roomId,TIMKeys.VIDEO_CALL_ACTION_SPONSOR_CANCEL,callType = callType)
            c2c.sendMessage(timMessage,object :TIMValueCallBack<TIMMessage>{
                override fun onSuccess(message: TIMMessage?) {
                    ULog.eT("TManager", "发送主动挂断成功了-------${message}")
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.eT("TManager", "发送主动挂断失败了-------${code}-----${desc}")

                }
            })
        }
    }
    /***
     * 主动挂断
     * userId 对方Id
     * callId 通话Id
     * **/
    fun sendVideoSingleHangup(userId:String?, callId: String?,roomId:Int?,duration : Int,callType : Int){
        if(!TextUtils.isEmpty(userId) && roomId != null && roomId > 0){
            val c2c = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C,    //会话类型：单聊
                    userId!!)     //会话对方用户帐号
            // Only the hangup signal carries a duration; every other signal sends the default of
            // 0.
            val timMessage = initVideoCustomMessage(arrayListOf(userId),callId,roomId,TIMKeys.VIDEO_CALL_ACTION_HANGUP,duration = duration,callType = callType)
            c2c.sendMessage(timMessage,object :TIMValueCallBack<TIMMessage>{
                override fun onSuccess(message: TIMMessage?) {
                    ULog.eT("TManager", "发送主动挂断成功了-------${message}")
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.eT("TManager", "发送主动挂断失败了-------${code}-----${desc}")

                }
            })
        }
    }
    /***
     * 异常挂断
     * userId 对方Id
     * callId 通话Id
     * **/
    fun sendVideoSingleHangupForError(userId:String?, callId: String?,roomId:Int?,callType : Int){
        if(!TextUtils.isEmpty(userId) && roomId != null && roomId > 0){
            val c2c = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C,    //会话类型：单聊
                    userId!!)     //会话对方用户帐号
            val timMessage = initVideoCustomMessage(arrayListOf(userId),callId,roomId,TIMKeys.VIDEO_CALL_ACTION_ERROR_HANGUP,callType = callType)
            c2c.sendMessage(timMessage,object :TIMValueCallBack<TIMMessage>{
                override fun onSuccess(message: TIMMessage?) {
                    ULog.eT("TManager", "发送主动挂断成功了-------${message}")
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.eT("TManager", "发送主动挂断失败了-------${code}-----${desc}")

                }
            })
        }
    }
    /***
     * 拒绝接听
     * userId 对方Id
     * callId 通话Id
     * */
    fun sendVideoSingleReject(userId:String?, callId: String?,roomId:Int?,callType : Int){
        if(!TextUtils.isEmpty(userId) && roomId != null && roomId > 0){
            val c2c = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C,    //会话类型：单聊
                    userId!!)     //会话对方用户帐号
            val timMessage = initVideoCustomMessage(arrayListOf(userId),callId,roomId,TIMKeys.VIDEO_CALL_ACTION_REJECT,callType = callType)
            c2c.sendMessage(timMessage,object :TIMValueCallBack<TIMMessage>{
                override fun onSuccess(message: TIMMessage?) {
                    ULog.eT("TManager", "发送拒绝接听成功了-------${message}")
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.eT("TManager", "发送拒绝接听失败了-------${code}-----${desc}")

                }
            })
        }
    }
    /***
     * 接收超时
     * userId 对方Id
     * callId 通话Id
     * */
    fun sendVideoSingleTimeOut(userId:String?, callId: String?,roomId:Int?,callType : Int){
        if(!TextUtils.isEmpty(userId) && roomId != null && roomId > 0){
            val c2c = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C,    //会话类型：单聊
                    userId!!)     //会话对方用户帐号
            val timMessage = initVideoCustomMessage(arrayListOf(userId),callId,roomId,TIMKeys.VIDEO_CALL_ACTION_SPONSOR_TIMEOUT,callType = callType)
            c2c.sendMessage(timMessage,object :TIMValueCallBack<TIMMessage>{
                override fun onSuccess(message: TIMMessage?) {
                    ULog.eT("TManager", "发送接听超时成功了-------${message}")
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.eT("TManager", "发送接听超时失败了-------${code}-----${desc}")

                }
            })
        }
    }
    /***
     * 线路占线
     * userId 对方Id
     * callId 通话Id
     * **/
    fun sendVideoSingleLineBusy(userId:String?, callId: String?,roomId:Int?,callType : Int){
        // initCustomMessageOperate calls this when an invitation arrives while a call flag is set.
        // On receipt, initCustomMessageOperate turns this action into the LINE_BUSY broadcast.
        if(!TextUtils.isEmpty(userId) && roomId != null && roomId > 0){
            val c2c = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C,    //会话类型：单聊
                    userId!!)     //会话对方用户帐号
            val timMessage = initVideoCustomMessage(arrayListOf(userId),callId,roomId,TIMKeys.VIDEO_CALL_ACTION_LINE_BUSY,callType = callType)
            c2c.sendMessage(timMessage,object :TIMValueCallBack<TIMMessage>{
                override fun onSuccess(message: TIMMessage?) {
                    ULog.eT("TManager", "发送拒绝接听成功了---通知对方占线----${message}")
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.eT("TManager", "发送拒绝接听失败了----通知对方占线---${code}-----${desc}")

                }
            })
        }
    }


    /***
     * 自定义消息
     * userIds 邀请人列表
     * callId 通话Id
     * action 邀请行为
     * orderId 订单Id
     * duration 通话时长
     * callType 通话类型
     * ***/
    fun initVideoCustomMessage(userIds:List<String>,callId: String?,roomId:Int,action : Int,orderId:String = "",duration:Int = 0,callType : Int = TIMKeys.CALL_TYPE_VIDEO):TIMMessage{
        // Builds a new payload on each call; a null callId is stored as an empty string, so the
        // payload never carries a null callId.
        val extObj = TExtObj()
        extObj.action = action
        extObj.invitedList = userIds
        extObj.callId = if(callId == null) "" else callId
        extObj.roomId = roomId
        extObj.callType = callType
        extObj.orderId = orderId
        extObj.duration = duration
        val timMessage = TIMMessage()
        val customElem = TIMCustomElem()
        // Kotlin's toByteArray() encodes UTF-8 by default, which matches the decoding in
        // onNewMessages.
        customElem.setData((UJsonUtil.parseObj2Json(extObj)).toByteArray())
        timMessage.addElement(customElem)
        return timMessage
    }
    /****
     * 集合工具类
     * */
    private fun isCollectionEmpty(coll: Collection<*>?): Boolean {
        // Treats null the same as empty, so callers need no separate null check.
        return coll == null || coll.isEmpty()
    }

}
