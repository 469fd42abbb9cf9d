/*
 * Turns an ACTION_VIEW deep-link Uri into navigation: the operateType query parameter picks a
 * branch that opens a goods detail screen, a store screen, or a screen described by Base64-encoded
 * JSON. initSchemeUri parses the Uri and keeps its values, plus a weak reference to the calling
 * BoTuActivity, in this singleton's fields. openOpetateEvent then reads those fields rather than
 * taking parameters. A later link overwrites only the fields that its branch sets.
 */
package tech.galvirix.biconlife.service

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import com.android.baselib.log.ULog
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UJsonUtil
import java.lang.ref.WeakReference
import tech.galvirix.biconlife.ui.BoTuActivity
import tech.galvirix.botulib.ui.view.webview.bean.OPEN_UI_CLASS_PATHS
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.ecommerce.ui.activity.StoreInfoActivity

/**
 * 跳转到的操作
 */
object SchemeOperate {
    /**
     * Held weakly so this singleton does not keep a finished activity alive; it stays unset until
     * the first Uri with data arrives.
     */
    private lateinit var mBoTuActivity: WeakReference<BoTuActivity>
    private var operateType: String? = null
    private var goodsId: String? = null
    private var productId: String? = null
    private var goodsDetailType: String? = null
    private var ptId: String? = null
    private var actionId: String? = null
    private var beiKanRenId: String? = null
    private var shareUserId: String? = null
    private var activityId: String? = null
    fun initSchemeUri(intent: Intent?, boToActivity: BoTuActivity) {
        ULog.e("initSchemeUri=============Uri=+++")
        intent ?: return
        val action = intent.action ?: ""
        // Intents with any other action, or with none, leave all stored state untouched.
        if (!TextUtils.equals(Intent.ACTION_VIEW, action)) return
        val uri = intent.data
        ULog.e("initSchemeUri=============Uri===${uri}")
        if (uri != null) {
            mBoTuActivity = WeakReference(boToActivity)
            // A missing operateType falls back to "0", which does nothing, and values other than
            // "0" to "3" match no branch.
            operateType = uri.getQueryParameter("operateType") ?: "0"
            when (operateType) {
                "0" -> {

                }
                "1" -> {
                    //uri 打开某个具体的商品
                    goodsDetailType = uri.getQueryParameter("type")
                    goodsId = uri.getQueryParameter("goodsId")
                    productId = uri.getQueryParameter("productId")
                    ptId = uri.getQueryParameter("ptId")
                    actionId = uri.getQueryParameter("actionId")
                    activityId = uri.getQueryParameter("activityId")
                    shareUserId = uri.getQueryParameter("shareUserId")
                    beiKanRenId = uri.getQueryParameter("beiKanRenId")
                    ULog.e("initSchemeUri=============goodsType=${goodsDetailType}==shareUserId==${shareUserId}==goodsId=${goodsId}==productId=${productId}==actionId=${actionId}==beiKanRenId=${beiKanRenId}")
                    // Every goods field is assigned before this call because openOpetateEvent
                    // reads them from the object.
                    openOpetateEvent()
                }
                "2" -> {
                    //到店铺
                    val shopId = uri.getQueryParameter("shopId")
                    if (!TextUtils.isEmpty(shopId)) {
                        val intent= Intent(boToActivity, StoreInfoActivity::class.java)
                        intent.putExtra("M_ID",shopId)
                        boToActivity.startActivity(intent)
                    }
                }
                "3" -> {
                    //调转的是通用
                    try {
                        val configs = uri.getQueryParameter("configs")
                        if (!TextUtils.isEmpty(configs)) {
                            // A configs value that is not valid Base64 throws
                            // IllegalArgumentException, which the catch below absorbs.
                            val decodedString = Base64.decode(configs, Base64.DEFAULT)
                            val openUIObj = UJsonUtil.parseJson2Obj(String(decodedString), OpenUIObj::class.java)
                            val intent = Intent()
                            // The alias "webView" maps to the library's web view activity, and any
                            // other classPath is used as given.
                            var className =
                                if (TextUtils.equals(openUIObj?.classPath, "webView")) "tech.galvirix.botulib.ui.activity.MWebViewActivity" else openUIObj?.classPath
                            // If parsing gave null, className is null and !! throws, so the catch
                            // ends this branch without opening anything.
                            intent.setClassName(boToActivity, className!!)
                            val bundle = Bundle()
                            bundle.putSerializable("M_OBJ", openUIObj)
                            intent.putExtras(bundle)
                            // Launches only when the class is listed in OPEN_UI_CLASS_PATHS and
                            // the package manager resolves it.
                            if (className in OPEN_UI_CLASS_PATHS && boToActivity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                boToActivity.startActivity(intent)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }




    /**
     * Before initSchemeUri has run, operateType is null, so the guard fails and the lateinit
     * mBoTuActivity is never read.
     */
    fun openOpetateEvent() {

        // Acts only for operateType "1" combined with type "1", "2" or "3"; for example, type "4"
        // opens nothing.
        if (TextUtils.equals("1", operateType) && (TextUtils.equals(goodsDetailType, "1") || TextUtils.equals(goodsDetailType, "2") || TextUtils.equals(goodsDetailType, "3"))) {
            val activity = mBoTuActivity.get()
            // goodsId and productId must be non-empty and the activity still alive; the remaining
            // extras may be null.
            if(!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(productId) && activity != null){
                val bundle = Bundle()
                bundle.putString("M_ID", goodsId)
                bundle.putString("M_IDS", productId)
                bundle.putString("M_TYPE", goodsDetailType)
                bundle.putString("M_PTID",ptId)
                bundle.putString("M_ACTIONID",actionId)
                bundle.putString("M_BEIKANRENID",beiKanRenId)
                bundle.putString("M_SHARE_USER_ID",shareUserId)
                bundle.putString("M_ACTIVITY_ID",activityId)
                URouterOperate.getInstance().startActivity(bundle,"tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", activity)
            }
        }
    }

}
