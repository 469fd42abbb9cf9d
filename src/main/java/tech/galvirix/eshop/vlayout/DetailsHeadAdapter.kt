/*
 * Binds a product detail list that mixes a review header, user reviews and a seller review entry,
 * each told apart by its itemType. onCreateViewHolderSelf picks a holder factory from holderMap by
 * that type, and onBindViewHolderSelf casts the entity to the bean that matches the holder. The
 * addDataSort overloads insert into the shared mDatas so the header stays first, reviews follow it
 * and the seller entry comes after them. updateUserEvaluateCount edits the header in place, and
 * taps on the header or a review open screens keyed by the "M_ID" extra.
 */
package tech.galvirix.eshop.vlayout

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.image.UImage
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UStringUtil
import com.chad.library.adapter.base.entity.MultiItemEntity

import per.wsj.library.AndRatingBar

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.RecordObj
import tech.galvirix.eshop.bean.response.SellerInfoBean
import tech.galvirix.eshop.ui.activity.EShopEvaluateDetailActivity
import tech.galvirix.eshop.ui.activity.EShopGoodsEvaluateLsitActivity
import tech.galvirix.eshop.vlayout.ItemType.SHOP_EVALUATE
import tech.galvirix.eshop.vlayout.ItemType.USER_EVALUATE_HEAD
import tech.galvirix.eshop.vlayout.ItemType.USER_EVALUATE_ITEM

class DetailsHeadAdapter(data:List<MultiItemEntity>,
                         val context:Context
) : BaseAdapter<MultiItemEntity>(context,data) {

    /**
     * 商品评价头信息
     */
    class UserEvaluateHeadBean : MultiItemEntity{
        override fun getItemType(): Int {
            return USER_EVALUATE_HEAD.type
        }

        var itemCount:Int=0
        var goodsId=""
    }


    override fun onBindViewHolderSelf(holderOriginal: RecyclerView.ViewHolder, position: Int) {
        val entity = mDatas[position] as MultiItemEntity

        when(holderOriginal){
            is UserEvaluateHeadHolder ->{
                val bean = entity as UserEvaluateHeadBean
                // Counts above 9999 are capped in the label, so 12000 shows as "商品评价(9999+)".
                holderOriginal.setText(R.id.tv_evalateCnt,"商品评价(" + (if(bean.itemCount>9999) "9999+" else bean.itemCount.toString()) + ")")
                // A zero count shows the "none yet" view and hides the link to the full list; any
                // other count does the opposite.
                holderOriginal.getView<View>(R.id.tv_noYet)?.visibility = if(bean.itemCount==0) View.VISIBLE else View.GONE
                holderOriginal.getView<View>(R.id.ll_goto)?.visibility = if(bean.itemCount==0) View.GONE else View.VISIBLE

                holderOriginal.getView<View>(R.id.ll_goto)?.setOnClickListener {
                    (context).startActivity(Intent(context,EShopGoodsEvaluateLsitActivity::class.java).putExtra("M_ID",bean.goodsId))
                }
            }

            is UserEvaluateItemHolder ->{
                val holder = entity as RecordObj
                initUserEvaluateItem(holderOriginal, holder)
            }

            is ShopEvaluateHolder ->{
                val holder = entity as SellerInfoBean
                initShopEvaluateItem(holderOriginal, holder)
            }
        }

    }

    private fun initUserEvaluateItem(
        holder: UserEvaluateItemHolder,
        recordObj:RecordObj
    ) {
        val iv_goodPic = holder.getView(R.id.iv_goodPic) as UImageView?
        val tv_name = holder.getView(R.id.tv_name) as TextView?
        val rb_star = holder.getView(R.id.rb_star) as AndRatingBar?
        val tv_content = holder.getView(R.id.tv_content) as TextView?

        recordObj.userName?.apply {
            // Phone-number names are masked to their first three and last four characters, so
            // 13812345678 shows as 138****5678.
            if (UStringUtil.isPhoneNumber(this)) {
                tv_name?.text =
                    this.substring(0, 3) + "****" + (this?.substring(7, 11))
            } else {
                tv_name?.text = this
            }
        }

        // R.mipmap.m_icon_user_avatar is the placeholder passed in for the avatar image.
        UImage.getInstance().load(context, recordObj.headPic, R.mipmap.m_icon_user_avatar,
            iv_goodPic as ImageView?
        )

        // An empty or null review text hides the text view, so no blank gap is left.
        if(!TextUtils.isEmpty(recordObj.content)){
            tv_content?.visibility = View.VISIBLE
            tv_content?.text = recordObj.content
        }else{
            tv_content?.visibility = View.GONE
        }

        rb_star?.setRating(recordObj.star.toFloat())

        holder.rootView.setOnClickListener {
            // Opens the detail screen for this single review, using estimateId as "M_ID".
            context.startActivity(Intent(context,EShopEvaluateDetailActivity::class.java).putExtra("M_ID",recordObj.estimateId))
        }
    }
    private fun initShopEvaluateItem(
        holder: ShopEvaluateHolder,
        sellerInfoBean: SellerInfoBean
    ) {

    }

    override fun onCreateViewHolderSelf(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       // Every viewType must have a factory in holderMap, or the !! throws a NullPointerException.
       return holderMap[viewType]!!.invoke(parent.context, parent)
    }

    override fun getItemViewTypeSelf(position: Int): Int {
       return mDatas[position].itemType
    }

    /**
     * 通用添加holderType
     * @param data MultiItemEntity 添加的数据
     */
    fun addDataSort(data: MultiItemEntity) {
        // Data with no registered holder type is dropped, so it can never reach
        // onCreateViewHolderSelf.
        if(!holderMap.keys.contains(data.itemType)) return
        when (data.itemType) {
            USER_EVALUATE_HEAD.type -> {
                // The header is always placed at position 0.
                noErrorInsert(0, data)
            }
            SHOP_EVALUATE.type -> {
                // Finds the last header or review position and inserts just after it: with
                // [header, review, review] index ends at 2, so the seller entry goes to 3; with
                // neither, -1 becomes 0.
                var index = -1
                mDatas.forEachIndexed { j, any ->
                    if(any.itemType == USER_EVALUATE_HEAD.type) index = j
                    if(any.itemType == USER_EVALUATE_ITEM.type) index = j
                }
                index++
                noErrorInsert(index, data)
            }
            else -> {
            }
        }
    }

    fun addDataSort(data: List<MultiItemEntity>) {
        // Only the first element's type is checked, and nothing is inserted unless it is a user
        // review.
        if(data.isEmpty()) return
        if(!holderMap.keys.contains(data[0].itemType)) return
        if(data[0].itemType == USER_EVALUATE_ITEM.type){
            // Same search as the seller case, so new reviews go after the header and any earlier
            // reviews.
            var index = -1
            mDatas.forEachIndexed { j, any ->
                if(any.itemType == USER_EVALUATE_HEAD.type) index = j
                if(any.itemType == USER_EVALUATE_ITEM.type) index = j
            }
            index++
            noErrorInsert(index, data)
        }
    }

    fun updateUserEvaluateCount(count:Int,id:String){
        // Every header row found is updated and redrawn; with no header present nothing changes.
        mDatas.forEachIndexed { index, any ->
            if(any.itemType== USER_EVALUATE_HEAD.type) {
                val bean = any as UserEvaluateHeadBean
                bean.itemCount = count
                bean.goodsId = id
                refresh(index)
            }
        }
    }
}
