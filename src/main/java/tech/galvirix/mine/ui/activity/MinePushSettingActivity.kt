/*
 * Presents a single switch for push notifications. initView shows the stored setting, and
 * initEvent wires the back button and the switch listener. A user toggle saves the setting,
 * switches JPush on or off and posts a user-info request. That request's success and failure
 * callbacks only defer to the base class.
 */
package tech.galvirix.mine.ui.activity

import android.os.Bundle
import android.widget.Switch
import com.android.baselib.net.UKtNetRequest
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.config.MConfig
import tech.galvirix.botulib.lib.jpush.MJpushManager
import tech.galvirix.botulib.ui.MBaseActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.response.MineMyDetailsParseObj

/**
 * Toggles push notifications. The choice is stored in MConfig.isPush, stops or resumes JPush and is
 * followed by a request to apiUserInfo.
 */
class MinePushSettingActivity: MBaseActivity() {
    override fun onLayoutResID(): Int {
        return R.layout.activity_mine_push_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val pushSwitch = findViewById<Switch>(R.id.s_push)
        // Setting the state in code leaves isPressed false, so the listener below ignores it even
        // if already attached.
        pushSwitch.isChecked = MConfig.isPush
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        val top = findViewById<JniTopBar>(R.id.jtb_mf_top_bar)
        top.setEventInterface(object: JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
        val pushSwitch = findViewById<Switch>(R.id.s_push)
        // A safe call, so a layout without s_push simply gets no listener.
        pushSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to changes made by the user
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // The setting is saved before the JPush call and the request, so the stored value
            // matches the switch even if the request fails.
            MConfig.isPush = isChecked
            if (isChecked) MJpushManager.resume(this) else MJpushManager.stop(this)
            requestData()
        }
    }

    private fun requestData() {
        // Posts empty base params, with no token appended, and the reply reaches onSuccess.
        UKtNetRequest.getInstance().post(
            MineApis.apiUserInfo,
            MBaseKtParamsObj(),
            MineMyDetailsParseObj::class.java,
            true, this)
    }

    override fun onSuccess(jsonStr: String?, baseParseObj: MBaseParseObj<*>?) {
        // Adds nothing beyond the base handling; the response is not read here.
        super.onSuccess(jsonStr, baseParseObj)

    }

    override fun onFailed(jsonStr: String?, mBaseParseObj: MBaseParseObj<*>?) {
        super.onFailed(jsonStr, mBaseParseObj)
    }
}
