/*
 * Builds the fourth profile step: a grid of health-goal chips and, when gender is 0, a three-way
 * pregnancy-stage choice. The profile object arrives in the Bundle given to initView under M_OBJ.
 * Tapping a goal chip updates mHealthAppeal and switches the Next label. If the weight goal is
 * among the selected goals, the label is "下一步" and Next forwards the object to
 * LoginPerfectUserInfo5Activity. Otherwise the label is "立即体验" and Next posts the object to the
 * novice-task endpoint. This activity is the request callback, and its onSuccess marks the profile
 * complete and routes to the health main page.
 */
package tech.galvirix.login.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UScreenUtil

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.login.R
import tech.galvirix.login.api.LoginApi
import tech.galvirix.login.bean.request.PerfectUserInfoParamsObj
import tech.galvirix.login.enums.HealthGoalsEnum
import tech.galvirix.login.enums.PregnancyStageEnum

/**
 * 完善个人资料4
 */
class LoginPerfectUserInfo4Activity : MBaseKtActivity() {

    /***********************成员变量***************************/
    private var mPerfectUserInfoParamsObj: PerfectUserInfoParamsObj? = null //基本个人资料
    /**
     * Holds the typeIds of the selected health goals in tap order. It is stored on the profile
     * object in toString form, for example "[2, 4]".
     */
    val mHealthAppeal = mutableListOf<Int>()
    val mChildWidth =
        (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(75f)) / 2
    val mChildTopMargin = UScreenUtil.dp2px(20f)
    val mChildRightMargin = UScreenUtil.dp2px(15f)

    override fun onLayoutResID(): Int = R.layout.login_activity_perfect_userinfo4

