/*
 * Shows the about screen with the app version, an optional new-version hint, agreement and privacy
 * links, a manual version check and a dialable customer service phone. onLayoutView fills the
 * lateinit binding that every later hook reads. initData first shows the phone number already held
 * by MUserManager, then requests the common config. onSuccess stores the returned number back into
 * MUserManager and refreshes the label, so a later tap dials the newest value.
 */
package tech.galvirix.mine.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.baselib.UBaseApplication
import com.android.baselib.net.UNetRequest
import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MCommonConfigParse
import tech.galvirix.botulib.router.NavUtils
import tech.galvirix.botulib.service.versionmanager.MVersionManager
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R
import tech.galvirix.mine.databinding.ActivityAboutUsBinding

class AboutUsActivity : MBaseKtActivity() {

    private lateinit var binding: ActivityAboutUsBinding

    private var mVersion = "0"

    override fun onLayoutView(): View {
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        return binding.root
    }

    /*********************************初始化View**************************************/
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.tvAausVersion.text = getString(R.string.version_format, UBaseApplication.getApplication().appVersionName)
        // A missing extras bundle or key gives an empty string, so the new-version hint shows only
        // when the extra is exactly "1"; "0" or absent hides it.
        mVersion = intent.extras?.getString("M_TAG") ?: ""
        binding.tvNewVersion.visibility = if (mVersion == "1") View.VISIBLE else View.GONE

        binding.agreementTextView.setOnClickListener { NavUtils.userAgreement(this) }
        binding.privacyPolicyTextView.setOnClickListener { NavUtils.privacyPolicy(this) }
    }

    /**********************************初始化Event, 事件相关的写这里 **********************************/
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        binding.jniAauTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })


        binding.llVersionUpdate.setOnClickListener { v -> MVersionManager.getInstance().checkVersion(false) }

        /*****************************************客服电话********************************************/
        binding.tvServicePhone.setOnClickListener {
            // The number is read at tap time rather than captured, so it reflects whatever
            // onSuccess stored last.
            val servicePhone = MUserManager.getInstance().servicePhone
            if (!TextUtils.isEmpty(servicePhone)) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$servicePhone")))
            }
        }
    }

    /*****************************初始化data，获取接口数据等***************************************/
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        var servicePhone = MUserManager.getInstance().servicePhone
        // The cached number shows at once; if it is empty, the label keeps its layout text until
        // the request answers.
        if (servicePhone.isNotEmpty()) {
            binding.tvServicePhone.text = "客服电话：$servicePhone"
        }
        // Passing this as the callback routes the reply to onSuccess below.
        UNetRequest.getInstance().get(
                MApi.apiCommonConfig,
                MCommonConfigParse::class.java,
                false,
                this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when (mBaseParseObj) {
            is MCommonConfigParse -> {
                // Null data leaves both the stored number and the label unchanged.
                mBaseParseObj.data?.let {
                    val servicePhone = it.servicePhone
                    MUserManager.getInstance().servicePhone = servicePhone
                    // An empty number clears the label here, whereas initData leaves it untouched.
                    binding.tvServicePhone.text = if (servicePhone.isEmpty()) "" else "客服电话：$servicePhone"
                }
            }
        }
    }
}
