/*
 * Lets a user ask for a refund, or a refund with goods returned, on an order passed in through the
 * bundle, with a reason and up to three photos. initView reads the mode flags and the order from
 * the bundle, builds one row per order item, and sets up a three-column photo grid backed by
 * picList. While there is room, picList ends with a "camera" placeholder. initEvent then titles
 * the page from the flags and wires up the photo, reason and submit handlers. Chosen photos go
 * through upLoadingUserPic to the upload endpoint, and onSuccess slots the returned path into
 * picList. Submitting builds the request in httpRequestData from mNum, picList and the order, and
 * a successful reply opens a refund detail screen chosen by mType.
 */
package tech.galvirix.eshop.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseKtParamsObj
import com.android.baselib.net.enums.UContentType
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UImageUtil

import java.io.File
import java.util.LinkedList

import kotlinx.android.synthetic.main.eshop_activity_apply_refound.*

import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopApplyRefundObj
import tech.galvirix.eshop.bean.other.EShopApplyRefundParams
import tech.galvirix.eshop.bean.other.EShopApplyRefundParses
import tech.galvirix.eshop.bean.other.EShopFileParams
import tech.galvirix.eshop.bean.other.EShopFileParses
import tech.galvirix.eshop.bean.other.EShopOrderDetailObj
import tech.galvirix.eshop.bean.other.OrderGoodsItem
import tech.galvirix.eshop.ui.adapter.EShopRefundPhotoAdapter
import tech.galvirix.eshop.util.DoubleUtil
import tech.galvirix.eshop.util.MChooserHeadImg

/**
 * @描述:  E店_申请退款
 */
class EShopApplyRefundActivity : EShopBaseActivity() {
    private var mAdapter: EShopRefundPhotoAdapter? = null
    /**
     * One counter shared by every goods row. addGoodsView adds each item's count to it, the plus
     * and minus buttons of any row change this same value, and httpRequestData sends it as the
     * refund count.
     */
    var mNum = 0     //购买数量
    /**
     * Copy of mNum taken at submit time. addGoodsView resets it to 0.
     */
    private var mRefundNum = 0     //退款数量
    /**
     * Refund mode read from "M_STATE": "all" means the whole order and "single" means one item.
     * Any other value closes the page in initEvent.
     */
    private var mFinishFlag: String? = ""
    /**
     * Read from "M_TYPE". "refund" means money only. After submit, "refund_return_goods" opens the
     * return-detail page.
     */
    private var mType: String? = ""
    /**
     * Created on the first photo pick and kept, so onActivityResult and onRequestPermissionsResult
     * can pass results back to it.
     */
    private var chooseImgUtil: MChooserHeadImg? = null
    var orderDetailObj: EShopOrderDetailObj = EShopOrderDetailObj()
    /**
     * Uploaded photo paths in display order, plus the "camera" placeholder entry. The placeholder
     * stays last and is dropped once three photos are present.
     */
    private val picList = LinkedList<String>()

    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_apply_refound
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Order and mode come only from this bundle. addGoodsView dereferences orderItemList with
        // !!, so the bundle must carry an order that has an item list.
        savedInstanceState?.let {
            mFinishFlag = it.getString("M_STATE")
            mType = it.getString("M_TYPE")
            orderDetailObj = it.getSerializable("M_OBJ") as EShopOrderDetailObj
        }
        // Runs before the photo grid is built. It fills ll_refundRoot and sets mNum and the price
        // texts.
        addGoodsView()
        // 添加默认图片
        picList.add("camera")
        mAdapter = EShopRefundPhotoAdapter(R.layout.eshop_view_customer_add_photo, picList)
        // Three columns, matching the three-photo limit kept in onSuccess.
        rv_refundPhoto.layoutManager = GridLayoutManager(this, 3)
        rv_refundPhoto.adapter = mAdapter
        // 刷新显示
        mAdapter?.notifyDataSetChanged()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // Stays disabled until the reason watcher below sees enough text.
        tv_refundCommit.isEnabled = false
        // 全部退款
        if (TextUtils.equals(mFinishFlag, "all")) {
            jb_eShopRefundTitle.setTitle("申请退款")     // 全部退款
        } // 单笔退款/退货
        else if (TextUtils.equals(mFinishFlag, "single")) {
            if (TextUtils.equals(mType, "refund")) {
                jb_eShopRefundTitle.setTitle("申请退款")     // 只退款
            } else {
                jb_eShopRefundTitle.setTitle("申请退款退货")  // 退款退货
            }
        } else {
            // Reached for any flag other than "all" or "single", so the page closes at once.
            finish()
        }
        jb_eShopRefundTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
        mAdapter?.setOnPhotoItemClickListener(object : EShopRefundPhotoAdapter.OnItemPhotoClickListener {
            override fun onShowBigPicClick(view: View, path: String) {

            }

            // Removes every entry equal to path, then every "camera" entry, then appends one
            // "camera", so the placeholder ends up last exactly once. For example, [a, b, c] minus
            // b gives [a, c, camera], which reopens a slot after the list was full.
            override fun onDeleteItemClick(view: View, path: String) {
                val slp = picList.iterator()
                while (slp.hasNext()) {
                    if (TextUtils.equals(slp.next(), path)) {
                        slp.remove();
                    }
                }
                val slp2 = picList.iterator()
                while (slp2.hasNext()) {
                    if (TextUtils.equals(slp2.next(), "camera")) {
                        slp2.remove();
                    }
                }
                picList.addLast("camera")
                // 刷新图片
                mAdapter!!.setNewData(picList)
            }

            override fun onUploadPicClick(view: View, path: String) {
                // 添加图片
                showPhoto(view!!)
            }

        })
        // 退款理由超过4个字符才可提交
        et_refund.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Length is counted after trim, so spaces at either end don't count. "abcd " stays
                // disabled, while "abcde" enables the button.
                if (s.toString().trim().length > 4) {
                    tv_refundCommit.isEnabled = true
                    tv_refundCommit.setBackgroundResource(R.drawable.m_shape_corners_22_solid_ff6532)
                } else {
                    tv_refundCommit.isEnabled = false
                    tv_refundCommit.setBackgroundResource(R.drawable.m_shape_corners_22_solid_7fff6532)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        tv_refundCommit.setOnClickListener {
            // 执行请求
            httpRequestData()
        }
    }

