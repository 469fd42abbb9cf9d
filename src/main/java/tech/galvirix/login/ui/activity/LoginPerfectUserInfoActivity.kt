/*
 * Shows a full-width intro image whose tap opens the first profile step, and a skip button whose
 * result depends on a saved-state flag. The back key is swallowed, so the user leaves only through
 * these two controls.
 */
package tech.galvirix.login.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UScreenUtil

import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.login.R

/**
 * 完善个人信息
 */
class LoginPerfectUserInfoActivity : MBaseKtActivity() {
    override fun onLayoutResID(): Int {
        return R.layout.login_activity_perfect_userinfo
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Height is screen width times 1716/1125; a 1080-pixel width gives 1853280/1125 = 1647
        // after integer division.
        findViewById<ImageView>(R.id.iv_perfectUserInfoBj).layoutParams.height  = UScreenUtil.getScreenWidth()* 1716/1125

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            // This uses the bundle captured when initEvent ran. With "M_STATE" true, every
            // activity is finished and the app routes to BoTuActivity; otherwise only this screen
            // closes.
            if(savedInstanceState != null && savedInstanceState!!.getBoolean("M_STATE",false)){
                UActivityUtil.finishAllActivity()
                URouterOperate.getInstance().startActivity("tech.galvirix.biconlife.ui.BoTuActivity",this);
            }else{
                finish()
            }
        }
        findViewById<ImageView>(R.id.iv_perfectUserInfoBj).setOnClickListener {
            startActivity(Intent(this, LoginPerfectUserInfo1Activity::class.java))
        }
    }

    /**
     * Empty on purpose: the back key has no effect here.
     */
    override fun onBackPressed() {
    }

}
