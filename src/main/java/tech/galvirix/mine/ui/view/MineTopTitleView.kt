package tech.galvirix.mine.ui.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.android.baselib.image.UImage
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.response.MineSystemMessageUnReadParseObj
import tech.galvirix.mine.databinding.MineViewTopTitleBinding
import tech.galvirix.mine.ui.activity.SettingsActivity

/**
 * Title bar of the mine page: settings and messages (with the unread count), in two styles. Type
 * one sits over the top banner while the page is at the top; type two, with the user's avatar,
 * shows once the page has scrolled. Like the other mine views, a tap while logged out opens login.
 */
class MineTopTitleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding = MineViewTopTitleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.llSetOne.setOnClickListener(this)
        binding.llSetTwo.setOnClickListener(this)
        binding.clMessageOne.setOnClickListener(this)
        binding.clMessageTwo.setOnClickListener(this)
        initUIType(true)
        setUnReadCount(0)
    }

    /**
     * true: the style over the banner (page at the top); false: the style of a scrolled page.
     */
    fun initUIType(isTop: Boolean) {
        binding.rlTopTitleTypeOne.visibility = if (isTop) View.VISIBLE else View.GONE
        binding.rlTopTitleTypeTwo.visibility = if (isTop) View.GONE else View.VISIBLE
    }

    /**
     * Asks for the unread message count; the response goes to uNetInter, whose owner hands it to
     * setData. Logged out there is nothing to count.
     */
    fun requestData(uNetInter: UNetInter) {
        initMyDetails()
        if (TextUtils.isEmpty(MUserManager.getInstance().getUserId())) {
            setUnReadCount(0)
        } else {
            UKtNetRequest.getInstance().post(MineApis.apiUnReadCount, MBaseKtParamsObj(),
                    MineSystemMessageUnReadParseObj::class.java, false, uNetInter)
        }
    }

    /**
     * Shows the stored avatar (the default one when logged out).
     */
    fun initMyDetails() {
        val avatar = if (TextUtils.isEmpty(MUserManager.getInstance().getUserId())) "" else MUserManager.getInstance().getUserAvatar()
        UImage.getInstance().load(context, avatar, R.mipmap.m_icon_user_avatar, binding.uivUserAvatarForTop)
    }

    /**
     * Takes the unread count; other responses are ignored.
     */
    fun setData(baseParseObj: MBaseParseObj<*>) {
        if (baseParseObj is MineSystemMessageUnReadParseObj) {
            setUnReadCount(baseParseObj.data?.totalCount ?: 0)
        }
    }

    private fun setUnReadCount(count: Int) {
        val text = if (count > 99) "99+" else count.toString()
        binding.tvMessageNumWhite.text = text
        binding.tvMessageNumRed.text = text
        val visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.tvMessageNumWhite.visibility = visibility
        binding.tvMessageNumRed.visibility = visibility
    }

    override fun onClick(v: View?) {
        if (TextUtils.isEmpty(MUserManager.getInstance().getUserId())) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", context)
            return
        }
        when (v?.id) {
            R.id.ll_setOne, R.id.ll_setTwo -> {//设置
                context.startActivity(Intent(context, SettingsActivity::class.java))
            }
            R.id.cl_messageOne, R.id.cl_messageTwo -> {//系统消息
                URouterOperate.getInstance().startActivity("tech.galvirix.clinic.ui.activity.ClinicSystemMessageActivity", context)
            }
        }
    }
}