    private fun addGoodsView() {
        // Only the submit copy is reset. mNum is not reset here, so item counts keep adding to
        // whatever it already holds.
        mRefundNum = 0
        // Clears earlier rows so a repeated call does not duplicate them.
        ll_refundRoot.removeAllViews()// 删除所有的View
        for (item in orderDetailObj.orderItemList!!.iterator()) {
            // 填充View
            val refundView = View.inflate(this, R.layout.eshop_view_order_apply_refund, null)
            val iv_refundGoodsPic = refundView.findViewById<ImageView>(R.id.iv_refundGoodsPic)
            val tv_refundGoodsName = refundView.findViewById<TextView>(R.id.tv_refundGoodsName)
            val tv_refundInfoSpc = refundView.findViewById<TextView>(R.id.tv_refundInfoSpc)
            val tv_refundGoodsNum = refundView.findViewById<TextView>(R.id.tv_refundGoodsNum)
            val tv_refundNumReduce = refundView.findViewById<TextView>(R.id.tv_refundNumReduce)
            val tv_refundNumAdd = refundView.findViewById<TextView>(R.id.tv_refundNumAdd)
            val rl_editNum = refundView.findViewById<RelativeLayout>(R.id.rl_editNum)
            val tv_noNum = refundView.findViewById<TextView>(R.id.tv_noNum)
            // picPath is required (!!) for every item.
            UImage.getInstance().load(this, item.picPath!!, R.mipmap.icon_default_1_1, iv_refundGoodsPic)
            tv_refundGoodsName.text = item.title
            if (item.spec != null) {
                tv_refundInfoSpc.text = MOtherUtil.getInstance().specToMap(item.spec!!)
            }
            tv_refundGoodsNum.text = item.num.toString()
            // 将View添加到列表里面
            ll_refundRoot.addView(refundView)
            // 商品信息
            val goodsNum = item.num!!
            // goodsNum and goodsTotalFee are captured per row. Each row's plus button caps mNum at
            // that row's own count, and its price math uses that row's unit price. For example, a
            // total of 30.00 over 3 pieces gives 10.00 a piece.
            val goodsTotalFee = item.totalFee!!
            // 购买数量
            mNum += item.num!!
            // 单价
            val goodsPrice = DoubleUtil.div(goodsTotalFee, goodsNum.toDouble(), 2)

            // Status "2" locks the count: the edit controls hide, and the price shows the full
            // order payment including postage. Otherwise the price is mNum times the unit price,
            // postage excluded. tv_refundPrice and tv_refundDisc are page-level views, so with
            // several items the last row's pass sets what is shown.
            if (TextUtils.equals(orderDetailObj.status, "2")) {
                rl_editNum.visibility = View.GONE
                tv_noNum.visibility = View.VISIBLE
                tv_noNum.text = "x" + item.num
                tv_refundPrice.text = "￥" + String.format("%.2f", orderDetailObj.payment!!)
                tv_refundDisc.text = "不可修改，最多￥" + String.format("%.2f", orderDetailObj.payment!!) + "，含发货邮费¥" + String.format("%.2f", orderDetailObj.postFee)
            } else {
                rl_editNum.visibility = View.VISIBLE
                tv_noNum.visibility = View.GONE
                tv_refundPrice.text = "￥" + String.format("%.2f", mNum * goodsPrice)
                tv_refundDisc.text = "不可修改，最多￥" + String.format("%.2f", mNum * goodsPrice) + "，不含发货邮费¥" + String.format("%.2f", orderDetailObj.postFee)
            }
            // 加号
            tv_refundNumAdd.setOnClickListener {
                //状态为2的时候，禁止修改数量
                if (!TextUtils.equals(orderDetailObj.status, "2")) {
                    // Capped at this row's count. With 3 bought and mNum at 3, a tap leaves 3 and
                    // shows 30.00 at a 10.00 unit price.
                    if (mNum < goodsNum) {
                        mNum += 1
                    }
                    tv_refundGoodsNum.text = mNum.toString()
                    tv_refundPrice.text = "￥" + String.format("%.2f", mNum * goodsPrice)
                    tv_refundDisc.text = "不可修改，最多￥" + String.format("%.2f", mNum * goodsPrice) + "，不含发货邮费¥" + String.format("%.2f", orderDetailObj.postFee)
                }
            }
            // 减号
            tv_refundNumReduce.setOnClickListener {
                //状态为2的时候，禁止修改数量
                if (!TextUtils.equals(orderDetailObj.status, "2")) {
                    // The floor is 1. From 2, a tap gives 1 and shows 10.00 at a 10.00 unit price;
                    // from 1, it stays at 1.
                    if (mNum > 1) {
                        mNum -= 1
                    }
                    tv_refundGoodsNum.text = mNum.toString()
                    tv_refundPrice.text = "￥" + String.format("%.2f", mNum * goodsPrice)
                    tv_refundDisc.text = "不可修改，最多￥" + String.format("%.2f", mNum * goodsPrice) + "，不含发货邮费¥" + String.format("%.2f", orderDetailObj.postFee)
                }
            }
        }
    }

