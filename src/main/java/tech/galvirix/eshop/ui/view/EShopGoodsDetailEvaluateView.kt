/*
 * Fills the evaluation section of a product page: setEvaluateData shows the supplied reviews with
 * a capped total count, or a placeholder when there are none, and setShoppingData fills the
 * seller's name, star rating, sales and goods count. Tapping a review opens its detail screen with
 * the review's estimateId. The see-all row opens the full list with the goods id kept from the
 * last setEvaluateData call. Both screens receive their id under the extra key "M_ID".
 */
package tech.galvirix.eshop.ui.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import per.wsj.library.AndRatingBar
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.RecordObj
import tech.galvirix.eshop.bean.response.SellerInfoBean
import tech.galvirix.eshop.ui.activity.EShopEvaluateDetailActivity
import tech.galvirix.eshop.ui.activity.EShopGoodsEvaluateLsitActivity
import tech.galvirix.eshop.ui.adapter.EShopGoodsEvaluateAdapter

/**
 * 商品评价详情
 */
class EShopGoodsDetailEvaluateView : LinearLayout, View.OnClickListener {

    // 商品评价
    private var rvEvaluate: RecyclerView? = null
    private var tvStoreName: TextView? = null
    private var tvNoYet: TextView? = null
    private var llGoto: LinearLayout? = null
    private var rbStar: AndRatingBar? = null
    private var tvSale: TextView? = null
    private var tvGoodsCount: TextView? = null
    private var evaluateAdapter: EShopGoodsEvaluateAdapter? = null
    /**
     * Set by setEvaluateData and read only when the see-all row is tapped; null until
     * setEvaluateData runs.
     */
    private var goodsId: String? = null
    private var tvEvalateCnt: TextView? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val contentView = View.inflate(context, R.layout.eshop_view_goods_detail_evaluate, null)
        rvEvaluate = contentView.findViewById(R.id.rv_evaluate)
        tvStoreName = contentView.findViewById(R.id.tv_storeName)
        tvNoYet = contentView.findViewById(R.id.tv_noYet)
        llGoto = contentView.findViewById(R.id.ll_goto)
        rbStar = contentView.findViewById(R.id.rb_star)
        tvSale = contentView.findViewById(R.id.tv_sale)
        tvGoodsCount = contentView.findViewById(R.id.tv_goodsCount)
        tvEvalateCnt = contentView.findViewById(R.id.tv_evalateCnt)

        // Starts with no data; setEvaluateData fills it.
        evaluateAdapter = EShopGoodsEvaluateAdapter(context, null)
        rvEvaluate?.adapter = evaluateAdapter
        rvEvaluate?.layoutManager = LinearLayoutManager(context)
        rvEvaluate?.isNestedScrollingEnabled = false
        initListener()
        addView(contentView)
    }


    private fun initListener(){
        llGoto?.setOnClickListener(this)
        evaluateAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The cast expects the RecordObj items that setEvaluateData supplies; any other
                // item type throws ClassCastException.
                val obj: RecordObj = adapter?.getItem(position) as RecordObj
                context.startActivity(Intent(context,EShopEvaluateDetailActivity::class.java)
                        .putExtra("M_ID",obj.estimateId))
            }
        }
    }

    /**
     * Only the see-all row is handled; the goodsId it sends is whatever setEvaluateData last
     * stored, possibly null.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_goto ->{
                context.startActivity(Intent(context,EShopGoodsEvaluateLsitActivity::class.java)
                        .putExtra("M_ID",goodsId))
            }
        }
    }


    fun setEvaluateData(evaluateList: ArrayList<RecordObj>?, total: Int?, goodsId: String?) {
        this.goodsId = goodsId
        // An empty or null list hides the list and the see-all row and shows the placeholder with
        // a count of 0, ignoring total.
        if (evaluateList == null || evaluateList.size==0){
            rvEvaluate?.visibility =View.GONE
            tvNoYet?.visibility = View.VISIBLE
            llGoto?.visibility = View.GONE
            tvEvalateCnt?.text = "商品评价(0)"
        }else{
            rvEvaluate?.visibility = View.VISIBLE
            tvNoYet?.visibility = View.GONE
            llGoto?.visibility = View.VISIBLE
            evaluateAdapter?.setNewData(evaluateList)
            // total must be non-null here or !! throws. Counts of 9999 and above show 9999+: total
            // 12000 gives 商品评价(9999+), total 42 gives 商品评价(42).
            if (total!! >= 9999){
                tvEvalateCnt?.text = "商品评价(9999+)"
            }else{
                tvEvalateCnt?.text = "商品评价(" + total + ")"
            }

        }
    }

    /**
     * Empty name, sales or goods text leaves the previous text in place, while the rating is set
     * on every call from comprehensiveEvaluation converted with toFloat.
     */
    fun setShoppingData(sellerInfo: SellerInfoBean) {
        if (!TextUtils.isEmpty(sellerInfo.nickName)){
            tvStoreName?.text = sellerInfo.nickName
        }
        rbStar?.setRating(sellerInfo.comprehensiveEvaluation.toFloat())
        if (!TextUtils.isEmpty(sellerInfo.totalSales)){
            tvSale?.text = sellerInfo.totalSales
        }
        if (!TextUtils.isEmpty(sellerInfo.totalGoods)){
            tvGoodsCount?.text = sellerInfo.totalGoods
        }
    }

}
