/*
 * Styles a text field by whether it holds data. Text that is non-empty after trimming is shown at
 * 16 sp in bold; otherwise it is shown at 14 sp in normal weight. The TextView and EditText
 * overloads apply the same rule, and the class is reached through a lazily created singleton.
 */
package tech.galvirix.pharmacy.service;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ShopManageViewStateOperate {
    private static ShopManageViewStateOperate mInstance;

    private ShopManageViewStateOperate() {
    }

    /**
     * Lazily creates the one instance under a class lock, checking for null both before taking the
     * lock and inside it.
     */
    public static ShopManageViewStateOperate getInstance() {
        if (mInstance == null) {
            synchronized (ShopManageViewStateOperate.class) {
                if (mInstance == null) {
                    mInstance = new ShopManageViewStateOperate();
                }
            }
        }
        return mInstance;
    }

    public void initDataViewState(TextView textView) {
        WeakReference<TextView> weakReference = new WeakReference<>(textView);
        // A null view is ignored. Whitespace-only text counts as empty, so a field holding only
        // spaces gets the 14 sp normal style.
        if (null != weakReference.get()) {
            String naemStr = weakReference.get().getText().toString().trim();
            boolean isData = !TextUtils.isEmpty(naemStr);
            weakReference.get().setTextSize(isData ? 16 : 14);
            weakReference.get().setTypeface(isData ?
                    Typeface.defaultFromStyle(Typeface.BOLD) :
                    Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Does the same as the TextView overload, with the same thresholds and typefaces, so both
     * kinds of field look alike once filled.
     */
    public void initDataViewState(EditText editText) {
        WeakReference<EditText> weakReference = new WeakReference<>(editText);
        if (null != weakReference.get()) {
            String naemStr = weakReference.get().getText().toString().trim();
            boolean isData = !TextUtils.isEmpty(naemStr);
            weakReference.get().setTextSize(isData ? 16 : 14);
            weakReference.get().setTypeface(isData ?
                    Typeface.defaultFromStyle(Typeface.BOLD) :
                    Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

}
