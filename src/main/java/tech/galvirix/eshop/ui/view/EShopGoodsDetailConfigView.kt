/*
 * Shows a product's configuration images as a vertical list: setData pulls every img src address
 * out of the product's introduction HTML and hands that list to EShopGoodsDetailConfigAdapter. The
 * adapter and RecyclerView are built once in the constructor, so setData can be called again and
 * each call replaces the adapter's data.
 */
package tech.galvirix.eshop.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.GoodsDescBean
import tech.galvirix.eshop.ui.adapter.EShopGoodsDetailConfigAdapter

/**
 * 商品详情>商品配置
 */
class EShopGoodsDetailConfigView : LinearLayout, View.OnClickListener {

    private var rvGooodsConfig: RecyclerView? = null
    private var photoAdapter: EShopGoodsDetailConfigAdapter? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val contentView = View.inflate(context, R.layout.eshop_view_goods_detail_config, null)
        rvGooodsConfig = contentView.findViewById(R.id.rv_gooodsConfig)
        // A null context fails here with NullPointerException, so every constructor needs a real
        // context; the adapter starts with no data until setData fills it.
        photoAdapter = EShopGoodsDetailConfigAdapter(context!!, null)
        rvGooodsConfig?.adapter = photoAdapter
        rvGooodsConfig?.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is off so the list moves with the enclosing page rather than scrolling
        // on its own.
        rvGooodsConfig?.isNestedScrollingEnabled = false
        addView(contentView)
    }

    override fun onClick(v: View?) {
    }

    /**
     * The check and the URLs both use introduction; an empty introduction
     * leaves the earlier list in place.
     */
    fun setData(goodsDesc: GoodsDescBean){
        if (!TextUtils.isEmpty(goodsDesc.introduction)){
            photoAdapter?.setNewData(getImgStr(goodsDesc.introduction))
        }
    }



    /**
     * 从html中提取所有img标签的src地址
     */
    private fun getImgStr(htmlStr: String?): MutableList<String> {
        val pics: ArrayList<String> = ArrayList()
        var img: String
        val p: Pattern = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE)
        val m: Matcher = p.matcher(htmlStr)
        // Each outer match is one img tag; the inner pattern then takes the text after src=,
        // skipping an opening quote and stopping at a quote, > or whitespace. For <img src="a.jpg"
        // width=1>, group 1 is a.jpg.
        while (m.find()) {
            img = m.group();
            val m1: Matcher = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img)
            while (m1.find()) {
                pics.add(m1.group(1));
            }
        }
        return pics
    }
}
