/*
 * Builds and shows a centered dialog holding a QR code for a shop, through a single shared
 * instance. showShopInfoCodeDialog inflates the dialog layout and sizes its window. It then
 * assembles a share URL from the current user id and the shop id, renders that URL to a bitmap and
 * binds it to the image view. Tapping the save text hands that same bitmap to the caller's
 * CodeSaveInter. The class keeps no copy of the image, only a weak handle on the last activity
 * passed in.
 */
package tech.galvirix.mine.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.util.UScreenUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

import tech.galvirix.botulib.bean.other.MScanCodeType;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.util.MQrCodeUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.botulib.util.MournModelUtil;
import tech.galvirix.mine.R;
import tech.galvirix.mine.http.MineNetworkInterface;

/**
 * 商铺管理对话框管理工具
 *
 * 二维码生成
 */

public class ShopManageDialogOperate {
    /**
     * Created lazily on the first getInstance call and then returned to every later caller.
     */
    private static ShopManageDialogOperate mInstance;

    /**
     * Replaced on each showShopInfoCodeDialog call and held weakly, so this helper does not keep a
     * finished activity reachable.
     */
    private WeakReference<Activity> mWeakActivity;

    private ShopManageDialogOperate() {
    }

    public static ShopManageDialogOperate getInstance() {
        if (mInstance == null) {
            synchronized (ShopManageDialogOperate.class) {
                if (mInstance == null) {
                    mInstance = new ShopManageDialogOperate();
                }
            }
        }
        return mInstance;
    }

    /**
     * 显示商铺信息的二维码
     */
    public void showShopInfoCodeDialog(Activity activity, final String shopId,
                                          final CodeSaveInter codeSaveInter) {
        mWeakActivity = new WeakReference<>(activity);
        @SuppressLint("ResourceType") View view = View.inflate(mWeakActivity.get(), R.layout.dialog_shopinfo_code, null);
        ImageView iv_shopCode = view.findViewById(R.id.iv_shopCode);
        TextView tv_saveCode = view.findViewById(R.id.tv_saveCode);

        MCommonDialogOperate appDialog = MCommonDialogOperate.Companion.getInstance();
        Dialog dialog = appDialog.getDialog(view, true, 0, 0, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, null);
        // The fixed 320 by 430 dp size overrides the MATCH_PARENT and WRAP_CONTENT passed to
        // getDialog, but only when the dialog has a window.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.m_shape_corners_6_solid_fff);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = UScreenUtil.dp2px(320);
            lp.height = UScreenUtil.dp2px(430);
            dialog.onWindowAttributesChanged(lp);
        }
        // A null or empty shop id becomes an empty value, so the URL carries shopId= with nothing
        // after it rather than the text null.
        String tempShopId = shopId;
        if (TextUtils.isEmpty(shopId)) {
            tempShopId = "";
        }
        String userId = MUserManager.Companion.getInstance().getUserId();
        // For user 42 and no shop this yields 42&userId=42&isSeller=1&shopId=&codeType= followed
        // by the shop-detail code type; the leading id has no key of its own and lands wherever
        // the format pattern puts its placeholder.
        String codeParams = userId + "&userId=" + userId + "&isSeller=1&shopId="+tempShopId+"&codeType=" + MScanCodeType.SHOP_DETAIL.getCodeType();
        String url = String.format(Locale.CHINA, MineNetworkInterface.API_SHARECODE_URL, codeParams);
        // Built once per dialog and captured by the click listener, so saving returns exactly the
        // image on screen.
        final Bitmap bitmap = MQrCodeUtil.Companion.getInstance().Create2DCode(mWeakActivity.get(), url, 160);
        if (bitmap != null) {
            iv_shopCode.setImageBitmap(bitmap);
        }
        tv_saveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no code image could be made, the view stays empty and a tap on save does
                // nothing.
                if (codeSaveInter != null && bitmap != null) {
                    codeSaveInter.saveEvent(bitmap);
                }
            }
        });
        MournModelUtil.Companion.getInstance().initMournModelUI(view);
        dialog.show();
    }
    /**
     * Implemented by the caller to persist the QR bitmap when the save text is tapped.
     */
    public interface CodeSaveInter{
        void saveEvent(Bitmap bitmap);
    }
}
