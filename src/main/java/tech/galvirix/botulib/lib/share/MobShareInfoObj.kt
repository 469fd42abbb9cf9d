/*
 * Holds the content of one share; MobShareOperate reads it, treating type 1 as an image share and
 * any other value as a web page.
 */
package tech.galvirix.botulib.lib.share

import android.text.TextUtils

/**
 * MobSDK分享内容
 */
class MobShareInfoObj {
    var type = 2 // 分享类型，1图片 其他为网页
    var title = ""//标题
    var description = ""//描述内容
    var webUrl = "";//网络url
    /**
     * Reading returns only the part before the first comma, so "a.jpg,b.jpg" gives "a.jpg"; an
     * empty value stays empty.
     */
    var imgUrl : String = ""//分享图片地址，多个时取第一个
    get() {
        var imgUrl = ""
        if (!TextUtils.isEmpty(field)) {
            imgUrl = field.split(",".toRegex()).toTypedArray()[0]
        } else {
            imgUrl = field
        }
        return imgUrl
    }
    var shareSource = "示例应用"//分享来源

}
