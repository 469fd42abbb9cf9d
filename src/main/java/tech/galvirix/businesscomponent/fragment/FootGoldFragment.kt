/*
 * Shows today's step count with derived kilocalories and kilometres, plus a step goal that unlocks
 * a gold-coin reward, with a person icon and a bar that move toward the goal. initData requests
 * the reward rule, and onSuccess stores the goal, coin amount and claim flag, then starts the icon
 * animation, the bar-growing timer and a view refresh. initEvent starts a five-minute timer that
 * re-reads the step count from StepUpService through initViewData. Both timers post messages to
 * handler, which does all the view work, and onDestroy cancels them and clears pending messages.
 * Claiming the reward through the dialog calls requestData again, which rebuilds the state.
 */
package tech.galvirix.businesscomponent.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UTimeUtil
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.fragment_foot_gold.*
import tech.galvirix.botulib.MBoTuApplication
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.api.BusinessComponentApi
import tech.galvirix.businesscomponent.bean.request.FootGoldequestObj
import tech.galvirix.businesscomponent.bean.response.FootGoldResponseObj
import tech.galvirix.businesscomponent.service.StepUpService
import tech.galvirix.businesscomponent.view.FootGoldDialog

/**
 * 运动金币，卡路里，公里等数据
 */
class FootGoldFragment : MBaseKtFragment() {
    /**
     * Step goal from the server; while it is 0 or less, initViewData leaves the reward text
     * untouched.
     */
    var mRewardNum = 0
    var progressTimer = Timer()
    var refreshTimer = Timer()
    /**
     * Nullable claim flag: true allows claiming once the goal is met, false shows the
     * already-claimed state, and null falls through to the plain goal text.
     */
    var mReward: Boolean? = false
    /**
     * Current bar width in pixels, grown by 5 on each progress tick.
     */
    var progressValue = 0
    var setpNumber = 0
    var viewMaxStep: Int? = 0
    var goldNum = 0
    /**
     * Never scheduled as declared; setProgessBal replaces it with a fresh task before scheduling.
     */
    private var progressTask: TimerTask = object : TimerTask() {
        override fun run() {
            val message = Message()
            message.what = 1
            handler.sendMessage(message)
        }
    }
    private val refreshTask: TimerTask = object : TimerTask() {
        override fun run() {
            val message = Message()
            message.what = 2
            handler.sendMessage(message)
        }
    }

    /**
     * Timer threads only post what codes here, so layout changes and text updates happen on the
     * handler's thread: 1 is a bar tick, 2 a data refresh.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                1 -> {
                    val layoutParams = v_peopleProgessbal?.layoutParams
                    if (null != layoutParams) {
                        layoutParams.width = progressValue
                    }
                    // Reassigning the params is what applies the new width to the view.
                    v_peopleProgessbal?.layoutParams = layoutParams
                    progressValue += 5
                    // The width is set before the increment, so the bar stops at the largest
                    // multiple of 5 not above the target; with a target of 152 it stops at 150,
                    // after which progressValue is 155 and the timer is cancelled.
                    if (progressValue > getProgressWidth(setpNumber, viewMaxStep ?: 0).toInt()) {
                        progressTimer.cancel()
                    }
                }
                2 -> {
                    initViewData()
                }

            }
        }
    }

    override fun onLayoutResID(): Int {
        return R.layout.fragment_foot_gold
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        requestData()
    }


    /**
     * 金币数据
     */
    fun requestData() {
        // The parsed FootGoldResponseObj comes back through onSuccess, which redoes the whole
        // reward state.
        UKtNetRequest.getInstance().post(BusinessComponentApi.API_GOLD_AWARDGOLD, FootGoldequestObj(), FootGoldResponseObj::class.java, false, this)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        //这里写启动计时器5分钟
        refreshTimer.schedule(refreshTask, 0, 300000L)

        tv_setpGold?.typeface = MBoTuApplication.mDINCondensedTypeface
        tv_kmData?.typeface = MBoTuApplication.mDINCondensedTypeface
        tv_kclData?.typeface = MBoTuApplication.mDINCondensedTypeface
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when (mBaseParseObj) {
            is FootGoldResponseObj -> {
                goldNum = mBaseParseObj.data?.goldNum ?: 0
                mRewardNum = mBaseParseObj.data?.rewardNum ?: 0
                // The server's claim flag decides which of the three reward states initViewData
                // shows.
                mReward = mBaseParseObj.data?.isReward
                tv_remindText?.setTextColor(resources.getColor(R.color.color_FF6532));
                tv_remindText?.setBackground(resources.getDrawable(R.drawable.m_shape_corners_12_solid_ff6532_stroke_1_99ff6532))
                // Default goal text, which initViewData may replace right after.
                tv_remindText?.text = "满${mRewardNum}步领取${goldNum}金币 "
                v_peopleProgessbal?.visibility = View.VISIBLE
                //这里设置进度条移动
                viewMaxStep = mBaseParseObj.data?.viewMaxStep
                setPeopleMove()
                setProgessBal()
                initViewData()
            }
        }
    }

