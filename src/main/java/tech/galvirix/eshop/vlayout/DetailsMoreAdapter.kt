/*
 * vlayout adapter for the recommended-goods block of the product detail page, laid out as a
 * two-column grid. The block's first and last positions span both columns, and the goods cards
 * between them take one column each. Holders come from holderMap by item type, only goods cards
 * are bound here, and tapping a card opens that product's detail screen. addDataWithFinishBack
 * appends a page of goods.
 */
package tech.galvirix.eshop.vlayout

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.android.baselib.image.UImage
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.chad.library.adapter.base.entity.MultiItemEntity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.MoreGoodsItemObj
import tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity

/***
 * 商品详情 推荐(更多商品)模块：两列商品，点击进入该商品详情
 */
class DetailsMoreAdapter(data: MutableList<MultiItemEntity>,
                         val context: Context) :
    BaseAdapter<MultiItemEntity>(context, data) {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(2).apply {
            // The head and bottom containers take a whole row, the goods one column each.
            setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // position counts across all vlayout adapters, so subtracting startPosition
                    // gives the index inside this block. With 6 items, indexes 0 and 5 take 2
                    // spans and indexes 1 to 4 take 1.
                    val index = position - startPosition
                    return if (index == 0 || index == itemCount - 1) 2 else 1
                }
            })
            setAutoExpand(false)
        }
    }

    override fun getItemViewTypeSelf(position: Int) = mDatas[position].itemType

    override fun onCreateViewHolderSelf(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A viewType with no entry in holderMap throws a NullPointerException here.
        return holderMap[viewType]!!.invoke(parent.context, parent)
    }

    override fun onBindViewHolderSelf(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mDatas[position]
        // Only goods cards are filled; other holders keep their inflated content.
        if (holder is RecommendItemHolder && item is MoreGoodsItemObj) {
            holder.setText(R.id.tv_goodsName, item.title)
            holder.setText(R.id.tv_price, "¥${item.price}")
            holder.setText(R.id.tv_salesVolume, "已售 ${item.salesVolume}")
            holder.getView<ImageView>(R.id.iv_goodsImg)?.let {
                // Shows the first entry of imageList, which therefore must not be empty.
                UImage.getInstance().load(context, item.imageList[0].url, R.mipmap.icon_default_1_1, it)
            }
            holder.rootView.setOnClickListener {
                // Passes an empty string when there is no seckill id, and 1 as the last argument
                // only when seckillCode is "1".
                EShopDetailsOptActivity.startActivity(context, item.goodsId,
                    item.seckillGoodsId?.toString() ?: "", if (item.seckillCode == "1") 1 else 0)
            }
        }
    }

    /**
     * 追加一页推荐商品，加入后回调 run
     * @param data 同类型(RECOMMEND_ITEM)的数据
     */
    fun addDataWithFinishBack(data: List<MultiItemEntity>, run: () -> Unit) {
        // A page whose first item's type has no holder is dropped as a whole. run is called in
        // every case, including for an empty page.
        if (data.isNotEmpty() && holderMap.keys.contains(data[0].itemType)) {
            addData(data)
        }
        run()
    }
}
