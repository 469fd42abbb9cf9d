/*
 * Shows one of two placeholder panels, "no network" or "no data". Both panels live in a layout
 * that is inflated once at construction and hidden until an init method runs. Each init call hides
 * the other panel, sets the icon, text and top margin of the chosen panel, then makes the whole
 * view visible. The overloads that take an EventListener also style and show a shared button, and
 * each tap on that button calls the listener.
 */
package tech.galvirix.botulib.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.android.baselib.util.UScreenUtil

import tech.galvirix.botulib.R

/**
 * 暂无网络,暂无数据,view
 */
class MNoNetOrDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int= 0): RelativeLayout(context, attrs, defStyleAttr){
    init {
        // With a null root, the inflated layout's own width and height attributes are not applied,
        // so addView gives it this RelativeLayout's default params.
        addView(View.inflate(context, R.layout.m_view_no_net_data, null))
        // Starts out GONE, so placing this view on a screen shows nothing until one of the init
        // methods is called.
        visibility = View.GONE
    }

    /**
     * Callback for the shared event button. It takes no arguments and runs on each tap.
     */
    interface EventListener {
        fun onEvent()
    }


    /**
     * 初始化没有网络View
     * @param noNetTopMargin noNetView marginTop, default 132dp
     */
    fun initNoNetView(noNetTopMargin: Float = 132f, @DrawableRes noNetIcon: Int = R.mipmap.m_icon_no_net_of_1, noNetDes: Int = R.string.m_string_no_net_des) {
        // Hides the button in case an earlier call with a listener showed it. That earlier click
        // listener stays attached to the hidden button.
        findViewById<TextView>(R.id.tv_eventView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.mnndv_ll_noDataView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.mnndv_ll_noNetView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.mnndv_iv_noNetIcon).setImageResource(noNetIcon)
        findViewById<TextView>(R.id.mnndv_tv_noNetDes).setText(noNetDes)
        (findViewById<LinearLayout>(R.id.mnndv_ll_noNetView).layoutParams as LinearLayout.LayoutParams).topMargin = UScreenUtil.dp2px(noNetTopMargin)
        // Shows the whole view. The top margin above is written into the panel's existing params,
        // so the cast there throws ClassCastException if the panel's parent is not a LinearLayout.
        visibility = View.VISIBLE
    }


    /**
     * 初始化没有网络View
     * @param noNetTopMargin noNetView marginTop, default 132dp
     */
    fun initNoNetView(noNetTopMargin: Float = 132f, @DrawableRes noNetIcon: Int = R.mipmap.m_icon_no_net_of_1, noNetDes: Int = R.string.m_string_no_net_des, eventDes: Int = R.string.m_string_reload_des, eventFontSize: Float = 13f, @ColorRes eventFontColorRes: Int = R.color.color_FFFFFF, @DrawableRes eventDrawable: Int = R.drawable.m_selector_radius_ff8a41, eventListener: EventListener) {
        findViewById<LinearLayout>(R.id.mnndv_ll_noDataView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.mnndv_ll_noNetView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.mnndv_iv_noNetIcon).setImageResource(noNetIcon)
        findViewById<TextView>(R.id.mnndv_tv_noNetDes).setText(noNetDes)
        (findViewById<LinearLayout>(R.id.mnndv_ll_noNetView).layoutParams as LinearLayout.LayoutParams).topMargin = UScreenUtil.dp2px(noNetTopMargin)

        visibility = View.VISIBLE

        // This call hides the event button again, so every step that shows and styles the button
        // must come after it.
        initNoNetView(noNetTopMargin, noNetIcon, noNetDes)
        findViewById<TextView>(R.id.tv_eventView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_eventView).setBackgroundResource(eventDrawable)
        findViewById<TextView>(R.id.tv_eventView).setText(eventDes)
        // The size is in sp, so it follows the user's font scale: 13sp at density 2 and font scale
        // 1 gives 26px.
        findViewById<TextView>(R.id.tv_eventView).setTextSize(TypedValue.COMPLEX_UNIT_SP, eventFontSize)
        // Resources.getColor(int, Theme) exists only from API 23. Older devices use the deprecated
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TextView>(R.id.tv_eventView).setTextColor(resources.getColor(eventFontColorRes, null))
        } else {
            @Suppress("DEPRECATION")
            findViewById<TextView>(R.id.tv_eventView).setTextColor(resources.getColor(eventFontColorRes))
        }
        // Each call replaces the previous click listener, so only the listener from the latest
        // call fires.
        findViewById<TextView>(R.id.tv_eventView).setOnClickListener { eventListener.onEvent() }
    }

    /**
     * 初始化没有数据View
     * @param noDataTopMargin noDataView marginTop, default 132dp
     */
    fun initNoDataView(noDataTopMargin: Float = 132f, @DrawableRes noDataIcon: Int = R.mipmap.m_icon_no_data_list_of_1, noDataDes: Int = R.string.m_string_no_data_des) {
        // Hides the button so that a plain no-data call clears any button left by an earlier call
        // with a listener.
        findViewById<TextView>(R.id.tv_eventView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.mnndv_ll_noNetView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.mnndv_ll_noDataView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.mnndv_iv_noDataIcon).setImageResource(noDataIcon)
        findViewById<TextView>(R.id.mnndv_tv_noDataDes).setText(noDataDes)
        (findViewById<LinearLayout>(R.id.mnndv_ll_noDataView).layoutParams as LinearLayout.LayoutParams).topMargin = UScreenUtil.dp2px(noDataTopMargin)
        // Shows the whole view, which starts out GONE or may have been hidden by the caller.
        visibility = View.VISIBLE
    }

    /**
     * 初始化没有数据View
     * @param noDataTopMargin noDataView marginTop, default 132dp
     */
    fun initNoDataView(noDataTopMargin: Float = 132f, @DrawableRes noDataIcon: Int = R.mipmap.m_icon_no_data_list_of_1, noDataDes: Int = R.string.m_string_no_data_des, eventDes: Int = R.string.m_string_reload_des, eventFontSize: Float = 13f, @ColorRes eventFontColorRes: Int = R.color.color_FFFFFF, @DrawableRes eventDrawable: Int = R.drawable.m_selector_radius_ff8a41, eventListener: EventListener) {
        // Sets up the no-data panel first. That call hides the button, so the lines below show it
        // again.
        initNoDataView(noDataTopMargin, noDataIcon, noDataDes)
        findViewById<TextView>(R.id.tv_eventView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_eventView).setBackgroundResource(eventDrawable)
        findViewById<TextView>(R.id.tv_eventView).setText(eventDes)
        findViewById<TextView>(R.id.tv_eventView).setTextSize(TypedValue.COMPLEX_UNIT_SP, eventFontSize)
        // Uses the same API 23 split as the no-network overload to read the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TextView>(R.id.tv_eventView).setTextColor(resources.getColor(eventFontColorRes, null))
        } else {
            @Suppress("DEPRECATION")
            findViewById<TextView>(R.id.tv_eventView).setTextColor(resources.getColor(eventFontColorRes))
        }
        // Replaces any earlier listener, whichever panel it was set for.
        findViewById<TextView>(R.id.tv_eventView).setOnClickListener { eventListener.onEvent() }
    }
}
