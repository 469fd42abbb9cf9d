/*
 * Runs a feedback screen: it fetches a list of labels, lets the user pick one, write a
 * description, optionally give a phone number and attach photos, then posts everything as JSON.
 * Every server reply arrives in onSuccess, which tells the label list, an uploaded image URL and
 * the commit result apart by their parse type. A picked photo goes from showPhoto to
 * upLoadingUserPic, which compresses and uploads it. The returned URL is then placed into picList,
 * which the grid adapter shares and which ends with the "camera" entry while fewer than three
 * photos are held. selectId and the description length together decide the submit button's colour.
 */
package tech.galvirix.mine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.UNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UImageUtil
import com.android.baselib.util.UStringUtil
import com.android.baselib.util.UToastUtil
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.util.LinkedList
import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.response.MFileUploadParamsForJava
import tech.galvirix.mine.bean.response.MStringParse
import tech.galvirix.mine.bean.response.MineFeedbackCommitParams
import tech.galvirix.mine.bean.response.MineFeedbackCommitParses
import tech.galvirix.mine.bean.response.MineFeedbackLabelObj
import tech.galvirix.mine.bean.response.MineFeedbackParams
import tech.galvirix.mine.bean.response.MineFeedbackParses
import tech.galvirix.mine.ui.adapter.MinePhotoAdapter
import tech.galvirix.mine.ui.view.CustomFlowLayout
import tech.galvirix.mine.ui.view.MImagePreviewDialog
import tech.galvirix.mine.ui.view.ScrollEditText
import tech.galvirix.mine.util.MChooserHeadImg

class MineFeedBackActivity : MBaseActivity() {