    /**
     * Maps a step count to a pixel width along the background bar. With a width of 600 and a
     * maxStep of 10000, 2500 steps give 150. Any count at or above maxStep gives the full 600, and
     * a maxStep of 0 or less gives 0.
     */
    private fun getProgressWidth(setp: Int, maxStep: Int): Float {
        var progressWidth = 0F
        if (maxStep > 0) {
            if (setp < maxStep) {
                progressWidth = (v_peopleProgeBg.width / maxStep.toFloat()) * setp
            } else {
                progressWidth = v_peopleProgeBg.width.toFloat()
            }
        }
        return progressWidth

    }


    /**
     * 设置人物移动
     */
    private fun setPeopleMove() {
        // Slides the icon from the left edge to the progress width over 3000 ms.
        ObjectAnimator.ofFloat(iv_peopleSetp, "translationX", 0F, getProgressWidth(setpNumber, viewMaxStep ?: 0)).setDuration(3000).start()
    }

    /**
     * 设置进度条
     */
    private fun setProgessBal() {
        // A cancelled Timer can't be rescheduled and a TimerTask can't be scheduled twice, so each
        // call builds a new timer and task.
        progressTimer.cancel()
        progressTimer = Timer()
        progressTask = object : TimerTask() {
            override fun run() {
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }
        }
        // First tick after 100 ms, then every 10 ms until the handler cancels it.
        progressTimer.schedule(progressTask, 100, 10)
    }

