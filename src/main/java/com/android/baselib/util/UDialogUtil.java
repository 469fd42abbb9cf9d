/*
 * Builds a titleless Dialog around a given view, with theme, window animation, gravity and cancel
 * behaviour chosen by the caller; the content view's context becomes the dialog's context.
 */
package com.android.baselib.util;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class UDialogUtil {
    public static Dialog getDialog(View contentView, int themeId, int animId, int gravity, boolean isOutTap) {
        Dialog dialog = new Dialog(contentView.getContext(), themeId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView, layoutParams);
        Window window = dialog.getWindow();
        if (window != null) {// 设置dialog动画
            window.setWindowAnimations(animId);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;// 新位置X坐标
            lp.gravity = gravity;// 对齐方式
            // Only bottom gravity widens the window to the screen width and strips decor padding;
            // other gravities keep the theme's width, with x and gravity still applied through
            // onWindowAttributesChanged below.
            if (gravity == Gravity.BOTTOM) {
                lp.width = UScreenUtil.getScreenWidth();// 宽度铺满屏幕
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度自适配
                window.getDecorView().setPadding(0, 0, 0, 0);// 去除内边距
                window.setAttributes(lp);
            }
            dialog.onWindowAttributesChanged(lp);
        }
        // isOutTap controls both outside taps and the back key.
        dialog.setCanceledOnTouchOutside(isOutTap);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.setCancelable(isOutTap);
        return dialog;
    }
}
