/*
 * Shows a flash-sale header whose content is inflated asynchronously and then switched between
 * not-started, running and ended panels. setData stores the start and end times, fills the price
 * and stock text once inflation finishes, and then calls dispatchStateView. dispatchStateView
 * recomputes the state from the current clock on each call. In the not-started state it re-checks
 * once a second through the handler. In the running state a CountdownView runs to the end time and
 * re-dispatches when it finishes. Attaching to a window re-dispatches too, and the start/finish
 * callbacks from bindCountDownFinishBack fire whenever that state is reached.
 */
package tech.galvirix.eshop.ui.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.countdownview.CountdownView
import tech.galvirix.eshop.R
import tech.galvirix.eshop.toSafeLong
import tech.galvirix.eshop.bean.response.EShopSeckillGoodsDetailsData
import tech.galvirix.eshop.util.SafeHandler

class SeckillDetailsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, def: Int = 0) : FrameLayout(context, attributeSet, def) {
    private var state = 0
    private var startTime: Long? = null
    private var finishTime: Long? = null
    private var countDownFinishBack: (() -> Unit)? = null
    private var countDownStartBack: (() -> Unit)? = null
    /**
     * Created on first use, so the parent chain is read at that moment. If the view has no parent
     * yet, the view itself is used.
     */
    private val safeHandler: SafeHandler by lazy { SafeHandler(getParentRecyclerView(this)) }
    fun setData(data: EShopSeckillGoodsDetailsData) {
        removeAllViews()
        startTime = data.startTime.toSafeLong()
        finishTime = data.endTime.toSafeLong()
        AsyncLayoutInflater(context).inflate(R.layout.module_shop_details_seckill_head_view, this, object : AsyncLayoutInflater.OnInflateFinishedListener {
            override fun onInflateFinished(v: View, i: Int, group: ViewGroup?) {
                addView(v)
                // Sets the strike-through flag on the original price.
                findViewById<TextView>(R.id.oriPrice)?.apply {
                    paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                }
                findViewById<TextView>(R.id.seckillPrice)?.apply {
                    text = cent2Price(data.costPrice ?: "")
                }
                findViewById<TextView>(R.id.oriPrice)?.apply {
                    text = "￥${cent2Price(data.price ?: "")}"
                }
                // The sold count is num minus stockCount. For example, num 100 and stockCount 30
                // give "累计秒杀70件   仅剩30件".
                if (data.num != null && data.stockCount != null) {
                    findViewById<TextView>(R.id.seckillInfo).text = String.format("累计秒杀%d件   仅剩%d件", data.num!!.toInt() - data.stockCount!!.toInt(), data.stockCount)
                }
                dispatchStateView()
            }
        })
    }

    /**
     * Inserts a decimal point two digits from the end with no rounding: "" gives "0.00", "5" gives
     * "0.05", "45" gives "0.45" and "12345" gives "123.45". The input is not checked for being
     * digits.
     */
    private fun cent2Price(cent: String): String {
        return when (cent.length) {
            0 -> {
                "0.00"
            }
            1 -> {
                "0.0$cent"
            }
            2 -> {
                "0.$cent"
            }
            else -> {
                cent.substring(0, cent.length - 2) + "." + cent.substring(cent.length - 2, cent.length)
            }
        }
    }

    /**
     * 已开始
     * 未开始
     * 已结束
     */
    private fun dispatchStateView() {
        refreshState()
        when (state) {
            0 -> {
                // Each delayed run re-enters this method, which schedules the next check, so the
                // loop lasts only while the start time is still in the future.
                startTime?.apply { startStartTimeMillDistance() }
                showView(R.id.noStart)
            }
            1 -> {
                // Counts down the time left, finishTime minus now. The start callback runs on
                // every dispatch that lands here, including after a re-attach.
                finishTime?.apply { startFinishTimeMillDistance(this.minus(System.currentTimeMillis())) }
                countDownStartBack?.invoke()
                showView(R.id.started)
            }
            2 -> {
                countDownFinishBack?.invoke()
                showView(R.id.startEnd)
            }
        }
    }

    private fun refreshState() {
        // Missing times count as 0, meaning already past. A future start gives 0; a past start
        // with a future finish gives 1; anything else, including both times null, gives 2.
        state = when (true) {
            (startTime ?: 0) > (System.currentTimeMillis()) -> {
                0
            }
            (finishTime ?: 0) > (System.currentTimeMillis()) -> {
                1
            }
            else -> {
                2
            }
        }
    }

    /**
     * Hides all three panels and then shows the requested one, so at most one is visible. Before
     * inflation finishes, every lookup is null and nothing changes.
     */
    private fun showView(int: Int) {
        findViewById<View>(R.id.started)?.visibility = View.GONE
        findViewById<View>(R.id.noStart)?.visibility = View.GONE
        findViewById<View>(R.id.startEnd)?.visibility = View.GONE
        findViewById<View>(int)?.visibility = View.VISIBLE
    }

    private fun startFinishTimeMillDistance(mill: Long) {
        findViewById<CountdownView>(R.id.hms)?.apply {
            start(mill)
            val view = this@SeckillDetailsView.findViewById<TextView>(R.id.day)
            // Whole days by integer division: 90,000,000 ms gives " 1天 ". The interval listener
            // rewrites this every 1000 ms from the remaining time.
            view.text = " ${mill / 1000 / 60 / 60 / 24}天 "
            setOnCountdownIntervalListener(1000) { _, u ->
                view.text = " ${u / 1000 / 60 / 60 / 24}天 "
            }
            // When the countdown ends, the state is re-dispatched, which normally moves it to
            // ended and fires the finish callback.
            setOnCountdownEndListener {
                dispatchStateView()
            }
        }
    }

    private fun startStartTimeMillDistance() {
        // clear is called before each post, then the delayed run calls dispatchStateView again
        // after 1000 ms.
        safeHandler.clear()
        safeHandler.postDelayed({
            dispatchStateView()
        }, 1000)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-evaluates the state on attach, for example when a recycled row is shown again after
        // its times have passed.
        dispatchStateView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun bindCountDownFinishBack(finish: () -> Unit, start: () -> Unit) {
        countDownFinishBack = finish
        countDownStartBack = start
    }

    /**
     * Walks up the parent chain to the nearest RecyclerView. If there is none, it returns the
     * topmost ancestor reached.
     */
    private fun getParentRecyclerView(view: View): View {
        return if (view.parent == null) {
            view
        } else {
            if (view.parent is RecyclerView) {
                view.parent as View
            } else {
                getParentRecyclerView(view.parent as View)
            }
        }
    }
}
