/*
 * Shows a drop-down menu with three entries: scan, add friends and start a group chat. The
 * constructor inflates the menu layout, sets up the popup window and attaches a click handler to
 * each entry. Each handler opens its activity and then dismisses the popup. Every dismissal,
 * however it happens, sends a message to the handler passed in, so the caller learns when the menu
 * closes. showPopupWindow works as a toggle on the same anchor view.
 */
package tech.galvirix.tim.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.activity.TIMAddMoreActivity
import tech.galvirix.tim.ui.activity.TIMGroupChatActivity
import tech.galvirix.tim.ui.activity.TIMScanActivity

class TIMAddPopWindow(context: Activity, handler: Handler) : PopupWindow() {
    private var conentView: View? = null
    private var mHandler: Handler? = null

    /**
     * The same call opens the menu below the anchor with no offset, or closes it if it is already
     * showing.
     */
    fun showPopupWindow(parent: View) {
        if (!this.isShowing) {
            this.showAsDropDown(
                parent, 0, 0
            )
        } else {
            this.dismiss()
        }
    }

    init {

        var inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with no parent, so the popup's WRAP_CONTENT width and height
        // decide its size.
        conentView = inflater.inflate(R.layout.tim_popupwindow_add, null)
        this.mHandler = handler

        // 设置弹出窗体的View
        this.contentView = conentView

        // 设置弹出窗体的宽
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT

        // 设置弹出窗体的高
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // 设置弹出窗体可点击
        this.isFocusable = true
        // Together with focusable, a touch outside the menu dismisses it, and that dismissal
        // reaches the dismiss listener below.
        this.isOutsideTouchable = true

        // 刷新状态
        this.update()

        // 设置弹出窗体的透明背景
        this.setBackgroundDrawable(ColorDrawable(0))

        // 设置弹出窗体动画效果
        this.animationStyle = R.style.AnimationPreview
        // These casts throw if an id is missing from the layout or its view is not a LinearLayout.
        var rl_scan = conentView?.findViewById<View>(R.id.rl_scan) as LinearLayout
        var rl_add_friends = conentView?.findViewById<View>(R.id.rl_add_friends) as LinearLayout
        var rl_add_group = conentView?.findViewById<View>(R.id.rl_add_group) as LinearLayout

        rl_scan.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //扫一扫
                context.startActivity(Intent(context,TIMScanActivity::class.java))
                // Calling dismiss after starting the activity fires the dismiss listener, so the
                // handler message is sent on this path too.
                dismiss()
            }

        })


        rl_add_friends.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //添加好友
                context.startActivity(Intent(context,TIMAddMoreActivity::class.java))
                dismiss()
            }

        })

        rl_add_group.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //发起群聊
                context.startActivity(Intent(context,TIMGroupChatActivity::class.java))
                dismiss()
            }

        })

        // This runs on every dismissal: item clicks, outside touches and the second call of
        // showPopupWindow.
        this.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                if (mHandler != null) {
                    // Sends an empty message with what set to 5 to the handler given to the
                    // constructor.
                    mHandler!!.sendEmptyMessage(5)
                }
            }
        })
    }
}
