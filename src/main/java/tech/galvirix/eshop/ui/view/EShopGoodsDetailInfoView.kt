/*
 * Shows a goods detail header: a price block, sales count, name, caption, the chosen spec with
 * quantity, and a photo pager with a page counter. The constructor inflates one layout and keeps
 * references to its widgets. setData fills everything from the goods, its description and its item
 * list. setNormsData and setNewGoodsInfo store the spec state that a tap on the spec area passes
 * to the spec dialog. setSeckillData swaps the ordinary header for a seckill view. A main-looper
 * Handler advances the photos every 3000 ms once images are loaded and the view is attached, and
 * stops on detach.
 */
package tech.galvirix.eshop.ui.view

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.google.gson.JsonObject

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.EShopSeckillGoodsDetailsData
import tech.galvirix.eshop.bean.response.GoodsBean
import tech.galvirix.eshop.bean.response.GoodsConfigList
import tech.galvirix.eshop.bean.response.GoodsDescBean
import tech.galvirix.eshop.bean.response.ItemBean
import tech.galvirix.eshop.bean.response.NormsObj
import tech.galvirix.eshop.ui.adapter.EShopGoodsDetailPhotoAdapter

/**
 * 描述：商品详情信息
 */
class EShopGoodsDetailInfoView :LinearLayout,View.OnClickListener {
    private var tvPrice: TextView? = null
    private var tvSeckillPrice: TextView? = null
    private var vPhoto: ViewPager? = null
    private var tvPage :TextView? = null
    private var tvTotalCount:TextView?=null
    private var clSelectNorms:ConstraintLayout? = null
    private var ecfCoupons:EShopCustomFlowLayout? = null
    private var clGoodsInfo:ConstraintLayout? = null
    private var tvMoney :TextView? = null
    private var tvSold:TextView? = null
    private var tvGoodName:TextView? = null
    private var tvGoodIntroduce:TextView? = null
    private var tvMoneyEnd:TextView? = null
    private var tvNorms:TextView? = null
    private var llShare:LinearLayout? = null
    private var tvEmpty:TextView? = null

    private var shareClickListener:ShareClickListener? = null

    /**
     * The listener is held until replaced; a share tap with none set does nothing.
     */
    fun setOnShareClickListener(shareClickListener: ShareClickListener){
        this.shareClickListener = shareClickListener
    }
    private var labelList = arrayListOf<String>()
    constructor(mContext: Context?) : this(mContext, null)
    constructor(mContext: Context?, attrs: AttributeSet?) : this(mContext, attrs, 0)
    /**
     * The inflated layout becomes this view's only child at the end, so every widget is looked up
     * on it first. The photo adapter starts without images and gets them later from setData.
     */
    constructor(mContext: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        mContext,
        attrs,
        defStyleAttr
    ) {
        val view = View.inflate(mContext, R.layout.eshop_view_goods_detail_info,null)
        tvPrice = view.findViewById(R.id.tv_price)
        vPhoto = view.findViewById(R.id.vp_photo)
        tvPage = view.findViewById(R.id.tv_page)
        tvTotalCount = view.findViewById(R.id.tv_totalCount)
        clSelectNorms = view.findViewById(R.id.cl_selectNorms)
        ecfCoupons = view.findViewById(R.id.ecf_coupons)
        clGoodsInfo = view.findViewById(R.id.cl_goodsInfo)
        tvMoney = view.findViewById(R.id.tv_money)
        tvSold = view.findViewById(R.id.tv_sold)
        tvGoodName = view.findViewById(R.id.tv_goodName)
        tvGoodIntroduce = view.findViewById(R.id.tv_goodIntroduce)
        tvMoneyEnd = view.findViewById(R.id.tv_moneyEnd)
        tvNorms = view.findViewById(R.id.tv_norms)
        llShare = view.findViewById(R.id.ll_share)
        tvEmpty = view.findViewById(R.id.tv_goodName_ts)
        ecfCoupons?.setLine(false)
        val layoutParams = vPhoto?.layoutParams
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        vPhoto?.layoutParams = layoutParams
        // Adds the strike-through flag while keeping the paint's other flags, so the market price
        // shows crossed out.
        tvPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        tvSeckillPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        vpAdapter =
            EShopGoodsDetailPhotoAdapter(mContext, null)
        vpAdapter?.let { vPhoto?.adapter = it }
        initLabel(mContext!!)
        initListener()
        addView(view)



    }

    private fun initListener() {
        vPhoto?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            // The page counter is refreshed on scroll events and the position is zero-based, so
            // position 0 shows "1".
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                tvPage?.text = (position + 1).toString()
            }

