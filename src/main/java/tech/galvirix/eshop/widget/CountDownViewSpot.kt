/*
 * Runs a countdown toward an absolute end time in epoch milliseconds by handing the parent view
 * the milliseconds left, and resumes from that time when reattached.
 */
package tech.galvirix.eshop.widget

import android.content.Context
import android.util.AttributeSet
import cn.iwgang.countdownview.CountdownView

class CountDownViewSpot @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, def: Int = 0) :
    CountdownView(context, attributeSet, def) {
    private var endTimeMill = 0L
    override fun start(endTime: Long) {
        endTimeMill = endTime
        super.start(endTime - System.currentTimeMillis())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes only if the end is still ahead; a view never started keeps 0 and stays idle.
        if (endTimeMill > System.currentTimeMillis()) {
            super.start(endTimeMill - System.currentTimeMillis())
        }
    }
}
