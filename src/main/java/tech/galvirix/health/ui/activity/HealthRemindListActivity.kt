/*
 * Shows the user's health reminders fetched from the server and sends each tap to the editor for
 * that reminder's type. initView builds the adapter over mList and starts the first request. The
 * onSuccess and onFailed callbacks then either refill mList or swap in a no-network view. Every
 * editor is opened with request code 1002, and onActivityResult refetches when it returns, so
 * changes appear without a manual refresh. onResume separately shows a banner leading to the
 * system notification settings while notifications are off.
 */
package tech.galvirix.health.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseKtParamsObj

import kotlinx.android.synthetic.main.health_activity_remind_list.*

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.health.R
import tech.galvirix.health.api.BtHealthyApi
import tech.galvirix.health.bean.response.HealthRemindParseObj
import tech.galvirix.health.bean.responseobj.RemindVoListObj
import tech.galvirix.health.ui.adapter.HealthRemindListAdapter

/**
 * 我的提醒
 */
class HealthRemindListActivity : MBaseKtActivity(), HealthRemindListAdapter.HealthRemindInter {

    /**
     * Owned by the activity and handed by reference to the adapter, so onSuccess refills it in
     * place and then notifies the adapter.
     */
    private val mList = arrayListOf<RemindVoListObj>()
    private var mAdapter: HealthRemindListAdapter? = null
    /**
     * Inflated once in initView, then reattached or removed by onSuccess. Its click listener is
     * set in initEvent and attaches only if initView has already run, since the safe call skips a
     * null view.
     */
    var footerView: View? = null
    override fun onLayoutResID(): Int = R.layout.health_activity_remind_list

    override fun onResume() {
        super.onResume()
        // Checked on every resume so the banner hides as soon as the user comes back after
        // enabling notifications.
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        if (notificationManagerCompat.areNotificationsEnabled()) {
            ll_settings.visibility = View.GONE
        } else {
            ll_settings.visibility = View.VISIBLE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        footerView = View.inflate(this, R.layout.view_footer_health_custom_remind, null)
        mAdapter = HealthRemindListAdapter(R.layout.health_adapter_remind_item, mList, this)
        rc_healthRemind.layoutManager = LinearLayoutManager(this)
        rc_healthRemind.adapter = mAdapter
        requestData()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jni_healthRemindTitle.setTitle("健康提醒")
        jni_healthRemindTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })

        ll_settings.setOnClickListener {
            jumpNotificationSetting()
        }
        footerView?.setOnClickListener {
            val intent = Intent(this, HealthCustomRemindActivity::class.java)
            // "add" opens the custom editor empty; sharing request code 1002 with the edit paths
            // makes the list reload on return.
            intent.putExtra("M_STATE", "add")
            startActivityForResult(intent, 1002)
        }
    }

    private fun requestData() {
        // The token is appended to the path rather than sent in the empty parameter object; the
        // reply arrives through onSuccess or onFailed on this activity.
        val pathStr = BtHealthyApi.apiHealthRemindList + MBaseKtParamsObj().token
        val params = UBaseKtParamsObj()
        UKtNetRequest.getInstance().post(pathStr, params, HealthRemindParseObj::class.java, false, this)
    }

    override fun onClickEvent(obj: RemindVoListObj) {
        // TextUtils.equals is null-safe, so a null remindType, or any value other than BP, BG,
        // drug or visit, falls through to the custom editor.
        if (TextUtils.equals(obj.remindType, "BP")) {//血压
            val intent = Intent(this, HealthBloodRemindActivity::class.java)
            intent.putExtra("M_STATE", "edit")
            startActivityForResult(intent, 1002)
        } else if (TextUtils.equals(obj.remindType, "BG")) {//血糖
            val intent = Intent(this, HealthSugarRemindActivity::class.java)
            intent.putExtra("M_STATE", "edit")
            startActivityForResult(intent, 1002)
        } else if (TextUtils.equals(obj.remindType, "drug")) {//服药
            val intent = Intent(this, HealthMedicationRemindActivity::class.java)
            intent.putExtra("M_STATE", "edit")
            startActivityForResult(intent, 1002)
        } else if (TextUtils.equals(obj.remindType, "visit")) {//随访
            val intent = Intent(this, HealthSubsequentVisitRemindActivity::class.java)
            intent.putExtra("M_STATE", "edit")
            // Only the follow-up editor gets the whole reminder object; the custom editor gets
            // just its id, and the other three get only the edit state.
            intent.putExtra("M_OBJ", obj.remind)
            startActivityForResult(intent, 1002)
        } else {
            val intent = Intent(this, HealthCustomRemindActivity::class.java)
            intent.putExtra("M_STATE", "edit")
            intent.putExtra("M_ID", obj.remind?.remindId)
            startActivityForResult(intent, 1002)
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // The type check ignores replies of other types; the non-null assertion on data throws if
        // a matching reply carries no data.
        if (mBaseParseObj is HealthRemindParseObj) {
            ll_rootDataView.visibility = View.VISIBLE
            view_mnndv_noNetOrData.visibility = View.GONE
            // A null or empty list clears the previous items and leaves only the footer.
            val list = mBaseParseObj.data!!.remindVoList
            mList.clear()
            if (list != null) {
                mList.addAll(list)
            }
            val size = mList.size
            // The add-reminder footer appears only for 0 to 9 items, e.g. 9 items show it and
            // 10 hide it.
            if (9 >= size) {
                // Removing before adding keeps exactly one footer across repeated refreshes.
                mAdapter?.removeAllFooterView()
                mAdapter?.addFooterView(footerView)
            } else {
                mAdapter?.removeAllFooterView()
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        ll_rootDataView.visibility = View.GONE
        view_mnndv_noNetOrData.visibility = View.VISIBLE
        view_mnndv_noNetOrData.initNoNetView(132F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des)
    }

    /**
     * 跳转至系统的通知管理页面
     */
    private fun jumpNotificationSetting() {
        val intent = Intent()
        // The same action string is used on every API level; only the extras or data attached
        // below differ.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> { //Android 8.0以上
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, applicationContext.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
            }
            // From 5.0 to 7.x the package and uid go under these plain keys; on 4.4 the package is
            // passed as a package: URI instead, and lower levels send the bare action.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> { //5.0 以上
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT -> { //4.4
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:$packageName")
            }
        }
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code, including a cancel, triggers the refetch, so backing out of an editor
        // also reloads the list.
        if (requestCode == 1002) {
            requestData()
        }
    }
}