            override fun onPageSelected(position: Int) {
            }



        })
        clSelectNorms?.setOnClickListener(this)
        llShare?.setOnClickListener(this)
    }

    /**
     * The spec area passes the spec list and spaceStr only when both normsList (from setNormsData)
     * and normsGoodsList (from setData) are non-empty. Otherwise it passes nulls and only the
     * current goodsInfo. Both paths hand over dismissCallback.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cl_selectNorms ->{
                if (normsList!=null && normsList?.size!! >0 && normsGoodsList!=null && normsGoodsList?.size!! > 0){
                    EShopGoodsDetalNormsDialog.getInstance().showDialog(
                        context,
                        normsList,
                        spaceStr,
                        goodsInfo,
                        null,
                        dismissCallback
                    )
                }else{
                    EShopGoodsDetalNormsDialog.getInstance().showDialog(
                        context,
                        null,
                        null,
                        goodsInfo,
                        null,
                        dismissCallback)
                }
            }

            R.id.ll_share ->{
                shareClickListener?.onShareClickListener()
            }
        }
    }



    /**
     * Runs the same onClick path as a user tap on the spec area.
     */
    fun doSelectSpec(){
        clSelectNorms?.callOnClick()
    }

    private var dismissCallback:(()->Unit)? = null
    fun bindSpecSelectDialogDimissCallback(dismiss: () -> Unit) {
        this.dismissCallback = dismiss
    }

    /**
     * Inflates one coupon label per entry of labelList into the flow layout after clearing it.
     * With an empty list it only clears.
     */
    private fun initLabel(mContext: Context){
        ecfCoupons?.removeAllViews()
        (0 until  labelList.size).forEach {

            val view = LayoutInflater.from(mContext).inflate(
                R.layout.eshop_view_flowlayot_coupons,
                ecfCoupons,
                false
            )
            ecfCoupons?.addView(view)
        }
    }

    /**
     * normsGoodsList comes from setData, normsList from setNormsData. goodsInfo is the first item
     * or a later selection, and spaceStr comes from setNewGoodsInfo.
     */
    private var normsGoodsList: ArrayList<ItemBean>? = null
    private var normsList: ArrayList<NormsObj>? = null
    private var goodsInfo:ItemBean? = null
    private var spaceStr:String? = null


    /**
     * An empty item list returns before any view is touched. Otherwise the first item becomes the
     * current selection.
     */
    fun setData(goods: GoodsBean?, goodsDesc: GoodsDescBean, normsList: java.util.ArrayList<ItemBean>) {
        normsGoodsList = normsList

        if (normsGoodsList == null || normsGoodsList?.size == 0){
            return
        }
        goodsInfo = normsGoodsList!![0]
        if (!TextUtils.isEmpty(goods?.price)){

            this.tvMoney?.text = if (goods?.price != null) {
                // Keeps exactly two decimals by padding or cutting, not rounding. For example,
                // "12" gives "12.00", "12.5" gives "12.50" and "12.345" gives "12.34".
                val priceArr = goods?.price?.split(".")
                var money = priceArr!![0]+".00"
                if (priceArr.size != 1){
                    money = if (priceArr[1].length <= 1){
                        priceArr[0] + "." + priceArr[1].padEnd(2, '0')
                    }else{
                        priceArr[0] + "." + priceArr[1].substring(0,2)
                    }
                }
                money
            } else null
            tvPrice?.text = "¥${goods?.marketPrice}"
        }
        else if (!TextUtils.isEmpty(goodsInfo?.marketPrice)){
            // Without a goods price, the item's market price is shown unformatted as the main
            // price and the crossed-out price is hidden.
            tvMoney?.text = goodsInfo?.marketPrice
            tvPrice?.visibility = View.GONE
        }else{
            tvMoney?.text = "¥0"
            tvPrice?.visibility = View.GONE
        }
        // Uses the method parameter, which is the same list as normsGoodsList. The view is visible
        // only when there are two or more items.
        tvMoneyEnd?.visibility = if (normsList.size > 1) View.VISIBLE else View.GONE
        if (!TextUtils.isEmpty(goods?.salesVolume)){
            tvSold?.text = goods?.salesVolume.toString()
        }
        else{
            tvSold?.text = "0"
        }
        if (!TextUtils.isEmpty(goods?.goodsName)){
            tvGoodName?.text = goods?.goodsName
            tvEmpty?.text = goods?.goodsName
        }
        if (!TextUtils.isEmpty(goods?.caption)){
            tvGoodIntroduce?.visibility = View.VISIBLE
            tvGoodIntroduce?.text = goods?.caption
        }else{
            tvGoodIntroduce?.visibility = View.GONE
        }
        // The spec values are joined by specToMap and followed by a fixed quantity of one. For
        // example, a spec {"颜色":"红"} shows "红;1件".
        tvNorms?.text = "${specToMap(goodsInfo?.spec)}" + "1件"
        goodsInfo = normsGoodsList!![0]

        // 商品图片
        if (!TextUtils.isEmpty(goodsDesc.itemImages)) {

            // itemImages is parsed as a GoodsConfigList JSON. Only the first entry's url list
            // feeds the pager, and its size is shown as the total count.
            val goodsImagesData = Gson().fromJson(goodsDesc.itemImages, GoodsConfigList::class.java)
            vpAdapter?.setData(goodsImagesData.get(0).url)
            startLoopBanner()
            tvTotalCount?.text = goodsImagesData.get(0).url.size.toString()
        }
    }

    // 将规格数据转换成文本String
    private fun specToMap(specStr: String?): String {
        // Joins the values of the spec JSON object, dropping quotes and ending each value with
        // ";". For example, {"颜色":"红","尺码":"L"} gives "红;L;". A missing spec gives "".
        val stringBuffer = StringBuffer()
        val gson = Gson()
        val specObj = gson.fromJson(
                specStr,
                JsonObject::class.java
        ) ?: return ""
        for (entry in specObj.entrySet()) {
            stringBuffer.append(entry.value.toString().replace("\"", "")).append(";")
        }
        return stringBuffer.toString()
    }

    /**
     * Hides the ordinary header and rebuilds the seckillParent content on each call; clearing it
     * first keeps repeated calls from stacking views. finish and start go to the new view's
     * countdown.
     */
    fun setSeckillData(data: EShopSeckillGoodsDetailsData,finish:()->Unit,start:()->Unit){
        // 隐藏普通头部，换成秒杀详情
        findViewById<View>(R.id.cl_ordinary).visibility = View.GONE
        val sd = findViewById<View>(R.id.seckillParent) as FrameLayout
        sd.removeAllViews()
        val seckillDetailsView = SeckillDetailsView(context)
        seckillDetailsView.setData(data)
        seckillDetailsView.bindCountDownFinishBack(finish,start)
        sd.addView(seckillDetailsView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        )
    }

     fun setNormsData(normsList:ArrayList<NormsObj>){
         this.normsList = normsList
    }

     /**
      * Updates the selection that the spec dialog will receive. The name changes only when the
      * title is non-empty. A null newNorms becomes empty, so "红;" with goodsNum 2 shows "红;2件".
      */
     fun setNewGoodsInfo(goodsInfo: ItemBean?, newNorms: String?,spaceStr:String?){
        this.goodsInfo = goodsInfo
         this.spaceStr = spaceStr
         if (!TextUtils.isEmpty(goodsInfo?.title)){
             tvGoodName?.text = goodsInfo?.title
             tvEmpty?.text = goodsInfo?.title
         }
         tvNorms?.text = "${newNorms?:""}${goodsInfo?.goodsNum}件"
    }


    // 商品图片逻辑
    private val bannerHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var vpAdapter: EShopGoodsDetailPhotoAdapter? = null
    /**
     * Clearing pending posts first keeps a single chain alive when both setData and
     * onAttachedToWindow start the loop. With zero or one image nothing is scheduled. Otherwise
     * each step moves to the next page and wraps by modulo; with 3 images, page 2 goes to
     * (2+1)%3=0. Each step then schedules the next one.
     */
    private fun startLoopBanner() {
        bannerHandler.removeCallbacksAndMessages(null)
        if (vpAdapter?.imageList == null || vpAdapter?.imageList!!.isEmpty()) {
            return
        }
        if (vpAdapter != null && vpAdapter!!.imageList!!.size == 1) {
            return
        }
        bannerHandler.postDelayed({
            findViewById<ViewPager>(R.id.vp_photo).setCurrentItem(
                (findViewById<ViewPager>(R.id.vp_photo).currentItem + 1) % vpAdapter?.imageList?.size!!,
                true
            )
            startLoopBanner()
        }, 3000)
    }


    // 可见后开始循环轮播
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoopBanner()
    }

    // 不可见后停止循环轮播
    override fun onDetachedFromWindow() {
        // Callbacks are removed before super so no page step runs while detached. Reattaching
        // restarts the loop through onAttachedToWindow.
        bannerHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }


    /**
     * Implemented by the host to react to a tap on the share area.
     */
    interface ShareClickListener{
        fun onShareClickListener()
    }
}
