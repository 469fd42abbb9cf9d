/*
 * Builds the third profile step, a two-column grid of selectable sub-health and chronic-disease
 * chips, then hands the profile object on to the fourth step. The profile object is read from the
 * Bundle given to initView under the key M_OBJ. initData fills both grids through two helpers that
 * share one layout routine and one selection list. Each chip's click listener adds or removes its
 * typeId in mPhysicalcondition. Tapping Next writes that list into the profile object as a string
 * and starts LoginPerfectUserInfo4Activity with the object under the same key.
 */
package tech.galvirix.login.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.util.UScreenUtil

import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.login.R
import tech.galvirix.login.bean.request.PerfectUserInfoParamsObj
import tech.galvirix.login.enums.ChronicDiseasesEnum
import tech.galvirix.login.enums.SubHealthEnum

/**
 * 完善个人资料3
 */
class LoginPerfectUserInfo3Activity : MBaseKtActivity() {

    /***********************成员变量***************************/
    private var mPerfectUserInfoParamsObj: PerfectUserInfoParamsObj? = null //基本个人资料
    /**
     * Holds the typeIds of every selected chip from both grids, in the order they were tapped; for
     * example, tapping ids 3 then 7 later gives the string "[3, 7]".
     */
    val mPhysicalcondition = mutableListOf<Int>()
    /**
     * Width of one chip: half of what remains after 75dp is taken from the screen width. For
     * example, a 1080px screen at density 3 loses 225px, and (1080 - 225) / 2 gives 427px under
     * integer division.
     */
    val mChildWidth =
        (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(75f)) / 2
    /**
     * The top margin spaces the rows apart; the right margin is applied only to the left chip of
     * each row, which leaves the gap between the pair.
     */
    val mChildTopMargin = UScreenUtil.dp2px(20f)
    val mChildRightMargin = UScreenUtil.dp2px(15f)

    override fun onLayoutResID(): Int = R.layout.login_activity_perfect_userinfo3

