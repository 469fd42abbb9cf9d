/*
 * Lets the user request a refund for an order. It reads the order id and amount from the launching
 * intent and loads the refund reasons. The user then picks a reason and types an explanation
 * before submitting. Both network calls post to the same API constant with this activity as the
 * callback, so onSuccess tells them apart by response type. Each reason's value feeds the
 * selection dialog, and the chosen value is mapped back to its key in mKey, which must be set
 * before a submit is sent. A successful submit opens the refund info screen for the same order and
 * closes this one.
 */
package tech.galvirix.ecommerce.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UToastUtil

import kotlinx.android.synthetic.main.activity_ecommerce_applay_refund.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.CommonDialogSelectInter
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.ecommerce.EcommerceKtBaseActivity
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.EcomerceRefundObj
import tech.galvirix.ecommerce.bean.request.EcommerceRefundRequestObj
import tech.galvirix.ecommerce.bean.request.EcommerceRefundResponseObj
import tech.galvirix.ecommerce.bean.request.EcommerceRefundSubmitRequestObj
import tech.galvirix.ecommerce.bean.request.EcommerceRefundSubmitResponseObj
import tech.galvirix.ecommerce.service.operate.EcommerceApplayRefundOperate

class EcommerceApplyRefundActivity : EcommerceKtBaseActivity() {

    /**
     * Display values of the loaded reasons, in the same order as mDataList; this is the list
     * handed to the selection dialog.
     */
    private var arrayList: ArrayList<String> = ArrayList()

    private var orderId: String = ""
    private var price: String = ""
    private var content: String = ""

    /**
     * Full reason objects from the server, kept so that a picked display value can be mapped back
     * to its key.
     */
    private var mDataList: ArrayList<EcomerceRefundObj> = ArrayList()

    /**
     * Key of the chosen reason; it stays empty until a selection matches an entry, and
     * requestSubmit refuses to send while it is empty.
     */
    private var mKey: String = ""

    override fun onLayoutResID(): Int {
        return R.layout.activity_ecommerce_applay_refund
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        jtb_title?.setTitle("申请退款")
        jtb_title?.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_title?.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }

        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The reasons request starts before the extras are read; its response is handled later in
        // onSuccess.
        requestBecouseObj()
        val intent = intent
        try {
            // A missing extra makes !! throw, and the catch swallows it; because orderId is read
            // first, a missing orderId also leaves price at its empty default.
            orderId = intent.getStringExtra("orderId")!!
            price = intent.getStringExtra("price")!!
        } catch (e: Exception) {
        }
        tv_refundMoney?.setText("${price}元")
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        rl_refundWhy?.setOnClickListener(this)
        tv_submitApply?.setOnClickListener(this)

        et_refundContext?.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
               val length:Int? = s?.length
                tv_etLength?.setText("$length/150")
                // content always holds the latest text, so a submit sends whatever is in the field
                // at the moment of the click.
                content = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }


    override fun onClick(view: View) {
        super.onClick(view)
        when (view) {
            rl_refundWhy -> {
                // The dialog opens only once reasons have loaded; before that, a tap on the row
                // does nothing.
                if (arrayList.size > 0) {
                    getDialog(arrayList)
                }
            }

            tv_submitApply -> {
                requestSubmit()
            }
        }
    }

    /**
     * 获取退款原因弹窗
     * */
    private fun getDialog(arrayList: ArrayList<String>) {
        EcommerceApplayRefundOperate.getInstance().showFamilyRelationDialog(arrayList,object : CommonDialogSelectInter<String> {
            override fun selectOperate(selectObj: String) {
                ULog.e("selectObj=======$selectObj")
                if (!TextUtils.isEmpty(selectObj)) {
                    tv_hintTextWhy?.setHint("")
                    tv_hintTextWhy?.setText(selectObj)
                } else {
                    tv_hintTextWhy?.setHint("选择退款原因")
                    tv_hintTextWhy?.setText(selectObj)
                }

                // Maps the chosen text back to its key by scanning every entry; if several share
                // the value the last match wins, and with no match mKey keeps its previous value.
                mDataList.forEach {
                    if (selectObj == it.value){
                        mKey = it.key
                    }
                }
            }
        })
    }

    /**
     * 请求退款原因
     * */
    private fun requestBecouseObj() {
        UKtNetRequest.getInstance().post(
            ECommerceApi.ECOMMERCE_API_ALL,
            EcommerceRefundRequestObj(),
            EcommerceRefundResponseObj::class.java,
            false,
            this
        )
    }

    /**
     * 请求提交
     */
    private fun requestSubmit() {

        // Submit needs a mapped reason key; orderId, price and content are sent as they stand,
        // even when empty.
        if (!TextUtils.isEmpty(mKey)){
            UKtNetRequest.getInstance().post(
                ECommerceApi.ECOMMERCE_API_ALL,
                EcommerceRefundSubmitRequestObj(orderId,mKey,price,content),
                EcommerceRefundSubmitResponseObj::class.java,
                false,
                this
            )
        }else{
            UToastUtil.showToastShort("请选择退款原因!")
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Reasons response: entries are appended to both lists and the dialog opens straight away,
        // so the user can choose without tapping the row first.
        if (mBaseParseObj is EcommerceRefundResponseObj){
            (mBaseParseObj.data as ArrayList<EcomerceRefundObj>?)?.let { obj ->
                mDataList.addAll(obj)
                obj.forEach {
                    arrayList.add(it.value)
                }
                getDialog(arrayList)
            }
        }else if (mBaseParseObj is EcommerceRefundSubmitResponseObj){
            UToastUtil.showToastShort("提交成功")

            var intent = Intent(this,EcommerceRefundInfoActivity::class.java)
            // The refund info screen receives the order id under the M_ID extra; finishing
            // afterwards removes this form from the back stack.
            intent.putExtra("M_ID",orderId)
            startActivity(intent)

            finish()
        }
    }
}
