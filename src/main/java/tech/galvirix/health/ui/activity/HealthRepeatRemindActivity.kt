/*
 * Lets the user pick which days a reminder repeats on and returns the choice to the caller.
 * initView marks list entries selected from an incoming flag string, and the adapter displays
 * them. The confirm button sends the whole list back as a parcelable list under M_OBJ with
 * RESULT_OK.
 */
package tech.galvirix.health.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.health_activity_repeat_remind.*

import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.health.R
import tech.galvirix.health.bean.responseobj.HealthRepeatRemindObj
import tech.galvirix.health.service.MDateYYROperate
import tech.galvirix.health.ui.adapter.HealthRepeatRemindListAdapter

class HealthRepeatRemindActivity : MBaseKtActivity(), HealthRepeatRemindListAdapter.HealthRepeatRemindInter {
    private var mList: ArrayList<HealthRepeatRemindObj>? = null
    private var mAdapter: HealthRepeatRemindListAdapter? = null
    override fun onLayoutResID(): Int = R.layout.health_activity_repeat_remind

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mList = MDateYYROperate.getInstance().weekList
        val stringExtra = intent.getStringExtra("weekList")
        if (!TextUtils.isEmpty(stringExtra)) {
            // The extra holds one character per list entry, in order. Splitting on the empty
            // string yields empty ends that the filter drops, so "0100000" selects only the second
            // entry. The string must not be longer than mList.
            val dayFlags = stringExtra.split("").filter { !TextUtils.isEmpty(it) }
            dayFlags.forEachIndexed { index, s ->
                mList!![index].isSelected = TextUtils.equals(s, "1")
            }
        }
        mAdapter = HealthRepeatRemindListAdapter(R.layout.health_adapter_repeat_remind_item, mList!!, this)
        rv_repeatRemind.layoutManager = LinearLayoutManager(this)
        rv_repeatRemind.adapter = mAdapter
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jni_repeatRemindTitle.setTitle("重复")
        jni_repeatRemindTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                // Leaving this way sets no result, so the caller receives a cancel and keeps its
                // previous days.
                finish()
            }

            override fun rightOnClick() {
            }
        })
        tv_repeatRemind.setOnClickListener {
            val intent = Intent()
            intent.putParcelableArrayListExtra("M_OBJ", mList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Called by the adapter; it only redraws every row from mList.
     */
    override fun onClickEvent() {
        mAdapter?.notifyDataSetChanged()
    }

}
