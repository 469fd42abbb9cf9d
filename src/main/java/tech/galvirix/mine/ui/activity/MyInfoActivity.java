/*
 * Shows the user's avatar and nickname and opens the editors: the picture select dialog for the
 * avatar and ChangeNameActivity for the name. A picture returned with request code 5001 is
 * uploaded. On an MPicParseObj reply, it becomes the avatar in MUserManager, is saved to the
 * server, is displayed, and is announced by a local broadcast. MyBroadCast turns avatar and name
 * broadcasts into handler messages. handleMessage then reloads the views from MUserManager and
 * pushes the avatar and nickname to TIMUserInfoOperateManager.
 */
package tech.galvirix.mine.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UImageUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.api.MApi;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MFileUploadParamsObj;
import tech.galvirix.botulib.bean.MPicObj;
import tech.galvirix.botulib.bean.MPicParseObj;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.request.UpdateMyInfoParamObjJava;
import tech.galvirix.mine.global.MineHandlerKey;
import tech.galvirix.mine.http.MineNetworkInterface;
import tech.galvirix.timlib.operate.TIMUserInfoOperateManager;

/**
 * @desc:我的信息界面
 */

public class MyInfoActivity extends MBaseActivity {
    private JniTopBar jtb_ami_top_bar;
    private UImageView iv_head_img;
    private TextView tv_nick_name;
    private String user_nick_name;
    private String user_id;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jtb_ami_top_bar=findViewById(R.id.jtb_ami_top_bar);
        tv_nick_name=findViewById(R.id.tv_nick_name);
        iv_head_img=findViewById(R.id.iv_head_img);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Read once here. Later name changes reach the label through handleMessage instead.
        user_nick_name= MUserManager.Companion.getInstance().getUserNickName();
        user_id= MUserManager.Companion.getInstance().getUserId();
        if(TextUtils.isEmpty(user_id)){
            // An empty stored id is replaced with "demoapp".
            user_id="demoapp";
        }
        // BROADCAST_USER_NAME comes from ChangeNameActivity, and BROADCAST_IMG_ALBUM_UPSUCCESS
        // from this class's own onSuccess. MyBroadCast routes all four actions.
        initReceiver(new MyBroadCast(), "BROADCAST_IMGHEAD_UPSUCCESS",
                "BROADCAST_USER_NAME", "BROADCAST_IMG_ALBUM_UPSUCCESS","BROADCAST_IMG_SHOOTING_UPSUCCESS");
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        String userAvatar = MUserManager.Companion.getInstance().getUserAvatar();
        // img_user_def is passed as the default image for the avatar view.
        UImage.getInstance().load(this, userAvatar, R.mipmap.img_user_def, iv_head_img);
        if (!TextUtils.isEmpty(user_nick_name)) {
            tv_nick_name.setText(user_nick_name);
        } else {
            String userPhone = MUserManager.Companion.getInstance().getUserPhone();
            // Masks the middle digits, e.g. "13812345678" becomes "138****5678". The phone must
            // have at least 11 characters or substring throws, so a shorter one is shown as stored.
            if (userPhone != null && userPhone.length() >= 11) {
                tv_nick_name.setText(String.format("%s****%s", userPhone.substring(0, 3), userPhone.substring(7, 11)));
            } else {
                tv_nick_name.setText(userPhone);
            }
        }

