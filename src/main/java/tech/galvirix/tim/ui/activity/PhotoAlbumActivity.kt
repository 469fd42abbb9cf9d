/*
 * Lets the user browse photo albums and carries a running selection of picture paths between the
 * launching screen and an album detail screen. initView reads the selection limit and current
 * paths from the intent, binds the album list adapter, and loads albums through applyStorage.
 * Tapping an album opens PhotoAlbumInfoActivity with request code 5001, and its result replaces
 * the selection. That result can also close this screen at once. The commit button returns the
 * paths and the M_STATE flag to the caller, and setCommitInfo must run after every selection
 * change to keep the button in step.
 */
package tech.galvirix.tim.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.health.common.ext.applyStorage
import tech.galvirix.tim.R
import tech.galvirix.tim.bean.im.PhotoAlbumObj
import tech.galvirix.tim.ui.adapter.PhotoAlbumAdapter
import tech.galvirix.tim.util.LKPhotoAlbumUtils

class PhotoAlbumActivity : MBaseKtActivity() {
    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_photoalbum
    }

    //相册列表
    private var mPhotoAlbumList = ArrayList<PhotoAlbumObj>()
    //可选择的照片总数
    private var mPhotoTotalNum:Int = 0
    //当前选择的照片

    private var mCurrentPhotoPaths:ArrayList<String>? = ArrayList()

    private var mPhotoAlbumAdapter:PhotoAlbumAdapter? = null

    private var mIsSendBig = false

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val titleText = findViewById<TextView>(R.id.tv_apb_social_describeTitle)
        titleText.text = "相册"
        titleText.visibility = View.VISIBLE
        // With no M_NUMBER extra, the limit defaults to one photo.
        mPhotoTotalNum = intent.getIntExtra("M_NUMBER",1)
        mCurrentPhotoPaths = intent.getStringArrayListExtra("CURRENT_PHOTOLIST")
        // The extra is absent on a fresh pick, so an empty list stands in, letting later clear,
        // addAll and size calls work.
        if(mCurrentPhotoPaths == null){
            mCurrentPhotoPaths = ArrayList()
        }
        setCommitInfo()
        mPhotoAlbumAdapter = PhotoAlbumAdapter(mPhotoAlbumList,this)
        val pbALV = findViewById<ListView>(R.id.lv_photoAlbum)
        pbALV.adapter = mPhotoAlbumAdapter
        // Albums load only through the second callback; the first closes the screen.
        applyStorage ({
            finish()
        },{
            loadAlbums()
        })

    }

    private fun loadAlbums(){
        val helper = LKPhotoAlbumUtils.getHelper()
        helper.init(this)
        helper.init(this)
        // The list is refilled in place, keeping the same object that was handed to the adapter,
        // and then the adapter redraws.
        helper.setGetAlbumList { albums ->
            this@PhotoAlbumActivity.mPhotoAlbumList.clear()
            this@PhotoAlbumActivity.mPhotoAlbumList.addAll(albums)
            mPhotoAlbumAdapter!!.notifyDataSetChanged()
        }
        helper.execute(false)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        val pbALV = findViewById<ListView>(R.id.lv_photoAlbum)
        pbALV.setOnItemClickListener { parent, view, position, id ->
            val album = mPhotoAlbumList[position]
            val intent = Intent(this@PhotoAlbumActivity,PhotoAlbumInfoActivity::class.java)
            intent.putExtra("PHOTOALBUMOBJ",album)
            intent.putExtra("PHOTO_TOTALNUM",mPhotoTotalNum)
            intent.putExtra("CURRENT_PHOTOLIST",mCurrentPhotoPaths)
            startActivityForResult(intent,5001)
        }

        findViewById<LinearLayout>(R.id.ll_social_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            val intent = Intent()
            intent.putStringArrayListExtra("M_PIC_PATHS",mCurrentPhotoPaths)
            intent.putExtra("M_STATE",mIsSendBig)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Setting a click listener makes the view clickable, so this call runs afterwards to
        // disable the button again when nothing is selected.
        setCommitInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or another request code leaves the selection untouched.
        if(requestCode == 5001 && resultCode == Activity.RESULT_OK){
            var list : ArrayList<String>? = null
            list = data?.getStringArrayListExtra("M_PIC_PATHS")
            mIsSendBig = data?.getBooleanExtra("M_STATE",false) == true
            // The detail screen's list replaces the selection rather than merging with it, so a
            // missing or empty list clears it.
            mCurrentPhotoPaths?.clear()
            if(list != null && list!!.size > 0){
                mCurrentPhotoPaths?.addAll(list)
            }
            setCommitInfo()
            // With ISCLOSE set, the same paths and flag go straight back to this screen's caller.
            val isClose = data?.getBooleanExtra("ISCLOSE",false) == true
            if(isClose){
                val intent = Intent()
                intent.putStringArrayListExtra("M_PIC_PATHS",mCurrentPhotoPaths)
                intent.putExtra("M_STATE",mIsSendBig)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }


    }

    private fun setCommitInfo(){
        val list = mCurrentPhotoPaths
        val commitTV = findViewById<TextView>(R.id.tv_commit)
        // An empty selection greys out and disables the button, and any other selection enables
        // it. For example, two paths with a limit of nine read "(2/9)确定".
        if(list != null && list!!.size == 0){
            commitTV.setTextColor(resources.getColor(R.color.color_A1A1A1))
            commitTV.isClickable = false
        } else{
            commitTV.setTextColor(resources.getColor(R.color.color_EF7726))
            commitTV.isClickable = true
        }
        commitTV.text = "(${mCurrentPhotoPaths?.size}/$mPhotoTotalNum)确定"
    }
}
