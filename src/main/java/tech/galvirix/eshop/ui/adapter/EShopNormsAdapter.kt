/*
 * Renders one row per spec attribute of a goods item: a title plus a flow layout of selectable
 * value labels. convert fills a row and calls initLabel, which rebuilds that row's labels,
 * highlights one and records it in normsMap. A click stores the new choice, turns normsMap into
 * JSON through mapToAny, passes goodsId and that string to the registered GoodsNormsClickListener,
 * then redraws the same row. specNorms, normsMap and specStr are one set of fields shared by every
 * row.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import org.json.JSONObject

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.ItemBean
import tech.galvirix.eshop.bean.response.NormsObj
import tech.galvirix.eshop.ui.view.EShopCustomFlowLayout

class EShopNormsAdapter : BaseQuickAdapter<NormsObj, BaseViewHolder> {

    constructor(layoutResId: Int, itemDatas: ArrayList<NormsObj>?) : super(layoutResId, itemDatas)

    constructor(
        context: Context?, goodsId: String?, spec: String?, itemBean: ItemBean?,
        itemDatas: ArrayList<NormsObj>?
    ) : this(R.layout.eshop_item_goods_norms, itemDatas) {
        this.context = context
        this.goodsId = goodsId
        this.specStr = spec
        this.itemBean = itemBean
    }

    /**
     * Value to highlight in the row being drawn; convert's background thread, initLabel and label
     * clicks all write this one field.
     */
    private var specNorms: String? = null
    /**
     * Selected value per attribute name, kept across all rows; a later pick for the same name
     * overwrites the earlier one, and mapToAny serializes the whole map into specStr.
     */
    private var normsMap: HashMap<String?, String?>? = HashMap()
    private var clickListener: GoodsNormsClickListener? = null
    private var context: Context? = null
    private var goodsId: String? = null
    /**
     * Starts as the spec passed to the constructor and, after the first click, holds mapToAny's
     * JSON; whether it is empty decides how initLabel chooses the highlighted label.
     */
    private var specStr: String? = null
    private var itemBean: ItemBean? = null


    override fun convert(helper: BaseViewHolder?, item: NormsObj?) {
        val tv_normsTlt = helper?.getView<TextView>(R.id.tv_normsTlt)
        val eflFlowItem = helper?.getView<EShopCustomFlowLayout>(R.id.efl_flowItem)
        tv_normsTlt?.text = item?.itemName
        // Looks up this item's value in the goods spec off the main thread
        Thread() {
            // specToNorms reads the value stored under this row's itemName in itemBean.spec, e.g.
            // spec {"Color":"Red"} with itemName "Color" gives "Red".
            specNorms = specToNorms(itemBean?.spec, item?.itemName)
        }.start()
        initLabel(context, eflFlowItem, item)
    }

    private fun initLabel(
        context: Context?, eflFlowItem: EShopCustomFlowLayout?, item: NormsObj?,
        position: Int? = 0
    ) {
        // Clearing first lets a click redraw the row without duplicating its labels.
        eflFlowItem?.removeAllViews()
        // itemList must be non-null; the !! throws a NullPointerException otherwise.
        for ((index, normsName) in item?.itemList?.withIndex()!!) {
            val view: View? =
                LayoutInflater.from(context).inflate(
                    R.layout.eshop_flowlayout_goods_norms,
                    eflFlowItem,
                    false
                )
            val tvFlowItem = view?.findViewById<TextView>(R.id.tv_flowItem)
            tvFlowItem?.text = normsName
            // With no spec yet, the label at position is the default choice: with the default
            // position 0 and itemList [Red, Blue], Red is highlighted and stored in normsMap under
            // the row's itemName.
            if (TextUtils.isEmpty(specStr)) {
                if (position == null || position != index) {
                    tvFlowItem?.setBackgroundResource(R.drawable.eshop_shape_corners_15_solid_f2f2f2)
                    tvFlowItem?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.color_212121
                        )
                    )
                } else {
                    specNorms = normsName
                    normsMap?.put(item.itemName, normsName)
                    tvFlowItem?.setBackgroundResource(R.drawable.m_shape_corners_15_solid_ff6532)
                    tvFlowItem?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.color_FFFFFF
                        )
                    )
                }

            } else {

                // Once a spec exists, only the label equal to specNorms is highlighted and
                // recorded in normsMap.
                if (TextUtils.equals(specNorms, normsName)) {
                    specNorms = normsName
                    normsMap?.put(item.itemName, normsName)
                    tvFlowItem?.setBackgroundResource(R.drawable.m_shape_corners_15_solid_ff6532)
                    tvFlowItem?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.color_FFFFFF
                        )
                    )
                } else {
                    tvFlowItem?.setBackgroundResource(R.drawable.eshop_shape_corners_15_solid_f2f2f2)
                    tvFlowItem?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.color_212121
                        )
                    )
                }

            }
            tvFlowItem?.setOnClickListener {
                // Clicking the value already recorded for this attribute returns early, so the
                // listener fires only on a change.
                if (TextUtils.equals(normsMap?.get(item.itemName), normsName)) return@setOnClickListener
                normsMap?.put(item.itemName, normsName)
                specStr = mapToAny(normsMap)
                specNorms = normsName
                clickListener?.onGoodsNormsClickListener(goodsId, specStr)
                // Redraws only this row; specStr is now non-empty, so the highlighted label is the
                // one matching specNorms rather than the one at index.
                initLabel(context, eflFlowItem, item, index)
            }
            eflFlowItem?.addView(view)
        }
    }


    /**
     * Only one listener is held; a later call replaces it.
     */
    fun setGoodsNormsClickListener(clickListener: GoodsNormsClickListener) {
        this.clickListener = clickListener
    }

    interface GoodsNormsClickListener {
        fun onGoodsNormsClickListener(goodsId: String?, spec: String?)
    }

    // Builds a JSON object string from the selected spec name/value pairs
    private fun mapToAny(normsMap: HashMap<String?, String?>?): String {
        val buffer = StringBuffer()
        buffer.append("{")
        if (normsMap != null) {
            for ((key, value) in normsMap) {
                buffer.append("\"")
                buffer.append(key)
                buffer.append("\"")
                buffer.append(":")
                buffer.append("\"")
                buffer.append(value)
                buffer.append("\"")
                buffer.append(",")
            }
        }
        // The only caller puts an entry just before calling, so the map is never empty here and
        // this removes the trailing comma, e.g. {"Color":"Red",} becomes {"Color":"Red"}.
        buffer.deleteCharAt(buffer.length - 1)
        buffer.append("}")
        val entity = JSONObject(buffer.toString())
        // Parsing through JSONObject re-serializes the text, and every backslash is then stripped
        // from the result.
        return entity.toString().replace("\\", "")
    }


    /**
     * A missing spec gives "". Throws if specStr is not a JSON object or holds no string value
     * under itemName.
     */
    private fun specToNorms(specStr: String?, itemName: String?): String {
        val entitiy = Gson().fromJson(specStr, JsonObject::class.java) ?: return ""
        return entitiy.get(itemName).asString

    }

    private fun specToMap(specStr: String?): MutableSet<MutableMap.MutableEntry<String, JsonElement>> {
        val entitiy = Gson().fromJson(specStr, JsonObject::class.java)
        // One entry per top-level key of the parsed spec object.
        return entitiy.entrySet()
    }

}
