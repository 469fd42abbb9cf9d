/*
 * Pages goods photos in a ViewPager, one full-size ImageView per URL, loaded through UImage. The
 * constructor's dataList is not stored, so getCount stays 0 until setData supplies the list and
 * notifies the pager. Tapping a page opens EShopImageDisplayActivity with the whole URL list and
 * the tapped index.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.android.baselib.image.UImage

import tech.galvirix.eshop.R
import tech.galvirix.eshop.ui.activity.EShopImageDisplayActivity

class EShopGoodsDetailPhotoAdapter(context: Context?, dataList: ArrayList<String>?) : PagerAdapter() {
    var imageList: List<String>? = null
        private set
    private var context: Context? = null

    init {
        this.context = context
    }

    override fun getCount(): Int {
        return imageList?.size ?: 0
    }

    fun setData(imageList: List<String>) {
        this.imageList = imageList
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, objects: Any): Boolean {
        // instantiateItem returns the ImageView itself as the page key, so a plain identity
        // comparison is enough.
        return view == objects
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageUrl = imageList?.get(position)
        // 设置Image
        val imageView = ImageView(context)
        if (imageUrl != null) {
            UImage.getInstance().load(context, imageUrl, R.mipmap.icon_default_1_1, imageView)
        }
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView as View?
        container.addView(imageView)
        bindClickShowBig(imageView, position)
        return imageView
    }

    /**
     * 点击放大
     */
    private fun bindClickShowBig(view: View, position: Int) {
        view.setOnClickListener {
            val intent = Intent(context, EShopImageDisplayActivity::class.java)
            // The URLs go into the intent as an ArrayList extra under "UrlsLogo", and the tapped
            // page index under "CurrentPositionLogo".
            intent.putExtra("UrlsLogo", imageList as ArrayList<String>)
            intent.putExtra("CurrentPositionLogo", position)
            context?.startActivity(intent)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, objects: Any) {
        // objects is the ImageView that instantiateItem added to the container, so removing it
        // detaches that page.
        container.removeView(objects as View)
    }
}
