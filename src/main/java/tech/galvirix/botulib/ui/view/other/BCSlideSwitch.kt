/*
 * A checkbox drawn purely as a background image. setColor stores the checked and unchecked
 * drawables, and each setChecked swaps the background to match.
 */
package tech.galvirix.botulib.ui.view.other

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * 开关：选中/未选中分别显示 setColor 传入的两张图
 */
class BCSlideSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    @DrawableRes
    private var mOnRes = 0

    @DrawableRes
    private var mOffRes = 0

    init {
        // Removing the button drawable leaves only the background to show the state.
        buttonDrawable = null
    }

    fun setColor(@DrawableRes onRes: Int, @DrawableRes offRes: Int) {
        mOnRes = onRes
        mOffRes = offRes
        refreshState()
    }

    /**
     * A user tap toggles through setChecked, so the image swap also follows user taps.
     */
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        refreshState()
    }

    private fun refreshState() {
        val res = if (isChecked) mOnRes else mOffRes
        // A resource of 0 means no image is set yet; the current background is kept.
        if (res != 0) setBackgroundResource(res)
    }
}
