/*
 * Shows the outcome of a scanned-code redemption using a BooleanParseObj read from the launching
 * intent's "M_OBJ" extra. A non-null data field counts as success; anything else shows the failure
 * icon with the server message or a default text.
 */
package tech.galvirix.tim.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import tech.galvirix.botulib.bean.BooleanParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R

class TIMCodeResultActivity : MBaseKtActivity() {
    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_code_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<JniTopBar>(R.id.v_codeTitle).setTitle("扫码结果")
        // Unlike the other screens, this reads the launching intent directly; the safe cast gives
        // null for a missing or wrongly typed extra, which takes the failure branch.
        val result = intent?.getSerializableExtra("M_OBJ") as? BooleanParseObj
        if (result?.data != null) {
            findViewById<ImageView>(R.id.iv_code_statue).setImageResource(R.mipmap.icon_code_success)
            findViewById<TextView>(R.id.tv_code_des).text = "核销成功"
        } else {
            findViewById<ImageView>(R.id.iv_code_statue).setImageResource(R.mipmap.icon_code_failed)
            // A non-empty message replaces the default "核销失败" text, so a server reason such as
            // "已核销" is shown as given.
            if (!result?.message.isNullOrEmpty()) findViewById<TextView>(R.id.tv_code_des).text = result?.message!!
            else findViewById<TextView>(R.id.tv_code_des).text = "核销失败"
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //设置标题事件
        findViewById<JniTopBar>(R.id.v_codeTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            // The right button has no action on this screen.
            override fun rightOnClick() {

            }

        })
    }
}
