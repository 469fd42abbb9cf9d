/*
 * Builds a phone-contacts screen that matches the device address book against the server's user
 * list and shows the result as an alphabetised list with a side letter bar. initData reads
 * contacts from the contacts provider and posts their names and numbers as JSON. The reply arrives
 * in onSuccess. There, entries whose userId is in the IM friend list (filled asynchronously by
 * getFriendList) are marked state "3", given pinyin and sort letters, stored in the local contacts
 * table, sorted and handed to the adapter. Tapping a row either looks up the user and opens the
 * add-friend screen, or starts an SMS invite.
 */
package tech.galvirix.tim.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UPermissionUtil
import com.android.baselib.util.UToastUtil
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper

import java.util.Collections
import java.util.Locale

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.tim.R
import tech.galvirix.tim.api.TIMApi
import tech.galvirix.tim.db.table.ContactsInfoTable
import tech.galvirix.tim.db.tableOperate.ContactsInfoTableOperate
import tech.galvirix.tim.ui.adapter.TIMSocialMailListImAdapter
import tech.galvirix.tim.ui.view.TIMCharacterParser
import tech.galvirix.tim.ui.view.TIMSideLetterBarModify
import tech.galvirix.tim.util.TIMSocialPinyinComparator
import tech.galvirix.tim.util.TIMTopSmoothScroller

import tech.galvirix.tim.bean.request.ImGetMailBean
import tech.galvirix.tim.bean.request.TIMFriendDetailByIdImRequestObj as TIMGetFriendDetailByIdImRequestObj
import tech.galvirix.tim.bean.request.TIMFriendDetailByIdImResponseObj as TIMGetFriendDetailByIdImResponseObj
import tech.galvirix.tim.bean.request.TIMGetMailListImRequestObj
import tech.galvirix.tim.bean.request.TIMGetMailListImResponseObj

class TIMMailListActivity : MBaseKtActivity() {

    /**
     * Message body that sendSMS pre-fills when the user taps an entry whose state is "2".
     */
    private val smsContent: String = "我正在使用示例健康App管理身体健康，邀请你一起体验更健康的生活方式，点击链接加入(${"下载链接"})"
    private val downloadUrl = "下载链接"
    private var characterParser //汉字转换成拼音的类
            : TIMCharacterParser? = null
    /**
     * Applied in onSuccess only after filledDataByName has filled pinyin and sortLetters on every
     * entry.
     */
    private var pinyinComparator //根据拼音排序的比较器
            : TIMSocialPinyinComparator? = null
    private var mailListAdapter: TIMSocialMailListImAdapter? = null
    /**
     * Handed to the adapter in initData and read by the letter-bar listener at scroll time;
     * onSuccess replaces it with the list from filledDataByName and passes that new list to
     * setNewData.
     */
    private var contacts: ArrayList<ContactsInfoTable>? = null//通讯录好友数据
    private var smoothScroller: TIMTopSmoothScroller? = null//头部滑动辅助类
    private var mManager: LinearLayoutManager? = null
    /**
     * Row tapped last, kept so onRequestPermissionsResult can still send the invite once the SMS
     * permission is granted.
     */
    private var contactsInfo: ContactsInfoTable? = null
    /**
     * Stays null until the IM getFriendList callback succeeds; onSuccess skips friend marking
     * while it is null or empty.
     */
    private var friendInfoList: ArrayList<V2TIMFriendInfo>? = null//好友列表

    /**
     * Callback through which checkFriend hands back a contact after updating its state from the IM
     * friend check.
     */
    interface UserInfoListener {
        fun onUserListener(contactsInfo: ContactsInfoTable?)
    }

    var mUserInfoListener: UserInfoListener? = null
    override fun onLayoutResID(): Int = R.layout.tim_activity_social_mail_list


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // The IM friend fetch is asynchronous, so it is started before the server request to give
        // its result a chance to arrive before onSuccess merges the lists.
        getFriendList()


        contacts = ArrayList()
        characterParser = TIMCharacterParser()
        pinyinComparator = TIMSocialPinyinComparator()
        // If this returns false, contacts stays the empty list created above, and the server is
        // still posted an empty JSON array.
        val requestContacts: Boolean = UPermissionUtil.getInstance()
            .requestContacts(this@TIMMailListActivity)
        ULog.e("======获取联系人show${requestContacts}")
        if (requestContacts) {
            contacts = getMailList()
        }

        if (null == contacts) return

        // Only phone and name go to the server; the device contact ID is not sent.
        val list = ArrayList<ImGetMailBean>()
        contacts!!.forEach {
            val bean = ImGetMailBean()
            bean.phone = it.phone
            bean.name = it.name
            list.add(bean)
        }

