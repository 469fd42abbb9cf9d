/*
 * Abstract base activity for screens: on each resume it applies the white-background, dark-text
 * status bar and hands the decor view to MournModelUtil, it sets enter and exit animations, and it
 * pins resources to the default configuration. Parsed replies enter the final onSuccess, which
 * routes them by their code fields to the open onSuccess and onFailed overloads. These overloads
 * and the connection-failure callback hide or show the first MNoNetOrDataView found in the
 * window's view tree, which is cached in a field after it is found.
 */
package tech.galvirix.botulib.ui

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.ui.UBaseKtActivity
import com.android.baselib.util.UToastUtil

import tech.galvirix.botulib.R
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.router.MRouterExtOperate
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.util.MournModelUtil

abstract class MBaseKtActivity : UBaseKtActivity() {

    override fun onResume() {
        // This runs on every resume. A subclass that wants another status bar type must call
        // setStatusStype after super.onResume(), or type 0 replaces it.
        super.onResume()
        //设置默认状态栏风格：白底黑字
        setStatusStype(0)
        MournModelUtil.getInstance().initMournModelUI(window.decorView)
    }

    override fun onLayoutResID(): Int = -1

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //设置默认Activity跳转动画
        overridePendingTransition(R.anim.m_anim_in_type_1, R.anim.m_anim_out_type_1)
    }

    override fun finish() {
        super.finish()
        //设置默认Activity结束动画
        overridePendingTransition(R.anim.m_anim_in_type_1, R.anim.m_anim_out_type_1)
    }

    /**
     * 重写Resources，禁止应用字体大小受用户设置的文字大小影响
     */
    override fun getResources(): Resources {
        // Each call builds a fresh default Configuration, whose fontScale is 1, and applies it.
        // Text sizes in sp therefore ignore the user's font size setting wherever resources are
        // read through this activity.
        val res = super.getResources()
        val configuration = Configuration()
        // Default font size regardless of user settings
        configuration.setToDefaults()
        res.updateConfiguration(configuration, res.displayMetrics)
        return res
    }

    override fun handleMessage(message: Message) {

    }

    override fun onClick(view: View) {

    }

    /**
     * Subclasses cannot override this and get the typed overloads instead. Replies that are null
     * or not MBaseParseObj produce no callback. Any one passing check means success: code 500 with
     * statusCode 200 goes to onSuccess, while code 300, statusCode 0 and status "false" goes to
     * onFailed.
     */
    final override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
        if (uBaseParseObj is MBaseParseObj<*>) {
            if (uBaseParseObj.code == 200 || uBaseParseObj.statusCode == 200 || TextUtils.equals(uBaseParseObj.status, "true")) {
                onSuccess(jsonStr, uBaseParseObj)
            } else {
                onFailed(jsonStr, uBaseParseObj)
            }
        }
    }

    /**
     * Overrides should call super to keep hiding the no-network view after a good reply.
     */
    open fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        //成功后自动隐藏无网络或数据显示View
        val view = findMNoNetOrDataView(window.decorView)
        view?.visibility = View.GONE
    }

    /**
     * Code 300 also calls closeAppAndClearData and code 602 shows a fixed toast. Any other code
     * shows the server message only if it is non-empty; otherwise nothing happens.
     */
    open fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        if (mBaseParseObj.code == 300) {
            UToastUtil.showToastShort("登录过期，请重新登录！")
            MRouterExtOperate.getInstance().closeAppAndClearData()
        } else if (mBaseParseObj.code == 602) {
            UToastUtil.showToastShort("抱歉，您选择的宝贝不存在，请继续浏览其他商品。")
        } else if (!TextUtils.isEmpty(mBaseParseObj.message)) {
            UToastUtil.showToastShort(mBaseParseObj.message)
        }
    }

    /**
     * This handles a failed request rather than a failed reply. It always toasts, and only touches
     * the view if the tree holds an MNoNetOrDataView.
     */
    override fun onFailed(url: String, faileStr: String) {
        UToastUtil.showToastShort("无网络连接")
        //显示无网络View
        val mNoNetOrDataView = findMNoNetOrDataView(window.decorView)
        if (mNoNetOrDataView != null) {
            mNoNetOrDataView.visibility = View.VISIBLE
            //无网络或数据页面的背景颜色、图片设置为默认值
            mNoNetOrDataView.initNoNetView()
        }
    }
    //View树中的NetOrData自定义View
    var mNoNetOrDataView: MNoNetOrDataView? = null

    /**
     * 遍历ViewTree所有子View
     */
    private fun findMNoNetOrDataView(v: View): MNoNetOrDataView? {
        // The search is depth-first in child order. Once a match is cached, every later call
        // returns it whatever view is passed. If nothing matches, null comes back and the next
        // call walks the whole tree again.
        if (mNoNetOrDataView != null) {
            //找到后不再查找
            return mNoNetOrDataView
        }
        // A match at the starting view itself is returned without being cached. Only matches found
        // below a ViewGroup are stored.
        if (v is MNoNetOrDataView) {
            return v
        } else if (v is ViewGroup) {
            val childCount: Int = v.childCount
            for (i in 0 until childCount) {
                val childAt = v.getChildAt(i)
                val childResult: MNoNetOrDataView? = findMNoNetOrDataView(childAt)
                if (childResult != null) {
                    mNoNetOrDataView = childResult
                    return mNoNetOrDataView
                }
            }
        }
        return null
    }

    /**
     * 定制沉浸栏样式
     *
     * @param statusType [0:白底黑字,1:透明底白字,2:全屏透明]
     * - android6.0+(SDK_INT==23),使用flag SYSTEM_UI_FLAG_LIGHT_STATUS_BAR(0X00002000)和window.statusBarColor设置
     * - android5.0+(SDK_INT==21),使用flag SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|SYSTEM_UI_FLAG_LAYOUT_STABLE(0X00000500)和window.statusBarColor设置
     * - android4.4+(SDK_INT==19),使用flag TRANSLUCENT_STATUS(0X04000000)暂时没法设置statusColor所以交给layout布局自己处理
     * - Build.VERSION_CODES.KITKAT  19
     * - Build.VERSION_CODES.LOLLIPOP 21
     * - Build.VERSION_CODES.M  23
     *
     */
    protected fun setStatusStype(statusType: Int = 0) {
        // Each branch assigns systemUiVisibility rather than adding to it, so switching types
        // drops the previous type's flags. Values other than 0, 1 and 2 change nothing.
        // statusBarColor takes effect only with FLAG_TRANSLUCENT_STATUS clear and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, which is why types 1 and 2 clear one flag and add
        // the other.
        when (statusType) {
            // Below API 23 this type does nothing and leaves the previous style in place.
            0 -> {
                //白底黑字(Android6.0+生效)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val decorView = window.decorView
                    //将状态栏背景颜色设置为白色
                    window.statusBarColor = resources.getColor(android.R.color.white)

                    //    android:windowLightStatusBar = true
                    var option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR//0x00002000
                    decorView.systemUiVisibility = option
                }
            }
            1 -> {
                //透明底白字(Android5.0+生效)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //    android:windowTranslucentStatus = false
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)//0x04000000
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE//0x00000500
                    //    android:windowDrawsSystemBarBackgrounds = true
                    //    android:statusBarColor = '#00000000'
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = Color.TRANSPARENT
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //    android:windowTranslucentStatus = true
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)//0x04000000
                }
            }
            2 -> {
                //全屏透明，即状态栏也会覆盖上透明
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //    android:windowTranslucentStatus = false
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)//0x04000000

                    // Type 2 differs from type 1 only here: on API 23+ it also sets the light
                    // flag, so icons turn dark over the transparent bar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    } else {
                        //View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }

                    //    android:windowDrawsSystemBarBackgrounds = true
                    //    android:statusBarColor = '#00000000'
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = Color.TRANSPARENT
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //    android:windowTranslucentStatus = true
                    //    android:windowDrawsSystemBarBackgrounds = false
                    //    android:fitsSystemWindows = false
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)//0x04000000
                }
            }
            else -> {
            }
        }
    }

    /**
     * 设置扩展事件监听
     * @param extEventTtpe 事件类型
     * @param t 事件携带的泛型参数
     */
    open fun <T> onExtEvent(extEventTtpe: Int, t: T? = null) {

    }

    /**
     * A call with just the type resolves to this overload, because Kotlin prefers it over the
     * generic one, which would need its default argument. Override this one to catch
     * onExtEvent(type).
     */
    open fun onExtEvent(extEventTtpe: Int) {

    }

}
