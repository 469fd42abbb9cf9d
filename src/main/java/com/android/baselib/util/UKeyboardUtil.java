/*
 * Singleton that shows or hides the soft keyboard for a given activity and EditText. Both calls
 * store weak references to their arguments in shared fields, overwriting the previous pair, and
 * any exception is printed and swallowed, so a null argument simply ends the call early.
 */
package com.android.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * 主动打开/关闭软键盘
 */

public class UKeyboardUtil {

    private static UKeyboardUtil mInstance;

    private WeakReference<Activity> mWeakActivity;
    private WeakReference<EditText> mWeakEditText;

    private UKeyboardUtil() {

    }

    /**
     * Lazily creates the one instance, taking the class lock only while the field is still null.
     */
    public static UKeyboardUtil getInstance() {
        if (mInstance == null) {
            synchronized (UKeyboardUtil.class) {
                if (mInstance == null) {
                    mInstance = new UKeyboardUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 打开软键盘
     *
     * @param orgActivity 软键盘所在的Activity
     * @param editText  EditText
     */
    public void openKeyBoard(Activity orgActivity, EditText editText) {
        try {
            mWeakActivity = new WeakReference<>(orgActivity);
            mWeakEditText = new WeakReference<>(editText);
            mWeakEditText.get().setFocusable(true);
            mWeakEditText.get().requestFocus();
            // Resize mode makes the window shrink to fit the keyboard instead of being covered by
            // it.
            mWeakActivity.get().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                    SOFT_INPUT_ADJUST_RESIZE);
            //在EditText的消息队列中弹出软键盘
            mWeakEditText.get().post(() -> {
                // Runs later on the EditText's queue, after focus has been applied, and reads the
                // shared fields at that time, so it targets whichever pair the latest call stored.
                InputMethodManager imm = (InputMethodManager) mWeakActivity.get().getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mWeakEditText.get(), 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyBoard(Activity ctx, EditText editText) {
        try {
            mWeakActivity = new WeakReference<>(ctx);
            mWeakEditText = new WeakReference<>(editText);
            //软键盘管理类
            InputMethodManager imm = (InputMethodManager) mWeakActivity.get().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {//隐藏软键盘
                imm.hideSoftInputFromWindow(mWeakEditText.get().getWindowToken(), 0);
            }
            // Hidden state keeps the keyboard from reopening automatically when this window
            // regains focus.
            mWeakActivity.get().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                    SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
