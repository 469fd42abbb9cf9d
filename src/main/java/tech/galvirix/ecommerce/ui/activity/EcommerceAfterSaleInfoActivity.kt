/*
 * Shows one after-sale request and lets the user withdraw it while it is still under review. The
 * order id and the M_IDS value come from the intent and are posted to the shared API endpoint. The
 * detail reply fills the screen in onSuccess. The withdraw button sends a second request with the
 * same two ids to the same callback. onSuccess therefore tells the two replies apart by the type
 * of their parsed object.
 */
package tech.galvirix.ecommerce.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.android.baselib.image.UImage
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UTimeUtil
import com.android.baselib.util.UToastUtil

import java.util.Locale

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.StringParseObj
import tech.galvirix.botulib.service.MImageDialogOperate
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.businesscomponent.service.BusinessComponentOperate
import tech.galvirix.ecommerce.EcommerceKtBaseActivity
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.OrderIdAndReturnIdParamsObj
import tech.galvirix.ecommerce.bean.response.EcommerceAfterSaleParseObj

class EcommerceAfterSaleInfoActivity : EcommerceKtBaseActivity() {
    /**
     * Declared nullable because getStringExtra can return null, so each request sends an empty
     * string in that case.
     */
    var orderId: String? = ""
    var runderId: String? = ""

