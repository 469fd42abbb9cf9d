/*
 * Shows one prescription fetched from the server. initView reads "M_ID" from the saved-state
 * bundle and, only when it is present, posts a detail request whose result comes back through
 * onSuccess or onFailed. onSuccess fills in the image, store label and status text, and keeps the
 * image URL in mPic. initDialog reuses mPic for a full-screen zoomable preview when the image is
 * tapped. A long press instead writes the shown bitmap to shared storage as a JPEG and registers
 * it with the media store, and onActivityResult can replace the store label with a name returned
 * from another screen.
 */
package tech.galvirix.mine.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window

import com.android.baselib.image.UImage
import com.android.baselib.net.UNetRequest
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UToastUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_prescription_detail.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.request.PrescriptionDetailRequestObjJava
import tech.galvirix.mine.bean.response.PrescriptionDetailResponseObj

import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher

class PrescriptionDetailActivity : MBaseKtActivity() {

    /**
     * Image URL from the last successful response; until onSuccess runs it keeps its initial
     * value, so initDialog loads whatever onSuccess stored last.
     */
    private var mPic: String? = ""
    override fun onLayoutResID(): Int = R.layout.activity_prescription_detail

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        jtb_prescriptionTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_prescriptionTitle.setTitle("处方详情")
        jtb_prescriptionTitle.setWhetherShowDividerView(false)
        // The id is taken from savedInstanceState, not the intent, so when that bundle is null or
        // lacks "M_ID" no request is sent and the views keep their layout defaults.
        var id = savedInstanceState?.getString("M_ID")
        id?.let {
            requestData(id)
        }

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jtb_prescriptionTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun rightOnClick() {
            }

            override fun leftOnClick() {
                finish()
            }

        })
        iv_prescription.setOnClickListener {
            initDialog()
        }
        //长按保存图片
        iv_prescription.setOnLongClickListener {
            // Returning true consumes the long press, so the click
            // listener does not also open the enlarged dialog.
            val bm: Bitmap = (iv_prescription.drawable as BitmapDrawable).bitmap
            saveCroppedImage(bm)
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            //药店位置
            resultCode == Activity.RESULT_OK && requestCode == 5003 -> {
                data?.let {
                    val name = data.getStringExtra("M_OBJ")
                    tv_drugStore.text = name
                }

            }
        }
    }

    /**
     * 请求数据
     */
    private fun requestData(recipeId: String) {
        val requestObj = PrescriptionDetailRequestObjJava()
        requestObj.recipeId = recipeId
        // This activity is passed as the callback target, so its onSuccess and onFailed overrides
        // receive the parsed PrescriptionDetailResponseObj or the failure.
        UNetRequest.getInstance().post(MineApis.apiPrescriptionDetailUrl, requestObj, PrescriptionDetailResponseObj::class.java, false, this)

    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Other response types are ignored; a matching response reveals the content view even when
        // its data is null, in which case the fields stay unfilled.
        if (mBaseParseObj is PrescriptionDetailResponseObj) {
            sv_dataRootView.visibility = View.VISIBLE
            view_mnndv_noNetOrData.visibility = View.GONE
            val data = mBaseParseObj.data
            data?.let {
                mPic = data.recipeImageUrl
                UImage.getInstance().load(this, data.recipeImageUrl, R.mipmap.default_ptr_flip, iv_prescription)
                // The store row is shown only for status 1 or 2, and an empty or null store name
                // puts up a prompt asking the user to choose a store.
                if (data.status == 1 || data.status == 2) {
                    ll_showAddress.visibility = View.VISIBLE
                    if (TextUtils.isEmpty(data.drugstoreName) || data.drugstoreName == null) {
                        tv_drugStore.text = "请选择购药门店"
                    } else {
                        tv_drugStore.text = data.drugstoreName
                    }
                } else {
                    ll_showAddress.visibility = View.GONE
                }
                // Codes 1 to 4 map to pending review, approved, cancelled and expired; any other
                // value, such as 0 or 5, falls to the not-approved label.
                when (data.status) {
                    1 -> tv_status.text = "待审核"
                    2 -> tv_status.text = "已通过"
                    3 -> tv_status.text = "已取消"
                    4 -> tv_status.text = "已失效"
                    else -> tv_status.text = "不通过"
                }

            }
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // Hides the content and shows the no-network placeholder, the reverse of what onSuccess
        // does.
        sv_dataRootView.visibility = View.GONE

        view_mnndv_noNetOrData.visibility = View.VISIBLE
        view_mnndv_noNetOrData.initNoNetView()
    }

    private fun initDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.view_show_big_pic, null, false)
        val dialog: AlertDialog = AlertDialog.Builder(this).create()
        val photoView = dialogView.findViewById<PhotoView>(R.id.iv_photo)
        val window: Window? = dialog.window
        //得到属性
        val params = window?.attributes
        // The dialog window is anchored bottom-centre and sized to the full screen width and
        // height, and the transparent background set below leaves only the PhotoView visible.
        window!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        params!!.height = UScreenUtil.getScreenHeight()
        params.width = UScreenUtil.getScreenWidth()
        window.attributes = params
        UImage.getInstance().load(this, mPic
                ?: "", R.mipmap.icon_recipe_def, photoView)
        dialog.setView(dialogView)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        // Tapping the photo or the area outside it dismisses the dialog.
        photoView.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
            override fun onOutsidePhotoTap() {
                dialog.dismiss()
            }

            override fun onPhotoTap(view: View?, x: Float, y: Float) {
                dialog.dismiss()
            }
        })
    }

        private fun saveCroppedImage(bm: Bitmap):Boolean {
        val folder = File("/sdcard/myFolder")
        if (!folder.exists()) {
            folder.mkdir()
        }
        val tempFileName = "/sdcard/temp.jpg"

        // Example of the name derivation: "/sdcard/temp.jpg" gives name "temp.jpg", index 4,
        // prefix "temp" and extension ".jpg", so the output is
        // "/sdcard/myFolder/temp_cropped.jpg". The path is the same on every save, so
        // FileOutputStream overwrites the earlier file.
        var mFile = File(tempFileName.trim())
        var fileName = mFile.name
        var index = fileName.lastIndexOf(".")

        val newFilePre = fileName.substring(0, index)
        val newFileExt = fileName.substring(fileName.lastIndexOf("."))
        val outName = "/sdcard/myFolder/" + newFilePre + "_cropped" + newFileExt
        var file = File(outName)
        try {
            file.createNewFile()
            var fos: FileOutputStream? = FileOutputStream(file)
            // JPEG quality 50 on Bitmap's 0 to 100 scale.
            bm.compress(Bitmap.CompressFormat.JPEG, 50, fos)
            fos?.flush()
            fos?.close()
            UToastUtil.showToastShort("图片保存成功")
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        // 最后通知图库更新
        MediaStore.Images.Media.insertImage(
                contentResolver,
                file.absolutePath, newFileExt, null
        )
        //发送广播通知系统相册更新
        val intent = Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file.absolutePath)
        )
        sendBroadcast(intent)
        // Returns true only when the file was written.
        return true
    }
}
