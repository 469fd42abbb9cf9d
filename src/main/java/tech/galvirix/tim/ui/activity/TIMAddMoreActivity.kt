/*
 * Offers three ways to add a friend: phone search, scanning, and the contacts list. Each row's
 * click listener starts its own activity with a plain Intent and no extras. The top bar's back
 * button finishes this screen, and its right button does nothing.
 */
package tech.galvirix.tim.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R

class TIMAddMoreActivity : MBaseKtActivity() {
    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_add_more
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<JniTopBar>(R.id.v_timTitle).setTitle("添加好友")
        findViewById<JniTopBar>(R.id.v_timTitle).setLeftBtnImage(R.mipmap.tim_icon_return_black)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //设置标题事件
        findViewById<JniTopBar>(R.id.v_timTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            // Left empty on purpose: this screen has no right-button action.
            override fun rightOnClick() {

            }
        })

        // The phone-search row opens TIMFriendSearchActivity; this screen stays on the back stack
        // beneath it.
        findViewById<ConstraintLayout>(R.id.cl_phoneSearch).setOnClickListener {
            startActivity(
                Intent(this@TIMAddMoreActivity, TIMFriendSearchActivity::class.java)
            )
        }
        //扫一扫
        findViewById<ConstraintLayout>(R.id.cl_scan).setOnClickListener {
            startActivity(
                Intent(this@TIMAddMoreActivity, TIMScanActivity::class.java)
            )
        }
        //通讯录
        findViewById<ConstraintLayout>(R.id.cl_mailList).setOnClickListener {
            startActivity(
                Intent(this@TIMAddMoreActivity, TIMMailListActivity::class.java)
            )
        }
    }
}
