/*
 * Lets the user rate each goods item of an order, write a review, attach up to three photos, and
 * submit all reviews in one JSON post. Three maps keyed by the item's index in dataList hold the
 * state: star rating, review text and uploaded image paths. initView seeds every index with five
 * stars, the default text and an empty list before the first addView. addView rebuilds every row
 * from those maps, and the row listeners write edits back into them, so the maps, not the views,
 * are what gets submitted. A photo goes through showPhoto, upLoadingUserPic and the upload reply
 * in onSuccess, which appends the returned path under pos and rebuilds the rows; the submit reply
 * closes the screen.
 */
package tech.galvirix.eshop.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UImageUtil
import com.android.baselib.util.UScreenUtil

import java.io.File

import per.wsj.library.AndRatingBar

import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopEvaluatePushObj
import tech.galvirix.eshop.bean.other.EShopEvaluatePushParams
import tech.galvirix.eshop.bean.other.EShopEvaluatePushParses
import tech.galvirix.eshop.bean.other.EShopFileParams
import tech.galvirix.eshop.bean.other.EShopFileParses
import tech.galvirix.eshop.bean.other.OrderGoodsItem
import tech.galvirix.eshop.util.MChooserHeadImg

class EShopEvaluatePublishActivity : EShopBaseActivity() {
    /**
     * Rating per item index; the rating listener stores 1 for anything under 2, so a stored star
     * is never 0.
     */
    var starMap = java.util.HashMap<Int, Float>()
    /**
     * Review text per item index; the default text stands in whenever the box is empty, so every
     * index always has a value to submit.
     */
    var inputMap = java.util.HashMap<Int, String>()
    /**
     * Image paths returned by the upload call per item index, kept in the order they arrived; the
     * delete buttons remove by position 0, 1 or 2.
     */
    var imgMap = java.util.HashMap<Int, ArrayList<String>>()
    /**
     * Index of the row whose add-photo slot was tapped last; onSuccess reads it when the upload
     * reply arrives rather than when the photo was picked.
     */
    var pos: Int = 0

