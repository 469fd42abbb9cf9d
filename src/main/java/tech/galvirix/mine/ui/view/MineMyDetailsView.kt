/*
 * Builds the account header block: an avatar, a display name, code and level icons and three
 * counters, each of which opens another screen when tapped. requestData first clears the shop
 * record. With no stored user id it shows a logged-out placeholder with zero counters; otherwise
 * it draws the avatar and level from cached MUserManager values and posts the user-info request.
 * The host then passes the parsed reply to setData, which writes the returned fields into
 * MUserManager, redraws from that cache and fills the counters. The name text is written only by
 * setShopDTO, so the host must call it to show a name.
 */
package tech.galvirix.mine.ui.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.baselib.image.UImage
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.view.UImageView
import tech.galvirix.botulib.MBoTuApplication
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.response.MineMyDetailsParseObj
import tech.galvirix.mine.bean.response.PharmacyJoinStatusObj
import tech.galvirix.mine.enums.MineUserLevelEnum
import tech.galvirix.mine.ui.activity.MyInfoActivity
import tech.galvirix.mine.ui.activity.MyLevelActivity
import tech.galvirix.mine.ui.activity.MycoinsActivity
import tech.galvirix.mine.ui.activity.ShareCodeActivity

/**
 * Every tappable child registers this view as its listener, and onClick tells them apart by view
 * id.
 */
class MineMyDetailsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var uiv_userAvatar: UImageView
    private var tv_userName: TextView
    private var iv_userCode: ImageView
    private var tv_userNoLoginStatus: TextView
    private var iv_userLevel: ImageView
    private var tv_myJinBi: TextView
    private var tv_myYouHuiQuan: TextView
    private var tv_myShouCang: TextView

    /**
     * Shop record set by setShopDTO; when it is present and its storeType is 2, its name replaces
     * the nickname as the display name. requestData clears it on every call.
     */
    private var mShopDTO: PharmacyJoinStatusObj.ShopDTOBean? = null

    /**
     * Callback the host hands to setData; onSuccess fires only after a MineMyDetailsParseObj has
     * been applied to the views.
     */
    interface MyDetailsInter {
        fun onSuccess()
    }

    init {
        // Inflated without a parent and added as the single child at the end of init, so every
        // findViewById runs on the detached tree first.
        val view = View.inflate(context, R.layout.mine_view_my_details, null)
        view.findViewById<RelativeLayout>(R.id.rl_userDetails).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_myJinBi).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_myYouHuiQuan).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_myShouCang).setOnClickListener(this)
        uiv_userAvatar = view.findViewById(R.id.uiv_userAvatar)
        tv_userName = view.findViewById(R.id.tv_userName)
        iv_userCode = view.findViewById(R.id.iv_userCode)
        tv_userNoLoginStatus = view.findViewById(R.id.tv_userNoLoginStatus)
        iv_userLevel = view.findViewById(R.id.iv_userLevel)
        tv_myJinBi = view.findViewById(R.id.tv_myJinBi)
        tv_myYouHuiQuan = view.findViewById(R.id.tv_myYouHuiQuan)
        tv_myShouCang = view.findViewById(R.id.tv_myShouCang)
        iv_userCode.setOnClickListener(this)
        iv_userLevel.setOnClickListener(this)
        addView(view)
    }

    /*获取用户信息*/
    fun requestData(uNetInter: UNetInter) {
        // A shop name set earlier is forgotten here, and the next setShopDTO call decides the name
        // again.
        mShopDTO = null
        tv_myJinBi.typeface = MBoTuApplication.mDINCondensedTypeface
        tv_myYouHuiQuan.typeface = MBoTuApplication.mDINCondensedTypeface
        tv_myShouCang.typeface = MBoTuApplication.mDINCondensedTypeface
        // An empty or null user id counts as logged out. Name, code and level become INVISIBLE, so
        // they keep their layout space, and the counters read 0.
        if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            tv_userNoLoginStatus.visibility = View.VISIBLE
            tv_userName.visibility = View.INVISIBLE
            iv_userCode.visibility = View.INVISIBLE
            iv_userLevel.visibility = View.INVISIBLE
            // Loads an empty address with the default avatar resource as the placeholder.
            UImage.getInstance().load(context, "", R.mipmap.m_icon_user_avatar, uiv_userAvatar)
            tv_myJinBi.text = "0"
            tv_myYouHuiQuan.text = "0"
            tv_myShouCang.text = "0"
        } else {
            // Cached avatar and level show at once, before any reply. The reply goes to uNetInter
            // rather than to this view, so the host must forward it to setData.
            initUserBaseData()
            UKtNetRequest.getInstance().post(MineApis.apiUserInfo, MBaseKtParamsObj(),
                    MineMyDetailsParseObj::class.java, false, uNetInter)
        }
    }

    /*返回数据后初始化数据*/
    fun setData(baseParseObj: MBaseParseObj<*>, myDetailsInter: MyDetailsInter) {
        // A reply of any other type is ignored, and myDetailsInter is then not called.
        if (baseParseObj is MineMyDetailsParseObj) {
            // Phone, nickname and avatar overwrite the cache only when the reply holds a non-empty
            // value, so a blank field keeps the old cached one. The level name is stored as it
            // comes, even when null.
            if (!TextUtils.isEmpty(baseParseObj.data?.phone)) {
                MUserManager.getInstance().setUserPhone(baseParseObj.data?.phone)
            }
            if (!TextUtils.isEmpty(baseParseObj.data?.nickName)) {
                MUserManager.getInstance().setUserNickName(baseParseObj.data?.nickName)
            }
            if (!TextUtils.isEmpty(baseParseObj.data?.smallImg)) {
                MUserManager.getInstance().setUserAvatar(baseParseObj.data?.smallImg)
            }
            MUserManager.getInstance().setUserLevelName(baseParseObj.data?.levelName)
            // Redraws avatar and level from the cache written just above, so those writes must
            // come before this call.
            initUserBaseData()
            tv_myJinBi.text = baseParseObj.data?.goldNumber.toString()
            tv_myYouHuiQuan.text = baseParseObj.data?.couponNumber.toString()
            tv_myShouCang.text = baseParseObj.data?.collectNumber.toString()
            myDetailsInter.onSuccess()
        }
    }

    /*初始化数据*/
    private fun initUserBaseData() {
        // Puts the header into its logged-in state; the name text is left as it is.
        tv_userNoLoginStatus.visibility = View.INVISIBLE
        tv_userName.visibility = View.VISIBLE
        iv_userCode.visibility = View.VISIBLE
        iv_userLevel.visibility = View.VISIBLE
        UImage.getInstance().load(context, MUserManager.getInstance().userAvatar, R.mipmap.m_icon_user_avatar, uiv_userAvatar)
        val userLevelName = MUserManager.getInstance().userLevelName
        // The cached level name is compared with the names of LEVEL_1 to LEVEL_4 in turn. A name
        // that matches none of them leaves the previously set icon in place.
        if (userLevelName == MineUserLevelEnum.LEVEL_1.levelName) {
            iv_userLevel.setImageResource(MineUserLevelEnum.LEVEL_1.levelIconId)
        } else if (userLevelName == MineUserLevelEnum.LEVEL_2.levelName) {
            iv_userLevel.setImageResource(MineUserLevelEnum.LEVEL_2.levelIconId)
        } else if (userLevelName == MineUserLevelEnum.LEVEL_3.levelName) {
            iv_userLevel.setImageResource(MineUserLevelEnum.LEVEL_3.levelIconId)
        } else if (userLevelName == MineUserLevelEnum.LEVEL_4.levelName) {
            iv_userLevel.setImageResource(MineUserLevelEnum.LEVEL_4.levelIconId)
        }
    }

    /*设置用户名*/
    private fun setUserName() {
        // Order of choice: the shop name when storeType is 2, else the nickname. If that is empty,
        // a masked phone is used, and failing that, the cached userName.
        var userName: String? = MUserManager.getInstance().userNickName
        if (mShopDTO != null && mShopDTO?.storeType == 2)
            userName = mShopDTO?.name
        if (TextUtils.isEmpty(userName)) {
            val userPhone = MUserManager.getInstance().userPhone
            // Only an 11-character phone is masked. Characters 3 to 6 become ****, so 12345678901
            // shows as 123****8901. Any other length falls through to userName.
            if (!TextUtils.isEmpty(userPhone) && userPhone != null && userPhone.length == 11) {
                userName = userPhone.replaceRange(3, 7, "****")
            } else {
                userName = MUserManager.getInstance().userName
            }
        }
        tv_userName.text = userName
    }

    override fun onClick(v: View?) {
        // With no stored user id, every tap opens the login screen, whichever child was pressed.
        if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", context)
        } else {
            // Local screens start by explicit Intent. The coupon and collection screens are
            // reached by class-name strings through URouterOperate, so the compiler does not check
            // those names.
            when (v?.id) {
                R.id.rl_userDetails -> {//我的资料
                    context.startActivity(Intent(context, MyInfoActivity::class.java))
                }
                R.id.iv_userCode -> {//分享邀请码
                    context.startActivity(Intent(context, ShareCodeActivity::class.java))
                }
                R.id.iv_userLevel -> {//我的等级
                    context.startActivity(Intent(context, MyLevelActivity::class.java))
                }
                R.id.ll_myJinBi -> {//金币
                    context.startActivity(Intent(context, MycoinsActivity::class.java))
                }
                R.id.ll_myYouHuiQuan -> {//优惠券
                    URouterOperate.getInstance().startActivity("tech.galvirix.ecommerce.ui.activity.EcommerceCouponListActivity", context)
                }
                R.id.ll_myShouCang -> {//收藏
                    URouterOperate.getInstance().startActivity("tech.galvirix.information.ui.activity.InformationCollectionActivity", context)
                }
            }
        }
    }

    /*设置用户名*/
    fun setShopDTO(shopDTO: PharmacyJoinStatusObj.ShopDTOBean?) {
        // Stores the record and recomputes the name at once. Passing null shows the nickname, or
        // else the phone or userName fallback.
        mShopDTO = shopDTO
        setUserName()
    }
}
