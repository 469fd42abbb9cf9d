/*
 * Shared helpers for the shop-details list live here. holderMap maps an ItemType.type integer to a
 * lambda that inflates the matching holder. Glide loaders and a pause/resume pair skip their work
 * when the host Activity is destroyed or the anchor view is detached. Two insert helpers turn an
 * out-of-range position into a plain append. getUrlImgSize downloads the file first and then reads
 * only its bounds, so the real size is reported later through a callback, not returned.
 */
package tech.galvirix.eshop.vlayout

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.File
import tech.galvirix.eshop.R

/**
 * describe：大部分的通用holderMap对象实例
 */
val holderMap: HashMap<Int, (Context,ViewGroup) -> RecyclerView.ViewHolder> = HashMap<Int, (Context, ViewGroup) -> RecyclerView.ViewHolder>().apply {
    // Only seven of the nine ItemType values get a factory here; SHOP_EVALUATE and LOAD_MORE have
    // no entry, so a lookup by those keys returns null.
    put(ItemType.USER_EVALUATE_HEAD.type){ context, rootView ->
        UserEvaluateHeadHolder(context,rootView)
    }
    put(ItemType.USER_EVALUATE_ITEM.type) { context, rootView ->
        UserEvaluateItemHolder(context, rootView)
    }
    put(ItemType.GOODS_CONTENT_HEAD.type) { context, rootView ->
        GoodsContentHead(context, rootView)
    }
    put(ItemType.GOODS_CONTENT_ITEM.type) { context, rootView ->
        GoodsContentItemHolder(context, rootView)
    }
    put(ItemType.RECOMMEND_HEAD.type) { context, rootView ->
        RecommendHeadHolder(context, rootView)
    }
    put(ItemType.RECOMMEND_ITEM.type) { context, rootView ->
        RecommendItemHolder(context, rootView)
    }
    put(ItemType.TABLE_SINGLE.type) { context, rootView ->
        TableHolder(context, rootView)
    }
}
/**
 * describe：获取url图片的正真宽高数据
 */
fun getUrlImgSize(context: Context,url: String,back: (size: Point) -> Unit){
    // Glide rejects loads started for a destroyed Activity, so this returns early and the callback
    // is never invoked.
    if (context is Activity && context.isDestroyed) return
    // back is called only from onResourceReady, so a failed download produces no callback at all.
    Glide.with(context).downloadOnly().load(url).into(object : CustomTarget<File>(){
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            val newOpts =
                BitmapFactory.Options()

            //只读取图片边界，不解码像素
            newOpts.inJustDecodeBounds = true

            // With inJustDecodeBounds set, decodeFile returns no bitmap but fills outWidth and
            // outHeight, which avoids allocating memory for the pixels.
            BitmapFactory.decodeFile(resource.absolutePath, newOpts)


            // If the file cannot be decoded, BitmapFactory leaves these at -1, and that value is
            // passed on unchanged.
            val w = newOpts.outWidth;

            val h = newOpts.outHeight;

            back(Point(w,h))
        }

    })

}
/**
 * describe：加载图片
 */
fun load(context: Context, view: ImageView, url: String, width: Int, height: Int){
    if (context is Activity && context.isDestroyed) return
    // override makes Glide decode the image at width by height pixels, and the 500 ms cross-fade
    // replaces the placeholder once the image arrives.
    Glide.with(context).load(url)
        .override(width, height)
        .transition(DrawableTransitionOptions.withCrossFade(500))
        .placeholder(R.drawable.module_eshop_placeholder_svg)
        .into(view)
}
/**
 * describe：加载图片
 */
fun load(lifeView: View, view: ImageView, url: String, width: Int, height: Int) {
    // A detached lifeView or a destroyed Activity makes the whole call a silent no-op, and the
    // ImageView keeps whatever it showed before.
    if (lifeView.isAttachedToWindow && (view.context !is Activity || !(view.context as Activity).isDestroyed)){
        Glide.with(lifeView)
            .load(url)
            .override(width, height)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .placeholder(R.drawable.module_eshop_placeholder_svg)
            .into(view)
    }
}
/**
 * describe：加载图片
 */
fun load(lifeView: View,view: ImageView,url: String){
    if (lifeView.isAttachedToWindow && (view.context !is Activity || !(view.context as Activity).isDestroyed)){
        Glide.with(lifeView)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .placeholder(R.drawable.module_eshop_placeholder_svg)
            .into(view)
    }
}

/**
 * describe：暂停图片加载
 */
fun glidePause(lifeView: View){
    // Requests scoped to lifeView's host stay paused until glideResume is called with a view under
    // the same host.
    if (lifeView.isAttachedToWindow && (lifeView.context !is Activity || !(lifeView.context as Activity).isDestroyed)){
        Glide.with(lifeView)
            .pauseRequests()
    }

}
/**
 * describe：重启图片加载
 */
fun glideResume(lifeView: View){
    if (lifeView.isAttachedToWindow && (lifeView.context !is Activity || !(lifeView.context as Activity).isDestroyed)){
        Glide.with(lifeView)
            .resumeRequests()
    }
}
/**
 * describe：RecyclerView的单条数据添加，如果已经超出了列表长度，自动变为addData操作
 */
fun BaseAdapter<MultiItemEntity>.noErrorInsert(position: Int,item: MultiItemEntity){
    // For example, with 3 items, position 5 appends the item at index 3 instead of passing an
    // out-of-range index to addData.
    if (position >= mDatas.size){
        addData(item)
    }else{
        addData(item,position)
    }
}
/**
 * describe：RecyclerView的多条数据添加，如果已经超出了列表长度，自动变为addData操作
 */
fun BaseAdapter<MultiItemEntity>.noErrorInsert(position: Int,item: List<MultiItemEntity>){
    if (position >= mDatas.size){
        addData(item)
    }else{
        addData(item,position)
    }
}
