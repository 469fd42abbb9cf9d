/*
 * Shows the details of one of the user's comments, fetched by the id passed in the starting
 * intent, and lets the user delete it after a confirmation dialog. initData sends the details
 * request and wires the delete button. Both requests pass this activity as the callback, so
 * onSuccess tells the replies apart by their parsed type. A details reply fills the avatar, name,
 * time, blocked flag, article thumbnail and texts, and makes the whole layout open the article in
 * MWebViewActivity. A delete reply closes the screen when its result is true.
 */
package tech.galvirix.information.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UStringUtil

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.MDateOperate
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseActivity
import tech.galvirix.botulib.ui.activity.MWebViewActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.information.R
import tech.galvirix.information.api.InformationApi
import tech.galvirix.information.bean.request.InformationCommentDetailsParmasObj
import tech.galvirix.information.bean.request.InformationCommentParseObj
import tech.galvirix.information.bean.request.InformationcommentDeleteParseObj

class InformationCommentDetailsActivity:MBaseActivity() {
    override fun onLayoutResID(): Int = R.layout.information_activity_comment_details

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The left title-bar button closes the screen; the right one has no action.
        findViewById<JniTopBar>(R.id.jni_title).setTitle("详情")
        findViewById<JniTopBar>(R.id.jni_title).eventInterface=object : JniTopBar.EventInterface{
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The activity must be started with a non-null "commentId" string extra, as
        // InformationCommentsActivity does; otherwise the !! throws before any request is sent.
        val stringExtra = intent.getStringExtra("commentId")!!
        // The details request goes out immediately; the delete button below reuses the same id.
        requesetData(stringExtra)
        findViewById<TextView>(R.id.tv_commentDelete).setOnClickListener {
            val remindDialogObj = RemindDialogObj()
            remindDialogObj.initContent(
                "确定删除此评论？",
                R.color.color_2A2928, 22f, true
            )
            // The left button is the destructive one, so only leftBtnEvent sends a request;
            // cancelling just lets the dialog close.
            remindDialogObj.initLeftBtn("删除", R.color.color_FE5A00, 16f, false)
            remindDialogObj.initRightBtn("取消", R.color.color_7A7676, 16f, false)
            MRemindDialogOperate.getInstance().showRemindDialog(remindDialogObj, object : RemindDialogInter {
                override fun leftBtnEvent() {
                    // The answer arrives in onSuccess as an InformationcommentDeleteParseObj.
                    requestDelet(stringExtra)
                }

                override fun rightBtnEvent() {

                }
            })
        }


    }

    /**
     * The token is appended to the URL and the comment id travels in a JSON body. The fourth
     * argument is the same loading flag that InformationCommentsActivity passes as isShowLoading.
     */
    private fun requesetData(mCommentId: String) {
        UKtNetRequest.getInstance().post(
            InformationApi.apiMyCommentDetails + MBaseKtParamsObj().token,
            InformationCommentDetailsParmasObj(mCommentId),
            InformationCommentParseObj::class.java,
            true,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            this
        )

    }

    /**
     * Sends the same body as the details request; only the URL and the parse class differ, and the
     * parse class decides which branch of onSuccess handles the reply.
     */
    internal fun requestDelet(mCommentId: String) {
        UKtNetRequest.getInstance().post(
            InformationApi.apiMyCommentDelete + MBaseKtParamsObj().token,
            InformationCommentDetailsParmasObj(mCommentId),
            InformationcommentDeleteParseObj::class.java,
            true,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            this
        )

    }

    /**
     * Replies are routed by the runtime type of the parsed object; any other type is left to the
     * base class.
     */
    override fun onSuccess(jsonStr: String?, baseParseObj: MBaseParseObj<*>?) {
        super.onSuccess(jsonStr, baseParseObj)
        if (baseParseObj is InformationCommentParseObj) {
            val data = baseParseObj.data
            if (data != null) {
                val smallImg = data.smallImg
                // With no smallImg, no load is started and the avatar view keeps whatever the
                // layout shows.
                if (smallImg != null) {
                    UImage.getInstance().load(
                        this,
                        smallImg,
                        R.mipmap.img_user_def,
                        findViewById<UImageView>(R.id.iv_head_img)
                    )
                }
                // userName and createDate are both expected to be present; a null in either throws
                // here or below.
                val userName = data.userName!!
                if (UStringUtil.isPhoneNumber(userName)) {
                    // Only the first three digits of a phone number are shown
                    val nameUser = userName.substring(0, 3)
                    // A name that passes isPhoneNumber always ends in exactly eight asterisks,
                    // whatever its length, and anything after the third character is dropped.
                    findViewById<TextView>(R.id.tv_userName).text = "$nameUser********"
                } else {
                    findViewById<TextView>(R.id.tv_userName).text = userName
                }

                val createDate = data.createDate
                findViewById<TextView>(R.id.tv_userCommentTime).text =
                    MDateOperate.getInstance().formatTimeForRuleOne(createDate!!)
                // Only the exact string "2" shows the blocked icon; any other status, including
                // null, hides it.
                if (data.commentStatus == "2") {
                    findViewById<ImageView>(R.id.iv_isBlocked).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_isBlocked).visibility = View.GONE
                }
                // articleImage holds comma-separated URLs and only the first is shown, so
                // "a.jpg,b.jpg" loads a.jpg. An empty string splits to a single empty entry, which
                // is still passed to load.
                val articleImage = data.articleImage
                var imgList: List<String>? = null
                if (articleImage != null) {
                    imgList = articleImage.split(",")
                }
                if (imgList != null) {
                    val articleImageOne = imgList[0]
                    if (articleImageOne != null) {
                        UImage.getInstance().load(
                            this,
                            articleImageOne,
                            R.mipmap.icon_default_5_4,
                            findViewById<UImageView>(R.id.ui_contextImage)
                        )
                    }
                }
                findViewById<TextView>(R.id.tv_commentTitle).text = data.commentContent
                findViewById<TextView>(R.id.tv_contextTitle).text = data.articleTitle
                // Tapping anywhere on the layout opens the article. The listener is set on each
                // details reply and captures that reply's data.
                findViewById<LinearLayout>(R.id.ll_allLayout).setOnClickListener {
                    val mOpenUIObj = OpenUIObj()
                    mOpenUIObj.configs = OpenUIConfigsObj()
                    var articleUrl = data.articleUrl
                    // A missing URL becomes an empty string, so the parameter map never holds
                    // null.
                    if (articleUrl == null) articleUrl = ""
                    val appParams = HashMap<String, String>()
                    appParams[OpenUIParametersKey.URL.key] = articleUrl
                    mOpenUIObj.appParams = appParams

                    val mBundle = Bundle()
                    // The OpenUIObj is handed to MWebViewActivity as a Serializable under the key
                    // M_OBJ.
                    mBundle.putSerializable("M_OBJ", mOpenUIObj)
                    val intent1 = Intent(this@InformationCommentDetailsActivity, MWebViewActivity::class.java)
                    intent1.putExtras(mBundle)
                    startActivity(intent1)
                }

            }
        } else if (baseParseObj is InformationcommentDeleteParseObj) {
            // The screen closes only when result is true. A false result or null data leaves it
            // open without feedback. On return, the list screen's onResume reloads page 1, so the
            // deleted comment drops out.
            val data = baseParseObj.data
            if (data != null) {
                val result = data.result
                if (result!!) {
                    finish()
                }
            }
        }
    }

}