    /**
     * The pregnancy block is shown only when a profile object exists and its gender is 0. In every
     * other case, a missing object included, the block is hidden.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //取出上个页面传来的数据
        mPerfectUserInfoParamsObj =
            savedInstanceState?.getSerializable("M_OBJ") as? PerfectUserInfoParamsObj
        //性别为0时显示怀孕状态视图，否则隐藏
        findViewById<LinearLayout>(R.id.ll_pregnancystage).visibility =
            if ((mPerfectUserInfoParamsObj != null)
            && (mPerfectUserInfoParamsObj!!.gender == 0))
                View.VISIBLE
            else
                View.GONE
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //返回
        findViewById<LinearLayout>(R.id.ll_return).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        //怀孕
        findViewById<TextView>(R.id.tv_pregnant).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The three stage buttons act as a radio group: the tapped one is selected and the
                // other two are cleared. Tapping the selected one again leaves it selected.
                v!!.isSelected = true
                if (mPerfectUserInfoParamsObj != null) {
                    mPerfectUserInfoParamsObj!!.pregnancystage = PregnancyStageEnum.TYPE_PREGNANT.typeId
                }
                findViewById<TextView>(R.id.tv_pregnancy).isSelected = false
                findViewById<TextView>(R.id.tv_lactation).isSelected = false
            }
        })

        //孕期
        findViewById<TextView>(R.id.tv_pregnancy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v!!.isSelected = true
                if (mPerfectUserInfoParamsObj != null) {
                    mPerfectUserInfoParamsObj!!.pregnancystage = PregnancyStageEnum.TYPE_PREGNANCY.typeId
                }
                findViewById<TextView>(R.id.tv_pregnant).isSelected = false
                findViewById<TextView>(R.id.tv_lactation).isSelected = false
            }
        })

        //哺乳
        findViewById<TextView>(R.id.tv_lactation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v!!.isSelected = true
                if (mPerfectUserInfoParamsObj != null) {
                    mPerfectUserInfoParamsObj!!.pregnancystage = PregnancyStageEnum.TYPE_LACTATION.typeId
                }
                findViewById<TextView>(R.id.tv_pregnant).isSelected = false
                findViewById<TextView>(R.id.tv_pregnancy).isSelected = false
            }
        })

        //下一步或者立即体验
        findViewById<TextView>(R.id.tv_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a profile object, neither the next step nor the request can proceed.
                if (mPerfectUserInfoParamsObj == null) {
                    return
                }
                mPerfectUserInfoParamsObj!!.appeal = mHealthAppeal.toString()
                val tvNext = findViewById<TextView>(R.id.tv_next)
                // Which path is taken depends only on the label the goal chips last set. Until a
                // goal chip is tapped, the label comes from the layout.
                if (TextUtils.equals(tvNext.text, "下一步")) {
                    val intent =
                        Intent(this@LoginPerfectUserInfo4Activity, LoginPerfectUserInfo5Activity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("M_OBJ", mPerfectUserInfoParamsObj)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    // The whole profile object is posted, and this activity receives the result;
                    // on success, onSuccess below runs.
                    UKtNetRequest.getInstance().post(LoginApi.apiUserInfoNoviceTask, mPerfectUserInfoParamsObj!!,
                        MBaseParseObj::class.java, true, this@LoginPerfectUserInfo4Activity)
                }
            }
        })
    }

    /**
     * Runs after the novice-task post succeeds. It records that the profile is complete, then
     * closes the activity stack.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        //完善用户资料状态为完成，关闭所有页面，跳转到主页面
        MUserManager.getInstance().userInfoPerfectState = true
        // The activities are finished before the router starts the main page, so the new page is
        // not closed along with the old stack.
        UActivityUtil.finishAllActivity()

        val bundle = Bundle()
        bundle.putBoolean("M_TAG", true)
        // The target is named by class-name string, so this module needs no compile-time reference
        // to it. M_TAG = true goes along in the Bundle.
        URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.health.HealthManagerActivity", this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Eight goals in this order give four rows of two.
        val healthGoalsObj = mutableListOf<HealthGoalsEnum>()
        healthGoalsObj.add(HealthGoalsEnum.TYPE_PRESSURE)
        healthGoalsObj.add(HealthGoalsEnum.TYPE_SUGAR)
        healthGoalsObj.add(HealthGoalsEnum.TYPE_UA)
        healthGoalsObj.add(HealthGoalsEnum.TYPE_WEIGHT)
        healthGoalsObj.add(HealthGoalsEnum.TYPE_DIET)
        healthGoalsObj.add(HealthGoalsEnum.TYPE_SLEEP)
        healthGoalsObj.add(HealthGoalsEnum.TYPE_MENTAL_STATE)
        healthGoalsObj.add(HealthGoalsEnum.TYPE_STRAIN)
        //默认初始时，没有怀孕
        if (mPerfectUserInfoParamsObj != null) {
            // The stage starts at TYPE_NO, so a profile sent without a tap on any stage button
            // still carries a value.
            mPerfectUserInfoParamsObj!!.pregnancystage = PregnancyStageEnum.TYPE_NO.typeId
        }
        initHealthGoalsView(healthGoalsObj)
    }

    /**
     * 初始化主要健康目标数据视图
     */
    private fun initHealthGoalsView(healthGoalsObj: List<HealthGoalsEnum>) {
        // Uses the same two-column row building as the other grids: even indexes open a new row
        // and receive the right margin.
        val llRoot = findViewById<LinearLayout>(R.id.ll_healthGoalsRoot)
        llRoot.removeAllViews()

        var item: LinearLayout? = null
        for ((index, itemObj) in healthGoalsObj.withIndex()) {
            val itemView =
                View.inflate(this, R.layout.login_view_perfect_item, null)
            val tv = itemView.findViewById<TextView>(R.id.tv_perfectItem)
            val layoutParams = tv.layoutParams as LinearLayout.LayoutParams
            if (index % 2 == 0) {  //偶数时，加入一行水平方向的layout
                layoutParams.rightMargin = mChildRightMargin
                item = LinearLayout(this)
                item.orientation = LinearLayout.HORIZONTAL
                val linearLayoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                linearLayoutParams.topMargin = mChildTopMargin
                item.layoutParams = linearLayoutParams
                item.removeAllViews()
                findViewById<LinearLayout>(R.id.ll_healthGoalsRoot).addView(item)
            }

            //设置子view的宽度、文字及点击事件
            layoutParams.width = mChildWidth
            tv.text = itemObj.typeName
            tv.isSelected = false

            tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(tvItem: View?) {
                    // Toggles the chip and keeps mHealthAppeal in step with it; deselecting
                    // removes the value, not an index.
                    tvItem!!.isSelected = !tvItem.isSelected
                    if (tvItem.isSelected) {
                        mHealthAppeal.add(itemObj.typeId)
                    } else {
                        mHealthAppeal.remove(itemObj.typeId)
                    }
                    val tvNext = findViewById<TextView>(R.id.tv_next)
                    // The label is recomputed after every toggle. For example, selecting weight
                    // and then deselecting it changes the label from "下一步" back to "立即体验".
                    tvNext.text = if (mHealthAppeal.contains(HealthGoalsEnum.TYPE_WEIGHT.typeId))
                        "下一步" else "立即体验"
                }
            })

            if (item != null) {
                item.addView(itemView)
            }
        }
    }
}
