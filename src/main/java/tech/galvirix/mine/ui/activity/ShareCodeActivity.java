/*
 * Shows the user's QR code card with avatar and nickname, and shares a snapshot of it. initData
 * builds a URL from the user id and stored seller flag, encodes it as a QR bitmap and sizes the
 * code view from the screen width. The top bar's right button renders the card to a bitmap, saves
 * it as a JPEG on external storage and opens the share sheet with that file path. A receiver
 * registered in initView shows a coupon dialog for one broadcast action and posts a
 * share-statistics request for the other; a gold-coin response to that request is rebroadcast as
 * ADD_GOLD.
 */
package tech.galvirix.mine.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.util.UImageUtil;
import com.android.baselib.util.UPermissionUtil;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.USpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import tech.galvirix.botulib.api.MApi;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.lib.jpush.goldcoin.MGoldCoinObj;
import tech.galvirix.botulib.lib.jpush.goldcoin.MGoldCoinParseObj;
import tech.galvirix.botulib.lib.share.MobShareInfoObj;
import tech.galvirix.botulib.lib.share.MobShareOperate;
import tech.galvirix.botulib.lib.share.MobShareStatisticsParamsObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MQrCodeUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.mine.R;
import tech.galvirix.mine.http.MineNetworkInterface;
import tech.galvirix.mine.ui.view.HaveCouponsDialog;


/**
 * 分享二维码
 */
public class ShareCodeActivity extends MBaseActivity {
    private JniTopBar jtb_shareCodeTitle;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_sharecode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The receiver handles the two action names given here; see GoldReceiver for what each one
        // does.
        initReceiver(new GoldReceiver(),"OFFLINE_CONSUMPTION","ACTIVITY_SHARE_STATISTICS");
        jtb_shareCodeTitle.setTitle("我的二维码");
        jtb_shareCodeTitle.setWhetherShowDividerView(false);
        UImage.getInstance().load(this, MUserManager.Companion.getInstance().getUserAvatar(), R.mipmap.m_icon_user_avatar, iv_userAvatar);
        tv_userName.setText(MUserManager.Companion.getInstance().getUserNickName());
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jtb_shareCodeTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                ShareCodeActivity.this.finish();
            }

            @Override
            public void rightOnClick() {
                // Saving and sharing proceed only when requestSD returns true.
                if (UPermissionUtil.getInstance().requestSD(ShareCodeActivity.this)) {
                    // The QR bitmap is put into shareImg before the rl_code view is captured
                    // below.
                    shareImg.setImageBitmap(create2PxCode);
                    // shareImgUrl is null if saving throws IOException, and sharing is then
                    // skipped.
                    shareImgUrl= saveImage(UImageUtil.getInstance().view2Bitmap(rl_code), ShareCodeActivity.this);
                    if (shareImgUrl != null) {
                        toShare();
                    }
                }
            }
        });
    }

    /**
     * Local file path returned by saveImage, not a remote address; it is passed to the share sheet
     * as the image.
     */
    String shareImgUrl;
    private RelativeLayout rl_code;
    private ImageView shareImg;
    private TextView tv_userName;
    private ImageView iv_userAvatar;
    private ImageView iv_shareCode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String userId = MUserManager.Companion.getInstance().getUserId();
        // For example, user id "42" with no stored IS_SELLER value gives
        // "42&userId=42&isSeller=0&codeType=userInfo&shopId=0".
        String params= TextUtils.concat(userId,
                "&userId=", userId,
                "&isSeller=", USpUtil.getInstance().getString("IS_SELLER","0"),
                "&codeType=userInfo&shopId=0").toString();
        // The parameter string fills the format placeholder of API_SHARECODE_URL, which is the
        // text encoded in the QR code.
        String url= String.format(Locale.CHINA, MineNetworkInterface.API_SHARECODE_URL,params);

        int screenWidth = UScreenUtil.getScreenWidth();
        // The code view is a square of screen width minus 120 dp, e.g. 1080 px at density 3 gives
        // 1080 - 360 = 720 px per side.
        int width = screenWidth-UScreenUtil.dp2px( 120F);
        ViewGroup.LayoutParams layoutParams = iv_shareCode.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        iv_shareCode.setLayoutParams(layoutParams);
        // The bitmap is requested at size 320 and scaled to the view as its background; when it is
        // null the view gets no background.
        create2PxCode = MQrCodeUtil.Companion.getInstance().Create2PxCode(url,320);
        if (create2PxCode != null) {
            Drawable drawable = UImageUtil.getInstance().bitmap2Drawable(create2PxCode);
            iv_shareCode.setBackground(drawable);
        }
    }
    Bitmap create2PxCode;


    @Override
    protected void onSuccess(String url, MBaseParseObj<?> parseObj) {
        super.onSuccess(url, parseObj);
        if(parseObj instanceof MGoldCoinParseObj){
            MGoldCoinObj goldCoinBean = (MGoldCoinObj) parseObj.getData();
            if(goldCoinBean!=null){
                // The coin amount from the response goes out under the extra "addNum" with action
                // "ADD_GOLD".
                Intent intent = new Intent("ADD_GOLD");
                intent.putExtra("addNum",goldCoinBean.getGoldNumber());
                sendBroadcast(intent);
            }
        }
    }

    class GoldReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // "receiveMoney" and "discountPrice" are read as string extras and handed to the
            // coupon dialog.
            if ("OFFLINE_CONSUMPTION".equals(intent.getAction())){
                String receiveMoney = intent.getStringExtra("receiveMoney");
                String discountPrice = intent.getStringExtra("discountPrice");
                HaveCouponsDialog.getInstance().showStartFormulateView(ShareCodeActivity.this,receiveMoney,discountPrice);
            }else if ("ACTIVITY_SHARE_STATISTICS".equals(intent.getAction())){
                // The activity is the callback here, so a gold-coin response to this request
                // reaches onSuccess above.
                UKtNetRequest.Companion.getInstance().post(MApi.INSTANCE.getApiShareTj(),new MobShareStatisticsParamsObj(0),MBaseParseObj.class, false,ShareCodeActivity.this);
            }
        }

    }

    public static String saveImage(Bitmap bmp, Context context) {
        // Saves into a "botu" folder at the root of external storage; mkdir creates only that one
        // level.
        File appDir = new File(Environment.getExternalStorageDirectory(), "botu");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp name gives each save a new file instead of overwriting the last
        // one.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The media scanner broadcast makes the saved image visible to gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, in which case the caller skips sharing.
        return null;
    }

    private void toShare(){
        MobShareInfoObj shareBean = new MobShareInfoObj();
        shareBean.setTitle("我的二维码");
        shareBean.setType(1);
        shareBean.setDescription("我的二维码");
        shareBean.setImgUrl(shareImgUrl);
        shareBean.setShareSource("activity");
        MobShareOperate.Companion.getInstance().showShareOperate(shareBean, this);
    }

}
