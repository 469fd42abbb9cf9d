/*
 * Models one goods entry as a recommendation item in a multi-type list, keeping loosely typed
 * fields as Any. The image field holds JSON text that imageList parses again on every read.
 * Because of this, the getter always returns at least one ImageObj.
 */
package tech.galvirix.eshop.bean.response

import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.reflect.TypeToken
import tech.galvirix.eshop.vlayout.ItemType

class MoreGoodsItemObj(
        var brand: String,
        var category: String,
        var cityName: String,
        var costPrice: Any,
        var endTime: Any,
        var goodsCouponsVO: List<GoodsCouponsObj>,
        var goodsId: String,
        var id: String,
        var image: String?,
        var isDefault: Any,
        var isItem: Int,
        var isMemberDay: Any,
        var marketPrice: Any,
        var postFeeCode: String,
        var price: String,
        var salesVolume: String,
        var seckillCode: String,
        var seckillGoodsId: Any?,
        var seller: String,
        var sellerCategoryId: String,
        var sellerId: String,
        var spec: Any,
        var specMap: Any,
        var stateName: String,
        var title: String,
        var updateTime: String,
        var measureHeight: Int = 0

) : MultiItemEntity {

    // Parsed from the JSON in image; falls back to a single empty entry
    var imageList: List<ImageObj>
        get() {
            var list = try {
                // Malformed JSON lands in the catch, and a null or empty result is handled by the
                // check below.
                GsonUtils.fromJson<List<ImageObj>>(image, object : TypeToken<List<ImageObj>>() {}.type)
            } catch (e: Exception) {
                listOf(ImageObj("", ""))
            }
            // Covers a parse that succeeds yet yields null or an empty list. For example, an image
            // of "[]" becomes one ImageObj("", "").
            if (list.isNullOrEmpty()) {
                list = listOf(ImageObj("", ""))
            }
            return list
        }
        // Assignments are ignored; the list is always derived from image
        set(value) {}

    /**
     * Each instance reports RECOMMEND_ITEM, the view type a multi-item adapter uses to choose its
     * layout.
     */
    override fun getItemType(): Int = ItemType.RECOMMEND_ITEM.type
}
