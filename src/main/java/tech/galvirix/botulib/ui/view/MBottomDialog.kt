/*
 * A dialog that stretches to fill the screen, with a dimmed backdrop layout and a bottom content
 * slot that the caller fills with setBottomView. show() pins the window to the bottom at full size
 * and plays fade and slide-in animations on both layouts. hide() covers everything with a
 * touch-swallowing view, plays the exit animations, and calls cancel() only when the backdrop fade
 * ends. Tapping the backdrop or pressing back routes through hide() when isTouchDiss allows it,
 * and the optional listener is told of each show and hide.
 */
package tech.galvirix.botulib.ui.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import tech.galvirix.botulib.R

class MBottomDialog : Dialog {
    private var rl_wb_parent_layout: RelativeLayout? = null
    private var rl_wb_bottom_layout: RelativeLayout? = null
    private var btn_wbd_cancel_blocking_events: TextView? = null //取消阻挡事件按钮

    constructor(context: Context) : this(
        context,
        0
    )

    /**
     * @param context
     * @param themeResId 对话框主题，为0时使用默认透明主题
     */
    constructor(
        context: Context, themeResId: Int
    ) : super(
        context,
        if (themeResId == 0) R.style.MyDialogStyleIsTranslucentTrue else themeResId
    )

    /**
     * Passes no theme, so the translucent default chosen by the other constructor is not applied
     * here.
     */
    constructor(
        context: Context, cancelable: Boolean, onCancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, onCancelListener)

    /**
     * Runs for every constructor. isTouchDiss and mDialogEventListener are declared further down,
     * but they are read only inside click handlers that fire after construction.
     */
    init {
        //定义全屏参数
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        //获得dialog的view:
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_windowbottom, null)
        rl_wb_parent_layout = contentView
            .findViewById<View>(R.id.rl_wb_parent_layout) as RelativeLayout
        rl_wb_bottom_layout = contentView
            .findViewById<View>(R.id.rl_wb_bottom_layout) as RelativeLayout
        btn_wbd_cancel_blocking_events = contentView
            .findViewById<View>(R.id.tv_wbd_cancel_blocking_events) as TextView
        // Draws the content slot above its siblings so it gets touches before the backdrop.
        rl_wb_bottom_layout?.bringToFront()

        // 全屏点击监听
        rl_wb_parent_layout?.setOnClickListener {
            if (isTouchDiss) {
                // Because hide() already calls selectHide, a backdrop tap notifies the listener
                // twice: selectHide first, then selectBlankSpaceHide.
                this@MBottomDialog.hide()
                if (mDialogEventListener != null) {
                    mDialogEventListener!!.selectBlankSpaceHide()
                }
            }
        }

        // An empty listener still makes the slot clickable, so a tap inside it is consumed there
        // instead of counting as a backdrop tap.
        rl_wb_bottom_layout?.setOnClickListener { }
        //设置contentView
        setContentView(contentView, lp)
    }

    private var isTouchDiss = true

    /**
     * 设置点击窗口其他地方是否不消失
     *
     * @param touchDiss 需要的时候设置为false
     */
    fun setTouchDiss(touchDiss: Boolean) {
        isTouchDiss = touchDiss
    }

    /**
     * 传入要显示内容的布局对象
     *
     * @param view
     */
    fun setBottomView(view: View) {
        // This replaces any view added earlier. The new view fills the width and takes its own
        // height.
        if (rl_wb_bottom_layout != null) {
            rl_wb_bottom_layout!!.removeAllViews()
            view.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            rl_wb_bottom_layout!!.addView(view)
        }
    }

    override fun show() {
        // super.show() runs first, so the window already exists when its attributes are changed
        // below.
        super.show()
        if (mDialogEventListener != null) {
            mDialogEventListener!!.selectShow()
        }
        //防止无隐藏状态下点击，所以在show的时候就设置为不可见
        btn_wbd_cancel_blocking_events!!.visibility = View.GONE
        //设置window属性
        val dialogWindow = window
        if (dialogWindow != null) {
            val decor = dialogWindow.decorView
            decor.setPadding(0, 0, 0, 0)
            // The window fills the screen so the backdrop covers it, and its gravity is set to the
            // bottom.
            dialogWindow.setGravity(Gravity.BOTTOM) //并置底部
            val lp = dialogWindow.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialogWindow.attributes = lp
        }

        // Both layouts must be made visible again here, because the last hide() left them GONE.
        rl_wb_parent_layout!!.visibility = View.VISIBLE
        rl_wb_bottom_layout!!.visibility = View.VISIBLE

        rl_wb_parent_layout!!.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_window_bottom_dialog_show_alpha
            )
        )
        rl_wb_bottom_layout!!.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_window_bottom_dialog_show_translate
            )
        )
    }

    /**
     * This does not call super.hide(). The dialog closes through cancel() when the animation ends,
     * which also fires any OnCancelListener.
     */
    override fun hide() {
        if (mDialogEventListener != null) {
            mDialogEventListener!!.selectHide()
        }

        btn_wbd_cancel_blocking_events!!.visibility = View.VISIBLE
        //防止消失动画过程中点击其他东西
        btn_wbd_cancel_blocking_events!!.bringToFront()
        // Setting a listener makes the overlay clickable, so it consumes taps while the exit
        // animations play.
        btn_wbd_cancel_blocking_events!!.setOnClickListener { }
        val animation = AnimationUtils.loadAnimation(
            context,
            R.anim.anim_window_bottom_dialog_cancel_alpha
        )
        // Only the backdrop fade has this end listener, so layout hiding and cancel() are timed by
        // that animation.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                rl_wb_parent_layout!!.visibility = View.GONE
                rl_wb_bottom_layout!!.visibility = View.GONE
                this@MBottomDialog.cancel()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        rl_wb_parent_layout!!.startAnimation(animation)
        rl_wb_bottom_layout!!.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_window_bottom_dialog_cancel_translate
            )
        )
    }

    /**
     * Shows or hides only the backdrop, not the bottom content.
     */
    fun setBackageGroundVisibility(isShow: Boolean) {
        rl_wb_parent_layout!!.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // isTracking is true only when the matching key-down was tracked, and a canceled event is
        // skipped, so only a complete back press gets here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event
                .isTracking && !event
                .isCanceled
        ) {
            if (isTouchDiss) {
                this@MBottomDialog.hide()
                if (mDialogEventListener != null) {
                    mDialogEventListener!!.selectBlankSpaceHide()
                }
                return true
            }

        }
        // This is also returned when isTouchDiss is false, so back is reported as unhandled and
        // the dialog stays open.
        return false
    }


    private var mDialogEventListener: MDialogEventListener? = null

    fun setEventListener(dialogEventListener: MDialogEventListener) {
        mDialogEventListener = dialogEventListener
    }

    interface MDialogEventListener {
        fun selectHide() //隐藏的时候

        fun selectShow() //显示的时候

        fun selectBlankSpaceHide() //点击空白处或返回键隐藏的时候
    }
}