    override fun onLayoutResID(): Int {
        return R.layout.ecommerce_activity_after_sale_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The same top bar is looked up again on each line, so these three calls act on one view.
        findViewById<JniTopBar>(R.id.jtb_afterSaleInfoTitle).setTitle("售后详情")
        findViewById<JniTopBar>(R.id.jtb_afterSaleInfoTitle).setLeftBtnImage(R.mipmap.m_icon_return_black)
        findViewById<JniTopBar>(R.id.jtb_afterSaleInfoTitle).setWhetherShowDividerView(false)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // Leaving through the top-bar back button reports RESULT_OK to the caller, as the system
        // back handler also does; the right button has no action.
        findViewById<JniTopBar>(R.id.jtb_afterSaleInfoTitle).setEventInterface(object : JniTopBar.EventInterface{
            override fun leftOnClick() {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun rightOnClick() {

            }

        })
    }

    /**
     * The ids must be read before the request is built, because the withdraw request later reuses
     * these same fields.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        orderId = intent.getStringExtra("M_ID")
        runderId = intent.getStringExtra("M_IDS")
        // The reply is parsed as EcommerceAfterSaleParseObj and delivered to this activity's
        // onSuccess.
        UKtNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, OrderIdAndReturnIdParamsObj("b2c.aftersale.app_aftersale_detail", orderId ?: "", runderId ?: ""), EcommerceAfterSaleParseObj::class.java, true, this)
    }

    /**
     * Both network calls in this class report here, so the branch is chosen by the parsed object's
     * type: the detail reply fills the page, and a StringParseObj is the withdraw result.
     */
    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        if (baseParseObj is EcommerceAfterSaleParseObj) {
            val data = baseParseObj.data
            if (data != null) {
                val product_data = data.product_data
                val comment = data.comment

                //审核状态
                findViewById<TextView>(R.id.tv_auditState)?.text =
                    when (data.status) {
                        "2" -> "审核中"
                        "3" -> "接受申请"
                        "4" -> "已完成"
                        "5" -> "拒绝"
                        else -> "审核中"
                    }
                //审核结果
                findViewById<ImageView>(R.id.iv_auditResult).setImageResource(when (data.status) {
                    "5" -> R.mipmap.m_icon_select_no_duihao
                    "4" -> R.mipmap.m_icon_select_yes_duihao
                    else -> R.mipmap.m_icon_select_def_duihao
                })
                // Status "5" maps to the rejected icon and label, "4" to the completed ones, and
                // any other value keeps the neutral pair; the label above treats unknown codes the
                // same as "2".
                findViewById<TextView>(R.id.tv_auditResult).text =
                    when (data.status) {
                        "5" -> "拒绝"
                        "4" -> "完成"
                        else -> "完成或拒绝"
                    }
                //审核失败
                if (TextUtils.equals(data.status, "5")) {
                    // The rejection card appears only for status "5", and its text is the content
                    // of the last entry in the comment list. An empty or missing list leaves the
                    // text as the layout sets it.
                    findViewById<CardView>(R.id.cv_auditFaile).visibility = View.VISIBLE
                    if (comment != null && comment.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_auditFaileDes).text = comment.last().content
                    }
                } else {
                    findViewById<CardView>(R.id.cv_auditFaile).visibility = View.GONE
                }
                //退款金额
                findViewById<TextView>(R.id.tv_refundMoney).text =
                    if (product_data?.price != null && !TextUtils.isEmpty(product_data.price)) String.format(Locale.CHINA, "¥ %s", product_data.price) else ""
                //订单号
                findViewById<TextView>(R.id.tv_orderNumber).text = data.order_id
                //提交时间
                if (TextUtils.isEmpty(data.add_time)) {
                    findViewById<TextView>(R.id.tv_commitTime).text = ""
                } else {
                    // A 10-digit value is taken as seconds and gets "000" appended, which
                    // multiplies it by 1000 into milliseconds. For example, "1234567890" becomes
                    // 1234567890000. Any other length is passed on as milliseconds.
                    if (data.add_time!!.length == 10) {
                        findViewById<TextView>(R.id.tv_commitTime).text = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", (data.add_time + "000").toLong())
                    } else {
                        findViewById<TextView>(R.id.tv_commitTime).text = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", data.add_time!!.toLong())
                    }
                }
                //售后类型
                findViewById<TextView>(R.id.tv_afterSaleType)?.text = if(TextUtils.equals(data.type, "1")) "退货" else "换货"
                //问题描述
                findViewById<CardView>(R.id.cv_problemDes).visibility =
                        if (TextUtils.isEmpty(data.content) && TextUtils.isEmpty(data.image_file)) View.GONE
                        else View.VISIBLE
                // The text is set even when empty, and the next line then hides the view. The
                // enclosing card stays visible if there is an image.
                findViewById<TextView>(R.id.tv_problemDes).text = data.content
                findViewById<TextView>(R.id.tv_problemDes).visibility = if (TextUtils.isEmpty(data.content)) View.GONE else View.VISIBLE
                if (TextUtils.isEmpty(data.image_file)) {
                    findViewById<ImageView>(R.id.iv_goodsImage).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_goodsImage).visibility = View.VISIBLE
                    // The resolved URL is kept in one value, so the thumbnail and the full-size
                    // dialog opened by a tap show the same address.
                    val imageUrl = BusinessComponentOperate.getInstance().initImageUrl(
                        data.image_file)
                    UImage.getInstance().load(this, imageUrl ?: "",
                        R.mipmap.icon_default_1_1,  findViewById(R.id.iv_goodsImage))
                    findViewById<ImageView>(R.id.iv_goodsImage).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            MImageDialogOperate.getInstance().showSingleImageDialog(imageUrl)
                        }
                    })
                }
                // The reason row is filled from the title field with no emptiness check, unlike
                // the fields around it.
                findViewById<TextView>(R.id.tv_agterSaleWhy).text = data.title
                //物流信息
                findViewById<LinearLayout>(R.id.ll_logisticsInformation).visibility = if (TextUtils.isEmpty(data.express_delivery)) View.GONE else View.VISIBLE
                // The logistics row is hidden when express_delivery is empty, but its text is
                // still assigned.
                findViewById<TextView>(R.id.tv_logisticsInformation).text = data.express_delivery
                //撤销申请
                findViewById<LinearLayout>(R.id.ll_cancelAudit).visibility = if (TextUtils.equals(data.status, "2")) View.VISIBLE else View.GONE
                // The listener is attached for every status, but the row holding it is visible
                // only for status "2", so withdrawal can only start from a request under review.
                findViewById<TextView>(R.id.tv_cancelAudit).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val RemindDialogObj = RemindDialogObj()
                        RemindDialogObj.initContent("确定撤销申请吗？", R.color.color_2A2928, 20f, true)
                        RemindDialogObj.initLeftBtn("取消", R.color.color_7A7676, 16f, false)
                        RemindDialogObj.initRightBtn("确定", R.color.color_FE5A00, 16f, true)
                        // Only the right button acts; the left button just closes the prompt and
                        // sends nothing.
                        MRemindDialogOperate.getInstance().showRemindDialog(RemindDialogObj, object :
                            RemindDialogInter {
                            override fun leftBtnEvent() {

                            }

                            override fun rightBtnEvent() {
                                // The reply is parsed as StringParseObj, which sends it down the
                                // second branch of onSuccess.
                                UKtNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, OrderIdAndReturnIdParamsObj("b2c.aftersale.revocation_after_order", orderId ?: "", runderId ?: ""), StringParseObj::class.java, true, this@EcommerceAfterSaleInfoActivity)
                            }
                        })
                    }
                })
                // The root layout is revealed only after every field above is filled, and only
                // when the reply carried data.
                findViewById<LinearLayout>(R.id.ll_rootView).visibility = View.VISIBLE
            }
        } else if (baseParseObj is StringParseObj) {
            // Success is decided only by the message equalling "success". On success the page
            // closes with RESULT_OK; otherwise it stays open with a failure toast.
            if (TextUtils.equals(baseParseObj.message, "success")) {
                UToastUtil.showToastShort("撤销成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                UToastUtil.showToastShort("撤销失败")
            }
        }
    }

    /**
     * Setting the result before calling super means system back also reports RESULT_OK, matching
     * the top-bar button and a successful withdrawal.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
