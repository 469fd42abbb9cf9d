/*
 * Collects a target weight and a weekly change from two rulers, copies them into the request
 * object and posts it. A successful reply marks the profile complete and jumps to the health
 * manager screen. The request object is read only from the saved-state bundle under "M_OBJ", so
 * when that bundle is null or lacks the key, the next button does nothing.
 */
package tech.galvirix.login.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.MDataOperate
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.RulerView
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.login.R
import tech.galvirix.login.api.LoginApi
import tech.galvirix.login.bean.request.PerfectUserInfoParamsObj

/**
 * 完善个人信息
 */
class LoginPerfectUserInfo5Activity : MBaseKtActivity() {
    private var mPerfectUserInfoParamsObj: PerfectUserInfoParamsObj? = null
    override fun onLayoutResID(): Int {
        return R.layout.login_activity_perfect_userinfo5
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mPerfectUserInfoParamsObj = savedInstanceState?.getSerializable("M_OBJ") as PerfectUserInfoParamsObj?
        findViewById<RulerView>(R.id.rv_targetWeight).setValue(60f, 2f, 200f, 0.1f)
        findViewById<RulerView>(R.id.rv_minusWeight).setValue(0.5f, 0.1f, 2f, 0.1f)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<LinearLayout>(R.id.ll_return).setOnClickListener {
            finish()
        }
        // Each ruler listener echoes its value into its matching label through MDataOperate.
        findViewById<RulerView>(R.id.rv_targetWeight).setOnValueChangeListener { value ->
            findViewById<TextView>(R.id.tv_targetWeight).text = (MDataOperate.getInstance().initPointField(value,1));
        }
        findViewById<RulerView>(R.id.rv_minusWeight).setOnValueChangeListener { value ->
            findViewById<TextView>(R.id.tv_minusWeight).text = (MDataOperate.getInstance().initPointField(value,1));
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            if(mPerfectUserInfoParamsObj != null){
                // Both values are read from the rulers at tap time, so the request holds whatever
                // each ruler shows when next is pressed; the Float is widened to Double.
                mPerfectUserInfoParamsObj!!.targetweight = findViewById<RulerView>(R.id.rv_targetWeight).selectorValue.toDouble()
                mPerfectUserInfoParamsObj!!.weekchange = findViewById<RulerView>(R.id.rv_minusWeight).selectorValue.toDouble()
                // Passing this activity as the callback routes the reply to onSuccess below; a
                // second tap posts the same object again with its fields overwritten.
                UKtNetRequest.getInstance().post(LoginApi.apiUserInfoNoviceTask,mPerfectUserInfoParamsObj!!,MBaseParseObj::class.java,true,this)
            }
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // The completion flag is set first, then the activity stack is cleared, then the router
        // launch carries "M_TAG" true to the target screen.
        MUserManager.getInstance().setUserInfoPerfectState(true);
        UActivityUtil.finishAllActivity();
        val bundle = Bundle()
        bundle.putBoolean("M_TAG",true)
        URouterOperate.getInstance().startActivity(bundle,"tech.galvirix.health.HealthManagerActivity",this);
    }
}