        jtb_ami_top_bar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
            }
        });

        iv_head_img.setOnClickListener(view -> MCommonDialogOperate.Companion.getInstance().showPicSelectDialog());

        // ChangeNameActivity reports back only through the BROADCAST_USER_NAME broadcast, not
        // through an activity result.
        findViewById(R.id.rl_nick_name).setOnClickListener(view -> startActivity(new Intent(this, ChangeNameActivity.class)));
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The what codes are the MineHandlerKey values that MyBroadCast posts.
        switch (message.what) {
            case MineHandlerKey.MYINFOACTIVITY_TOUXIANG_IMG_CHANGE:
                UImage.getInstance().load(this, MUserManager.Companion.getInstance().getUserAvatar(), R.mipmap.img_user_def, iv_head_img);
                break;
            case MineHandlerKey.MYINFOACTIVITY_USER_NAME_CHANGE:
                tv_nick_name.setText(MUserManager.Companion.getInstance().getUserNickName());
                break;
            default:
                break;
        }

        // Runs after every message that reaches this handler, including codes the switch ignores,
        // and sends the current avatar and nickname from MUserManager.
        TIMUserInfoOperateManager manager = new TIMUserInfoOperateManager();
        manager.modifyPassiveTIMUserInfo(MUserManager.Companion.getInstance().getUserAvatar(), MUserManager.Companion.getInstance().getUserNickName(), "", -1, 0);
    }

    @Override
    protected void onSuccess(String urlMethod, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(urlMethod, baseParseObj);
        // Only the picture upload reply is an MPicParseObj. The MBaseParseObj reply to
        // saveUserInfoRequest is ignored here.
        if (baseParseObj instanceof MPicParseObj) {
            List<MPicObj> picList = ((MPicParseObj) baseParseObj).getData();
            if (null!=picList&&picList.size() > 0) {
                // The first picture's getMaxUrl becomes the avatar. A null or empty list leaves
                // the avatar unchanged and sends no save request.
                MUserManager.Companion.getInstance().setUserAvatar(picList.get(0).getMaxUrl());
                //上传图片成功后要通知服务器
                saveUserInfoRequest();
                ULog.INSTANCE.e("上传图片ok");
                UImage.getInstance()
                        .load(this, MUserManager.Companion.getInstance().getUserAvatar(), R.mipmap.img_user_def, iv_head_img);
                // This activity's own receiver picks up the broadcast and queues the avatar code,
                // so the image reloads once more and the TIM profile is updated.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_IMG_ALBUM_UPSUCCESS"));
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 5001 is handled. It must carry a non-null
        // intent, because getStringExtra is called on it directly.
        if (Activity.RESULT_OK == resultCode && 5001 == requestCode) {
            // A single path under M_PIC_PATH is preferred. Otherwise the first entry of
            // M_PIC_PATHS is used if the list is non-empty and that entry is non-empty. Only one
            // picture is ever uploaded.
            String filePath = data.getStringExtra("M_PIC_PATH");
            if (TextUtils.isEmpty(filePath)) {
                ArrayList<String> filePaths = data.getStringArrayListExtra("M_PIC_PATHS");
                if (null != filePaths && filePaths.size() > 0 && !TextUtils.isEmpty(filePaths.get(0))) {
                    upLoadingUserPic(filePaths.get(0));
                }
            } else {
                upLoadingUserPic(filePath);
            }
        }
    }
    //上传图片
    private synchronized void upLoadingUserPic(final String img_url) {
        // getFile passes 5 * 1024 (5120) along with the path and hands back a file in its
        // callback. That file is uploaded to the batch picture endpoint, and the reply is routed
        // to onSuccess.
        UImageUtil.getInstance().getFile(this, img_url, 5 * 1024, file -> {
            UKtNetRequest.Companion.getInstance().uploadFile(MApi.INSTANCE.getApiPicBatchUpload(), new MFileUploadParamsObj(file), MPicParseObj.class, true, MyInfoActivity.this);
        });

    }
    /**
     * Sends the user id, with the current avatar URL as both smallImg and largeImg, so the server
     * stores the new avatar.
     */
    private void saveUserInfoRequest() {
        UpdateMyInfoParamObjJava updateMyInfoObj = new UpdateMyInfoParamObjJava();
        updateMyInfoObj.id = MUserManager.Companion.getInstance().getUserInfo().getId();
        updateMyInfoObj.smallImg = MUserManager.Companion.getInstance().getUserAvatar();
        updateMyInfoObj.largeImg = MUserManager.Companion.getInstance().getUserAvatar();
        UNetRequest.getInstance().post(MineNetworkInterface.UserinfoSaveInterface, updateMyInfoObj, MBaseParseObj.class, true, this);
    }
    /**
     * Maps the three image actions to the avatar code and BROADCAST_USER_NAME to the name code,
     * and ignores any other action. The view updates run later, when mHandler delivers the message
     * to handleMessage.
     */
    private class MyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "BROADCAST_IMG_ALBUM_UPSUCCESS") ||
                    TextUtils.equals(intent.getAction(), "BROADCAST_IMG_SHOOTING_UPSUCCESS") ||
                    TextUtils.equals(intent.getAction(), "BROADCAST_IMGHEAD_UPSUCCESS")) {
                mHandler.sendEmptyMessage(MineHandlerKey.MYINFOACTIVITY_TOUXIANG_IMG_CHANGE);
            } else if (TextUtils.equals("BROADCAST_USER_NAME", intent.getAction())) {
                mHandler.sendEmptyMessage(MineHandlerKey.MYINFOACTIVITY_USER_NAME_CHANGE);
            }
        }
    }
}
