/*
 * Binds each evaluation record into an EShopEvaluateHolder. It hides the image row or sizes and
 * fills one to three square review images, then sets seller, title, date, goods picture, content,
 * spec text, star rating and a star word. Clicking the item opens the detail activity with the
 * record. The super call runs first, and every view is reached through a safe call, so a view
 * missing from the layout is skipped.
 */
package tech.galvirix.eshop.ui.adapter

import android.os.Bundle
import android.view.View

import com.android.baselib.image.UImage
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UTimeUtil

import java.util.ArrayList

import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.other.EShopEvaluateListObj

class EShopEvaluateAdapter(layoutResId: Int, itemData: ArrayList<EShopEvaluateListObj>)
    : RCSingleAdapter<EShopEvaluateListObj, EShopEvaluateHolder>(layoutResId, itemData) {

    /**
     * Item, timestamp and star are read with !!, so each record is expected to carry a timestamp
     * and a star value before it reaches this adapter.
     */
    override fun convert(helper: EShopEvaluateHolder?, item: EShopEvaluateListObj?) {
        super.convert(helper, item)
        //评论图片的显示
        if (item?.fileList == null || item.fileList!!.isEmpty()) {
            // A null or empty fileList collapses the whole image row, and none of the three image
            // views are sized or loaded.
            helper?.ll_evaluateImgs?.visibility = View.GONE
        } else {
            //计算控件尺寸
            val width = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(72f)) / 3
            // Width from the line above is one third of the screen minus 72dp of margins. For
            // example, a 1080px screen at density 3 gives (1080 − 216) / 3 = 288px per image.
            val params1 = helper?.iv_evaluateOne?.layoutParams
            val params2 = helper?.iv_evaluateTwo?.layoutParams
            val params3 = helper?.iv_evaluateThree?.layoutParams
            // Each of the three views gets the same width and height, making them square. Params
            // are assigned back so that the changed size is applied.
            params1?.width = width
            params1?.height = width
            helper?.iv_evaluateOne?.layoutParams = params1
            params2?.width = width
            params2?.height = width
            helper?.iv_evaluateTwo?.layoutParams = params2
            params3?.width = width
            params3?.height = width
            helper?.iv_evaluateThree?.layoutParams = params3

            // The row is shown before the branch on list size, so it stays visible for any
            // non-empty list.
            helper?.ll_evaluateImgs?.visibility = View.VISIBLE
            //图片加载
            when (item?.fileList?.size) {
                // Only sizes 1, 2 and 3 have branches. A longer list matches none, so the three
                // image views keep the visibility and images they already had.
                1 -> {
                    helper?.iv_evaluateOne?.visibility = View.VISIBLE
                    helper?.iv_evaluateTwo?.visibility = View.GONE
                    helper?.iv_evaluateThree?.visibility = View.GONE
                    UImage.getInstance().load(mContext, item.fileList!![0], R.mipmap.icon_default_1_1, helper?.iv_evaluateOne)
                }
                2 -> {
                    helper?.iv_evaluateOne?.visibility = View.VISIBLE
                    helper?.iv_evaluateTwo?.visibility = View.VISIBLE
                    helper?.iv_evaluateThree?.visibility = View.GONE
                    UImage.getInstance().load(mContext, item.fileList!![0], R.mipmap.icon_default_1_1, helper?.iv_evaluateOne)
                    // In the two-image case the second slot uses icon_default_5_4 as its
                    // placeholder, while every other slot uses icon_default_1_1.
                    UImage.getInstance().load(mContext, item.fileList!![1], R.mipmap.icon_default_5_4, helper?.iv_evaluateTwo)
                }
                3 -> {
                    helper?.iv_evaluateOne?.visibility = View.VISIBLE
                    helper?.iv_evaluateTwo?.visibility = View.VISIBLE
                    helper?.iv_evaluateThree?.visibility = View.VISIBLE
                    UImage.getInstance().load(mContext, item.fileList!![0], R.mipmap.icon_default_1_1, helper?.iv_evaluateOne)
                    UImage.getInstance().load(mContext, item.fileList!![1], R.mipmap.icon_default_1_1, helper?.iv_evaluateTwo)
                    UImage.getInstance().load(mContext, item.fileList!![2], R.mipmap.icon_default_1_1, helper?.iv_evaluateThree)
                }
            }
        }

        //销售者名字显示
        helper?.tv_eShopName?.text = item?.sellerId
        //商品名称
        helper?.tv_evaluateGoodsName?.text = item?.title
        //评论时间的显示
        helper?.tv_evaluateTime?.text = UTimeUtil.formatTime("yyyy-MM-dd", item?.timestamp!!)
        //商品小尺寸展示图
        UImage.getInstance().load(mContext, item?.smallPic.toString(), R.mipmap.icon_default_1_1, helper?.iv_evaluateGoodsPic)
        //评价内容
        helper?.tv_evaluateContent?.text = item?.content
        //商品属性
        if (item?.spec != null) helper?.tv_evaluateGoodsSpc?.text = MOtherUtil.getInstance().specToMap(item?.spec!!) else helper?.tv_evaluateGoodsSpc?.text = ""
        //星数
        helper?.rb_star?.rating = item?.star!!.toFloat()
        //评价语气转换
        when (item?.star!!) {
            // Maps star 1 to 5 onto a word running from very poor to very good. A value outside 1
            // to 5 leaves the previous text in place.
            1 -> helper?.tv_orderEvaStr?.text = "非常差"
            2 -> helper?.tv_orderEvaStr?.text = "差"
            3 -> helper?.tv_orderEvaStr?.text = "一般"
            4 -> helper?.tv_orderEvaStr?.text = "好"
            5 -> helper?.tv_orderEvaStr?.text = "非常好"
        }
        //item点击事件
        helper?.ll_evaluateItem?.setOnClickListener {
            // The lambda captures this row's item. It is stored as a Serializable under "M_OBJ",
            // and the detail activity is started by its class-name string through URouterOperate.
            val bundle = Bundle()
            bundle.putSerializable("M_OBJ", item)
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopEvaluateDetailActivity", mContext)
        }
    }
}
