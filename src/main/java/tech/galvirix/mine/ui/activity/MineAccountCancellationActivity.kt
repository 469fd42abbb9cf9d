/*
 * First step of account cancellation: the user must tick an acknowledgement before the
 * phone-validation screen can open. The notice itself can be read in a web view. Taps on all four
 * views go to one onClick. In onClick the isUnread flag decides whether the validation button
 * looks enabled and whether it reacts.
 */
package tech.galvirix.mine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.mine_activity_account_cancellation.*
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.activity.MWebViewActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis

class MineAccountCancellationActivity:MBaseKtActivity() {
    /**
     * Starts true, so phone validation is blocked until the user ticks the acknowledgement.
     */
    private var isUnread :Boolean = true
    override fun onLayoutResID(): Int {
        return R.layout.mine_activity_account_cancellation
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mt_title.setTitle("注销账号")
        mt_title.setEventInterface(object : JniTopBar.EventInterface{
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }

        })

        // Registering the activity itself routes taps on these four views to onClick below, where
        // the tapped view picks the branch.
        tv_ageReading.setOnClickListener(this)
        iv_ageCheack.setOnClickListener(this)
        tv_phoneValidation.setOnClickListener(this)
        tv_readingPage.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Keeps any click handling the base activity does before the branches here.
        super.onClick(view)
        // Each tap flips isUnread and swaps both the button background and the check icon, so the
        // two always match the flag.
        if(view == tv_ageReading|| view == iv_ageCheack){
            if(isUnread){
                tv_phoneValidation.background = resources.getDrawable(R.drawable.m_shape_corners_22_solid_ff6532)
                iv_ageCheack.background = resources.getDrawable(R.mipmap.icon_select_checke)
                isUnread = false
            }else{
                isUnread = true
                tv_phoneValidation.background = resources.getDrawable(R.drawable.m_shape_radius_22_solid_80ff6d3d)
                iv_ageCheack.background = resources.getDrawable(R.mipmap.icon_select_null)

            }
        }else  if (view == tv_phoneValidation){
            // Phone validation opens only after the notice is acknowledged, when isUnread is false.
            if(!isUnread){
                startActivity(Intent(this@MineAccountCancellationActivity,MinePhoneValidationActivity::class.java))
            }


        } else  if (view == tv_readingPage){
            // Describes the web page to open: configs set title and share behaviour, and appParams
            // carries the address under the URL key.
            val obj = OpenUIObj()
            val configs = OpenUIConfigsObj()
            configs.webTitle = "注销账号重要提醒"
            // These flags are passed as the strings "1" and "0", not as booleans.
            configs.isShowWebTitle = "1"
            configs.isShowShare = "0"
            configs.isVariableForTitle = "0"
            obj.configs = configs

            val params: HashMap<String, String> = HashMap<String, String>()
            // The page loaded is MineApis.userLogout.
            params[OpenUIParametersKey.URL.key] = MineApis.userLogout
            obj.appParams = params

            val mBundle = Bundle()
            // MWebViewActivity receives the whole description as one Serializable under "M_OBJ".
            mBundle.putSerializable("M_OBJ",obj)
            val intent = Intent(this, MWebViewActivity::class.java)
            intent.putExtras(mBundle)
            startActivity(intent)
        }
    }

}