    // 图片选择框
    private fun showPhoto(view: View) {
        // Created once and reused, so later result callbacks reach the same instance.
        if (chooseImgUtil == null)
            chooseImgUtil = MChooserHeadImg()
        // No cropping and continuous selection. Each chosen path goes straight to upload.
        chooseImgUtil?.setNeedCrop(false)
                ?.setContinuous(true)
                ?.showPicSelectDialog(view, this@EShopApplyRefundActivity, object : MChooserHeadImg.PictureSelectListener {
                    override fun onPictureSelect(imagePath: String) {
                        ULog.i("选择图片的路径是：$imagePath")
                        // 上传图片
                        upLoadingUserPic(imagePath)
                    }

                    // Failures are only logged, and the page shows nothing to the user.
                    override fun throwError(e: Exception?) {
                        if (e != null) {
                            ULog.e(e)
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the chooser can finish a pick it started. It does nothing before the first
        // showPhoto.
        chooseImgUtil?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded for the same reason, so permission answers reach the chooser.
        chooseImgUtil?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun httpRequestData() {
        // The refund count is whatever mNum holds at submit time.
        mRefundNum = mNum
        // The placeholder is stripped so refundPics carries only uploaded paths. It is put back
        // afterwards so the grid keeps its add slot if the user stays on the page.
        val hadCamera = picList.contains("camera")
        for (path in picList) {
            if (path == "camera") {
                picList.remove(path)
            }
        }
        val mParams: EShopApplyRefundParams? = EShopApplyRefundParams()
        mParams!!.orderId = orderDetailObj.orderId
        mParams.refundNum = mRefundNum
        // Copied, so later changes to picList do not reach the params.
        mParams.refundPics = LinkedList(picList)
        if (hadCamera) {
            picList.add("camera")
        }
        mParams.refundReason = et_refund.text.toString()

        // A whole-order refund uses item id "0" and the full payment. Single mode refunds only the
        // first order item, with applyType chosen from mType.
        if (TextUtils.equals(mFinishFlag, "all")) {
            mParams.applyType = "0"
            mParams.orderItemId = "0"
            mParams.refundType = "1"
            // Amount in fen, rounded to the nearest fen, e.g. payment 25.5 gives 2550.
            mParams.refundFee = Math.round(100 * orderDetailObj.payment!!).toInt()      // 单位是 分
        } else {
            // Only the first entry of the list supplies the item id and the amount.
            val itemList: List<OrderGoodsItem> = orderDetailObj.orderItemList!!
            mParams.orderItemId = itemList[0].id
            mParams.refundType = "0"
            // 计算退款金额
            val goodsTotalFee = itemList[0].totalFee!!
            // The item's total is shared out by count and rounded to the nearest fen, e.g. total
            // 20.00, count 2 and refund count 2 gives 2000.
            mParams.refundFee = Math.round(100 * goodsTotalFee * mRefundNum / itemList[0].num!!).toInt()   // 单位是 分
            if (TextUtils.equals(mType, "refund")) {
                mParams.applyType = "0"       // 退款
            } else {
                mParams.applyType = "1"       // 退款退货
            }
        }
        // 执行网络请求
        var requestUrl: String = EShopApi.apiApplyRefund + MBaseKtParamsObj().token
        // The body is sent as raw JSON.
        UKtNetRequest.getInstance().post(requestUrl, mParams as UBaseKtParamsObj, EShopApplyRefundParses::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Two replies share this callback, told apart by type: a photo upload (EShopFileParses)
        // and the refund submit (EShopApplyRefundParses).
        if (mBaseParseObj is EShopFileParses) {
            if (mBaseParseObj.data != null) {
                var data = mBaseParseObj.data
                if (!TextUtils.isEmpty(data)) {
                    // Size 3 means two photos plus "camera": the new path goes in before the
                    // placeholder, which is then dropped. Otherwise the path is put first, the
                    // placeholder dropped, and the list reversed so the new path ends last. For
                    // example, [a, camera] with b gives [b, a, camera], then [b, a], [a, b], and
                    // finally [a, b, camera].
                    if (picList.size == 3) {
                        picList.add(2, data.toString())
                        picList.removeAt(picList.size - 1)
                    } else {
                        picList.addFirst(data.toString())
                        picList.removeAt(picList.size - 1)
                        picList.reverse()
                    }
                    picList.add("camera")
                }
                // With three photos, the re-added placeholder is removed, which caps the grid at
                // three: [a, b, c, camera] becomes [a, b, c].
                if (picList.size >= 4) {
                    picList.removeAt(picList.size - 1)
                }
                mAdapter!!.setNewData(picList)
            }
        } else if (mBaseParseObj is EShopApplyRefundParses) {
            // M_ID is included only when the reply has data. M_STATE passes the refund mode on.
            var mBundle = Bundle()
            if (mBaseParseObj.data != null) {
                var mData = mBaseParseObj.data as EShopApplyRefundObj
                mBundle.putString("M_ID", mData.refundId)
            }
            mBundle.putString("M_STATE", mFinishFlag)
            // Only "refund_return_goods" opens the return-detail page. Any other mType, including
            // "refund", opens the refund-detail page.
            if (TextUtils.equals(mType, "refund_return_goods")) {
                URouterOperate.getInstance().startActivity(mBundle, "tech.galvirix.eshop.ui.activity.EShopRefundReturnDetailActivity", this)
            } else {
                URouterOperate.getInstance().startActivity(mBundle, "tech.galvirix.eshop.ui.activity.EShopRefundDetailActivity", this)
            }
        }
    }

    /**
     * 上传图片
     */
    @Synchronized
    private fun upLoadingUserPic(imgUrl: String?) {
        // Gets a file for the chosen image through UImageUtil.getFile and, if it exists, uploads
        // it to the single-file endpoint. The reply returns to onSuccess as EShopFileParses. If
        // the file does not exist, nothing further happens.
        UImageUtil.getInstance().getFile(this, imgUrl!!, 5 * 1024, object : UImageUtil.LubanInter {
            override fun onSuccess(file: File?) {
                ULog.e("---------什么情况-----------" + file.toString() + file!!.exists())
                if (file.exists()) {
                    ULog.e("成功======")
                    UKtNetRequest.getInstance().uploadFile(MApi.apiSingleFileUpload, EShopFileParams(file) as UBaseKtParamsObj, EShopFileParses::class.java, true, this@EShopApplyRefundActivity)
                }
            }
        })
    }
}
