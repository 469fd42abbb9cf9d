/*
 * Lists hot activities from the server as a vertical stack of cards, and each card opens a detail
 * screen through the router. initData posts the request. onSuccess then either builds rows into
 * ll_activityListRoot and shows the scroll view, or shows the empty view when the list is null or
 * empty. Card image size is computed once from the screen width, so every row has the same
 * dimensions.
 */
package tech.galvirix.mine.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.baselib.image.UImage
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UScreenUtil
import kotlinx.android.synthetic.main.mine_activity_activity_zone.*
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.response.ActivityZoneObj
import tech.galvirix.mine.bean.response.ActivityZoneParseObj

/**
 * @desc 活动专区
 */
class MineActivityZoneActivity : MBaseKtActivity() {

    /**
     * Card width is the screen width minus 32dp, in pixels; it is computed once, when the activity
     * object is created.
     */
    val mImagWidth = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(32f)
    /**
     * Keeps a 343:137 width-to-height ratio with integer math, so the height truncates: a width of
     * 1000 px gives 137000 / 343 = 399 px.
     */
    val mImagHeight = mImagWidth * 137 / 343

    override fun onLayoutResID(): Int {
        return R.layout.mine_activity_activity_zone
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        jtb_activityZoneTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_activityZoneTitle.setTitle("活动专区")
        jtb_activityZoneTitle.setWhetherShowDividerView(false)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jtb_activityZoneTitle.setEventInterface(object : JniTopBar.EventInterface{
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //获取热门活动专区
        UKtNetRequest.getInstance().post(MineApis.apiHotEvent, MBaseKtParamsObj(), ActivityZoneParseObj::class.java, false, this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is ActivityZoneParseObj){
            val data = mBaseParseObj.data
            // A null list and an empty list are treated alike: the scroll view is hidden and
            // rv_no_data is shown.
            if (data != null && data.isNotEmpty()){
                initActivityListView(data)
                sv_activity.visibility = View.VISIBLE
                rv_no_data.visibility = View.GONE
            }else{
                sv_activity.visibility = View.GONE
                rv_no_data.visibility = View.VISIBLE
            }
        }
    }

    private fun initActivityListView(activityList : List<ActivityZoneObj>){
        // Clearing first means a repeated success rebuilds the list instead of appending duplicate
        // rows.
        ll_activityListRoot.removeAllViews()
        activityList?.let {
            for (evObj in it){
                // Each row is inflated without a parent and attached only at the end by addView.
                val rowView = View.inflate(this, R.layout.mine_view_activity_zone, null)
                val img : ImageView = rowView.findViewById(R.id.iv_activityImg)
                // The image view already has layout params from the row layout, so setting them
                // gives every card the same fixed size.
                val layoutParams = img.layoutParams
                layoutParams.width = mImagWidth
                layoutParams.height = mImagHeight

                val tvTitle : TextView = rowView.findViewById(R.id.tv_activityTitle)
                tvTitle.text = evObj.title

                val tvSubTitle : TextView = rowView.findViewById(R.id.tv_activitySubTitle)
                tvSubTitle.text = evObj.subtitle

                // The default image is passed along with the picture URL, so the loader has an
                // image to use for this card.
                UImage.getInstance().load(this, evObj.picture, R.mipmap.icon_default_5_2, img)

                rowView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        // 活动 详情
                        val mBundle = Bundle()
                        // Each listener captures its own evObj, so a tap opens that row's url and
                        // title.
                        mBundle.putString("M_URL", evObj.url)
                        mBundle.putString("M_TYPE","0")
                        mBundle.putString("M_TITLE", evObj.title)
                        // The target screen is named by a class-name string through the router, so
                        // this module needs no compile-time reference to it.
                        URouterOperate.getInstance().startActivity(mBundle,"tech.galvirix.ecommerce.ui.activity.GoodDetailActivity",this@MineActivityZoneActivity)
                    }

                })
                ll_activityListRoot.addView(rowView)
            }
        }
    }
}