    private fun initViewData() {
        setpNumber = StepUpService.getInstance().steppNumber
        ULog.e("步数=======$setpNumber")
        tv_setpGold?.text = setpNumber.toString()
        // Integer division, so 2500 steps give 125 and counts under 20 give 0.
        tv_kclData?.text = (setpNumber / 20).toString()
        // Assumes 0.65 m per step, rounded half-up to two decimals: 10000 steps give 6.50.
        var distanceKm = BigDecimal.valueOf(setpNumber.toDouble() * 0.65 / 1000).setScale(2, BigDecimal.ROUND_HALF_UP);
        tv_kmData?.text = distanceKm.toString()
        val layoutParams = v_peopleProgessbal?.layoutParams
        if (null != layoutParams) {
            // Sets the width on the params object only, without assigning it back to the view.
            layoutParams.width = getProgressWidth(setpNumber, viewMaxStep ?: 0).toInt()
        }

        if (mRewardNum > 0) {
            // Logged-in and anonymous users get the same claim state. Only logged-in users get the
            // separate already-claimed state when mReward is false.
            if (!TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                //--------判断是否到达步数   领取的条件是用户已登录   领取按钮可点击   到达预设步数
                    if (setpNumber >= mRewardNum && mReward == true) {
                    tv_remindText?.setTextColor(resources.getColor(R.color.color_FFFFFF));
                    tv_remindText?.setBackground(resources.getDrawable(R.drawable.m_shape_corners_15_gradient_ff332d_ff8700))
                    tv_remindText?.text = "领取您的${goldNum}金币"
                    tv_remindText?.setOnClickListener {
                        // The dialog's callback requests the data again, so the new claim flag
                        // from the server updates the button.
                        FootGoldDialog().getInstance().showStartFormulateView(activity, goldNum.toString(), object : FootGoldDialog.MyInterface {
                            override fun onGoldReceived() {
                               // 弹窗回调后重新请求
                                requestData()
                            }
                        });
                    }
                    //判断间隔时间
                    val currentTimeMillis = System.currentTimeMillis()
                    val millis = USpUtil.getInstance().getLong("Time")
                    // Once the stored day differs from today, the dialog opens by itself.
                    // initDialog stores the new time first, so the five-minute refreshes don't
                    // reopen it on the same day.
                    if (!UTimeUtil.isSameDay(currentTimeMillis, millis)) {
                        initDialog()
                    }
                } else if (mReward == false) {
                    tv_remindText?.setTextColor(resources.getColor(R.color.color_FFFFFF));
                    tv_remindText?.setBackground(resources.getDrawable(R.drawable.m_shape_corners_12_solid_cdc8c6));
                    tv_remindText?.text = "金币已领取"
                    // The empty listener replaces the earlier claim action, so a stale click can't
                    // open the dialog.
                    tv_remindText?.setOnClickListener {
                    }
                } else {
                    tv_remindText?.setTextColor(resources.getColor(R.color.color_FF6532));
                    tv_remindText?.setBackground(resources.getDrawable(R.drawable.m_shape_corners_12_solid_ff6532_stroke_1_99ff6532))
                    tv_remindText?.text = "满${mRewardNum}步领取${goldNum}金币"
                    tv_remindText?.setOnClickListener {
                    }
                }
            } else {
                // An anonymous user whose flag is false also ends up in the goal-text branch
                // below.
                if (setpNumber >= mRewardNum && mReward == true) {
                    tv_remindText?.setTextColor(resources.getColor(R.color.color_FFFFFF));
                    tv_remindText?.setBackground(resources.getDrawable(R.drawable.m_shape_corners_15_gradient_ff332d_ff8700))
                    tv_remindText?.text = "领取您的${goldNum}金币"

                    tv_remindText?.setOnClickListener {
                        FootGoldDialog().getInstance().showStartFormulateView(activity, goldNum.toString(), object : FootGoldDialog.MyInterface {
                            override fun onGoldReceived() {
                                // 弹窗回调后重新请求
                                requestData()
                            }
                        });
                    }
                    //判断间隔时间
                    val currentTimeMillis = System.currentTimeMillis()
                    val millis = USpUtil.getInstance().getLong("Time")
                    if (!UTimeUtil.isSameDay(currentTimeMillis, millis)) {
                        initDialog()
                    }
                } else {
                    tv_remindText?.setTextColor(resources.getColor(R.color.color_FF6532));
                    tv_remindText?.setBackground(resources.getDrawable(R.drawable.m_shape_corners_12_solid_ff6532_stroke_1_99ff6532))
                    tv_remindText?.text = "满${mRewardNum}步领取${goldNum}金币"
                    tv_remindText?.setOnClickListener {
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        progressTimer.cancel()
        refreshTimer.cancel()
        // Drops messages already posted by the timers, so handleMessage can't touch views after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initDialog() {
        // The time is recorded before the dialog opens, which marks today as shown whether or not
        // the user claims.
        USpUtil.getInstance().put("Time", System.currentTimeMillis())
        FootGoldDialog().getInstance().showStartFormulateView(activity, goldNum.toString(), object : FootGoldDialog.MyInterface {
            override fun onGoldReceived() {
                // 弹窗回调后重新请求
                requestData()
            }
        })
    }

}
