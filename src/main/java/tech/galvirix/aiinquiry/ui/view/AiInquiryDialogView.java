/*
 * Builds the bottom wheel-picker dialogs and a centered name-entry dialog for the inquiry screen,
 * each reporting the user's choice through a callback. Every picker inflates the same one-column
 * layout, fills its WheelView with an adapter, gets a bottom dialog from the shared dialog
 * service, shows it, and then schedules a scroll of the activity by the dialog's measured height.
 * Pressing confirm hides the dialog, plays the exit animation, passes the selected item to the
 * callback, and schedules the scroll helper again with no view. The shared instance keeps no state
 * between dialogs; each call builds fresh views and listeners.
 */
package tech.galvirix.aiinquiry.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselib.UBaseApplication;
import com.android.baselib.util.UScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.InquiryUserObj;
import tech.galvirix.aiinquiry.ui.activity.AiInquiryActivity;
import tech.galvirix.aiinquiry.ui.adapter.InquiryUserSelectAdaptre;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.view.MBottomDialog;
import tech.galvirix.botulib.ui.view.pickerview.adapter.StringWheelAdapter;
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView;

public class AiInquiryDialogView {

    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static AiInquiryDialogView mInstance;

    private AiInquiryDialogView() {
    }

    /**
     * The null check is repeated inside the class lock so that two threads racing past the first
     * check still create only one instance.
     */
    public static AiInquiryDialogView getInstance() {
        if (mInstance == null) {
            synchronized (AiInquiryDialogView.class) {
                if (mInstance == null) {
                    mInstance = new AiInquiryDialogView();
                }
            }
        }
        return mInstance;
    }

    /**
     * 选择 性别
     */
    public Dialog selectGenderView(AiInquiryActivity aiInquiryActivity, final SelectStringInter selectStringInter) {
        // The activity is reached only through this weak reference, so the click listener and the
        // delayed scroll task hold no strong reference to it.
        final WeakReference<AiInquiryActivity> weakAiInquiryActivity = new WeakReference<>(aiInquiryActivity);
        // Two fixed labels; the callback receives the label of the chosen row.
        final List<String> items = new ArrayList<>();
        items.add("男");
        items.add("女");

        final View inflate = View.inflate(weakAiInquiryActivity.get(), R.layout.dialog_once_string_select, null);
        final WheelView wv_column = inflate.findViewById(R.id.wv_column);
        View tv_ok = inflate.findViewById(R.id.tv_ok);
        // Non-cyclic, so the wheel stops at the first and last entries instead of wrapping around.
        wv_column.setCyclic(false);
        wv_column.setAdapter(new StringWheelAdapter(items));
        final MBottomDialog bottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(inflate, false, 0);
        // Order on confirm: hide the dialog, animate the content out, report the selection, then
        // schedule the scroll helper with a null view.
        tv_ok.setOnClickListener(v -> {
            bottomDialog.hide();
            inflate.startAnimation(AnimationUtils.loadAnimation(weakAiInquiryActivity.get(), R.anim.anim_window_bottom_dialog_cancel_translate));
            if (selectStringInter != null) {
                // The selected item is turned into a string; with this adapter that is the label
                // of the chosen row.
                selectStringInter.onSelect(String.valueOf(wv_column.getCurrentSelectItem()));
            }
            initAiInquiryListPadingBottom(weakAiInquiryActivity, null);
        });
        bottomDialog.show();
        // Runs after show() so that the layout has a chance to be measured before the delayed task
        // reads its height.
        initAiInquiryListPadingBottom(weakAiInquiryActivity, inflate);
        return bottomDialog;
    }