        val telepJson = Gson().toJson(list)

        ULog.eT("======", "telepJson" + telepJson)

        // The reply comes back through onSuccess because this activity is passed as the callback
        // in getNetMailList.
        getNetMailList(telepJson)


        val letterBarModify: TIMSideLetterBarModify = findViewById(R.id.side_asml_letter_bar)
        val overlay: TextView = findViewById(R.id.tv_asml_letter_overlay)
        letterBarModify.setOverlay(overlay)
        // Until the server replies, the adapter shows the raw device contacts in the provider's
        // sort_key order.
        mailListAdapter = TIMSocialMailListImAdapter(this@TIMMailListActivity, contacts!!)
        mManager = LinearLayoutManager(this@TIMMailListActivity)
        findViewById<RecyclerView>(R.id.rv_asml_member).layoutManager = mManager
        findViewById<RecyclerView>(R.id.rv_asml_member).adapter = mailListAdapter
        smoothScroller = TIMTopSmoothScroller(this@TIMMailListActivity)

        findViewById<TIMSideLetterBarModify>(R.id.side_asml_letter_bar).setOnLetterChangedListener(object :
            TIMSideLetterBarModify.OnLetterChangedListener {
            override fun onLetterChanged(letter: String) {
                // The section is looked up by the letter's character code; for example "B" passes
                // 66. A null or -1 result means no section starts with that letter, so no scroll
                // happens.
                val position =
                    mailListAdapter?.getPositionForSection(letter[0].code, contacts)
                if (position == null || position == -1) return
                // One scroller instance is reused for every letter, so only its target position
                // changes before each scroll.
                smoothScroller?.targetPosition = position
                mManager?.startSmoothScroll(smoothScroller)

            }
        })


    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.layout_asml_top_bar).setTitle("手机联系人")
        findViewById<JniTopBar>(R.id.layout_asml_top_bar).setWhetherShowDividerView(true)
        findViewById<JniTopBar>(R.id.layout_asml_top_bar).setLeftBtnImage(R.mipmap.tim_icon_return_black)
        findViewById<JniTopBar>(R.id.layout_asml_top_bar).rl_ljtb_left_layout.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })


        findViewById<RelativeLayout>(R.id.rl_asml_search_root).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@TIMMailListActivity, TIMFriendSearchActivity::class.java))
            }
        })


        // The safe call attaches the listener only if initData has already created the adapter.
        mailListAdapter?.setOnFriendStateItemClickListener(object :
            TIMSocialMailListImAdapter.OnFriendStateItemClickListener {
            override fun setOnriendStateItemClickListener(contactsBean: ContactsInfoTable?, position: Int?) {
                contactsInfo = contactsBean
                // Only states "1" and "2" react to a tap; "3" (already a friend) and any other
                // value do nothing.
                when (contactsBean?.state) {
                    "1" -> {//搜索
                        contactsInfo?.userId?.let { getFriendDetailById(it) }
                    }

                    "2" -> {//通知
                        ULog.e("是否过来。。。。。")

                        // Request code 510 is the one matched in onRequestPermissionsResult; if
                        // show is false, sending waits for that result.
                        var show: Boolean = UPermissionUtil.getInstance().requestPermission(
                            this@TIMMailListActivity, arrayOf(
                                Manifest.permission.READ_SMS,
                                Manifest.permission.SEND_SMS,
                                Manifest.permission.RECEIVE_SMS
                            ), 510
                        )
                        ULog.e("======show${show}")
                        if (show && contactsInfo != null) {
                            contactsInfo?.phone?.let { sendSMS(it, smsContent) }
                        }

                    }
                }

            }

        })

        // Opens this app's details page in system settings so the user can grant the contacts
        // permission by hand.
        findViewById<TextView>(R.id.tv_setting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // On API 9 and later the public APPLICATION_DETAILS_SETTINGS action with a package
                // URI is used; the else branch addresses the settings component directly.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", packageName, null)
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.action = Intent.ACTION_VIEW
                    intent.setClassName(
                        "com.android.settings",
                        "com.android.setting.InstalledAppDetails"
                    )
                    intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
                }
                startActivity(intent)
            }

        })


    }

    /**
     * telephone匹配
     */
    private fun getNetMailList(telepJson: String) {
        val request = TIMGetMailListImRequestObj()
        request.telephoneJson = telepJson
        UKtNetRequest.getInstance().post(
            TIMApi.GET_MAIL_LIST, request,
            TIMGetMailListImResponseObj::class.java, true, this
        )
    }

    /**
     * Looks up a user by ID; the answer is handled in onSuccess, which rejects the current user's
     * own ID and otherwise opens the add-friend screen.
     */
    private fun getFriendDetailById(friendId: String) {
        val request = TIMGetFriendDetailByIdImRequestObj()
        request.friendId = friendId
        UKtNetRequest.getInstance().post(
            TIMApi.SEARCH_FRIEND_BY_FRIENDID, request,
            TIMGetFriendDetailByIdImResponseObj::class.java, true, this
        )
    }


    /**
     * Queries the phone-number data table ordered by sort_key, so a contact with two numbers
     * yields two entries sharing the same uid. An exception is logged and whatever rows were read
     * so far are returned.
     */
    private fun getMailList(): ArrayList<ContactsInfoTable> {
        val contacts = ArrayList<ContactsInfoTable>()

        val cursor: Cursor?
        try {
            val cr = contentResolver
            val uri: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            val columns = arrayOf<String>(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                "sort_key",
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )
            cursor = cr.query(uri, columns, null, null, "sort_key")
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val userNum =
                        cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                    val name =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    val phone =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    // Rows without a number are skipped.
                    if (phone == null) continue
                    // For example "138 0013-8000" becomes "13800138000".
                    val stringRemoveBlankSpace = stringRemoveBlankSpace(phone)
                    // The uid is the provider CONTACT_ID written as text.
                    val uid = "" + userNum.toString()

                    contacts.add(ContactsInfoTable(uid, name, stringRemoveBlankSpace))

                }
                cursor.close()
            }
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                ULog.e(message, e)
            }
        }
        return contacts
    }

    /**
     * Returns a new list, but it holds the same item objects, which are updated in place. A null
     * input gives an empty list. The name supplies pinyin. The nickname pinyin comes from petName
     * when it is non-empty and not the literal text "null", otherwise from nikeName. contactId is
     * overwritten with the phone number.
     */
    private fun filledDataByName(date: ArrayList<ContactsInfoTable>?): ArrayList<ContactsInfoTable> {
        val items: ArrayList<ContactsInfoTable> =
            ArrayList<ContactsInfoTable>()
        if (null == date)
            return items
        for (i in date.indices) {
            val item = date[i]
            val name: String? = item.name
            //汉字转换成拼音
            val pinyin = characterParser?.getSelling(name)
            var nkName: String? = item.nikeName
            val petName = item.petName

            if (!TextUtils.isEmpty(petName) && "null" != petName) {
                nkName = petName
            }
            var nkPinyin = ""
            if (!TextUtils.isEmpty(nkName)) {
                nkPinyin = characterParser?.getSelling(nkName).toString()
            }
            item.pinyin = pinyin
            item.nkPinyin = nkPinyin
            item.contactId = item.phone

            val sortString = pinyin?.uppercase(Locale.getDefault()).orEmpty()
            // Only the first character of the uppercased pinyin is tested, so "zhangsan" gives
            // "Z", while a pinyin starting with a digit, or an empty one, gives "#".
            val bol = sortString.isNotEmpty() && Regex("[A-Z]").matches(sortString.substring(0, 1))
            if (bol) {
                val substring = sortString.substring(0, 1)
                item.sortLetters = substring.uppercase(Locale.getDefault())
            } else {
                item.sortLetters = "#"
            }
            items.add(item)
        }
        return items
    }

    /**
     * Strips only spaces and hyphens; other characters are kept, so "+86 138-0013" becomes
     * "+861380013".
     */
    private fun stringRemoveBlankSpace(str: String): String {
        //去掉空格
        val trimWhitespace =
            str.replace(" ", "")
        //去掉-符号
        val trimWhitespace2 =
            trimWhitespace.replace("-", "")
        return trimWhitespace2
    }

    /**
     * Opens the SMS app addressed to the number with the text pre-filled; the user still has to
     * send it.
     */
    private fun sendSMS(phone: String, smsBody: String) {
        val uri = Uri.parse("smsto:$phone")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        intent.putExtra("sms_body", smsBody)
        startActivity(intent)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 510 is the code used when requesting the SMS permissions from the row-tap handler.
        if (requestCode == 510) {
            if (grantResults.size != 0) {
                // Only the first result is checked, which follows READ_SMS, the first permission
                // in the requested array.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (contactsInfo != null) {
                        contactsInfo?.phone?.let { sendSMS(it, smsContent) }
                    }
                } else {
                    UToastUtil.showToastLong("发送短信权限")
                }
            }
        }
    }


    /**
     * Dispatches on the response type, since both network requests in this activity report back
     * here.
     */
    override fun onSuccess(jsonStr: String, obj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, obj)
        if (obj is TIMGetFriendDetailByIdImResponseObj) {
            val data = obj.data
            if (null != data) {
                //当userId和本人一样，toast
                if (data.userId == MUserManager.getInstance().userId) {
                    UToastUtil.showToastShort("不能添加自身为好友！！！")
                } else {
                    val intent = Intent(this@TIMMailListActivity, TIMAddFriendActivity::class.java)
                    // The target user ID travels under the extra key "1".
                    intent.putExtra("1", data.userId)
                    startActivity(intent)
                }
            }

        } else if (obj is TIMGetMailListImResponseObj) {
            val mList = obj.data as ArrayList<ContactsInfoTable>?

            if (mList != null && mList.size > 0) {
                ULog.eT("======", "size=" + mList.size)
                findViewById<RelativeLayout>(R.id.rl_asml_data_root).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.rl_asml_no_friend).visibility = View.GONE

                // Clears the list the adapter still holds from initData; the server entries
                // replace the device entries.
                contacts?.clear()


                // Each server entry is compared with every IM friend, and a matching userId marks
                // it state "3" so a tap on it does nothing.
                if (friendInfoList != null && friendInfoList!!.size > 0) {
                    mList.forEach {
                        friendInfoList?.forEach { friend ->
                            if (TextUtils.equals(it.userId, friend.userID)) {
                                it.state = "3"
                            }
                        }
                        contacts?.add(it)
                    }
                } else {
                    contacts?.addAll(mList)
                }

                // Rebinds contacts to the new list carrying pinyin, nickname pinyin and
                // sortLetters.
                contacts = filledDataByName(contacts)

                // The local contacts table is wiped and rewritten on every successful reply, so it
                // holds only the latest server list.
                ContactsInfoTableOperate.getInstance().deleteAll()
                ContactsInfoTableOperate.getInstance()
                    .insert(contacts as MutableList<ContactsInfoTable>)

                // This readback is only logged.
                val all: List<ContactsInfoTable> =
                    ContactsInfoTableOperate.getInstance().queryAll()

                ULog.e("=====😊queryAll😊=====${all}")


                // Sorting happens after the insert, so the table keeps the unsorted order while
                // the adapter receives the sorted list.
                Collections.sort(contacts, pinyinComparator)
                mailListAdapter?.setNewData(contacts)
            } else {
                // A null or empty reply hides the list and shows the no-friend layout.
                findViewById<RelativeLayout>(R.id.rl_asml_data_root).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.rl_asml_no_friend).visibility = View.VISIBLE

            }


        }
    }


    /**
     * 查询好友关系
     */
    private fun checkFriend(userID: String, contact: ContactsInfoTable) {
        // Runs the IM relation check on ThreadHelper's executor. It sets state "1" for none or
        // one-way relations and "3" for a two-way relation; any other type leaves the state
        // unchanged. The listener is notified in every success case.
        ThreadHelper.INST.execute {
            V2TIMManager.getFriendshipManager().checkFriend(
                userID,
                2,
                object : V2TIMValueCallback<V2TIMFriendCheckResult> {
                    override fun onSuccess(v2TIMCheckFriendResult: V2TIMFriendCheckResult?) {
                        val type = v2TIMCheckFriendResult?.resultType
                        if (type == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE || type == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST || type == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST) {
                            contact.state = "1"
                        } else if (type == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY) {
                            contact.state = "3"
                        }

                        mUserInfoListener?.onUserListener(contact)

                    }

                    // On failure the contact is left unchanged and the listener is not called.
                    override fun onError(code: Int, desc: String?) {
                        ToastUtils.showLong("获取用户信息失败")
                        ULog.e("Error code = $code,desc = $desc")
                    }
                })
        }
    }


    /**
     * Stores the listener that checkFriend notifies after each successful relation check.
     */
    fun setOnUserInfoListener(listener: UserInfoListener) {
        mUserInfoListener = listener
    }

    /**
     * 获取好友列表
     */
    private fun getFriendList() {
        // A successful reply is cast to ArrayList and stored for the merge in onSuccess. On error
        // only a toast and log occur, so friendInfoList stays null and no server entry is marked
        // as a friend.
        V2TIMManager.getFriendshipManager()
            .getFriendList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
                override fun onSuccess(friendInfoResults: List<V2TIMFriendInfo>?) {
                    friendInfoResults?.let {
                        friendInfoList = it as ArrayList<V2TIMFriendInfo>?
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    ToastUtils.showLong("获取好友列表失败")
                    ULog.e("Error code = $code,desc = $desc")
                }
            })
    }


}
