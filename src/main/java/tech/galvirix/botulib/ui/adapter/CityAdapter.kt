/*
 * Binds each group of CityObj to one list row: the row's tag comes from the first city's first
 * keyword, and each city gets a clickable TextView added to a LinearLayout. Tapping a city puts
 * that CityObj in an Intent under "M_OBJ" and sets it as the current activity's RESULT_OK result.
 * It then calls UActivityUtil.finishActivity(1).
 */
package tech.galvirix.botulib.ui.adapter

import android.app.Activity
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UScreenUtil

import tech.galvirix.botulib.R
import tech.galvirix.botulib.bean.CityObj

class CityAdapter(layoutResId: Int, dataObjs: ArrayList<ArrayList<CityObj>>)
    : RCSingleAdapter<ArrayList<CityObj>, RCViewHolder>(layoutResId, dataObjs) {

    /**
     * Converted to pixels once per adapter and used as the top and bottom padding of every city
     * TextView.
     */
    val mTopAndBottomPadding = UScreenUtil.dp2px(10f)

    override fun convert(holder: RCViewHolder?, item: ArrayList<CityObj>?) {
        super.convert(holder, item)
        val rootView = holder?.getView<LinearLayout>(R.id.ll_cityRootView)
        // A null anywhere along this chain gives an empty tag instead of a crash.
        holder?.getView<TextView>(R.id.tv_cityTag)?.text = item?.get(0)?.keyWords?.get(0)?.toString() ?: ""

        // Row views are recycled, so city views left from the group bound earlier must be removed
        // before this group's cities are added.
        rootView?.removeAllViews()
        item?.forEach { city ->
            rootView?.addView(TextView(mContext).apply {
                text = city.name
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(mContext.resources.getColor(R.color.color_2A2928))
                setPadding(0, mTopAndBottomPadding, 0, mTopAndBottomPadding)
                setOnClickListener {
                    // 返回数据
                    val intent = android.content.Intent().apply {
                        // Callers read the chosen city back under this exact key.
                        putExtra("M_OBJ", city)
                    }
                    UActivityUtil.getCurrentActivity().setResult(Activity.RESULT_OK, intent)
                    UActivityUtil.finishActivity(1)
                }
            })
        }
    }
}
