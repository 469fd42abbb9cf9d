/*
 * Shows a launcher screen whose three text entries open the Java login screen, the Kotlin login
 * screen or the user-info completion screen. The layout comes from onLayoutResID and initEvent
 * wires the listeners. The Java entry uses the activity itself as listener and is handled in
 * onClick, while the other two use inline listeners.
 */
package tech.galvirix.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.login.ui.activity.LoginLoginActivity
import tech.galvirix.login.ui.activity.LoginLoginJavaActivity
import tech.galvirix.login.ui.activity.LoginPerfectUserInfoActivity

class MainActivity : MBaseKtActivity() {

    override fun onLayoutResID(): Int {
        return R.layout.activity_main
    }

    /**
     * Function      : 初始化控件
     * Param         : [savedInstanceState]
     * Return        : [kotlin.Unit]
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // Passing this works because the activity is itself a click listener, handled by the
        // onClick override below.
        findViewById<TextView>(R.id.tv_loginUIJava).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_loginUIKotlin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(this@MainActivity, LoginLoginActivity::class.java))

                // Runs after startActivity so the custom enter animation applies to the new
                // screen; 0 gives the outgoing screen no exit animation.
                this@MainActivity.overridePendingTransition(R.anim.m_anim_in_type_2, 0)

            }
        })
        findViewById<TextView>(R.id.tv_perfectUserInfo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(this@MainActivity, LoginPerfectUserInfoActivity::class.java))
            }
        })

    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Any other view only gets the base class handling from the super call.
        if (view == findViewById<TextView>(R.id.tv_loginUIJava)) {
            startActivity(Intent(this, LoginLoginJavaActivity::class.java))
        }
    }


}
