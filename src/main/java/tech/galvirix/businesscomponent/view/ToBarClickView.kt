/*
 * Builds a row of equal-width items from a string list and keeps one selected, with its label bold
 * and its indicator shown. Items are created in a posted call after bindDataWithClick and kept in
 * tag in list order. The selectIndex observer restyles the old and new items and reports index and
 * label to click when isNeedClick is set; taps report, selectItem does not.
 */
package tech.galvirix.businesscomponent.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.properties.Delegates
import tech.galvirix.businesscomponent.R

class ToBarClickView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, def: Int = 0
) : LinearLayout(context, attributeSet, def), View.OnClickListener {

    /**
     * Runs on every assignment, even of the same index; with ["A","B","C"], tapping the third item
     * deselects item 0, selects item 2 and calls click(2, "C").
     */
    var selectIndex: Int by Delegates.observable(0) { _, old, new ->
        setItemStatus(getItemView(old), false)
        setItemStatus(getItemView(new), true)
        if (isNeedClick)
            click?.invoke(new, dataList?.get(new) ?: "")
    }
    var isNeedClick: Boolean = true //当前点击导致的变化会触发点击事件，反之则不会
    var dataList: List<String>? = null
    var click: ((Int, String) -> Unit)? = null

    fun bindDataWithClick(dataList: List<String>, click: (Int, String) -> Unit) {
        this.dataList = dataList
        this.click = click

        // Items exist only after this posted call runs, since getItemView reads tag.
        post {
            this.genChildView()
        }
    }

    private fun genChildView() {
        this.tag = dataList?.map {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.module_common_topbar_item, this, false) as ViewGroup
            view.setOnClickListener(this)
            view.findViewById<TextView>(R.id.item_name).text = it
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT).apply { weight = 1f })
            return@map view
        }
        // Reports item 0 through click while isNeedClick holds its default true.
        this.selectIndex = 0
    }

    override fun onClick(view: View?) {
        isNeedClick = true
        // tag holds the item views themselves, so indexOf turns the tapped view into its position.
        selectIndex = (tag as ArrayList<*>).indexOf(view)
    }

    private fun getItemView(index: Int): ViewGroup = (tag as ArrayList<*>)[index] as ViewGroup

    private fun setItemStatus(vg: ViewGroup, isSelect: Boolean) {
        vg.findViewById<TextView>(R.id.item_name)?.typeface =
            if (isSelect) Typeface.DEFAULT_BOLD else Typeface.MONOSPACE
        vg.findViewById<View>(R.id.item_index)?.visibility = if (isSelect) View.VISIBLE else View.GONE
    }


    fun selectItem(index: Int){
        // Cleared before the assignment so the observer restyles without calling click.
        isNeedClick = false
        selectIndex = index
    }
}
