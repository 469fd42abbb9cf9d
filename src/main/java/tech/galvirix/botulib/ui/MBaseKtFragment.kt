/*
 * Abstract base fragment that follows the activity base: parsed replies enter the final onSuccess
 * and are routed by code fields to the open onSuccess and onFailed overloads. Failures end in
 * toasts, and code 300 also closes the app and clears data through MRouterExtOperate. Status bar
 * styles are written to the host activity's window, so a fragment's choice affects the whole
 * screen until something sets it again. No MNoNetOrDataView is shown or hidden here.
 */
package tech.galvirix.botulib.ui

import android.graphics.Color
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.ui.UBaseKtFragment
import com.android.baselib.util.UToastUtil

import tech.galvirix.botulib.R
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.router.MRouterExtOperate

abstract class MBaseKtFragment : UBaseKtFragment() {

    override fun getView(): View? {
        // This returns mRootView from the base class in place of the view Fragment itself tracks,
        // so callers of getView see that root.
        return mRootView
    }

    override fun handleMessage(message: Message) {
    }

    override fun onClick(view: View) {
    }

    final override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
        // Only code or statusCode equal to 200 counts as success here; unlike the activity, status
        // "true" alone still routes to onFailed. Null or non-MBaseParseObj replies produce no
        // callback.
        if (uBaseParseObj is MBaseParseObj<*>) {
            if (uBaseParseObj.code == 200 || uBaseParseObj.statusCode == 200) {
                onSuccess(jsonStr, uBaseParseObj)
            } else {
                onFailed(jsonStr, uBaseParseObj)
            }
        }
    }

    open fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
    }

    open fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        // There is no code 602 case here, so such replies show the server message if it is
        // non-empty and nothing otherwise.
        if (mBaseParseObj.code == 300) {
            UToastUtil.showToastShort("登录过期，请重新登录！")
            MRouterExtOperate.getInstance().closeAppAndClearData()
        } else if (!TextUtils.isEmpty(mBaseParseObj.message)) {
            UToastUtil.showToastShort(mBaseParseObj.message)
        }
    }

    /**
     * This only toasts and shows no view, so a fragment that needs an empty-state view must
     * override it.
     */
    override fun onFailed(url: String, faileStr: String) {
        UToastUtil.showToastShort("无网络连接")
    }

    /**
     * 设置扩展事件监听
     * @param extEventTtpe 事件类型
     * @param t 事件携带的泛型参数
     */
    open fun <T> onExtEvent(extEventTtpe: Int, t: T? = null) {

    }

    /**
     * A call with just the type resolves to this overload rather than the generic one, since that
     * one would need its default argument. Override this one to catch onExtEvent(type).
     */
    open fun onExtEvent(extEventTtpe: Int) {

    }

    /**
     * 定制沉浸栏样式
     *
     * @param statusType [0:白底黑字,1:透明底白字,2:全屏透明,3:红底深色字]
     * - android6.0+(SDK_INT==23),使用flag SYSTEM_UI_FLAG_LIGHT_STATUS_BAR(0X00002000)和window.statusBarColor设置
     * - android5.0+(SDK_INT==21),使用flag SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|SYSTEM_UI_FLAG_LAYOUT_STABLE(0X00000500)和window.statusBarColor设置
     * - android4.4+(SDK_INT==19),使用flag TRANSLUCENT_STATUS(0X04000000)暂时没法设置statusColor所以交给layout布局自己处理
     * - Build.VERSION_CODES.KITKAT  19
     * - Build.VERSION_CODES.LOLLIPOP 21
     * - Build.VERSION_CODES.M  23
     *
     */
    protected fun setStatusStype(statusType: Int) {
        // Without a host activity there is no window to style, so the call does nothing; this also
        // guards the !! dereferences below.
        if (mActivity == null) {
            return
        }
        // Each branch assigns systemUiVisibility outright, replacing flags a previous type set;
        // unknown values change nothing.
        when (statusType) {
            0 -> {
                //白底黑字(Android6.0+生效)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val decorView = mActivity!!.window.decorView
                    //将状态栏背景颜色设置为白色
                    mActivity!!.window.statusBarColor = resources.getColor(android.R.color.white)

                    //    android:windowLightStatusBar = true
                    var option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR//0x00002000
                    decorView.systemUiVisibility = option
                }
            }
            1 -> {
                //透明底白字(Android5.0+生效)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //    android:windowTranslucentStatus = false
                    mActivity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)//0x04000000
                    mActivity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE//0x00000500
                    //    android:windowDrawsSystemBarBackgrounds = true
                    //    android:statusBarColor = '#00000000'
                    mActivity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // The color shows only because FLAG_TRANSLUCENT_STATUS was cleared and
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added just before.
                    mActivity!!.window.statusBarColor = Color.TRANSPARENT
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //    android:windowTranslucentStatus = true
                    mActivity!!.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)//0x04000000
                }
            }
            2 -> {
                //全屏透明，即状态栏也会覆盖上透明
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //    android:windowTranslucentStatus = false
                    mActivity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)//0x04000000

                    // This is the same as type 1 except on API 23+, where the light flag darkens
                    // the icons over the transparent bar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        mActivity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    } else {
                        //View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        mActivity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }
                    //    android:windowDrawsSystemBarBackgrounds = true
                    //    android:statusBarColor = '#00000000'
                    mActivity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    mActivity!!.window.statusBarColor = Color.TRANSPARENT
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //    android:windowTranslucentStatus = true
                    //    android:windowDrawsSystemBarBackgrounds = false
                    //    android:fitsSystemWindows = false
                    mActivity!!.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)//0x04000000
                }
            }
            // Only the fragment has type 3: on API 23+ it colors the bar with color_FF2929 and
            // sets dark icons, and below that nothing changes.
            3 -> {
                //状态栏样式设置为红色背景，深色字体
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val decorView = mActivity!!.window.decorView
                    mActivity!!.window.statusBarColor = resources.getColor(R.color.color_FF2929)
                    //View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            else -> {
            }
        }
    }

}
