package tech.galvirix.mine.ui.view

import android.content.Context
import android.util.AttributeSet
import tech.galvirix.eshop.ui.view.EShopCustomFlowLayout

/**
 * The flow layout of the feedback labels: the mall's wrapping flow layout under the name the mine
 * layouts use.
 */
class CustomFlowLayout : EShopCustomFlowLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
