/*
 * Security center screen with no state and no requests. The title bar's left button closes it.
 * Tapping rl_go_info opens MineAccountCancellationActivity.
 */
package tech.galvirix.mine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.mine_activity_security_center.*
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.mine.R

class MineSecurityCenterActivity : MBaseKtActivity() {
    override fun onLayoutResID(): Int {
        return R.layout.mine_activity_security_center
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mt_title.setTitle("安全中心")
        mt_title.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
        rl_go_info.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {


                // Uses an explicit intent with no extras and does not call finish, so this screen
                // stays below the new one and back returns here.
                startActivity(
                    Intent(
                        this@MineSecurityCenterActivity,
                        MineAccountCancellationActivity::class.java
                    )
                )
            }

        })
    }


}