    /**
     * If the Bundle has no M_OBJ, or holds some other type, the profile object stays null and Next
     * does nothing.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //取出上个页面传来的数据
        mPerfectUserInfoParamsObj =
            savedInstanceState?.getSerializable("M_OBJ") as? PerfectUserInfoParamsObj
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //返回
        findViewById<LinearLayout>(R.id.ll_return).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        //下一步
        findViewById<TextView>(R.id.tv_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a profile object there is nothing to fill or forward, so the tap is
                // ignored.
                if (mPerfectUserInfoParamsObj == null) {
                    return
                }
                // Kotlin's list toString gives the bracketed, comma-separated form, and an empty
                // selection becomes "[]".
                mPerfectUserInfoParamsObj!!.physicalcondition = mPhysicalcondition.toString()

                // The same profile object travels on under M_OBJ, so the next step receives every
                // field set so far.
                val intent =
                    Intent(this@LoginPerfectUserInfo3Activity, LoginPerfectUserInfo4Activity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("M_OBJ", mPerfectUserInfoParamsObj)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // List order decides grid position: indexes 0 and 1 share the first row, 2 and 3 the
        // second, and so on, so these eight entries give four rows.
        val subHealthObj = mutableListOf<SubHealthEnum>()
        subHealthObj.add(SubHealthEnum.TYPE_FATIGUE)
        subHealthObj.add(SubHealthEnum.TYPE_STRAIN)
        subHealthObj.add(SubHealthEnum.TYPE_INSOMNIA)
        subHealthObj.add(SubHealthEnum.TYPE_DIZZY)
        subHealthObj.add(SubHealthEnum.TYPE_FORGETFULNESS)
        subHealthObj.add(SubHealthEnum.TYPE_LOSS_OF_APPETITE)
        subHealthObj.add(SubHealthEnum.TYPE_ANXIETY)
        subHealthObj.add(SubHealthEnum.TYPE_COMMUNICATION_IS_DIFFICULT)
        initSubHealthView(subHealthObj)

        // These six entries give three rows.
        val chronicDiseasesObj = mutableListOf<ChronicDiseasesEnum>()
        chronicDiseasesObj.add(ChronicDiseasesEnum.TYPE_HEART_DISEASE)
        chronicDiseasesObj.add(ChronicDiseasesEnum.TYPE_HIGH_BLOOD_PRESSURE)
        chronicDiseasesObj.add(ChronicDiseasesEnum.TYPE_CEREBROVASCULAR_DISEASE)
        chronicDiseasesObj.add(ChronicDiseasesEnum.TYPE_DIABETES)
        chronicDiseasesObj.add(ChronicDiseasesEnum.TYPE_A_MALIGNANT_TUMOR)
        chronicDiseasesObj.add(ChronicDiseasesEnum.TYPE_OTHER)
        initChronicDiseasesView(chronicDiseasesObj)
    }

    /**
     * 初始化亚健康数据视图
     */
    private fun initSubHealthView(subHealthObj: List<SubHealthEnum>) {
        // Each pass inflates one chip. Each even index also opens a new horizontal row, and the
        // chip then goes into the row most recently opened.
        val llRoot = findViewById<LinearLayout>(R.id.ll_subHealthRoot)
        // Clearing first means a second call rebuilds the grid instead of appending more rows to
        // it.
        llRoot.removeAllViews()

        var item: LinearLayout? = null
        for ((index, itemObj) in subHealthObj.withIndex()) {
            val itemView =
                View.inflate(this, R.layout.login_view_perfect_item, null)
            val tv = itemView.findViewById<TextView>(R.id.tv_perfectItem)
            val layoutParams = tv.layoutParams as LinearLayout.LayoutParams
            // Index 0 always lands here, so a row exists before any chip needs one.
            if (index % 2 == 0) {  //偶数时，加入一行水平方向的layout
                layoutParams.rightMargin = mChildRightMargin
                item = LinearLayout(this)
                item.orientation = LinearLayout.HORIZONTAL
                val linearLayoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                linearLayoutParams.topMargin = mChildTopMargin
                item.layoutParams = linearLayoutParams
                item.removeAllViews()
                findViewById<LinearLayout>(R.id.ll_subHealthRoot).addView(item)
            }

            //设置子view的宽度、文字及点击事件
            layoutParams.width = mChildWidth
            tv.text = itemObj.typeName
            // Every chip starts unselected, matching a selection list that starts empty.
            tv.isSelected = false

            tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(tvItem: View?) {
                    // The view's selected state doubles as the toggle flag, so the list and the
                    // highlight change together on each tap.
                    tvItem!!.isSelected = !tvItem.isSelected
                    if (tvItem.isSelected) {
                        mPhysicalcondition.add(itemObj.typeId)
                    } else {
                        // With a list of Int this removes the first matching value, not the entry
                        // at that index.
                        mPhysicalcondition.remove(itemObj.typeId)
                    }
                }
            })

            if (item != null) {
                item.addView(itemView)
            }
        }
    }

    /**
     * 初始化慢性疾病数据视图
     */
    private fun initChronicDiseasesView(chronicDiseasesObj: List<ChronicDiseasesEnum>) {
        // Same layout routine as the sub-health grid, built into its own container.
        val llRoot = findViewById<LinearLayout>(R.id.ll_chronicDiseasesRoot)
        llRoot.removeAllViews()

        var item: LinearLayout? = null
        for ((index, itemObj) in chronicDiseasesObj.withIndex()) {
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
                findViewById<LinearLayout>(R.id.ll_chronicDiseasesRoot).addView(item)
            }

            //设置子view的宽度、文字及点击事件
            layoutParams.width = mChildWidth
            tv.text = itemObj.typeName
            tv.isSelected = false

            tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(tvItem: View?) {
                    tvItem!!.isSelected = !tvItem.isSelected
                    if (tvItem.isSelected) {
                        // Both grids add to the same list, so one string carries both kinds of
                        // selection.
                        mPhysicalcondition.add(itemObj.typeId)
                    } else {
                        mPhysicalcondition.remove(itemObj.typeId)
                    }
                }
            })

            if (item != null) {
                item.addView(itemView)
            }
        }
    }
}
