/*
 * Holds a row's root view, with helpers to find child views and set their text; the Context
 * constructor builds a full-width FrameLayout root, which BaseAdapter uses for its head and bottom
 * rows.
 */
package tech.galvirix.eshop.vlayout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

open class BaseHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    var dataHolder: Int = 0

    constructor(context: Context) : this(FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }) {
    }

    /**
     * The cast is unchecked, so a wrong T fails only where the result is used.
     */
    fun <T : View> getView(id: Int): T? = if (rootView.id == id) {
        rootView as T
    } else {
        rootView.findViewById(id)
    }

    fun setText(id: Int, text: String) {
        this.getView<TextView>(id)?.text = text
    }
}
