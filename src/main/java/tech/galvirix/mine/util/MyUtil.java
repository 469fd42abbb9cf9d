/*
 * Static helpers for dialogs and unit conversion. A single shared progress dialog is shown by
 * showDialog(Context) and closed either by cancerDialog or by a timer ten seconds later; the field
 * proDialog and the current Timer are shared between those calls. The showDialog2, showDialog and
 * showDialogCode builders each create a titleless themed Dialog around a given view, adjust its
 * window position and size, and return it unshown for the caller to display. dip2px and px2dip
 * convert between density-independent and physical pixels.
 */
package tech.galvirix.mine.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.baselib.util.UScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MyUtil {
    /**
     * Holds the one progress dialog currently open, or null after cancerDialog.
     */
    public static ProgressDialog proDialog;
    /**
     * Root path of the external storage directory, read once when the class loads.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getPath();
    /**
     * Swapped for a new Timer on each showDialog(Context) call.
     */
    public static Timer mTimer = new Timer();

    public static void showDialog(Context mContext){
        // Stops any pending auto-close from an earlier call before its dialog is replaced; a
        // cancelled Timer cannot schedule again, hence the fresh Timer below.
        mTimer.cancel();
        if(proDialog!=null){
            cancerDialog();
        }
        proDialog = ProgressDialog.show(mContext,
                "","载入中...");
        mTimer = new Timer();
        // Closes this dialog after 10 seconds unless something closed it sooner.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                cancerDialog();
            }
        }, 10*1000);

    }
    /**
     * Cancels, dismisses and clears the shared dialog; when it is already null the call does
     * nothing.
     */
    public static void cancerDialog(){
        if(proDialog!=null){
            proDialog.cancel();
            proDialog.dismiss();
            proDialog = null;
        }
    }
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5, plus 0.5 truncates to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 is about 10.18, plus 0.5 truncates to 10
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }
    private static ThreadLocal<SimpleDateFormat> dateFormater;
    //显示对话框，可设置点击外部是否取消
    public static Dialog showDialog2(Activity context, View dialogView, int style,
                                     int animStyle, boolean gravity, boolean cancel){
        // A nonzero animStyle is loaded as a view animation on dialogView rather than set on the
        // window. Passing true for gravity centers the window, while false leaves its gravity
        // alone and offsets it down by the full screen height.
        Dialog dialog = null;
        WindowManager.LayoutParams lp = null;
        dialog = new Dialog(context,style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        if(animStyle!=0){
            Animation loadAnimation = AnimationUtils.loadAnimation(context, animStyle);
            dialogView.setAnimation(loadAnimation);
        }
        lp = window.getAttributes();
        lp.x = 0;
        if(gravity){
            lp.gravity=Gravity.CENTER;
        }else{
            lp.y = UScreenUtil.getScreenHeight();
        }
        dialog.onWindowAttributesChanged(lp);
        // Whether a touch outside closes the dialog follows the cancel flag, unlike the two
        // builders below, which always allow it.
        dialog.setCanceledOnTouchOutside(cancel);
        return dialog;
    }
    /**
     * 通知窗口
     */
    public static Dialog showDialog(Activity context, View dialogView, int style,
                                    int animStyle, boolean gravity){
        // Full width and content height, animated through the window animation style; passing true
        // for gravity centers it only vertically.
        Dialog dialog = null;
        WindowManager.LayoutParams lp = null;
        dialog = new Dialog(context,style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(animStyle);
        lp = window.getAttributes();
        lp.x = 0;
        if(gravity){
            lp.gravity=Gravity.CENTER_VERTICAL;
        }else{
            lp.y = UScreenUtil.getScreenHeight();
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Same as the builder above, except that both the content and the window wrap width and
     * height, so the dialog is only as wide as its view.
     */
    public static Dialog showDialogCode(Activity context, View dialogView, int style,
                                    int animStyle, boolean gravity){
        Dialog dialog = null;
        WindowManager.LayoutParams lp = null;
        dialog = new Dialog(context,style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(animStyle);
        lp = window.getAttributes();
        lp.x = 0;
        if(gravity){
            lp.gravity=Gravity.CENTER_VERTICAL;
        }else{
            lp.y = UScreenUtil.getScreenHeight();
        }
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
