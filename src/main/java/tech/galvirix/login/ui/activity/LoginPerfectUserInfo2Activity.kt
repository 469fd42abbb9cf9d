/*
 * Collects height and weight as the second profile step, adding them to the
 * PerfectUserInfoParamsObj carried from the previous page and forwarding it to
 * LoginPerfectUserInfo3Activity. Two value rulers drive live text labels, and "next" copies their
 * selected values into the shared object.
 */
package tech.galvirix.login.ui.activity

import android.content.Intent
import android.os.Bundle
import kotlinx.android.synthetic.main.login_activity_perfect_userinfo2.*
import tech.galvirix.botulib.service.MDataOperate
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.login.R
import tech.galvirix.login.bean.request.PerfectUserInfoParamsObj

/**
 * desc : 完善用户信息第二页
 */
class LoginPerfectUserInfo2Activity :
    MBaseKtActivity() {

    private var mPerfectUserInfoParamsObj: PerfectUserInfoParamsObj? = null

    override fun onLayoutResID(): Int {
        return R.layout.login_activity_perfect_userinfo2
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The object is taken from savedInstanceState under "M_OBJ"; when that bundle is null or
        // holds no such object the field stays null and "next" does nothing.
        mPerfectUserInfoParamsObj =
            savedInstanceState?.getSerializable("M_OBJ") as? PerfectUserInfoParamsObj
        rv_userHeight.setValue(170f, 50f, 250f, 1f)
        rv_userWeight.setValue(60f, 2f, 200f, 0.1f)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        ll_return.setOnClickListener {
            finish()
        }
        rv_userHeight.setOnValueChangeListener {
            tv_height.text = MDataOperate.getInstance().initPointField(it, 1)
        }
        rv_userWeight.setOnValueChangeListener {
            tv_weight.text = MDataOperate.getInstance().initPointField(it, 1)
        }
        tv_next.setOnClickListener {
            // Copying the mutable property into a local lets Kotlin smart-cast it to non-null
            // inside the if block.
            val mData = mPerfectUserInfoParamsObj
            if (mData != null) {
                mData.height = rv_userHeight.selectorValue.toDouble()
                mData.weight = rv_userWeight.selectorValue.toDouble()
                startActivity(
                    Intent(this, LoginPerfectUserInfo3Activity::class.java)
                        .apply {
                            val bundle = Bundle()
                            // The same instance, now carrying height and weight, is forwarded
                            // under the same "M_OBJ" key used by the previous page.
                            bundle.putSerializable("M_OBJ", mPerfectUserInfoParamsObj)
                            putExtras(bundle)
                        })
            }
        }
    }
}
