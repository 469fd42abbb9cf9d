// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this build:
// a one-line centred text title that switches colour (and typeface, where given) on selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    private int mNormalColor;
    private int mSelectedColor;
    private Typeface mNormalTypeface;
    private Typeface mSelectedTypeface;
    /** The typeface the title was given through setTypeface, used where no selected/normal one is set. */
    private Typeface mOwnTypeface;
    private boolean mOwnTypefaceTaken;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The library's title only switches its text colour. This stub also switches the typeface.
     * Where no selected or normal typeface is set, it falls back to the one the view had at its
     * first selection change.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        takeOwnTypeface();
        setTextColor(mSelectedColor);
        setTypeface(mSelectedTypeface != null ? mSelectedTypeface : mOwnTypeface);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        takeOwnTypeface();
        setTextColor(mNormalColor);
        setTypeface(mNormalTypeface != null ? mNormalTypeface : mOwnTypeface);
    }

    private void takeOwnTypeface() {
        if (!mOwnTypefaceTaken) {
            mOwnTypeface = getTypeface();
            mOwnTypefaceTaken = true;
        }
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public Typeface getNormalTypeface() {
        return mNormalTypeface;
    }

    public void setNormalTypeface(Typeface normalTypeface) {
        mNormalTypeface = normalTypeface;
    }

    public Typeface getSelectedTypeface() {
        return mSelectedTypeface;
    }

    public void setSelectedTypeface(Typeface selectedTypeface) {
        mSelectedTypeface = selectedTypeface;
    }
}
