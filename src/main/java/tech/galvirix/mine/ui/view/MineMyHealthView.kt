/*
 * Shows three health shortcuts, and a tap opens a health screen by class name through
 * URouterOperate. When no user id is stored, any tap opens the login screen instead. An id that
 * matches no branch does nothing.
 */
package tech.galvirix.mine.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.android.baselib.router.URouterOperate
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R

class MineMyHealthView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    init {
        // Inflated without a parent and added as the only child; the three entries share this
        // view's onClick.
        val view = View.inflate(context, R.layout.mine_view_my_health, null)
        view.findViewById<LinearLayout>(R.id.ll_wodeyinshi).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_wodeyundong).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_wodeshuju).setOnClickListener(this)
        addView(view)
    }

    override fun onClick(v: View?) {
        if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", context)
        } else {
            // The targets are class-name strings, so the compiler does not check them, and each
            // screen opens with no extras.
            when (v?.id) {
                R.id.ll_wodeyinshi -> {//我的饮食
                    URouterOperate.getInstance().startActivity("tech.galvirix.health.ui.activity.MyDietActivity", context)
                }
                R.id.ll_wodeyundong -> {//我的运动
                    URouterOperate.getInstance().startActivity("tech.galvirix.health.ui.activity.MySportActivity", context)
                }
                R.id.ll_wodeshuju -> {//我的数据
                    URouterOperate.getInstance().startActivity("tech.galvirix.health.ui.activity.MyHealthyDataActivity", context)
                }
            }
        }
    }
}
