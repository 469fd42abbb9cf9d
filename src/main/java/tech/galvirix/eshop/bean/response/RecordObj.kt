/*
 * Holds one record's text, timestamps, images, reply fields, user details and a star count
 * defaulting to zero as mutable properties. Java serialization works because every property type
 * here (String, Int, ArrayList) is itself serializable.
 */
package tech.galvirix.eshop.bean.response

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable
import tech.galvirix.eshop.vlayout.ItemType

data class RecordObj(
        var commodityId: String,
        var content:String,
        var createTime:String,
        var estimateId:String,
        var fileList:ArrayList<String>,
        var headPic:String,
        var images:String,//缩略多图
        var itemId:String,
        var orderId:String,
        var price:String,
        var replyContent:String,
        var replyId:String,
        var sellerId:String,
        var smallPic:String,
        var spec:String,
        var star:Int = 0,
        var status:String,
        var timestamp:String,
        var title:String,
        var userId:String,
        var userName:String): Serializable, MultiItemEntity {
    /**
     * Every instance returns this one fixed type, so a multi-item adapter gives all records the
     * same row layout.
     */
    override fun getItemType(): Int = ItemType.USER_EVALUATE_ITEM.type
}
