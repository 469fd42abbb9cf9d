/*
 * Builds OnekeyShare dialogs from a MobShareInfoObj and shows them. showShareOperate lets the user
 * pick a platform and sends results to the shared callback. It first stores the activity and share
 * source in fields that the callback reads later. showSingleShare targets one platform chosen by a
 * numeric code and attaches no callback. In both methods, type 1 sends imgUrl as an image path,
 * while any other type sends a web link with imgUrl as the image address.
 */
package tech.galvirix.botulib.lib.share

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.android.baselib.util.UToastUtil
import com.mob.MobSDK

import java.util.HashMap

/**
 * MobSDK分享操作集合
 */
class MobShareOperate {

    /**
     * One shared instance, created lazily under a lock; Java callers use instanceOf().
     */
    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        val instance: MobShareOperate by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MobShareOperate()
        }
    }

    /**
     * These fields are set on each showShareOperate call and read later by callback. Since the
     * instance is shared, a later call overwrites the values. Reading them before any
     * showShareOperate call throws, because they are lateinit.
     */
    lateinit var mActivity: Activity;
    lateinit var shareSource: String;


    /**
     * 基本分享
     * @param shareInfoObj ： 分享内容实体
     * @param activity 当前界面
     */
    fun showShareOperate(shareInfoObj: MobShareInfoObj, activity: Activity) {
        val oks = OnekeyShare()
        mActivity = activity
        shareSource = shareInfoObj.shareSource
        oks.disableSSOWhenAuthorize()
        oks.setTitle(shareInfoObj.title)
        oks.setText(shareInfoObj.description)
        // Image shares set only a title link and a local image path; other types set both the
        // title link and the page url to webUrl.
        if (shareInfoObj.type == 1) {//图片分享
            oks.setTitleUrl(shareInfoObj.webUrl)
            oks.setImagePath(shareInfoObj.imgUrl)
        } else {
            oks.setTitleUrl(shareInfoObj.webUrl)
            oks.setUrl(shareInfoObj.webUrl)
            oks.setImageUrl(shareInfoObj.imgUrl)
        }
        // The shared callback is attached only here, so only dialogs opened by this method report
        // success, failure or cancel.
        oks.callback = callback
        oks.show(UBaseApplication.getApplication())
    }


    var callback: PlatformActionListener = object : PlatformActionListener {
        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            ULog.e("分享成功后的操作或者提示")
            // Only a share source equal to "activity" sends the local ACTIVITY_SHARE_STATISTICS
            // broadcast, using the stored activity as the context.
            if (TextUtils.equals(shareSource, "activity")) {//统计分享量
                val mIntent = Intent("ACTIVITY_SHARE_STATISTICS")
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(mIntent);
            }
        }

        override fun onError(platform: Platform, action: Int, throwable: Throwable) {
            ULog.e("打印throwable为错误码-----" + action)
            UToastUtil.showToastLong("分享失败")
        }

        override fun onCancel(platform: Platform, i: Int) {
            ULog.e("分享取消操作")
            UToastUtil.showToastLong("分享取消操作")
        }
    }


    /**
     * 单个 平台分享
     * @param platType ： 平台， 22：微信 23：朋友圈 24：qq  25: QQ空间
     * @param shareInfoObj ： 分享内容实体
     */
    fun showSingleShare(platType: String, shareInfoObj: MobShareInfoObj) {
        // Wechat is the default, so an unrecognized code such as "26" still shares to Wechat;
        // codes "22" to "25" pick Wechat, Moments, QQ and QZone.
        var plateType = Wechat.NAME
        if (TextUtils.equals(platType, "22")) {//微信
            plateType = Wechat.NAME;
        } else if (TextUtils.equals(platType, "23")) {//朋友圈
            plateType = WechatMoments.NAME;
        } else if (TextUtils.equals(platType, "24")) {//QQ
            plateType = QQ.NAME;
        } else if (TextUtils.equals(platType, "25")) {//QQ空间
            plateType = QZone.NAME;
        }
        val oks = OnekeyShare()
        oks.setPlatform(plateType)
        oks.setTitle(shareInfoObj.title)
        oks.setText(shareInfoObj.description)
        if (shareInfoObj.type == 1) {//图片分享
            oks.setTitleUrl(shareInfoObj.webUrl)
            oks.setImagePath(shareInfoObj.imgUrl)
        } else {
            oks.setTitleUrl(shareInfoObj.webUrl)
            oks.setUrl(shareInfoObj.webUrl)
            oks.setImageUrl(shareInfoObj.imgUrl)
        }
        // No callback is set here, so the outcome of this share is not reported.
        oks.show(MobSDK.getContext());
    }
}
