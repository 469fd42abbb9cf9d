/*
 * Shows a drop-down menu with three employee actions and reports choices as empty messages to the
 * Handler given at construction. Each row sends its own code (10, 11 or 12) and then dismisses the
 * window, and every dismissal, whether from a row or a tap outside, sends 5. A row tap therefore
 * queues its code first and 5 after it.
 */
package tech.galvirix.pharmacy.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.baselib.util.UScreenUtil;

import tech.galvirix.pharmacy.R;

public class EmployeePopWindow extends PopupWindow {
    private View conentView;
    private Handler mHandler;

    public EmployeePopWindow(final Activity context, Handler handler) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_employee, null);
        // Must be non-null, since every row click and the dismiss listener post to it.
        mHandler = handler;
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A transparent background, together with the focusable and outside-touchable settings,
        // lets a tap outside close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimationPreview);
        RelativeLayout rlAddEmployee = (RelativeLayout) conentView.findViewById(R.id.rl_add_employee);
        RelativeLayout rlDeleteEmployee = (RelativeLayout) conentView.findViewById(R.id.rl_delete_employee);
        RelativeLayout rlTransferEmployee = (RelativeLayout) conentView.findViewById(R.id.rl_transfer_employee);
        rlAddEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(10);
                dismiss();
            }
        });
        rlDeleteEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(11);
                dismiss();
            }
        });
        rlTransferEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(12);
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mHandler.sendEmptyMessage(5);
            }
        });
    }


    /**
     * Toggles: a call while showing closes the window instead, which also sends 5. The x offset is
     * the screen width less dp2px(156); if those return 1080 and 468, the window shifts 612 to the
     * right of the anchor.
     */
    public void showPopupWindow(View anchor) {

        if (!isShowing()) {
            showAsDropDown(anchor, UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(156), 0);
        } else {
            dismiss();
        }
    }

}
