/*
 * Shows the account-security screen: the user's masked phone number and whether WeChat and QQ
 * third-party logins are bound to the account. A row click either starts a platform login and then
 * posts a bind request, or opens a confirmation dialog that posts an unbind request. Every request
 * reports back through onSuccess, which branches on the parse-object class. A successful bind or
 * unbind re-runs the query, so the row labels are refreshed from the server. The fields mPlateType
 * and mMobAccountId carry the chosen platform and account from click handlers and callbacks to the
 * request methods and to onSuccess. Unbinding relies on mobUnList, so a query with at least two
 * entries must have returned first.
 */
package tech.galvirix.mine.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.router.URouterOperate

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.other.MobAccountBindParamsObj
import tech.galvirix.botulib.bean.other.MobAccountBindParseObj
import tech.galvirix.botulib.bean.other.MobAccountInfoObj
import tech.galvirix.botulib.bean.other.MobAccountQueryParseObj
import tech.galvirix.botulib.bean.other.MobAccountUnBindParamsObj
import tech.galvirix.botulib.bean.other.MobAccountUnBindParseObj
import tech.galvirix.botulib.lib.share.MobLoginInterface
import tech.galvirix.botulib.lib.share.MobShareLoginOperate
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis

class AccountSecurityActivity:MBaseKtActivity() {
    /**
     * Holds the last query list that had at least two entries: index 0 is QQ and index 1 is
     * WeChat. It stays null until such a result arrives.
     */
    var mobUnList: ArrayList<MobAccountInfoObj>? = null
    /**
     * Besides choosing the bind or unbind type, onSuccess reads this at response time to choose
     * which platform login to pass to showDeleteLoginOperate, so it must still name the platform
     * of the pending unbind.
     */
    private var mPlateType = 1  //1 微信  0 QQ
    /**
     * Third-party account id for the bind or unbind currently in progress, set from the login
     * callback or from mobUnList.
     */
    private var mMobAccountId = ""
    /**
     * Overwritten by the sex value from the login callback before any bind request uses it.
     */
    private var mGender = 2
    private var mUserName = ""
    override fun onLayoutResID(): Int {
        return R.layout.activity_account_security
    }

