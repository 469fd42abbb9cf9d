/*
 * Hosts the main screen: a five-tab fragment host, an overlay that steers signed-out users to
 * login, and background refreshes of step counts and push registration. initView builds the tabs,
 * sizes the overlay, handles any scheme intent and registers a receiver. initData starts a Timer
 * whose periodic step refresh runs until onDestroy cancels it. onResume re-syncs push
 * registration, shows or hides the overlay from the stored user id and, for a signed-in user,
 * posts a seller request. Tab switches from broadcasts go through onExtEvent, which sends
 * signed-out users to login for tabs 2 and 3.
 */
package tech.galvirix.biconlife.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TabHost
import android.widget.TextView

import com.android.baselib.log.ULog
import com.android.baselib.net.UNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UPermissionUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UStringUtil
import com.android.baselib.util.UToastUtil

import dagger.hilt.android.AndroidEntryPoint

import java.util.Timer
import java.util.TimerTask

import tech.galvirix.biconlife.R
import tech.galvirix.biconlife.databinding.AppActivityBotuBinding
import tech.galvirix.biconlife.service.SchemeOperate
import tech.galvirix.biconlife.ui.fragment.EcommerceTempFragment
import tech.galvirix.biconlife.ui.fragment.HomeTempFragment
import tech.galvirix.biconlife.ui.fragment.IMTempFragment
import tech.galvirix.biconlife.ui.fragment.InformationTempFragment
import tech.galvirix.biconlife.ui.fragment.MineTempFragment
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj
import tech.galvirix.botulib.lib.jpush.MJpushManager
import tech.galvirix.botulib.lib.mobAgent.MMobAgentOperate
import tech.galvirix.botulib.service.MSpManager
import tech.galvirix.botulib.service.versionmanager.MVersionManager
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.businesscomponent.service.StepUpService
import tech.galvirix.health.api.BtHealthyApi

@AndroidEntryPoint
class BoTuActivity : Hilt_BoTuActivity() {
    /**
     * Assigned in onLayoutView. Every later use, from initView to onExtEvent, assumes the layout
     * has already been inflated.
     */
    private  lateinit var binding: AppActivityBotuBinding

    override fun onLayoutView(): View {
        binding = AppActivityBotuBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A re-delivered intent goes through the same scheme handling that initView applies to the
        // launching intent.
        SchemeOperate.initSchemeUri(intent, this)
    }

