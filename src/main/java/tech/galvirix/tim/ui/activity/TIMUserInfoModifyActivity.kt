/*
 * Edits the remark a user keeps for one friend and saves it through the IM friendship manager. The
 * friend's ID and current remark come from the bundle given to initView. The text watcher and the
 * clear icon keep the input's weight and the save text's colour matched to whether the field is
 * empty. Saving sends a V2TIMFriendInfo that carries only the ID and the new remark. On success it
 * returns the text to the caller, broadcasts a refresh and closes.
 */
package tech.galvirix.tim.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.baselib.log.ULog
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.android.synthetic.main.tim_user_info_modify.*
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R

/**
 * 修改备注界面
 */
class TIMUserInfoModifyActivity : MBaseKtActivity() {

    private var userId: String? = null
    private var mRemark: String? = null

    override fun onLayoutResID(): Int {
        return R.layout.tim_user_info_modify
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        v_timTitle.setTitle("修改备注")
        v_timTitle.rightTV.text = "保存"
        v_timTitle.rightTV.visibility = View.VISIBLE
        v_timTitle.setLeftBtnImage(R.mipmap.tim_icon_return_black)
        // Keys "0" and "1" hold the friend ID and the existing remark; both are null if the bundle
        // is null.
        userId = savedInstanceState?.getString("0")
        mRemark = savedInstanceState?.getString("1")
        // The dimmed colour marks an empty remark. The save text stays clickable either way, and
        // rightOnClick does its own empty check.
        if (TextUtils.isEmpty(mRemark)){
            v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this@TIMUserInfoModifyActivity, R.color.color_7FFF6532))
        }else{
            v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this@TIMUserInfoModifyActivity, R.color.color_FF6532))
        }
        if (!TextUtils.isEmpty(mRemark)){
            et_remarkName.setText(mRemark)
            et_remarkName.typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        v_timTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun rightOnClick() {
                val remarkName = et_remarkName.text.toString()
                // An empty field blocks saving with a toast, so a remark cannot be cleared from
                // this screen.
                if (TextUtils.isEmpty(remarkName)){
                    ToastUtils.showLong( "请设置备注名称")
                }else{
                    val friendInfo = V2TIMFriendInfo()
                    friendInfo.userID = userId //用户id
                    friendInfo.friendRemark = remarkName //备注
                    modifyFriendInfo(friendInfo)
                }
            }

            override fun leftOnClick() {
                finish()
            }
        })
        iv_delete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Clearing the text fires onTextChanged below, which switches back to the regular
                // face and the dimmed colour.
                et_remarkName.setText("")
            }
        })
        et_remarkName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field gets the regular face and the dimmed colour; a non-empty field
                // gets bold text and the full colour.
                if (TextUtils.isEmpty(s)){
                    et_remarkName.typeface = Typeface.DEFAULT
                    v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this@TIMUserInfoModifyActivity, R.color.color_7FFF6532))
                }else{
                    et_remarkName.typeface = Typeface.DEFAULT_BOLD
                    v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this@TIMUserInfoModifyActivity, R.color.color_FF6532))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun modifyFriendInfo(friendInfo:V2TIMFriendInfo) {

        V2TIMManager.getFriendshipManager().setFriendInfo(friendInfo, object : V2TIMCallback {
            override fun onSuccess() {
                // Reads the field at callback time and returns it to the caller under key "0" with
                // RESULT_OK.
                val userRemark = et_remarkName.text.toString()
                val intent = Intent()
                intent.putExtra("0", userRemark)
                setResult(RESULT_OK, intent)
                // Uses the same group-data broadcast action as the contact-selection screen.
                LocalBroadcastManager.getInstance(this@TIMUserInfoModifyActivity).sendBroadcast(
                    Intent("BROADCAST_TIM_UPDATA_ACTIVITY_CONVERSATION_GROUP_DATA")
                )
                finish()
            }

            // Failure is logged and a toast is shown. The screen stays open.
            override fun onError(code: Int, desc: String) {
                ULog.e("Error code = $code,desc = $desc")
                ToastUtils.showLong("修改备注失败")
            }
        })
    }
}
