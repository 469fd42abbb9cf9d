/*
 * Lets the user edit either the group's name (mType 0) or their own nickname within the group
 * (mType 1) through one text field. initView reads the group ID, the mode and the current value
 * from its Bundle. It then sets the title and hint for that mode, prefills the field and raises
 * the keyboard. initEvent wires the save, back and clear actions and a watcher that makes typed
 * text bold. Saving rejects empty input, then sends either a group-name change through
 * TIMUserInfoOperateManager or a member name-card change through V2TIMManager, setting RESULT_OK
 * on success.
 */
package tech.galvirix.tim.ui.activity

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.android.baselib.log.ULog
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

import kotlinx.android.synthetic.main.tim_group_user_info_modify.*

import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R
import tech.galvirix.timlib.operate.TIMUserInfoOperateManager

class TIMGroupUserInfoModifyActivity : MBaseKtActivity() {

    /**
     * Target group for both kinds of edit; it stays null if the Bundle lacks M_ID, and then a
     * group-name save sends nothing.
     */
    var groupId:String?=null
    private var name:String? = null
    // 0 修改群名 1 修改我在群聊的的别名
    var mType:Int? =0
    override fun onLayoutResID(): Int {
        return R.layout.tim_group_user_info_modify
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // All three values come from the Bundle passed in; a null Bundle leaves groupId, mType and
        // name null, and then neither title branch below runs.
        groupId = savedInstanceState?.getString("M_ID")
        mType = savedInstanceState?.getInt("M_TYPE",0)
        // The current value to prefill is stored under the key "0".
        name  = savedInstanceState?.getString("0")
        // Any mType other than 0 or 1 keeps the layout's own title and hint, and Save then does
        // nothing at all, since neither the empty checks nor the save branches match.
        if(mType!=null && mType==0){
            v_timTitle.setTitle("设置本群名称")
            et_inPut?.hint="请输入群名称"
        }else if(mType!=null && mType==1){
            v_timTitle.setTitle("我在本群的昵称")
            et_inPut?.hint="请输入昵称"
        }
        v_timTitle.rightTV.text = "保存"
        v_timTitle.rightTV.visibility = View.VISIBLE
        v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this,R.color.color_FF6532))

        v_timTitle.setLeftBtnImage(R.mipmap.tim_icon_return_black)

        // Bold is set here explicitly so the prefilled value has the same weight the text watcher
        // gives to non-empty input.
        if(!TextUtils.isEmpty(name)) {
            et_inPut?.typeface = Typeface.DEFAULT_BOLD
            et_inPut?.setText(name)
        }
        openInput(et_inPut)

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        v_timTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun rightOnClick() {
                var input = et_inPut?.text.toString()
                // Empty input is rejected before any network call, with a toast worded for the
                // mode; whitespace-only input passes, because TextUtils.isEmpty checks only the
                // length.
                if(TextUtils.isEmpty(input) && mType!=null && mType==0){
                    ToastUtils.showLong("群名称不能为空")
                    return
                }else if(TextUtils.isEmpty(input) && mType!=null && mType==1){
                    ToastUtils.showLong("昵称不能为空")
                    return
                }
                // 修改群名称
                if(mType!=null && mType==0){
                    // With no group ID this click is silently ignored.
                    groupId?.let { it1 ->
                        TIMUserInfoOperateManager.getInstance().modifyGroupName(this@TIMGroupUserInfoModifyActivity,
                                it1,input,1,null,object : IUIKitCallBack {
                            override fun onSuccess(data: Any?) {
                                // Records RESULT_OK so the caller can refresh once this screen is
                                // closed.
                                setResult(Activity.RESULT_OK)
                            }
                            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            }
                        }
                        )

                    }
                }else if(mType!=null && mType==1){
                    // 修改我在该群聊天的昵称
                    modifyMyGroupNickname(input)
                }

            }

            override fun leftOnClick() {
                finish()
            }
        })

        iv_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                et_inPut?.setText("")
            }
        })

        et_inPut.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Switches the weight as content appears or disappears: when the field is empty the
            // hint shows in normal weight, and typed text shows in bold.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(TextUtils.isEmpty(s)) {
                    et_inPut?.typeface = Typeface.DEFAULT
                }
                else{
                    et_inPut?.typeface = Typeface.DEFAULT_BOLD
                }
            }
        })

    }

    /**
     * 设置我在群组中的昵称
     */
    fun modifyMyGroupNickname(nickname: String) {
        // Only the logged-in user's ID and name card are filled in, so the request changes the
        // current user's own member card in groupId.
        val info = V2TIMGroupMemberFullInfo()
        info.userID = V2TIMManager.getInstance().loginUser
        info.nameCard = nickname
        V2TIMManager.getGroupManager().setGroupMemberInfo(groupId, info, object : V2TIMCallback {
            override fun onSuccess() {
                // Writes the accepted nickname back into the field, then returns RESULT_OK and
                // closes the screen, while the group-name path stays open after success.
                et_inPut?.setText(nickname)
                setResult(RESULT_OK)
                finish()
            }

            override fun onError(code: Int, desc: String) {
                // Failure is only logged; the screen stays open with the typed text, so the user
                // can save again.
                ULog.e("modifyMyGroupNickname", "$code:$desc"
                )
            }
        })
    }

    /**
     * 打开软键盘
     */
    private fun openInput(ed: EditText?) {
        ed?.isFocusable = true
        ed?.isFocusableInTouchMode = true
        ed?.requestFocus()
        // ALWAYS_VISIBLE asks the window to show the keyboard when it gains focus, which works
        // together with the focus request on the field above.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

}
