/*
 * An after-sales request screen: it takes an order item and order id from the launching intent,
 * shows the item card, loads the list of reasons from the server and lets the user pick a type
 * (return or exchange), a reason, a quantity and two free texts. Pressing submit first uploads the
 * first selected image if there is one; the upload reply stores the picture path and then sends
 * the commit, and with no image the commit is sent at once. Every network reply arrives in
 * onSuccess, which branches on the reply class: reasons fill the dialog list, an upload chains
 * into the commit, and a commit reply opens the after-sale detail screen. The dialogs, text
 * watchers and quantity buttons write the shared fields, and requestSubmit reads them only when
 * the commit is built.
 */
package tech.galvirix.ecommerce.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.UNetRequest
import com.android.baselib.util.UToastUtil

import java.util.Locale

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.CommonDialogSelectInter
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.businesscomponent.service.BusinessComponentOperate
import tech.galvirix.ecommerce.EcommerceKtBaseActivity
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.OrderInfoObj
import tech.galvirix.ecommerce.bean.request.ECommerceFileUploadRequestObj
import tech.galvirix.ecommerce.bean.request.EcomerceRefundObj
import tech.galvirix.ecommerce.bean.request.EcommerceAfterApplyCommitRequestObj
import tech.galvirix.ecommerce.bean.request.EcommerceAfterApplyRequestObj
import tech.galvirix.ecommerce.bean.request.EcommerceAfterApplyResponseObj
import tech.galvirix.ecommerce.bean.request.EcommerceRefundResponseObj
import tech.galvirix.ecommerce.bean.response.ECommerceFileUploadResponseObj
import tech.galvirix.ecommerce.service.operate.EcommerceApplayRefundOperate
import tech.galvirix.ecommerce.ui.view.EvaApplyImageSelectView

//申请售后页面
class EcommerceApplyAfterActivity : EcommerceKtBaseActivity() {
    private val MaxImg = 3
    /**
     * Quantity to request. It starts at the item's nums, the minus and plus buttons keep it
     * between 1 and nums, and the commit sends it as a string.
     */
    private var currentNum: Int = 0
    private var screenWidth: Int = 0
    private var newPx: Int = 0
    //商品数据源
    private var goodsObj:OrderInfoObj.InformationBean?=null
    /**
     * Each reasons reply appends to both lists: mDataList gets the full reason objects, and
     * arrayList gets only their value strings, which the reason dialog shows.
     */
    private var mDataList: ArrayList<EcomerceRefundObj>? = ArrayList()
    private var arrayList= ArrayList<String>()
    /**
     * Text of the chosen reason. It stays empty until a reason is picked, and requestSubmit
     * refuses to send while it is empty.
     */
    private var mKey: String = ""
    private var orderId: String? = ""
    /**
     * "1" for return and "2" for exchange, set by the type dialog; while empty, requestSubmit
     * shows a toast instead of sending.
     */
    private var mTypeKey: String = ""
    /**
     * content mirrors the field with the 150 counter and contentFour mirrors the field with the 40
     * counter; picPath is filled only by an upload reply.
     */
    private var content:String=""
    private var contentFour:String=""
    private var picPath:String=""
    override fun onLayoutResID(): Int {
        return R.layout.activity_apply_after_ecommerce
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<JniTopBar>(R.id.jtb_titleAfter)?.setTitle("申请售后")
        findViewById<JniTopBar>(R.id.jtb_titleAfter)?.setLeftBtnImage(R.mipmap.m_icon_return_black)
        // The left button closes the screen; the right button has no action.
        findViewById<JniTopBar>(R.id.jtb_titleAfter)?.setEventInterface(object : JniTopBar.EventInterface{
            override fun leftOnClick() {
                finish()
            }
            override fun rightOnClick() {
            }
        })
    }

