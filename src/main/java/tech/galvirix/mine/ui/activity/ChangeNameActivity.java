/*
 * Lets the user edit their nickname. The field starts with the stored name, and each insertion is
 * filtered down to letters, digits and CJK ideographs. Tapping done posts the trimmed name to the
 * user info save endpoint. On a StringParseObj reply, the name is stored in MUserManager and
 * BROADCAST_USER_NAME is sent locally so MyInfoActivity refreshes, then the screen closes.
 * currentName decides whether leaving is immediate (empty) or first asks for confirmation in a
 * dialog.
 */
package tech.galvirix.mine.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import java.util.regex.Pattern;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.StringParseObj;
import tech.galvirix.botulib.bean.UserInfoInnerObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MOtherUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.request.UpdateNickNameParamObjJava;
import tech.galvirix.mine.http.MineNetworkInterface;

/**
 * @desc: 更改昵称
 */

public class ChangeNameActivity extends MBaseActivity{
    private JniTopBar jtb_acn_top_bar;
    private EditText ed_input ;
    private ImageView iv_clearSearchKey;
    /**
     * Trimmed field text, updated by afterTextChanged and saveNickName. An empty value lets back
     * and the top bar's left button close without a dialog.
     */
    private String currentName = "";
    private UserInfoInnerObj userInfoObj;
    @Override
    protected int onLayoutResID() {
        return R.layout.activity_change_name;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ed_input.setText(MUserManager.Companion.getInstance().getUserNickName());
        // Moves the cursor to the end of the prefilled name.
        ed_input.setSelection(ed_input.getText().length());
        // Shown here without a check. afterTextChanged hides it once the trimmed text becomes
        // empty.
        iv_clearSearchKey.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count of 0 means nothing was inserted (a deletion, or clearing through
                // setText("")), so there is nothing to filter and the cursor stays put.
                if (count == 0) return;
                String string = ed_input.getText().toString();
                // For example, "ab c!" filters to "abc", which differs, so the text is replaced.
                // The replacement re-enters this method, but the filtered text equals its own
                // filter result, so setText is not called again and the recursion stops.
                if (!string.equals(nameVerify(ed_input.getText().toString())))
                    ed_input.setText(nameVerify(ed_input.getText().toString()));

                // Runs after every insertion, so the cursor jumps to the end even when the user
                // typed in the middle.
                ed_input.setSelection(ed_input.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                currentName = ed_input.getText().toString().trim();
                if (currentName.length() > 0) {
                    iv_clearSearchKey.setVisibility(View.VISIBLE);
                } else {
                    iv_clearSearchKey.setVisibility(View.GONE);
                }
            }
        });
        jtb_acn_top_bar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {

                // An empty name closes the keyboard and finishes at once. Any other name asks
                // first.
                if (currentName.length() == 0) {
                    MOtherUtil.Companion.getInstance().closeInput(ChangeNameActivity.this,ed_input);
                    finish();
                } else {
                    setDialog();
                }
            }

            @Override
            public void rightOnClick() {
            }
        });
        iv_clearSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_input.setText("");
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });
    }

    /**
     * 弹窗
     */
    private void setDialog() {

        // The left button ("确定") closes the keyboard and finishes. The right button ("取消") does
        // nothing, so the user stays on this screen.
        RemindDialogObj dialogModel = new RemindDialogObj();

        dialogModel.initContent("您确定要返回吗？", R.color.color_2A2928, 18.0f, true);
        dialogModel.initLeftBtn("确定", R.color.color_777777, 16.0f, false);
        dialogModel.initRightBtn("取消", R.color.color_FE5A00, 16.0f, true);
        MRemindDialogOperate.Companion.getInstance().showRemindDialog(dialogModel, new RemindDialogInter() {
            @Override
            public void leftBtnEvent() {
                MOtherUtil.Companion.getInstance().closeInput(ChangeNameActivity.this,ed_input);
                finish();
            }

            @Override
            public void rightBtnEvent() {
            }
        });
    }
    @Override
    protected void onSuccess(String urlMethod, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(urlMethod, baseParseObj);
        // Only the StringParseObj reply requested by saveNickName is handled here. Replies of
        // other parse types pass through untouched.
        if (baseParseObj instanceof StringParseObj) {
            // Reads the field again rather than currentName. Both hold the same trimmed text
            // unless it was edited while the request was pending.
            MUserManager.Companion.getInstance().setUserNickName(ed_input.getText().toString().trim());
            // MyInfoActivity listens for this action and reloads its nickname label from
            // MUserManager.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_USER_NAME"));
            MOtherUtil.Companion.getInstance().closeInput(ChangeNameActivity.this,ed_input);
            finish();
        }
    }

    /**
     * Validates the name and posts it. The server reply arrives in onSuccess.
     */
    private void saveNickName() {
        try {
            currentName = ed_input.getText().toString().trim();
        } catch (Exception e) {
            ULog.INSTANCE.e(e.getMessage(),e);

        }

        // Whitespace-only input such as "   " trims to "", so it shows the empty-name toast and
        // sends no request.
        if (currentName.length() == 0) {
            UToastUtil.showToastShort("输入昵称不能为空");
            return;
        }
        if (currentName != null) {
            UpdateNickNameParamObjJava updateNickNameObj = new UpdateNickNameParamObjJava();
            updateNickNameObj.nickName = currentName;
            // Uses the same save endpoint that MyInfoActivity uses for the avatar, with the stored
            // user id.
            updateNickNameObj.id = MUserManager.Companion.getInstance().getUserInfo().getId();
            UNetRequest.getInstance().post(MineNetworkInterface.UserinfoSaveInterface, updateNickNameObj, StringParseObj.class, true, this);
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the top bar's left button, but here an empty name goes through
        // the default back handling.
        if (currentName.length() == 0) {
            super.onBackPressed();
        } else {
            setDialog();
        }
    }

    /**
     * 限定用户输入.只可输入汉字，字母，数字
     */
    public String nameVerify(String input) {
        // Deletes every character that is not an ASCII letter, an ASCII digit, or in
        // U+4E00..U+9FA5, so spaces, punctuation and emoji are removed. For example, "Tom_2 号!"
        // becomes "Tom2号".
        return Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]").matcher(input).replaceAll("").trim();
    }
}
