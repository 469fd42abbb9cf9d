/*
 * A profile-screen block of three tool entries (comments, evaluations and activities) that open
 * their pages through URouterOperate by class name. Every tap first checks for a user id and opens
 * the login page when there is none.
 */
package tech.galvirix.mine.ui.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.android.baselib.router.URouterOperate

import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis

class MineToolServiceView : LinearLayout, View.OnClickListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflated with no parent and then added, so the inflated root's layout_ attributes are
        // dropped and addView supplies default params.
        val view = inflate(context, R.layout.mine_view_tool_service, null)
        view.findViewById<LinearLayout>(R.id.ll_wodepinglun).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_wodehuodong).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_minePingJia).setOnClickListener(this)
        addView(view)
    }

    /**
     * Taps from views other than the three entries fall through every branch and do nothing.
     */
    override fun onClick(v: View?) {
        if (TextUtils.isEmpty(MUserManager.getInstance().getUserId())) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", context)
        } else {
            val id = v?.id
            if (id == R.id.ll_wodepinglun) {
                URouterOperate.getInstance()
                    .startActivity("tech.galvirix.information.ui.activity.InformationCommentsActivity", context)
            } else if (id == R.id.ll_minePingJia) {
                URouterOperate.getInstance()
                    .startActivity("tech.galvirix.eshop.ui.activity.EShopEvaluateListActivity", context)
            } else if (id == R.id.ll_wodehuodong) {
                // The activity entry opens the ecommerce detail activity with MineApis.activityUrl
                // as its URL, type "0" and a fixed title, not a dedicated activity page.
                val mBundle = Bundle()
                mBundle.putString("M_URL", MineApis.activityUrl)
                mBundle.putString("M_TYPE", "0")
                mBundle.putString("M_TITLE", "我的活动")
                URouterOperate.getInstance().startActivity(
                    mBundle,
                    "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity",
                    context
                )
            }
        }
    }
}