    /**
     * 添加数据
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //获取参数
        val intent = intent
        // goodsObj and orderId read here feed the item card in initEvent, the quantity limits in
        // addMin and the commit request.
        try {
            //商品信息
            goodsObj=intent.getSerializableExtra("goodsObj") as OrderInfoObj.InformationBean
            //订单号
            orderId= intent.getStringExtra("orderId")
        }finally {

        }
        // addMin reads goodsObj, so it must run after the extras are read; the reasons request
        // runs in the background while the watchers attach.
        requestAfterWhy()
        applyAfterContent()
        addMin()
    }
    /**
     * 事件
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<RelativeLayout>(R.id.rl_afterType)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_afterWhy)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_commandPlease)?.setOnClickListener(this)
        // OR-ing the flags adds the strike-through and keeps whatever paint flags the text view
        // already has.
        findViewById<TextView>(R.id.tv_goodsOriginalPrice)?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        //传过来的商品名称
        findViewById<TextView>(R.id.tv_goodstitleAfte)?.setText(goodsObj?.name)
        findViewById<TextView>(R.id.tv_goodsPrice)?.setText(goodsObj?.amount)
        findViewById<TextView>(R.id.tv_goodsPrice)?.setText(if (TextUtils.isEmpty(goodsObj?.amount)) "0" else goodsObj?.amount)
        // An empty market price shows as "￥0", and otherwise the price gets the yuan sign in
        // front, e.g. "59" shows as "￥59".
        findViewById<TextView>(R.id.tv_goodsOriginalPrice)?.setText(if (TextUtils.isEmpty(goodsObj?.mktprice)) "￥0" else "￥"+goodsObj?.mktprice)
        // e.g. nums "3" shows as "x3" on the card.
        findViewById<TextView>(R.id.tv_goodsNumAfte)?.setText(String.format(Locale.CHINA, "x%s", goodsObj?.nums))
        findViewById<TextView>(R.id.tv_goodsNum)?.setText(goodsObj?.nums)
        // The picture URL goes through initImageUrl, and icon_default_1_1 stands in while the
        // image loads or when it can't be shown.
        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(goodsObj?.pic), R.mipmap.icon_default_1_1, findViewById(R.id.ui_goodsImage))
    }
    override fun onClick(view: View) {
        super.onClick(view)
        // The tapped view is compared with the looked-up views. Submit goes through updateImag,
        // not straight to requestSubmit, so any image is uploaded before the commit.
        when(view){
            //类型选择
            findViewById<RelativeLayout>(R.id.rl_afterType) -> getDialogType()
            //原因选择
            findViewById<RelativeLayout>(R.id.rl_afterWhy) ->  getDialog(arrayList)
            //提交申请
            findViewById<TextView>(R.id.tv_commandPlease) -> updateImag()
        }
    }
    private fun requestAfterWhy() {
        // The reply class given here is what routes the result to the reasons branch of onSuccess.
        UKtNetRequest.getInstance().post(
            ECommerceApi.ECOMMERCE_API_ALL,
            EcommerceAfterApplyRequestObj(),
            EcommerceRefundResponseObj::class.java, false, this
        )
    }
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when (mBaseParseObj) {
            //售后原因
            is EcommerceRefundResponseObj -> {
                // Unchecked cast of the reply data; a null list adds nothing, so the dialog stays
                // empty.
                val data = mBaseParseObj.data as ArrayList<EcomerceRefundObj>?
                if (data != null) {
                    mDataList?.addAll(data)
                    data.forEach {
                        arrayList.add(it.value)

                    }

                }
            }
            is ECommerceFileUploadResponseObj -> {
                // Once the upload returns, requestSubmit still checks type and reason. If either
                // is missing, the image has been uploaded but nothing is committed, and the next
                // press uploads again.
                picPath= mBaseParseObj.pic
                //图片上传后提交
                requestSubmit()
            }
            is EcommerceAfterApplyResponseObj -> {
                val data = mBaseParseObj.data
                if (data != null) {
                    // The toast shows whenever data is present, but the screen moves on only when
                    // return_id is non-empty. The detail screen gets the order id as M_ID and the
                    // return id as M_IDS, and this screen then closes.
                    val returnId = data.return_id
                    UToastUtil.showToastShort("提交成功")
                    //订单跳转售后详情
                    if (returnId != null&&!TextUtils.isEmpty(returnId)) {
                        val intent = Intent(this, EcommerceAfterSaleInfoActivity::class.java)
                        intent.putExtra("M_ID", orderId)
                        intent.putExtra("M_IDS", returnId)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }
    }

    //售后原因
    private fun getDialog(arrayList: ArrayList<String>) {
        // The dialog lists the reason strings collected so far; before the reasons reply arrives
        // the list is empty.
        EcommerceApplayRefundOperate.getInstance().showFamilyRelationDialog(arrayList,
            object :CommonDialogSelectInter<String>{
                override fun selectOperate(selectObj: String){
                    ULog.e( "selectObj=======$selectObj")
                    if (!TextUtils.isEmpty(selectObj)) {
                        findViewById<TextView>(R.id.tv_afterWhy)?.hint=""
                        findViewById<TextView>(R.id.tv_afterWhy)?.text=selectObj
                    }else{
                        findViewById<TextView>(R.id.tv_afterWhy)?.hint="选择售后原因"
                        findViewById<TextView>(R.id.tv_afterWhy)?.text=""
                    }
                    // mKey is set even to an empty pick, which clears any earlier reason and
                    // blocks submit again.
                    mKey=selectObj
                }
            })
    }
    //售后类型
    private fun getDialogType() {
        EcommerceApplayRefundOperate.getInstance().showyRelationDialog(object :
            CommonDialogSelectInter<String> {
            override fun selectOperate(selectObj: String) {
                // The pick is matched by its exact label, e.g. "退货" gives mTypeKey "1". Any other
                // value only restores the hint and leaves the earlier mTypeKey in place.
                if (selectObj=="退货") {
                    findViewById<TextView>(R.id.tv_afterType)?.hint=""
                    findViewById<TextView>(R.id.tv_afterType)?.text="退货"
                    mTypeKey="1"
                }else if (selectObj=="换货"){
                    findViewById<TextView>(R.id.tv_afterType)?.text="换货"
                    findViewById<TextView>(R.id.tv_afterType)?.hint=""
                    mTypeKey="2"
                }else{
                    findViewById<TextView>(R.id.tv_afterType)?.hint="请选择售后类型"
                }
            }
        })
    }
    //设置数量加减的点击事件，数量在1到商品数量之间
    private fun addMin() {
        // toInt throws on a non-numeric nums. With nums "3" the count starts at 3, and minus goes
        // 3→2→1 and stops at 1; with missing nums the count is 0 and neither button changes it.
        currentNum = (goodsObj?.nums ?: "0").toInt()
        findViewById<ImageView>(R.id.iv_minusGoods)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                if (currentNum>1){
                    currentNum-- //累减
                    findViewById<TextView>(R.id.tv_goodsNum).text=currentNum.toString()
                    findViewById<TextView>(R.id.tv_goodsNumAfte)?.setText(String.format(Locale.CHINA, "x%s", currentNum))
                }
            }
        })
            findViewById<ImageView>(R.id.iv_addGoods)?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    // The upper bound is read again from nums on each tap, e.g. nums "3": plus
                    // from 2 gives 3, and further taps do nothing.
                    val i = (goodsObj?.nums ?: "0").toInt()
                    if (currentNum<i){
                        currentNum++
                        findViewById<TextView>(R.id.tv_goodsNum).text=currentNum.toString()
                        findViewById<TextView>(R.id.tv_goodsNumAfte)?.setText(String.format(Locale.CHINA, "x%s", currentNum))
                    }
                }
            })
    }
    //显示已填写的字数并保存输入内容
    private fun applyAfterContent(){
        findViewById<EditText>(R.id.et_refundContextAfte)?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }
            override fun afterTextChanged(editable: Editable?) {
                // The counter shows the current length over a fixed 150, e.g. 12 characters show
                // as "12/150"; this watcher doesn't trim the text.
                findViewById<TextView>(R.id.tv_etLengthAfte)?.setText("${editable?.length}/150")
                content=editable.toString()
            }
        })
        findViewById<EditText>(R.id.et_refundContext)?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }
            override fun afterTextChanged(editable: Editable?) {
                findViewById<TextView>(R.id.tv_etLength)?.setText("${editable?.length}/40")
                contentFour=editable.toString()

            }
        })
    }
    private fun  requestSubmit(){
        // Type is checked before reason, so with both missing only the type toast appears.
        if (!TextUtils.isEmpty(mTypeKey)) {
            if (!TextUtils.isEmpty(mKey)) {
                // The commit carries order id, type key, the 150-counter text, reason, picture
                // path, the 40-counter text, a fixed empty string, item name, quantity and product
                // id in that order.
                UKtNetRequest.getInstance().post(
                    ECommerceApi.ECOMMERCE_API_ALL,
                    EcommerceAfterApplyCommitRequestObj(
                        orderId,
                        mTypeKey,
                        content,
                        mKey,
                        picPath,
                        contentFour,
                        "",
                        goodsObj?.name,
                        "$currentNum",
                        goodsObj?.product_id
                    ),
                    EcommerceAfterApplyResponseObj::class.java, false, this
                )
            }else{
                UToastUtil.showToastShort("请选择售后原因!")
            }
        }else{
            UToastUtil.showToastShort("请选择售后类型!")
        }
    }
    //将返回结果交给图片选择控件处理
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed to the image select view so it can take in the picked images.
        // Request 1001 with RESULT_OK closes this screen.
        findViewById<EvaApplyImageSelectView>(R.id.v_imageSelectView).onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
    private fun updateImag() {
        val view = findViewById<EvaApplyImageSelectView>(R.id.v_imageSelectView)
        // Only the first selected image is uploaded, e.g. with three picked, selectImages[0] alone
        // is sent.
        val selectImages = view.selectedImageUrl
        if (selectImages!=null&&selectImages.isNotEmpty()) {
            val uploadObj = ECommerceFileUploadRequestObj(selectImages[0])
            ULog.e("---------------上传图片-------------$selectImages")
            // The upload reply comes back to onSuccess as ECommerceFileUploadResponseObj, which
            // stores the picture path and continues to requestSubmit.
            UNetRequest.getInstance().uploadFile(
                ECommerceApi.ECOMMERCE_API_FILE_UPLOAD, uploadObj,
                ECommerceFileUploadResponseObj::class.java, true, this
            )
        }else{
            // With no image, the commit goes out with picPath as it stands, which is empty unless
            // an earlier upload set it.
            requestSubmit()
        }

    }
}