    /**
     * The query is sent before the phone label is filled. Its result updates the WeChat and QQ
     * labels later in onSuccess.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mobAccountQuery()
        val phone = MUserManager.getInstance().userPhone
        // The phone needs at least 11 characters because substring(7,11) is read. For example,
        // "12345678901" shows as "123****8901", and any characters after the eleventh are dropped.
        if (!TextUtils.isEmpty(phone) && phone.length >= 11){
            findViewById<TextView>(R.id.tv_phone).setText(String.format("%s****%s",phone.substring(0,3),phone.substring(7,11)))
        }

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // The right button does nothing and the left button closes the screen.
        findViewById<JniTopBar>(R.id.jtb_account_security).setEventInterface(object : JniTopBar.EventInterface{
            override fun rightOnClick() {

            }

            override fun leftOnClick() {
                finish()
            }
        })
        //微信
        findViewById<RelativeLayout>(R.id.rl_weChat).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Bind or unbind is chosen from the label text, which onSuccess sets to "未绑定" when
                // the nickname is empty, not from mobUnList.
                val strWeChat = findViewById<TextView>(R.id.tv_weChat).text.toString()
                if (TextUtils.equals(strWeChat,"未绑定")){
                    MobShareLoginOperate.getInstance()
                            .showLoginOperate("WECHAT", object : MobLoginInterface {
                                // The platform type stored is fixed by this row. The platType
                                // argument is not used.
                                override fun loginSuccess(mobUserId: String, userName: String, mSex: Int, platType: String) {
                                    mGender = mSex
                                    mUserName = userName
                                    mPlateType = 1
                                    mMobAccountId = mobUserId
                                    // runOnUiThread posts the bind request to the main thread,
                                    // using the fields just stored by this callback.
                                    runOnUiThread(Runnable {
                                        if (TextUtils.equals(strWeChat,"未绑定")) {
                                            bindMobAccount(mMobAccountId,mGender,mUserName,mPlateType)
                                        }
                                    })
                                }
                            })
                }else{
                    // The field is set before the dialog opens, so the confirm callback and the
                    // later unbind response both see this platform.
                    mPlateType = 1
                    unBindQuery(mPlateType)
                }
            }
        })

        //QQ
        findViewById<RelativeLayout>(R.id.rl_qq).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val strQQ = findViewById<TextView>(R.id.tv_qq).text.toString()
                if (TextUtils.equals(strQQ,"未绑定")){
                    MobShareLoginOperate.getInstance()
                            .showLoginOperate("QQ", object : MobLoginInterface {
                                // Same flow as the WeChat row, except type 0 is stored and the
                                // platform name "QQ" is passed.
                                override fun loginSuccess(mobUserId: String, userName: String, mSex: Int, platType: String) {
                                    mGender = mSex
                                    mUserName = userName
                                    mPlateType = 0
                                    mMobAccountId = mobUserId
                                    runOnUiThread(Runnable {
                                        if (TextUtils.equals(strQQ,"未绑定")) {
                                            bindMobAccount(mMobAccountId,mGender,mUserName,mPlateType)
                                        }
                                    })
                                }
                            })
                }else{
                    mPlateType = 0
                    unBindQuery(mPlateType)
                }

            }
        })

        //安全手机号
        findViewById<LinearLayout>(R.id.ll_changePhone).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The target screen is named by class-name string through the router, so renaming
                // that activity breaks this link without a compile error.
                URouterOperate.getInstance().startActivity("tech.galvirix.mine.ui.activity.MineChangePhoneCheckOldActivity",this@AccountSecurityActivity)
            }
        })

        //注销账户
        findViewById<LinearLayout>(R.id.ll_cancelPhone).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                URouterOperate.getInstance().startActivity("tech.galvirix.mine.ui.activity.MineSecurityCenterActivity",this@AccountSecurityActivity)
            }
        })
    }

    /**
     * 解绑弹窗提示
     */
    private fun unBindQuery(type : Int){
        // The left button, "解绑", confirms the unbind and the right button, "取消", only dismisses.
        // Any type other than 0 or 1 gets the generic text.
        val maDialogObj = RemindDialogObj()
        val content = when (type) {
            0 -> "确定解绑QQ账号？"
            1 -> "确定解绑微信账号？"
            else -> "确定解绑该账号？"
        }
        maDialogObj.initContent(content,R.color.color_2A2928,18.0f,true)
        maDialogObj.initLeftBtn("解绑", R.color.color_777777, 16.0f, false)
        maDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16.0f, true)
        MRemindDialogOperate.getInstance().showRemindDialog(maDialogObj, object : RemindDialogInter {
            override fun rightBtnEvent() {

            }
            // This uses the field mPlateType, not the type argument. Both callers set the field
            // just before calling. The !! throws if no qualifying query result has arrived yet or
            // if the account is null.
            override fun leftBtnEvent() {
                // Entry 0 of the cached query list is QQ and entry 1 is WeChat, matching
                // onSuccess. mobUnList is filled only by a query result with at least two
                // entries.
                mMobAccountId = if (mPlateType == 0){ //QQ
                    mobUnList?.get(0)?.thirdPartyAccount!!
                }else{
                    mobUnList?.get(1)?.thirdPartyAccount!!
                }
                unBindMobAccount(mMobAccountId,mPlateType)
            }
        })
    }


    /**
     * Each branch runs only when its data is non-null. A result of false in the bind or unbind
     * branch leaves the labels and state unchanged.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        //Mob登录查询
        if (mBaseParseObj is MobAccountQueryParseObj && mBaseParseObj.data != null){
            val list = mBaseParseObj.data?.list
            // At least two entries are required, since entries 0 and 1 are read.
            // Otherwise the labels and mobUnList keep their previous values.
            if (list != null && list.size > 1){
                mobUnList = list
                //微信
                if (TextUtils.isEmpty(list[1].nickName)) {
                    findViewById<TextView>(R.id.tv_weChat).setText("未绑定")
                }else{
                    findViewById<TextView>(R.id.tv_weChat).setText(list[1].nickName)
                }
                //QQ
                if (TextUtils.isEmpty(list[0].nickName)) {
                    findViewById<TextView>(R.id.tv_qq).setText("未绑定")
                }else{
                    findViewById<TextView>(R.id.tv_qq).setText(list[0].nickName)
                }
            }
        }else if (mBaseParseObj is MobAccountBindParseObj && mBaseParseObj.data != null){ //绑定
            // The query is re-run instead of updating the label locally, so the label shows the
            // server's stored nickname.
            if (mBaseParseObj.data!!.result){
                mobAccountQuery()
            }
        }else if (mBaseParseObj is MobAccountUnBindParseObj && mBaseParseObj.data != null){
            if (mBaseParseObj.data!!.result){
                // mPlateType is 0 for QQ, and every other value maps to "WECHAT".
                val type = if (mPlateType == 0) "QQ" else "WECHAT"
                MobShareLoginOperate.getInstance().showDeleteLoginOperate(type)
                // The re-query refreshes the labels, and mobUnList is replaced with the new list.
                mobAccountQuery()
            }
        }

    }

    private fun mobAccountQuery(){
        // The user token is appended to the URL and an empty parameter object is sent. The
        // response arrives in onSuccess as a MobAccountQueryParseObj.
        UKtNetRequest.getInstance().post(MineApis.apiMobLoginQuery + MUserManager.getInstance().userToken,MBaseKtParamsObj(),
                MobAccountQueryParseObj::class.java,true,this)
    }

    /**
     * 绑定
     */
    private fun bindMobAccount(thirdPartyAccount : String, sex : Int, nickName : String, type : Int){
        // The platform login result is copied into the request body. This request sets the raw
        // JSON content type, while the query and unbind requests pass no content type.
        val obj = MobAccountBindParamsObj()
        obj.apply {
            this.thirdPartyAccount = thirdPartyAccount
            this.sex = sex
            this.nickName = nickName
            this.type = type
        }
        UKtNetRequest.getInstance().post(MineApis.apiMobAccountBind + MUserManager.getInstance().userToken,
                obj,MobAccountBindParseObj::class.java,true,UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,this)

    }

    /**
     * 解绑
     */
    private fun unBindMobAccount(thirdPartyAccount: String,type: Int){
        // Only the account id and platform type are sent. The MobAccountUnBindParseObj response
        // triggers the local login removal and the re-query in onSuccess.
        val obj = MobAccountUnBindParamsObj()
        obj.thirdPartyAccount = thirdPartyAccount
        obj.type = type
        UKtNetRequest.getInstance().post(MineApis.apiMobLoginUnBind, obj,
                MobAccountUnBindParseObj::class.java, true, this)
    }
}
