package tech.galvirix.mine.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * The multi-line feedback box: botulib's scrollable EditText under the name the mine layouts use.
 */
class ScrollEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    tech.galvirix.botulib.ui.view.other.ScrollEditText(context, attrs, defStyleAttr)
