/*
 * Hosts the profile page, which refreshes title and detail data on each resume. Each successful
 * response is cached as JSON in shared preferences and replayed from there when the same request
 * fails. Every response, fresh or cached, passes through onSuccess to all three custom views.
 * Scroll position switches the title look and status bar style at 25 pixels. A broadcast refreshes
 * the title when an order push arrives.
 */
package tech.galvirix.mine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.widget.NestedScrollView

import com.android.baselib.log.ULog
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.response.MineMyDetailsParseObj
import tech.galvirix.mine.bean.response.PharmacyJoinStatusParseObj
import tech.galvirix.mine.ui.view.MineMyDetailsView
import tech.galvirix.mine.ui.view.MinePharmacyManagerView
import tech.galvirix.mine.ui.view.MineTopTitleView

open class MineFragment : MBaseKtFragment() {
    private var statusBarView: View? = null
    //当前滚动的距离
    var currentScrollY = 0
    override fun onLayoutResID(): Int {
        return R.layout.mine_fragment_mine
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the style for the last recorded scroll, so a page left scrolled keeps style 2
        // on return; 25 or less gives style 1.
        if(currentScrollY > 25){
            setStatusStype(2);
        }else{
            setStatusStype(1);
            requireView().findViewById<MineTopTitleView>(R.id.v_topTitle).initUIType(true);
        }

        // Both refreshes pass this fragment as the callback, so replies land in onSuccess or
        // onFailed below.
        requireView().findViewById<MineTopTitleView>(R.id.v_topTitle)?.requestData(this)
        requireView().findViewById<MineMyDetailsView>(R.id.v_myDetails)?.requestData(this);

    }
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Header height is screen width times 720/1500; a 1080-pixel width gives 777600/1500 = 518
        // after integer division.
        requireView().findViewById<ImageView>(R.id.iv_mineTop)?.layoutParams?.height = UScreenUtil.getScreenWidth() * 720/1500;
       initReceiver(MineBroadcastReceiver(),"JPUSH_MALL_ORDER");
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // If either custom view is missing from the layout, no scroll listener is attached and the
        // header never reacts to scrolling.
        if(requireView().findViewById<MineMyDetailsView>(R.id.v_myDetails) == null)return;
        if(requireView().findViewById<MineTopTitleView>(R.id.v_topTitle) == null)return;
        requireView().findViewById<NestedScrollView>(R.id.sv_rootView)
            .setOnScrollChangeListener { _, _, scrollY, _, _ ->
                 currentScrollY = scrollY;
                // This matches the onResume threshold: scrollY 25 still counts as the top, and 26
                // switches to initUIType(false) and style 2.
                if(scrollY <= 25){
                    requireView().findViewById<MineTopTitleView>(R.id.v_topTitle).initUIType(true);
                    setStatusStype(1);
                }else{
                    requireView().findViewById<MineTopTitleView>(R.id.v_topTitle).initUIType(false);
                    setStatusStype(2);
                }
            }
    }

    private fun setToolbar() {
        if (statusBarView == null) {
            val identifier = resources.getIdentifier("statusBarBackground", "id", "android")
            statusBarView = mActivity!!.window.findViewById(identifier)
        }
        if (statusBarView != null) {
            if(statusBarView != null){
                statusBarView!!.setBackgroundResource(R.mipmap.icon_line_toolbar);
            }
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // Both URL checks run independently; any exception from reading or parsing the cached copy
        // is logged and otherwise dropped.
        try {
            if(url.contains(MineApis.apiUserInfo)){
                val cachedJson = USpUtil.getInstance().getString("MineMyDetailsParseObj");
                // Replays the JSON that onSuccess stored under the same key, so the views show the
                // last good data.
                onSuccess(cachedJson, UJsonUtil.parseJson2Obj(cachedJson,MineMyDetailsParseObj::class.java));
            }
            if(url.contains(MineApis.apiPharmacyJoinStatus)){
                val cachedJson = USpUtil.getInstance().getString("PharmacyJoinStatusParseObj");
                onSuccess(cachedJson, UJsonUtil.parseJson2Obj(cachedJson,PharmacyJoinStatusParseObj::class.java));
            }

        } catch (e: Exception) {
            ULog.e(e.toString());
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Only these two response types are cached, under the keys that onFailed reads back; a
        // replayed cache simply writes the same string again.
        if (mBaseParseObj is MineMyDetailsParseObj) {
            USpUtil.getInstance().put("MineMyDetailsParseObj",jsonStr);
        }
        if(mBaseParseObj is PharmacyJoinStatusParseObj){
            USpUtil.getInstance().put("PharmacyJoinStatusParseObj",jsonStr);
        }
        // Every response reaches every view regardless of its type. Once the details view reports
        // success, the title loads its details and the pharmacy view starts its own request with
        // this fragment as the callback.
        requireView().findViewById<MineMyDetailsView>(R.id.v_myDetails)?.setData(mBaseParseObj,object :MineMyDetailsView.MyDetailsInter{
            override fun onSuccess() {
                //请求接口
                requireView().findViewById<MineTopTitleView>(R.id.v_topTitle)?.initMyDetails()
                requireView().findViewById<MinePharmacyManagerView>(R.id.v_pharmacyManager)?.requestData(this@MineFragment)
            }
        });
        // The safe-call chain stops at any null, so the pharmacy code views are bound only when
        // the pharmacy view exists and setData returns an object.
        requireView().findViewById<MinePharmacyManagerView>(R.id.v_pharmacyManager)?.
            setData(mBaseParseObj, requireView().findViewById<MineMyDetailsView>(R.id.v_myDetails))?.
            setPharmacyCodeView(requireView().findViewById(R.id.ll_pharmacyCode),requireView().findViewById(R.id.iv_pharmacyCode));

        requireView().findViewById<MineTopTitleView>(R.id.v_topTitle)?.setData(mBaseParseObj)

    }

    inner class MineBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the order push action triggers a title refresh; any other action is ignored.
            if(TextUtils.equals(intent?.action,"JPUSH_MALL_ORDER")){
                //推送收到
                requireView().findViewById<MineTopTitleView>(R.id.v_topTitle)?.requestData(this@MineFragment)
            }
        }

    }
}
