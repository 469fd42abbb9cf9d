/*
 * A single shared bottom dialog that edits an `EShopInvoiceObj` in place. `showDialog` inflates a
 * fresh view on each call, fills the radio buttons, the taxpayer field and the header text from
 * the object, then wires the confirm, decline, close and radio handlers. Confirm checks the
 * header, and for head type 1 also the taxpayer number, before marking the invoice open, writing
 * the fields back and notifying the listener. Decline marks it closed and also notifies. The
 * listener field is read when a button is clicked, so calling `closeDialog` before that leaves
 * nothing to notify.
 */
package tech.galvirix.eshop.ui.view

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.android.baselib.util.UToastUtil
import java.util.regex.Pattern
import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.botulib.util.MournModelUtil
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.other.EShopInvoiceObj

class EShopGoodsDetalInvoiceDialog {
    // 单例
    companion object {
        /**
         * The `instance` property already produces a JVM getter named `getInstance`, so this
         * function is renamed on the JVM to avoid a clashing signature.
         */
        @JvmName("getInstanceFn") fun getInstance() = instance
        val instance: EShopGoodsDetalInvoiceDialog by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            EShopGoodsDetalInvoiceDialog()
        }
    }

    private var context: Context? = null
    private val labelList = ArrayList<String>()

    private var tvAffirm: TextView? = null
    private var tvNoAffirm: TextView? = null

    private var rbRiseBtn1: RadioButton? = null
    private var rbRiseBtn2: RadioButton? = null

    private var tvInvoiceTaxpayerTlt: TextView? = null
    private var etInvoiceTaxpayer: EditText? = null

    private var ivClose: ImageView? = null
    private var etEnvoiceRise: EditText? = null
    private var ivAffirmClose: ImageView? = null
    private var rgRise: RadioGroup? = null
    private var orderInvoiceListener: EShopOrderInvoiceListener? = null

    fun setOnEShopOrderInvoiceListener(orderInvoiceListener: EShopOrderInvoiceListener?) {
        this.orderInvoiceListener = orderInvoiceListener
    }

    fun showDialog(context: Context, invoiceObj: EShopInvoiceObj?) {

        labelList.clear()

        this.context = context

        val view = View.inflate(context, R.layout.eshop_dialog_goods_ditail_invoice, null)
        tvAffirm = view.findViewById(R.id.tv_affirm)
        tvNoAffirm = view.findViewById(R.id.tv_noAffirm)
        rgRise = view.findViewById(R.id.rg_rise)
        tvInvoiceTaxpayerTlt = view.findViewById(R.id.tv_invoiceTaxpayerTlt)
        etInvoiceTaxpayer = view.findViewById(R.id.et_invoiceTaxpayer)
        etEnvoiceRise = view.findViewById(R.id.et_invoiceRise)
        ivAffirmClose = view.findViewById(R.id.iv_affirmClose)
        rbRiseBtn1 = view.findViewById(R.id.rb_riseBtn_1)
        rbRiseBtn2 = view.findViewById(R.id.rb_riseBtn_2)


        val invoiceType = MCommonDialogOperate.instance
        val dialog =
            invoiceType.getDialog(view, false, R.style.dialog_transparent, 0, Gravity.BOTTOM, -1, -2, null)

        //初始化发票类型
        when (invoiceObj?.invoiceHeadType) {
            // A null or unexpected head type matches neither branch, so the radio buttons and
            // taxpayer views keep their layout defaults. These checks run before the group
            // listener is attached, so they do not change `invoiceObj`.
            0 -> {
                rbRiseBtn1?.isChecked = true
                rbRiseBtn2?.isChecked = false
                tvInvoiceTaxpayerTlt?.visibility = View.GONE
                etInvoiceTaxpayer?.visibility = View.GONE
            }

            1 -> {
                rbRiseBtn1?.isChecked = false
                rbRiseBtn2?.isChecked = true
                tvInvoiceTaxpayerTlt?.visibility = View.VISIBLE
                etInvoiceTaxpayer?.visibility = View.VISIBLE
                etInvoiceTaxpayer?.setText(invoiceObj?.taxpayersNumber)
            }
        }

        //初始化发票抬头
        if (!TextUtils.isEmpty(invoiceObj?.invoiceHead)) {
            etEnvoiceRise?.setText(invoiceObj?.invoiceHead)
        }

        tvAffirm?.setOnClickListener { // 确认
            // openInvoice is set only once validation passes.
            val invoiceRise = etEnvoiceRise?.text.toString()
            val invoiceTaxpayer = etInvoiceTaxpayer?.text.toString()
            if (TextUtils.isEmpty(invoiceRise)) {
                UToastUtil.showToastShort("请填写发票抬头")

            } else if (invoiceObj?.invoiceHeadType == 1 && TextUtils.isEmpty(invoiceTaxpayer)) {
                UToastUtil.showToastShort("请填写纳税人识别号")
            } else {
                // If no head type was given and no radio was touched, the type is set to 0 before
                // the invoice is marked open.
                if (invoiceObj?.invoiceHeadType == null) {
                    // 默认抬头类型 0
                    invoiceObj?.invoiceHeadType = 0
                }
                invoiceObj?.isOpenInvoice = true
                invoiceObj?.invoiceHead = invoiceRise
                // For head type 0 the taxpayer number is cleared, so an earlier type-1 value is
                // not sent.
                invoiceObj?.taxpayersNumber = if (invoiceObj?.invoiceHeadType == 1) invoiceTaxpayer else ""

                orderInvoiceListener?.onEShopOrderInvoiceListener(invoiceObj)
                dialog.dismiss()
            }
        }
        tvNoAffirm?.setOnClickListener {
            //不开发票
            invoiceObj?.isOpenInvoice = false
            orderInvoiceListener?.onEShopOrderInvoiceListener(invoiceObj)
            dialog.dismiss()
        }
        // Each selection writes the head type into `invoiceObj` at once, so it stays on the object
        // even if the dialog is closed without confirming.
        rgRise?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_riseBtn_1 -> {
                    invoiceObj?.invoiceHeadType = 0
                    tvInvoiceTaxpayerTlt?.visibility = View.GONE
                    etInvoiceTaxpayer?.visibility = View.GONE
                }
                R.id.rb_riseBtn_2 -> {
                    invoiceObj?.invoiceHeadType = 1
                    tvInvoiceTaxpayerTlt?.visibility = View.VISIBLE
                    etInvoiceTaxpayer?.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
        // Closing with this icon dismisses the dialog without calling the listener.
        ivAffirmClose?.setOnClickListener { dialog.dismiss() }

        //点击外部关闭
        dialog.setCanceledOnTouchOutside(true)
        //关闭按钮与抬头输入监听
        initListener(dialog)
        MournModelUtil.instance.initMournModelUI(view);
        dialog.show()
    }


    private fun initListener(dialog: Dialog) {

        ivClose?.setOnClickListener { dialog.dismiss() }

        etEnvoiceRise?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A zero `count` means characters were only removed, so deletions are not
                // filtered.
                if (count == 0) return
                // Rewriting the text fires this callback again, but the new text already equals
                // its filtered form, so the callback stops there. The cursor is then moved to the
                // end.
                if (etEnvoiceRise?.text.toString() != nameVerify(etEnvoiceRise?.text.toString())) {
                    val outString = nameVerify(etEnvoiceRise?.text.toString())
                    etEnvoiceRise?.setText(outString)
                    etEnvoiceRise?.setSelection(outString.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * 输入中英文或者数字去去除特殊字符
     */
    private fun nameVerify(name: String): String {
        // Removes every character except ASCII letters, ASCII digits and the CJK range
        // U+4E00–U+9FA5; for example "A-b 1!" becomes "Ab1".
        val regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"
        var outString = Pattern.compile(regEx).matcher(name).replaceAll("")

        var startIndex = 0
        var endIndex = outString.length - 1
        var isStart = false

        // The first phase advances `startIndex` past characters at or below a space, then switches
        // to the end and moves `endIndex` back the same way. For "Ab1", 'A' sets `isStart` and '1'
        // breaks the loop, keeping indexes 0..2. For an empty string `endIndex` is -1, the loop is
        // skipped and "" is returned.
        while (startIndex <= endIndex) {
            val c: Char = if (!isStart) outString[startIndex] else outString.get(endIndex)
            val b = c <= ' '

            if (!isStart) {
                if (b) {
                    startIndex++
                } else {
                    isStart = true
                }
            } else {
                if (!b) {
                    break
                }
                endIndex--
            }
        }
        outString = outString.subSequence(startIndex, endIndex + 1).toString()
        return outString
    }

    fun closeDialog() {

        // Drops the references the shared instance holds, so the context, views and listener are not kept
        // after use.
        this.context = null
        this.orderInvoiceListener = null
        tvAffirm = null
        tvNoAffirm = null
        rbRiseBtn1 = null
        rbRiseBtn2 = null
        tvInvoiceTaxpayerTlt = null
        etInvoiceTaxpayer = null
        ivClose = null
        etEnvoiceRise = null
        ivAffirmClose = null
        rgRise = null
    }

    /**
     * Called on confirm with the edited object and on decline with `isOpenInvoice` set to false;
     * the object may be null if `showDialog` got null.
     */
    interface EShopOrderInvoiceListener {
        fun onEShopOrderInvoiceListener(invoiceObj: EShopInvoiceObj?)
    }
}
