/*
 * Holds the views of one recommended drug row. They are looked up by id once, when the holder is
 * built, so that DrugsRecommedAdapter.convert can fill them. Every field is nullable because view
 * may be null.
 */
package tech.galvirix.businesscomponent.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import tech.galvirix.businesscomponent.R

class DrugsRecommendHodler(view: View?) : RCViewHolder(view) {
    var view = view
    var iv_drugsRemmtiond = view?.findViewById<ImageView>(R.id.iv_drugsRemmtiond)
    var tv_drugsTitle = view?.findViewById<TextView>(R.id.tv_drugsTitle)
    var tv_currentPrice = view?.findViewById<TextView>(R.id.tv_currentPrice)
    var tv_originalPric = view?.findViewById<TextView>(R.id.tv_originalPric)
}