    /**
     * Created on the first photo tap and reused afterwards, so activity and permission results
     * reach it only after that tap.
     */
    private var chooseImgUtil: MChooserHeadImg? = null
    private var dataList: java.util.ArrayList<OrderGoodsItem>? = null
    /**
     * Side length in pixels shared by all three photo slots, computed once in initView.
     */
    private var mWidth = 0
    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_evaluate_publish
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (savedInstanceState != null) {
            // The goods list is read only from the saved state bundle under the M_OBJ key.
            dataList = savedInstanceState.getSerializable("M_OBJ") as java.util.ArrayList<OrderGoodsItem>?
        }
        val tv_commitPush = findViewById<TextView>(R.id.tv_commitPush)
        tv_commitPush.isClickable = false
        // Screen width minus 72dp, split in three: on a 1080 px screen where 72dp is 216 px, each
        // slot is (1080 - 216) / 3 = 288 px square.
        mWidth = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(72.0f)) / 3
        // Seeding every index here lets addView, the submit handler and the listeners use !! on
        // starMap and read inputMap without missing entries.
        dataList!!.forEachIndexed { index, orderGoodsItem ->
            //默认五星好评
            starMap[index] = 5f
            inputMap[index] = "系统默认五星好评"
            imgMap[index] = ArrayList()
        }
        addView()
    }

    /**
     * Discards and re-inflates every row, then restores its text, rating and photos from the maps;
     * it runs after any change to imgMap, so the maps must already hold the new state when it is
     * called.
     */
    fun addView() {
        val ll_publishRoot = findViewById<LinearLayout>(R.id.ll_publishRoot)
        ll_publishRoot.removeAllViews()
        dataList!!.forEachIndexed { i, orderGoodsItem ->

            var itemView: View =
                View.inflate(this, R.layout.eshop_view_evaluate_publish, null)
            var iv_publishGoodsPic = (itemView.findViewById(R.id.iv_publishGoodsPic) as ImageView)//商品图片
            var tv_evaluateGoodsName =
                (itemView.findViewById(R.id.tv_evaluateGoodsName) as TextView)//商品名称
            var tv_evaluateGoodsSpc =
                (itemView.findViewById(R.id.tv_evaluateGoodsSpc) as TextView)//商品规格
            var rb_star = (itemView.findViewById(R.id.rb_star) as AndRatingBar)//评价星级
            var tv_evaluateStr = (itemView.findViewById(R.id.tv_evaluateStr) as TextView)//评价文字

            var et_publish = (itemView.findViewById(R.id.et_publish) as EditText)//评价输入框内容
            var rl_picARoot = (itemView.findViewById(R.id.rl_picA) as RelativeLayout)//A图包rl
            var rl_picBRoot = (itemView.findViewById(R.id.rl_picB) as RelativeLayout)//B图包rl
            var rl_picCRoot = (itemView.findViewById(R.id.rl_picC) as RelativeLayout)//C图包rl
            var iv_picA = (itemView.findViewById(R.id.iv_picA) as ImageView)//A图

            var iv_picB = (itemView.findViewById(R.id.iv_picB) as ImageView)//B图
            var iv_picC = (itemView.findViewById(R.id.iv_picC) as ImageView)//C图
            var iv_picADelete = (itemView.findViewById(R.id.iv_picADelete) as ImageView)//A删除
            var iv_picBDelete = (itemView.findViewById(R.id.iv_picBDelete) as ImageView)
            var iv_picCDelete = (itemView.findViewById(R.id.iv_picCDelete) as ImageView)
            // The row index is kept as the view tag; the text and rating listeners both read it
            // back from et_publish to find their map key.
            et_publish.tag = i
            rb_star.tag = i
            rl_picCRoot.tag = i
            // The default text is kept out of the box so the user sees it empty; only typed text
            // is put back. This runs before the TextWatcher is added below, so restoring it does
            // not write back into inputMap.
            if (!TextUtils.equals(inputMap.get(i), "系统默认五星好评")) {
                et_publish.text = Editable.Factory.getInstance().newEditable(inputMap.get(i))
            }

            // A stored 5 is left to the bar's own starting rating; any other stored value is
            // restored.
            if (starMap.get(i)!! != 5f) {
                rb_star.setRating(starMap.get(i)!!)
            }
            // The number of stored paths decides how many slots show a picture and a delete
            // button: with 2 paths, A and B are filled and C keeps its layout state as the add
            // slot.
            if (imgMap.size > 0) {
                if (!imgMap.get(i).isNullOrEmpty()) {
                    when (imgMap.get(i)!!.size) {
                        3 -> {
                            rl_picARoot.visibility = View.VISIBLE
                            rl_picBRoot.visibility = View.VISIBLE
                            rl_picCRoot.visibility = View.VISIBLE
                            iv_picADelete.visibility = View.VISIBLE
                            iv_picBDelete.visibility = View.VISIBLE
                            iv_picCDelete.visibility = View.VISIBLE
                            UImage.getInstance()
                                .load(
                                    this@EShopEvaluatePublishActivity,
                                    imgMap.get(i)!!.get(0),
                                    R.mipmap.icon_default_1_1,
                                    iv_picA
                                )
                            UImage.getInstance()
                                .load(
                                    this@EShopEvaluatePublishActivity,
                                    imgMap.get(i)!!.get(1),
                                    R.mipmap.icon_default_1_1,
                                    iv_picB
                                )
                            // Clears the C slot's background before the third image is loaded into
                            // it.
                            iv_picC.setBackgroundResource(0)
                            UImage.getInstance()
                                .load(
                                    this@EShopEvaluatePublishActivity,
                                    imgMap.get(i)!!.get(2),
                                    R.mipmap.icon_default_1_1,
                                    iv_picC
                                )
                        }
                        2 -> {
                            rl_picARoot.visibility = View.VISIBLE
                            rl_picBRoot.visibility = View.VISIBLE
                            iv_picADelete.visibility = View.VISIBLE
                            iv_picBDelete.visibility = View.VISIBLE
                            UImage.getInstance()
                                .load(
                                    this@EShopEvaluatePublishActivity,
                                    imgMap.get(i)!!.get(0),
                                    R.mipmap.icon_default_1_1,
                                    iv_picA
                                )
                            UImage.getInstance()
                                .load(
                                    this@EShopEvaluatePublishActivity,
                                    imgMap.get(i)!!.get(1),
                                    R.mipmap.icon_default_1_1,
                                    iv_picB
                                )
                        }
                        1 -> {
                            rl_picARoot.visibility = View.VISIBLE
                            iv_picADelete.visibility = View.VISIBLE
                            UImage.getInstance()
                                .load(
                                    this@EShopEvaluatePublishActivity,
                                    imgMap.get(i)!!.get(0),
                                    R.mipmap.icon_default_1_1,
                                    iv_picA
                                )
                        }
                    }
                }

            }

            // All three slot containers get the same mWidth square size, whether or not they are
            // visible.
            var rl_amingData = rl_picARoot.layoutParams
            rl_amingData?.width = mWidth
            rl_amingData?.height = mWidth
            rl_picARoot.layoutParams = rl_amingData
            var rl_amingData_pic = rl_picBRoot.layoutParams
            rl_amingData_pic?.width = mWidth
            rl_amingData_pic?.height = mWidth
            rl_picBRoot.layoutParams = rl_amingData_pic
            var rl_amingData_picC = rl_picCRoot.layoutParams
            rl_amingData_picC?.width = mWidth
            rl_amingData_picC?.height = mWidth
            rl_picCRoot.layoutParams = rl_amingData_picC

            tv_evaluateGoodsName.text = orderGoodsItem.title
            // A null spec leaves the spec label as the layout sets it.
            orderGoodsItem.spec?.let {
                tv_evaluateGoodsSpc.text = MOtherUtil.getInstance().specToMap(it)
            }
            UImage.getInstance()
                .load(this@EShopEvaluatePublishActivity, orderGoodsItem.picPath!!, R.mipmap.icon_default_1_1, iv_publishGoodsPic)


            et_publish.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Typed text is stored under the row index taken from the tag.
                    if (!TextUtils.isEmpty(s.toString())) {
                        //这里    et_publish.tag.toString().toInt()获取的是position
                        ULog.eT("KKKK====" + inputMap)
                        // Empty text is never stored; clearing the box restores the default text
                        // for submission.
                        inputMap[et_publish.tag.toString().toInt()] = s.toString()
                    } else {
                        inputMap[et_publish.tag.toString().toInt()] = "系统默认五星好评"
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })

            rb_star.setOnRatingChangeListener { ratingCount, ratingbar ->
                if (ratingbar.toInt() < 2) {
                    // Ratings whose whole part is below 2 are stored as 1, so 0 or 1.5 become 1
                    // while 3 stays 3.
                    starMap[et_publish.tag.toString().toInt()] = 1f

                } else {
                    starMap[et_publish.tag.toString().toInt()] = ratingbar

                }
                // Compares the raw rating, not the stored one: 0 and 1 share the lowest label, and
                // a fractional value such as 2.5 matches no branch and leaves the previous label.
                if (ratingbar == 0f || ratingbar == 1f) {
                    tv_evaluateStr.text = "非常差"

                } else if (ratingbar == 2f) {
                    tv_evaluateStr.text = "差"

                } else if (ratingbar == 3f) {
                    tv_evaluateStr.text = "一般"

                } else if (ratingbar == 4f) {
                    tv_evaluateStr.text = "好"

                } else if (ratingbar == 5f) {
                    tv_evaluateStr.text = "非常好"

                }
                ULog.eT("KKKK====" + inputMap)
                ULog.eT("KKKK====" + starMap)
                ULog.eT("KKKK====" + imgMap)
            }
            // The C slot also works as the add button: it records the row in pos and opens the
            // picker, but does nothing once the row already has three images.
            rl_picCRoot.setOnClickListener {
                //点击
                if ((imgMap.get(i)?.size ?: 0) >= 3) return@setOnClickListener
                pos = i

                showPhoto(it)
            }
            // Removes the first path in place from the row's list, shifting later ones down, then
            // rebuilds all rows; with [x, y], deleting A leaves [y], now shown in slot A.
            iv_picADelete.setOnClickListener {
                var list = ArrayList<String>()
                list = imgMap.get(i)!!
                list.removeAt(0)
                imgMap[i] = list
                addView()
            }
            // Same as the A delete, but removes the second path, so [x, y, z] becomes [x, z].
            iv_picBDelete.setOnClickListener {
                var list = ArrayList<String>()
                list = imgMap.get(i)!!
                list.removeAt(1)
                imgMap[i] = list
                addView()
            }
            iv_picCDelete.setOnClickListener {
                var list = ArrayList<String>()
                list = imgMap.get(i)!!
                list.removeAt(2)
                imgMap[i] = list
                addView()
            }

            ll_publishRoot.addView(itemView)

        }
    }

    /**
     * Wires the top bar's back action and the submit button; the right bar action does nothing.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.v_eShopEvaluatePublishJTB).setTitle("发表评价")
        findViewById<JniTopBar>(R.id.v_eShopEvaluatePublishJTB).setWhetherShowDividerView(false)
        findViewById<JniTopBar>(R.id.v_eShopEvaluatePublishJTB).setEventInterface(object :
            JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }

        })
        // Builds one review object per goods item from the three maps at the same index and posts
        // them together; the star is truncated with toInt, so 4.5 is sent as 4.
        findViewById<TextView>(R.id.tv_commitPush).setOnClickListener {
            //评论最终提交api
            EShopEvaluatePushParams().let { params ->
                dataList!!.forEachIndexed { index, orderGoodsItem ->
                    var obj = EShopEvaluatePushObj()
                    obj.commodityId = orderGoodsItem.goodsId
                    obj.itemId = orderGoodsItem.itemId
                    obj.orderId = orderGoodsItem.orderId
                    obj.sellerId = orderGoodsItem.sellerId
                    obj.star = starMap[index]!!.toInt()
                    obj.content = inputMap[index]
                    obj.fileList = imgMap[index]
                    params.estimateDTOParam!!.add(obj)
                }
                // The token is appended directly to the endpoint path and the body is sent as raw
                // JSON; the reply comes back through onSuccess as an EShopEvaluatePushParses.
                UKtNetRequest.getInstance().post(
                    EShopApi.apiEstimatePush + "${MBaseKtParamsObj().token}",
                    params,
                    EShopEvaluatePushParses::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this
                )
            }
        }
    }

    /**
     * Both network calls report here and are told apart by the parse class: an upload reply
     * appends the returned path, a submit reply closes the screen.
     */
    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        if (baseParseObj is EShopFileParses) {

            if (baseParseObj.data != null) {
                // The data is checked through its string form, so a value that prints as empty is
                // skipped.
                if (!TextUtils.isEmpty("${baseParseObj.data}")) {
                    baseParseObj.data?.let {
                        // Copies the row's current paths into a new list and adds the new one at
                        // the end, e.g. [a, b] plus c gives [a, b, c], then rebuilds the rows to
                        // show it.
                        var list = ArrayList<String>()
                        if (imgMap.size > 0) {
                            if (imgMap[pos] != null) {
                                if (imgMap[pos]!!.size > 0) {
                                    list.addAll(imgMap[pos]!!)
                                }
                            }

                        }
                        list.add(it)
                        imgMap[pos] = list
                        addView()
                    }
                }

            }
        } else if (baseParseObj is EShopEvaluatePushParses) {
            finish()

        }
    }

    /**
     * Passes the picked image to getFile, then uploads the file it returns as a single file; the
     * reply reaches onSuccess as an EShopFileParses. Synchronized on the activity, so two calls
     * never run this body at once.
     */
    @Synchronized
    private fun upLoadingUserPic(img_url: String?) {
        UImageUtil.getInstance().getFile(
            this@EShopEvaluatePublishActivity,
            img_url!!,
            5120,
            object : UImageUtil.LubanInter {
                override fun onSuccess(file: File?) {
                    ULog.e("---------什么情况-----------" + file.toString() + file!!.exists())

                    // Only an existing file is uploaded; otherwise the pick is dropped with
                    // nothing shown to the user.
                    if (file.exists()) {
                        ULog.e("成功======")
                        //文件存在的情况下，上传文件
                        UKtNetRequest.getInstance().uploadFile(
                            MApi.apiSingleFileUpload,
                            EShopFileParams(file),
                            EShopFileParses::class.java,
                            true,
                            this@EShopEvaluatePublishActivity
                        )
                    }
                }
            })
    }

    /**
     * Forwards results to the chooser once it exists; before the first photo tap there is nothing
     * to forward them to.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (chooseImgUtil != null) {
            chooseImgUtil?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Permission replies go to the chooser as well, under the same condition.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (chooseImgUtil != null) {
            chooseImgUtil?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Reuses one chooser with cropping off and continuous mode on, shown for the tapped view; each
     * selected path goes straight to upLoadingUserPic, and errors are only logged.
     */
    fun showPhoto(view: View) {
        if (chooseImgUtil == null) {
            chooseImgUtil = MChooserHeadImg()
        }
        chooseImgUtil?.let {
            it.setNeedCrop(false)
                ?.setContinuous(true)?.showPicSelectDialog(
                    view,
                    this@EShopEvaluatePublishActivity,
                    object : MChooserHeadImg.PictureSelectListener {
                        override fun onPictureSelect(imagePath: String?) {
                            ULog.i("选择图片的路径是：" + imagePath)
                            upLoadingUserPic(imagePath)
                        }

                        override fun throwError(e: Exception?) {
                            e?.let {
                                ULog.e(it)
                            }

                        }
                    })
        }
    }

}