    private fun initPermissions() {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,  //读
            Manifest.permission.WRITE_EXTERNAL_STORAGE,  //写
            Manifest.permission.ACCESS_FINE_LOCATION,  //定位
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        // Request code 5001 identifies this permission request.
        UPermissionUtil.getInstance().requestPermission(this,  permissions, 5001)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (!MUserManager.getInstance().mainPermissionsApplied()) {
            // 申请权限
            initPermissions()
            // The flag is set as soon as the request is issued, whatever the user answers, so this
            // branch runs only while the flag reads false.
            MUserManager.getInstance().setMainPermissionsApplied(true)
        }
      SchemeOperate.initSchemeUri(intent, this)
        val screenWidth = UScreenUtil.getScreenWidth()
        // One fifth of the screen is one tab's width. For example, 1080 px gives 216, and the left
        // margin of 648 places the overlay over the fourth tab (index 3).
        val width = screenWidth / 5
        initTabView()
        // 设置拦截view 的 宽度和leftmargin
        val interceptView = binding.viewIntercept
        val interceptParams: RelativeLayout.LayoutParams? = interceptView.layoutParams as? RelativeLayout.LayoutParams
        // The safe cast gives null when the parent is not a RelativeLayout, and then neither width
        // nor margin is changed.
        if (interceptParams!= null) {
            interceptParams.width = width
        }
        if (interceptParams != null) {
            interceptParams.leftMargin = width * 3
        }
        MVersionManager.getInstance().checkVersion()
        //获取步数
        StepUpService.getInstance().getSetp(this)
        // Both action strings are matched by BoTuActivityReceiver.
        initReceiver(BoTuActivityReceiver(),"ECOMMERCE_HOME","BROADCAST_LOGIN_SUCCESS_SCHEME")
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // The overlay is visible only when the user id is empty (see onResume), so a tap on the
        // covered tab opens login instead of switching tabs.
        binding.viewIntercept.setOnClickListener {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initRNParams()
        // The task runs at once and then every 300,000 ms (5 minutes) on the Timer's own thread,
        // not the main thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                StepUpService.getInstance().getSportSetp()
            }
        }, 0, 5 * 60 * 1000)
        MMobAgentOperate.startTimer()
    }

    override fun onResume() {
        super.onResume()
        //极光推送同步接口
        MJpushManager.resume(this)
        val registrationID = MJpushManager.registrationID(this)
        ULog.e("RegistrationID====$registrationID")
        //如果本地登录保存了推送极光id,且用户不为空
        if (!TextUtils.isEmpty(MSpManager.getInstance().jPustRegistId) && !TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            MJpushManager.requestJpush(MSpManager.getInstance().jPustRegistId)
        } else {
            MJpushManager.requestJpush(registrationID)
            ULog.e("RegistrationID===$registrationID")
        }
        //设置拦截事件
        binding.viewIntercept.visibility = if (TextUtils.isEmpty(MUserManager.getInstance().userId)) View.VISIBLE else View.GONE
        //延迟刷新步数
        mHandler.postDelayed({
            StepUpService.getInstance().getSportSetp()
        }, 1000);
        // 请求是否为店员
        if (!TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            // The request is sent only with a user id. onSuccess records the seller flag from the
            // parsed object.
            UNetRequest.getInstance().post(BtHealthyApi.API_IS_SELLER,
                MBaseJavaParamsObj(), MBaseParseObj::class.java, false, this)
        }
    }

    /**
     * 初始化主页面tab的view
     */

    private fun initTabView() {
        // Any failure here is logged, which can leave the host with only the tabs added before the
        // exception.
        try {
            val tabFont = UStringUtil.getStringArray(R.array.app_tab_main)
            val tabClass: Array<Class<*>?> = arrayOfNulls<Class<*>>(5)
            tabClass[0] = URouterOperate.getInstance().getClass("tech.galvirix.health.NewFirstMainFragment", HomeTempFragment::class.java)
            tabClass[1] = URouterOperate.getInstance().getClass("tech.galvirix.information.InformationListFragment", InformationTempFragment::class.java)
            tabClass[2] = URouterOperate.getInstance().getClass("tech.galvirix.eshop.ui.fragment.EShopFragment", EcommerceTempFragment::class.java)
            tabClass[3] = URouterOperate.getInstance().getClass("tech.galvirix.tim.TIMFragment", IMTempFragment::class.java)
            tabClass[4] = URouterOperate.getInstance().getClass("tech.galvirix.mine.MineFragment", MineTempFragment::class.java)
            val tabImgs = intArrayOf(
                R.drawable.app_selector_tab_main,
                R.drawable.app_selector_tab_information,
                R.drawable.app_selector_tab_ecommerce,
                R.drawable.app_selector_tab_im,
                R.drawable.app_selector_tab_mine
            )
            binding.appMainFTH.setup(
                this, supportFragmentManager,
                R.id.app_mainFL
            )
            // This assumes app_tab_main has at least five labels. A shorter array throws inside
            // the try.
            for (i in 0..4) {
                // Each tab's tag is its label from the resource array, and the change listener
                // matches on that tag.
                val spec: TabHost.TabSpec = binding.appMainFTH.newTabSpec(tabFont[i]).setIndicator(initTabItemView(i, tabFont, tabImgs))
                binding.appMainFTH.tabWidget.setDividerDrawable(null)
                binding.appMainFTH.addTab(spec, tabClass[i]!!, null)
                binding.appMainFTH.getTabWidget().getChildAt(i).setBackgroundResource(R.color.color_FFFFFF)
            }
            // The literals must equal the resource labels exactly. Any other tag reports nothing.
            binding.appMainFTH.setOnTabChangedListener(TabHost.OnTabChangeListener {
                when (it) {
                    "首页" -> {
                        report("signin_homepage")
                    }
                    "资讯" -> {
                        report("homepage_consulting_enter")
                    }
                    "商城" -> {
                        report("homepage_mall_enter")
                    }
                    "社交" -> {
                        report("homepage_social_enter")
                    }
                    "我的" -> {
                        report("homepage_my_enter")
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            ULog.e(e)
        }
    }
    private  fun report(event:String){
            // Events are attributed to whatever activity UActivityUtil reports as current, not
            // necessarily this one.
            MMobAgentOperate.mobClickEvent(UActivityUtil.getCurrentActivity(), event,false)
    }


    /**
     * 创建tab的view
     *
     * @param index 索引
     * @return view
     */
    private fun initTabItemView(index: Int, tabFont: Array<String>, tabImg: IntArray): View {
        // Each call inflates a fresh indicator view holding that index's icon and label.
        val tabItemView = View.inflate(this, R.layout.layout_main_table, null)
        val imageView = tabItemView.findViewById<ImageView>(R.id.app_ivTabHost)
        imageView.setImageResource(tabImg[index])
        val textView = tabItemView.findViewById<TextView>(R.id.app_tvTabHost)
        textView.text = tabFont[index]
        return tabItemView
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    var exitTime: Long = 0

    override fun onBackPressed() {
        // For example, a press at 10,000 ms followed by one at 11,500 ms is only 1,500 ms apart,
        // so the second press goes home. A press at 12,500 ms would toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            UToastUtil.showToastShort("再按一次退出伯图全景")
            exitTime = System.currentTimeMillis()
        } else {
            // Launching the home screen sends the app to the background rather than finishing this
            // activity.
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        }
    }

    /**
     * Cancelled in onDestroy. The task scheduled in initData keeps running until then.
     */
    var timer = Timer()

    inner class BoTuActivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (TextUtils.equals("ECOMMERCE_HOME", intent?.action)) {

                try {
                    // Posting to mHandler moves the tab switch off the broadcast callback and runs
                    // onExtEvent with index 2.
                    mHandler.post {
                        onExtEvent(2)
                    }
                } catch (e: Exception) {
                    ULog.e(e)
                }

            } else if (TextUtils.equals("BROADCAST_LOGIN_SUCCESS_SCHEME", intent?.action)) {
                // The scheme action is replayed only once a user id exists.
                if (!TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                  SchemeOperate.openOpetateEvent()
                }
            }
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Null data stores "0" and any non-null data stores "1" under IS_SELLER.
        if (mBaseParseObj.data == null) {
            USpUtil.getInstance().put("IS_SELLER", "0")
            ULog.e("不是店员")
        } else {
            USpUtil.getInstance().put("IS_SELLER", "1")
            ULog.e("我是店员")
        }

    }

    /**
     * fragment 跳转，通过广播进行的跳转。
     */
    override fun onExtEvent(extEventTtpe: Int) {
        super.onExtEvent(extEventTtpe)
        // Values outside 0 to 4 are ignored.
        if (extEventTtpe in 0..4) {
            try {
                //拦截点击已经未登录情况
                if (2 <= extEventTtpe && 3 >= extEventTtpe) {
                    if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                        URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
                    } else {
                        binding.appMainFTH.currentTab = extEventTtpe
                    }
                } else {
                    binding.appMainFTH.currentTab = extEventTtpe
                }
            } catch (e: Exception) {
                ULog.e(e)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the periodic step refresh. Callbacks already posted to mHandler are not removed
        // here.
        timer.cancel()
    }
}
