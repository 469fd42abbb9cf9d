/*
 * Runs a product-details list that mixes image rows and key/value table rows. Items enter through
 * addDataWithFinishBack, which fetches each image's size, scales its height to the list width and
 * places each item by type through addDataSort. Binding then sizes and loads each image, fills
 * tables, and opens a full-screen viewer on tap. View holders come from factories in holderMap
 * keyed by item type, so only registered types are accepted, and the list must be measured before
 * images are added.
 */
package tech.galvirix.eshop.vlayout

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.GoodsDescImg
import tech.galvirix.eshop.ui.activity.EShopImageDisplayActivity
import tech.galvirix.eshop.widget.TableLinearlayout
import java.util.concurrent.atomic.AtomicInteger

/***
 * 商品详情模块
 */
class DetailsContentAdapter(data: List<MultiItemEntity>,
                            val  context: Context) :
    BaseAdapter<MultiItemEntity>(context, data) {

    override fun onBindViewHolderSelf(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below depend on each holder class matching its item class, otherwise a
        // ClassCastException is thrown.
        val dataItem = mDatas[position]
        when(holder) {
            is GoodsContentItemHolder -> {
                initGoodsDetailsItem(holder, dataItem as GoodsDescImg)
            }
            is TableHolder -> {
                initTable(holder, dataItem as TableHolderBean)
            }
        }
    }

    private fun initTable(holder: TableHolder, tableBean: TableHolderBean) {
        // An empty table list returns early and leaves the holder's views as they are.
        if (tableBean.data.isEmpty()) return
        val layout = holder.rootView as ViewGroup
        val tableLinear = layout.getChildAt(0) as TableLinearlayout

        // Holders are recycled, so old rows are cleared before the new ones load.
        tableLinear.removeAllViews()
        tableLinear.loadData {
            // LinkedHashMap keeps row order, and rows with the same text collapse to the last
            // value, so two "Color" rows show once with the second value.
            tableBean.data.associateByTo(LinkedHashMap(), {it.text}, {it.value})
        }

    }

    override fun onCreateViewHolderSelf(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val formerviewHolder = holderMap[viewType]!!
        // Unchecked cast, so each registered factory must take a Context and the parent ViewGroup.
        val holderFun = formerviewHolder as ((Context, ViewGroup) -> RecyclerView.ViewHolder)
        return holderFun(parent.context, parent)
    }

    override fun getItemViewTypeSelf(position: Int) = mDatas[position].itemType

    private fun initGoodsDetailsItem(holder: GoodsContentItemHolder,
                                     goodsDescImg: GoodsDescImg) {
            holder.getView<ImageView>(R.id.iv_goodsConfig)?.let { detailsImage ->
                if (detailsImage.measuredHeight != goodsDescImg.measureHeight) {//第一次显示进入
                    val layoutParams = detailsImage.layoutParams
                    layoutParams.width = recyclerView!!.measuredWidth
                    layoutParams.height = goodsDescImg.measureHeight//计算后的高度
                    detailsImage.layoutParams = layoutParams
                }
                // Posting defers the load until the view has been laid out.
                detailsImage.post {
                    load(context, detailsImage, goodsDescImg.path,
                        recyclerView!!.measuredWidth, goodsDescImg.measureHeight)
                }
            }
        holder.rootView.setOnClickListener {
            // Tapping sends every image path in adapter order plus the tapped index, so the third
            // image gives index 2.
            val allImageUrl =  mDatas.filter { it.itemType == ItemType.GOODS_CONTENT_ITEM.type }
            val clickIndex = allImageUrl.indexOf(goodsDescImg)
            context.startActivity(Intent(context, EShopImageDisplayActivity::class.java)
                .putExtra("UrlsLogo", ArrayList(allImageUrl.map { (it as GoodsDescImg).path }))
                .putExtra("CurrentPositionLogo", clickIndex))
        }
    }

    /**
     * 添加一条图片详情数据
     * @param data MultiItemEntity
     */
    fun addDataSort( data: MultiItemEntity) {

        // Items whose type has no registered factory are dropped silently.
        if (holderMap.keys.contains(data.itemType)) {
            when (data.itemType) {
                ItemType.GOODS_CONTENT_HEAD.type -> {
                    // Each new head goes to the front, ahead of earlier heads.
                    noErrorInsert(0, data)
                }
                ItemType.TABLE_SINGLE.type -> {
                    val lastHeadIndex =
                        mDatas.indexOfLast { it.itemType == ItemType.GOODS_CONTENT_HEAD.type }
                    // Tables go after the last head; with no head, indexOfLast gives -1, so the
                    // table lands at index 0.
                    noErrorInsert(lastHeadIndex + 1, data)
                }
                ItemType.RECOMMEND_HEAD.type -> {
                    noErrorInsert(mDatas.size, data)
                }
                ItemType.GOODS_CONTENT_ITEM.type -> {
                    // Images go after the last head, table or image, so a head at 0 and a table at
                    // 1 put the first image at 2.
                    val lastHeadIndex = mDatas.indexOfLast { it.itemType == ItemType.GOODS_CONTENT_HEAD.type || it.itemType == ItemType.TABLE_SINGLE.type || it.itemType == ItemType.GOODS_CONTENT_ITEM.type}
                    noErrorInsert(lastHeadIndex + 1, data)
                }
            }
        }
    }

    /**
     * 多条商品的图片数据时候,判断指针指向尾部次,数据加载完毕
     * 必须是同类型的数据
     * @param data MultiItemEntity 列表
     */
    fun addDataWithFinishBack(data: List<MultiItemEntity>, run:()->Unit) {
       //1.仅判断第一条数据类型
        if (data.isEmpty()) return
        // Only the first item's type is checked.
        if (!holderMap.keys.contains(data[0].itemType)) return
        addDataMeasure(data, run)
    }

    /**
     * The width is 0 while no RecyclerView is attached, which makes every computed height 0.
     */
    private val showImgWidth: Int
        get() = recyclerView?.measuredWidth ?: 0

    /**
     * 分多次插入一条完整的数据
     *        1.测量
     *        2.补充测量宽高后一次性逻辑插入,不涉及动画Ui,但是任然是连续调用
     * @param dataList MultiItemEntity 列表
     * @param run 最后一条数据插入后回调
     */
    private fun addDataMeasure(dataList: List<MultiItemEntity>, run: () -> Unit = {}) {
        // The counter is atomic because size callbacks may finish in any order.
        val finishedCount = AtomicInteger(0)
        // Iteration stops at the first item that is not a GoodsDescImg, so the count can no longer
        // reach the list size and run is not called.
        dataList.forEachIndexed { index, data ->
            if (data is GoodsDescImg) {
                getUrlImgSize(context, data.path) {
                    //计算高度宽高比获取真实高度[屏幕宽度]
                    val computeHeight = (showImgWidth.toFloat() / it.x.toFloat() * it.y.toFloat()).toInt()
                    data.measureHeight = computeHeight
                    // Insertion follows callback completion order, not list order.
                    addDataSort(data)
                    // run fires once the size callbacks of all items have returned,
                    // whatever order they finish in.
                    if (finishedCount.incrementAndGet() == dataList.size) {
                        run()
                    }
                }
            }else return
        }
    }
}
