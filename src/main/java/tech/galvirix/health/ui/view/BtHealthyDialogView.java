/*
 * Shows a centered dialog that invites the user to start making a prescription, with a top image
 * sized to the screen width. The close icon only dismisses the dialog. The start button also
 * dismisses it, then sends a user with no stored id to the login screen, and a logged-in user
 * whose info is not complete to the screen for completing it. A logged-in user with complete info
 * is not sent anywhere.
 */
package tech.galvirix.health.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UScreenUtil;

import java.lang.ref.WeakReference;

import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.health.R;

/**
 * 描述:处方运动相关弹窗view
 */
public class BtHealthyDialogView {
    private static BtHealthyDialogView mInstance = null;
    private WeakReference<Activity> mWeakActivity = null;

    private BtHealthyDialogView() {

    }

    public static BtHealthyDialogView getInstance() {
        if (mInstance == null) {
            synchronized (BtHealthyDialogView.class) {
                if (mInstance == null) {
                    mInstance = new BtHealthyDialogView();
                }
            }
        }

        return mInstance;
    }

    /**
     * 开始制定处方view
     *
     * @param activity context
     */
    public void showStartFormulateView(Activity activity) {
        // A null activity shows nothing and leaves the stored weak reference unchanged.
        if (activity == null) {
            return;
        }
        mWeakActivity = new WeakReference<>(activity);
        View rootView = View.inflate(mWeakActivity.get(), R.layout.dialog_start_formulate, null);
        ImageView ivPopTopImage = rootView.findViewById(R.id.iv_popTopImage);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPopTopImage.getLayoutParams();
        // The image is 76dp narrower than the screen. On a 1080px screen at density 3, 76dp is
        // 228px, so the width is 852px. The height keeps the 1204:684 ratio: 852 * 684 / 1204 =
        // 484 in integer math, multiplied before dividing so that precision is not lost.
        layoutParams.width = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(76);
        layoutParams.height = layoutParams.width * 684 / 1204;
        ImageView ivClosePop = rootView.findViewById(R.id.iv_closePop);
        Dialog dialog = MCommonDialogOperate.Companion.getInstance().getDialog(rootView, false, R.style.dialog_transparent, 0, Gravity.CENTER, -1, -2, null);
        ivClosePop.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        View tvStartFormulate = rootView.findViewById(R.id.tv_startFormulate);
        tvStartFormulate.setOnClickListener((v) -> {
            // The dialog is dismissed in every branch, including the one where no screen is
            // opened.
            dialog.dismiss();
            // An empty or null user id counts as not logged in.
            if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mWeakActivity.get());
            } else {
                boolean userInfoPerfectState = MUserManager.Companion.getInstance().getUserInfoPerfectState();
                if (!userInfoPerfectState) {
                    //完善用户信息
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginPerfectUserInfoActivity", mWeakActivity.get());
                }
            }

        });
        dialog.show();
    }


}
