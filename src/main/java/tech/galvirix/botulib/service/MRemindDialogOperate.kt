/*
 * Builds a reminder dialog with a title, content and two buttons, all driven by a RemindDialogObj.
 * Each text view is styled through initFontStyle, which hides any view whose text is empty. The
 * divider follows the right button's visibility. Each button dismisses the dialog and then calls
 * its callback on RemindDialogInter. The mourning-mode styling is applied to the view before it is
 * shown.
 */
package tech.galvirix.botulib.service

import android.content.DialogInterface
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.android.baselib.util.UActivityUtil
import tech.galvirix.botulib.R
import tech.galvirix.botulib.util.MournModelUtil

/**
 * 通用提醒面板弹窗
 */
class MRemindDialogOperate private constructor() {
    /**
     * 显示弹窗
     * remindDialogObj:数据
     * remindDialogInter:回调
     * dismissListener:弹窗关闭监听
     */
    fun showRemindDialog(
        remindDialogObj: RemindDialogObj,
        remindDialogInter: RemindDialogInter,
        dismissListener: DialogInterface.OnDismissListener? = null
    ) {

        val view =
            View.inflate(
                UActivityUtil.getCurrentActivity(),
                R.layout.dialog_remind_dialog,
                null
            )
        val tvLeftBtn = view.findViewById<TextView>(R.id.tv_leftBtn)
        val tvRightBtn = view.findViewById<TextView>(R.id.tv_rightBtn)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        // The title falls back to 18sp, while the content and buttons fall back to 16sp.
        initFontStyle(
            tvTitle,
            remindDialogObj.getTitle(),
            remindDialogObj.getTitleFontColor(),
            remindDialogObj.getTitleFontSize(),
            18f,
            remindDialogObj.getTitleFontIsBold()
        )
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        initFontStyle(
            tvContent,
            remindDialogObj.getContent(),
            remindDialogObj.getContentFontColor(),
            remindDialogObj.getContentFontSize(),
            16f,
            remindDialogObj.getContentFontIsBold()
        )
        initFontStyle(
            tvLeftBtn,
            remindDialogObj.getLeftBtnDes(),
            remindDialogObj.getLeftBtnFontColor(),
            remindDialogObj.getLeftBtnFontSize(),
            16f,
            remindDialogObj.getLeftBtnFontIsBold()
        )
        initFontStyle(
            tvRightBtn,
            remindDialogObj.getRightBtnDes(),
            remindDialogObj.getRightBtnFontColor(),
            remindDialogObj.getRightBtnFontSize(),
            16f,
            remindDialogObj.getRightBtnFontIsBold()
        )
        val vLine = view.findViewById<View>(R.id.v_line)
        // This must run after the right button is styled: an empty right-button text hides both
        // the button and the divider.
        vLine.visibility=tvRightBtn.visibility

        val remindDialog =
            MCommonDialogOperate.instance.getDialog(view, false, R.style.MDialogStyle, 0, 0, 0, 0, dismissListener)

        tvLeftBtn.setOnClickListener {
            // Dismissal is requested before the callback, so the callback can open another dialog
            // without stacking this one.
            remindDialog.dismiss()
            remindDialogInter.leftBtnEvent()
        }
        tvRightBtn.setOnClickListener {
            remindDialog.dismiss()
            remindDialogInter.rightBtnEvent()
        }
        //添加缓黑白
        MournModelUtil.instance.initMournModelUI(view)

        remindDialog.show()
    }

    /**
     * This gives Java callers a two-argument form, since they cannot use the default parameter,
     * and Kotlin two-argument calls also resolve here.
     */
    fun showRemindDialog(remindDialogObj: RemindDialogObj, remindDialogInter: RemindDialogInter) {
        showRemindDialog(remindDialogObj, remindDialogInter, null)
    }

    /**
     * Null or empty text hides the view and leaves its style untouched. Otherwise a null colour
     * uses R.color.color_2A2928, a null size uses controlDefSize in sp, and bold applies only when
     * the flag is exactly true.
     */
    private fun initFontStyle(
        tvControl: TextView,
        controlText: String?,
        controlFontColor: Int?,
        controlFontSize: Float?,
        controlDefSize: Float,
        controlSIsBold: Boolean?
    ) {
        if (TextUtils.isEmpty(controlText)) {
            tvControl.visibility = View.GONE
        } else {
            tvControl.visibility = View.VISIBLE
            tvControl.text = controlText
            // The colour value is read as a colour resource id, not an ARGB int.
            tvControl.setTextColor(tvControl.resources.getColor(controlFontColor ?: R.color.color_2A2928))
            tvControl.setTextSize(TypedValue.COMPLEX_UNIT_SP, controlFontSize ?: controlDefSize)
            tvControl.typeface =
                Typeface.defaultFromStyle(if (controlSIsBold == true) Typeface.BOLD else Typeface.NORMAL)

        }
    }


    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * The single instance is created lazily on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MRemindDialogOperate()
        }
    }
}