    /**
     * Created on first use in showPhoto and then reused; activity and permission results are
     * forwarded to it so the picker can finish its work.
     */
    var chooseImgUtil: MChooserHeadImg? = null
    private var mAdapter: MinePhotoAdapter? = null
    /**
     * contentId of the chosen label; empty means no label is chosen, which blocks submitting.
     */
    private var selectId: String = ""
    /**
     * Labels from the server; each isSelect flag picks the style initLabel draws.
     */
    private var labelList: ArrayList<MineFeedbackLabelObj> = arrayListOf()
    /**
     * Uploaded image URLs plus the "camera" marker; this same list object is passed to the
     * adapter, so changes here are what setNewData shows.
     */
    private var picList: LinkedList<String> = LinkedList()
    override fun onLayoutResID(): Int {
        return R.layout.mine_activity_feedback
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        requestLabel()
        // The "camera" string is the marker that onDeleteItemClick, requestCommit and onSuccess
        // search for, strip out or append again.
        picList.add("camera")
        mAdapter = MinePhotoAdapter(R.layout.view_customer_add_photo, picList)
        // Three columns match the three-photo limit kept by onSuccess.
        findViewById<RecyclerView>(R.id.rv_photo).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_photo).adapter = mAdapter
        mAdapter?.notifyDataSetChanged()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.mtv_go_back).setTitle("意见反馈")
        initRightButton(R.color.color_88FF6532, false)
        findViewById<JniTopBar>(R.id.mtv_go_back).setEventInterface(object : JniTopBar.EventInterface {
            override fun rightOnClick() {
                // Submit returns silently with no label chosen or fewer than 5 characters; this
                // length is untrimmed, while the watcher below counts trimmed text.
                if (TextUtils.isEmpty(selectId)) return
                if (TextUtils.isEmpty(findViewById<ScrollEditText>(R.id.et_feedback).text.toString()) || findViewById<ScrollEditText>(R.id.et_feedback).text.toString().length < 5) {
                    return
                }
                // The phone number is optional, but a non-empty one must pass isPhoneNumber.
                if (!TextUtils.isEmpty(findViewById<TextInputEditText>(R.id.et_phone).text.toString()) && !UStringUtil.isPhoneNumber(findViewById<TextInputEditText>(R.id.et_phone).text.toString())) {
                    UToastUtil.showToastShort("请检查手机号码是否正确")
                    return
                }
                initRightButton(R.color.color_FF6532, false)
                requestCommit()
            }

            override fun leftOnClick() {
                finish()
            }
        })
        findViewById<ScrollEditText>(R.id.et_feedback).addTextChangedListener(object : TextWatcher {
            // Example: "  hello  " trims to 5 characters, so with a label chosen the button turns
            // full colour and the counter shows "5/300字". Text over 300 is not cut; only the
            // counter is capped and a toast shown.
            override fun afterTextChanged(s: Editable?) {
                //显示之前先trim
                if (s.toString().trim().length > 4 && !TextUtils.isEmpty(selectId)) {
                    initRightButton(R.color.color_FF6532, true)
                } else {
                    initRightButton(R.color.color_88FF6532, false)
                }
                //显示之前先trim
                if (s.toString().trim().length > 300) {
                    findViewById<TextView>(R.id.tv_textNum).text = "300/300字"
                    UToastUtil.showToastShort("文字不能超过300字")
                } else {
                    findViewById<TextView>(R.id.tv_textNum).text = "${s.toString().trim().length}/300字"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        mAdapter?.setOnPhotoItemClickListener(object : MinePhotoAdapter.OnItemPhotoClickListener {
            override fun onUploadPicClick(view: View?, url: String?) {
                // The tapped view is passed on as the anchor for the picker dialog.
                showPhoto(view!!)
            }

            override fun onShowBigPicClick(view: View?, url: String?) {
                MImagePreviewDialog.INSTANCE.preview(url.toString())
            }

            override fun onDeleteItemClick(view: View?, url: String?) {
                // Removes every entry equal to url, duplicates included, then moves "camera" to
                // the end. For example, deleting b from the full list [a, b, c] gives [a, c,
                // camera], so the add slot comes back.
                val iterator = picList.iterator()
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next(), url)) {
                        iterator.remove()
                    }
                }
                val cameraIterator = picList.iterator()
                while (cameraIterator.hasNext()) {
                    if (TextUtils.equals(cameraIterator.next(), "camera")) {
                        cameraIterator.remove()
                    }
                }
                picList.addLast("camera")
                mAdapter!!.setNewData(picList)
            }
        })
    }

    /**
     * Sets the label, colour and bold style again on each call; callers pass the faded colour for
     * a blocked state and the full colour for a ready one.
     */
    private fun initRightButton(mColor: Int, isClick: Boolean) {
        findViewById<JniTopBar>(R.id.mtv_go_back).setRightTVContent("提交")
        findViewById<JniTopBar>(R.id.mtv_go_back).setRightTVColor(resources.getColor(mColor))
        findViewById<JniTopBar>(R.id.mtv_go_back).setRightTVContentBold()
    }

    /**
     * Rebuilds every label view from labelList, so it runs again after each selection. Example:
     * content "Crash" with remark "login" shows "Crash(login)", and an empty remark shows the
     * content alone.
     */
    private fun initLabel() {
        findViewById<CustomFlowLayout>(R.id.fl_label).removeAllViews()
        for (i in 0 until labelList.size) {
            //生成RelativeLayout对象
            val labelView =
                LayoutInflater.from(this).inflate(R.layout.flowlayout_textview_show, findViewById<CustomFlowLayout>(R.id.fl_label), false)
                        as RelativeLayout
            //找到对应的View
            val tv_name = labelView.findViewById<TextView>(R.id.tv_symptomValue)
            if (!TextUtils.equals(labelList[i].remark, "")) {
                tv_name.text = labelList[i].content + "(" + labelList[i].remark + ")"
            } else {
                tv_name.text = labelList[i].content
            }
            if (labelList[i].isSelect) {
                tv_name.setBackgroundResource(R.drawable.m_shape_corners_15_solid_ff6532)
                tv_name.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF))
            } else {
                tv_name.setBackgroundResource(R.drawable.m_shape_corners_15_solid_fff_stroke_1_e0e0e0)
                tv_name.setTextColor(ContextCompat.getColor(this, R.color.color_212121))
            }
            findViewById<CustomFlowLayout>(R.id.fl_label).addView(labelView)
            // The position is bound to the view here, so clicks map back to labelList entries.
            initDiagnosisClickEvent(labelView, tv_name, i)
        }
    }

    /**
     * A click marks only this position as selected, stores its contentId (the !! throws if it is
     * null) and redraws all labels.
     */
    private fun initDiagnosisClickEvent(labelView: RelativeLayout, tvName: TextView, position: Int) {
        labelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                for (i in 0 until labelList.size) {
                    labelList[i].isSelect = i == position
                }
                selectId = labelList[position].contentId!!
                if (!TextUtils.isEmpty(selectId)) {
                    // Unlike the watcher, this check uses the untrimmed text length.
                    if (findViewById<ScrollEditText>(R.id.et_feedback).text.toString().length > 4) {
                        initRightButton(R.color.color_FF6532, true)
                    } else {
                        initRightButton(R.color.color_88FF6532, false)
                    }
                } else {
                    initRightButton(R.color.color_88FF6532, false)
                }
                initLabel()
            }
        })
    }

    /**
     * The token is appended to the URL; the reply comes back to onSuccess as MineFeedbackParses.
     */
    private fun requestLabel() {
        UKtNetRequest.getInstance().post(
            MineApis.apiQueryContent + MBaseKtParamsObj().token,
            MineFeedbackParams(), MineFeedbackParses::class.java, true, this
        )

    }

    private fun requestCommit() {
        // Works on a copy so picList, which the adapter still shows, keeps its "camera" marker.
        val photos = LinkedList(picList)
        for (pic in picList) {
            if (pic == "camera") {
                // remove drops the first match on each pass, so it runs once per "camera" entry
                // and clears them all.
                photos.remove(pic)
            }
        }
        val obj = MineFeedbackCommitParams()
        obj.contentId = selectId
        obj.questionDescribe = findViewById<ScrollEditText>(R.id.et_feedback).text.toString()
        obj.phone = findViewById<TextInputEditText>(R.id.et_phone).text.toString()
        obj.questionImg = photos.toTypedArray()
        UKtNetRequest.getInstance().post(
            MineApis.apiAddOpinion + MBaseKtParamsObj().token,
            obj, MineFeedbackCommitParses::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this
        )
    }

    /**
     * Each branch depends on the parse class given when the request was sent: MStringParse from
     * the photo upload, MineFeedbackParses from requestLabel and MineFeedbackCommitParses from
     * requestCommit.
     */
    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        if (baseParseObj is MStringParse) {
            if (baseParseObj.data != null) {
                val uploadedUrl = baseParseObj.data
                if (!TextUtils.isEmpty(uploadedUrl)) {
                    // Both branches add the new URL after the existing photos. From [a, b, camera]
                    // we get [a, b, uploadedUrl, camera]. From [a, camera], addFirst, removing the last
                    // entry and reverse give [a, uploadedUrl], and then "camera" is appended.
                    if (picList.size == 3) {
                        picList.add(2, uploadedUrl.toString())
                        picList.removeAt(picList.size - 1)
                    } else {
                        picList.addFirst(uploadedUrl.toString())
                        picList.removeAt(picList.size - 1)
                        picList.reverse()
                    }
                    picList.add("camera")
                }
                // A fourth entry can only be "camera" after the third photo, so dropping it leaves
                // [a, b, uploadedUrl] and no slot to add a fourth photo.
                if (picList.size >= 4) {
                    picList.removeAt(picList.size - 1)
                }

                mAdapter!!.setNewData(picList)
            }
        } else if (baseParseObj is MineFeedbackParses) {
            // A null or empty list leaves the labels already shown unchanged.
            if (baseParseObj.data != null) {
                val data = baseParseObj.data
                if (data.isNotEmpty()) {
                    labelList.clear()
                    labelList.addAll(data)
                    initLabel()

                }
            }
        } else if (baseParseObj is MineFeedbackCommitParses) {
            // The screen closes only on a commit reply; a failed commit leaves it open with the
            // button still in full colour.
            UToastUtil.showToastLong("提交成功，感谢您对我们的支持！")
            finish()
        }
    }


    @Synchronized
    private fun upLoadingUserPic(imgUrl: String?) {
        UImageUtil.getInstance().getFile(this, imgUrl!!, 5120,
            object : UImageUtil.LubanInter {
                override fun onSuccess(file: File?) {
                    ULog.e("---------什么情况-----------" + file.toString() + file!!.exists())
                    // If the compressed file is missing, nothing is uploaded and the user is not
                    // told.
                    if (file.exists()) {
                        ULog.e("成功======")
                        UNetRequest.getInstance().uploadFile(
                            MApi.apiSingleFileUpload, MFileUploadParamsForJava(file), MStringParse::class.java, true,
                            this@MineFeedBackActivity
                        )
                    }
                }
            })


    }

    /**
     * Camera and gallery results are passed to the picker so it can report the chosen path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        chooseImgUtil?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        chooseImgUtil?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Cropping is turned off and continuous mode is turned on; each path the picker returns starts
     * its own upload through upLoadingUserPic.
     */
    private fun showPhoto(view: View) {
        if (chooseImgUtil == null) {
            chooseImgUtil = MChooserHeadImg()
        }
        chooseImgUtil?.setNeedCrop(false)
            ?.setContinuous(true)
            ?.showPicSelectDialog(
                view,
                this,
                object : MChooserHeadImg.PictureSelectListener {
                    override fun onPictureSelect(imagePath: String?) {
                        ULog.i("选择图片的路径是：$imagePath")
                        upLoadingUserPic(imagePath)
                    }

                    // Picker errors are only logged; the photo list stays unchanged.
                    override fun throwError(e: Exception?) {
                        e?.let {
                            ULog.e(it)
                        }
                    }
                }
            )
    }


}
