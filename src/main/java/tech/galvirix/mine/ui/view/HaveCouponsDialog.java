/*
 * Shows a centered dialog that states the amount paid and the discount, with one button that
 * closes it. The singleton keeps only a weak reference to the activity, and each call builds its
 * own Dialog and returns it to the caller.
 */
package tech.galvirix.mine.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.util.MournModelUtil;
import tech.galvirix.mine.R;

/**
 * 领取成功Dialog
 */
public class HaveCouponsDialog {
    private WeakReference<Activity> mWeakActivity;
    private static HaveCouponsDialog mInstance;

    private HaveCouponsDialog() {
    }


    public static HaveCouponsDialog getInstance() {
        if (mInstance == null) {
            // Locks on BtHealthyDataAddDialogView.class, so both singletons' first creations
            // serialize on the same monitor.
            synchronized (BtHealthyDataAddDialogView.class) {
                if (mInstance == null) {
                    mInstance =new HaveCouponsDialog();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null without showing anything when the activity is null, so callers must check the
     * result.
     */
    public Dialog showStartFormulateView( Activity activity, String mPrice , String mDiscountPrice) {

        if (activity!=null) {
            mWeakActivity = new WeakReference<>(activity);
            View dialogView = View.inflate(mWeakActivity.get(), R.layout.dialog_have_coupons, null);

            TextView tv_preferential = dialogView.findViewById(R.id.tv_preferential);
            TextView tv_realPay = dialogView.findViewById(R.id.tv_realPay);

            // The amounts are joined in as given, so a null price prints as "null".
            tv_realPay.setText("实付金额为"+mPrice+"元");
            tv_preferential.setText("本单已优惠"+mDiscountPrice+"元");


            // Kept local and final so the accept button dismisses exactly this dialog. The
            // singleton stores none of it, so each call's dialog is independent.
            final Dialog dialog =   MCommonDialogOperate.Companion.getInstance().getDialog(dialogView,false,R.style.dialog_transparent,0,
                    Gravity.CENTER,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,null);

            dialogView.findViewById(R.id.tv_accpt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            MournModelUtil.Companion.getInstance().initMournModelUI(dialogView);
            dialog.show();
            return dialog;
        }
        return null;
    }
}