    /**
     * 选择 年龄
     */
    public Dialog selectAgeView(AiInquiryActivity aiInquiryActivity, final SelectStringInter selectStringInter) {
        final WeakReference<AiInquiryActivity> weakAiInquiryActivity = new WeakReference<>(aiInquiryActivity);
        final List<String> items = new ArrayList<>();
        // Builds 121 rows for ages 0 to 120 inclusive, so each row index equals its age; choosing
        // row 30 reports "30".
        for (int i = 0; i <= 120; i++) {
            items.add(String.valueOf(i));
        }
        final View inflate = View.inflate(weakAiInquiryActivity.get(), R.layout.dialog_once_string_select, null);
        final WheelView wv_column = inflate.findViewById(R.id.wv_column);
        View tv_ok = inflate.findViewById(R.id.tv_ok);
        wv_column.setCyclic(false);
        wv_column.setAdapter(new StringWheelAdapter(items));
        final MBottomDialog bottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(inflate, false, 0);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.hide();
                inflate.startAnimation(AnimationUtils.loadAnimation(weakAiInquiryActivity.get(), R.anim.anim_window_bottom_dialog_cancel_translate));
                if (selectStringInter != null) {
                    selectStringInter.onSelect(String.valueOf(wv_column.getCurrentSelectItem()));
                }
                initAiInquiryListPadingBottom(weakAiInquiryActivity, null);
            }
        });
        bottomDialog.show();
        initAiInquiryListPadingBottom(weakAiInquiryActivity, inflate);
        return bottomDialog;
    }

    /**
     * 选择 咨询人
     */
    public Dialog selectInquiryUserView(AiInquiryActivity aiInquiryActivity, final List<InquiryUserObj> inquiryUserObj, final SelectInquiryUserInter selectInquiryUserInter) {
        // Precondition: the list must contain at least one entry, since get(0) is read. A blank
        // entry is inserted at the front of the caller's own list only when the first id is
        // non-empty. After the insert the first id is empty, so calling again with the same list
        // adds no second blank entry.
        if (!TextUtils.isEmpty(inquiryUserObj.get(0).id)) {
            inquiryUserObj.add(0, new InquiryUserObj("", "", 0));
        }

        final WeakReference<AiInquiryActivity> weakAiInquiryActivity = new WeakReference<>(aiInquiryActivity);
        final View inflate = View.inflate(weakAiInquiryActivity.get(), R.layout.dialog_once_string_select, null);
        final WheelView wv_column = inflate.findViewById(R.id.wv_column);
        View tv_ok = inflate.findViewById(R.id.tv_ok);
        wv_column.setCyclic(false);
        wv_column.setAdapter(new InquiryUserSelectAdaptre(inquiryUserObj));
        final MBottomDialog bottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(inflate, false, 0);
        tv_ok.setOnClickListener(v -> {
            bottomDialog.hide();
            inflate.startAnimation(AnimationUtils.loadAnimation(weakAiInquiryActivity.get(), R.anim.anim_window_bottom_dialog_cancel_translate));
            if (selectInquiryUserInter != null) {
                // The adapter holds InquiryUserObj entries, so the selected item is cast back to
                // that type; choosing the leading blank entry passes that blank object.
                selectInquiryUserInter.onSelect((InquiryUserObj) wv_column.getCurrentSelectItem());
            }
            initAiInquiryListPadingBottom(weakAiInquiryActivity, null);
        });
        bottomDialog.show();
        initAiInquiryListPadingBottom(weakAiInquiryActivity, inflate);
        return bottomDialog;
    }

    /**
     * 选择 是 or 否
     */
    public Dialog confirmOperateView(AiInquiryActivity aiInquiryActivity, final SelectStringInter selectStringInter) {
        final WeakReference<AiInquiryActivity> weakAiInquiryActivity = new WeakReference<>(aiInquiryActivity);
        final List<String> items = new ArrayList<>();
        // Two fixed labels for a yes or no answer; the chosen label is passed on as text.
        items.add("是");
        items.add("否");

        final View inflate = View.inflate(weakAiInquiryActivity.get(), R.layout.dialog_once_string_select, null);
        final WheelView wv_column = inflate.findViewById(R.id.wv_column);
        View tv_ok = inflate.findViewById(R.id.tv_ok);
        wv_column.setCyclic(false);
        wv_column.setAdapter(new StringWheelAdapter(items));
        final MBottomDialog bottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(inflate, false, 0);
        tv_ok.setOnClickListener(v -> {
            bottomDialog.hide();
            inflate.startAnimation(AnimationUtils.loadAnimation(weakAiInquiryActivity.get(), R.anim.anim_window_bottom_dialog_cancel_translate));
            if (selectStringInter != null) {
                selectStringInter.onSelect(String.valueOf(wv_column.getCurrentSelectItem()));
            }
            initAiInquiryListPadingBottom(weakAiInquiryActivity, null);
        });
        bottomDialog.show();
        initAiInquiryListPadingBottom(weakAiInquiryActivity, inflate);
        return bottomDialog;
    }

    /**
     * 选择 回答
     */
    public Dialog selectInquiryAnswerView(AiInquiryActivity aiInquiryActivity, List<String> answerList, final SelectStringInter selectStringInter) {
        final WeakReference<AiInquiryActivity> weakAiInquiryActivity = new WeakReference<>(aiInquiryActivity);
        final View inflate = View.inflate(weakAiInquiryActivity.get(), R.layout.dialog_once_string_select, null);
        final WheelView wv_column = inflate.findViewById(R.id.wv_column);
        View tv_ok = inflate.findViewById(R.id.tv_ok);
        wv_column.setCyclic(false);
        // The caller's answer list is shown in the order given, and the chosen entry is reported
        // as a string.
        wv_column.setAdapter(new StringWheelAdapter(answerList));
        final MBottomDialog bottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(inflate, false, 0);
        tv_ok.setOnClickListener(v -> {
            bottomDialog.hide();
            inflate.startAnimation(AnimationUtils.loadAnimation(weakAiInquiryActivity.get(), R.anim.anim_window_bottom_dialog_cancel_translate));
            if (selectStringInter != null) {
                selectStringInter.onSelect(String.valueOf(wv_column.getCurrentSelectItem()));
            }
            initAiInquiryListPadingBottom(weakAiInquiryActivity, null);
        });
        bottomDialog.show();
        initAiInquiryListPadingBottom(weakAiInquiryActivity, inflate);
        return bottomDialog;
    }

    /**
     * Used after show() with the dialog content, and again after confirm with null.
     */
    private void initAiInquiryListPadingBottom(final WeakReference<AiInquiryActivity> weakAiInquiryActivity, final View inflate) {
        // With a view, the task waits 450 ms, giving the dialog time to lay out. With null, it is
        // posted with no delay and skips the scroll.
        UBaseApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A measured height of zero means the layout has not been measured yet, so no
                // scroll happens.
                if (inflate != null && inflate.getMeasuredHeight() != 0) {
                    weakAiInquiryActivity.get().fullScroll(inflate.getMeasuredHeight());
                }
            }
        }, inflate == null ? 0 : 450);
    }

    /**
     * Callback for pickers and the name dialog that report a plain string.
     */
    public interface SelectStringInter {
        void onSelect(String answerDes);
    }

    /**
     * Callback for the user picker, which reports the chosen object instead of a string.
     */
    public interface SelectInquiryUserInter {
        void onSelect(InquiryUserObj inquiryUserObj);
    }


    /**
     * Shows a centered dialog for typing a name. Unlike the pickers, it does not return the dialog
     * and does not scroll the activity.
     */
    public void showEditInquiryUserNameView(AiInquiryActivity aiInquiryActivity, final SelectStringInter selectStringInter) {
        final WeakReference<AiInquiryActivity> weakAiInquiryActivity = new WeakReference<>(aiInquiryActivity);
        final View inflate = View.inflate(weakAiInquiryActivity.get(), R.layout.dialog_edit_inquiryuser_name, null);
        // The dialog is centered, as wide as the screen less 50 dp, and as tall as its content.
        final Dialog centerDialog = MCommonDialogOperate.Companion.getInstance().getDialog(inflate, false, 0, 0, Gravity.CENTER, UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(50), ViewGroup.LayoutParams.WRAP_CONTENT, null);
        final EditText et_inquiryUserName = inflate.findViewById(R.id.et_inquiryUserName);
        TextView tv_dialogCancel = inflate.findViewById(R.id.tv_dialogCancel);
        TextView tv_dialogConfirm = inflate.findViewById(R.id.tv_dialogConfirm);
        tv_dialogCancel.setOnClickListener(v -> {
            if (centerDialog.isShowing()) {
                centerDialog.dismiss();
            }
        });
        tv_dialogConfirm.setOnClickListener(v -> {
            // Surrounding spaces are trimmed. An empty or blank entry does nothing, so the dialog
            // stays open until real text is entered or cancel is pressed.
            String inquiryUserName = et_inquiryUserName.getText().toString().trim();
            if (!TextUtils.isEmpty(inquiryUserName)) {
                // The dialog is dismissed before the callback runs, and only if it is still
                // showing.
                if (centerDialog.isShowing()) {
                    centerDialog.dismiss();
                }
                if (selectStringInter != null) {
                    selectStringInter.onSelect(inquiryUserName);
                }
            }
        });
        centerDialog.show();
    }



}
