/*
 * Lets the user pick a city and hands the choice back as a result. initData uses the hot and full
 * city lists cached in USpUtil if they were saved on the same calendar day and the full list is
 * not empty; otherwise it requests MApi.apiCityHot, and onSuccess caches the reply. Both paths
 * fill mCityAllDatas and call initGroupCityDataView, which rebuilds mGroupCityAllDatas, the list
 * the adapter shows below the hot-city header. A letter index scrolls to a group, a floating tag
 * shows the top group's letter, and a search mode filters mCityAllDatas. The return button and
 * back key leave search mode before closing the screen.
 */
package tech.galvirix.botulib.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UKeyboardUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UTimeUtil

import java.util.Locale

import kotlinx.android.synthetic.main.m_activity_city_select.*

import tech.galvirix.botulib.R
import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.CityObj
import tech.galvirix.botulib.bean.CityParseObj
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.adapter.CityAdapter
import tech.galvirix.botulib.ui.view.MAlphaIndexView
import tech.galvirix.botulib.ui.view.MHotCityView
import tech.galvirix.botulib.util.MOtherUtil

class MCitySelectActivity : MBaseKtActivity() {

    companion object {
        /**
         * Name of the USpUtil store holding the last update time and both cached city lists.
         */
        val FILE_BOTU_CITY = "botuCityFile"
    }

    /**
     * Header row of the list; it gets hot cities either from the cache or from the network reply.
     */
    lateinit var mHotCityView: MHotCityView

    /**
     * Built on the mGroupCityAllDatas instance itself, so the groups must be refilled in place and
     * then notified, never replaced.
     */
    lateinit var mAdapter: CityAdapter

    /**
     * The three keys below live in the FILE_BOTU_CITY store and are written together in onSuccess.
     */
    private val KEY_UPDATE_TIME = "KEY_UPDATE_TIME"
    private val KEY_CITYSELECT_HOT_CITY = "KEY_CITYSELECT_HOT_CITY"
    private val KEY_CITYSELECT_ALL_CITY = "KEY_CITYSELECT_ALL_CITY"

    /**
     * Flat list of every city; source for both grouping and search, and sorted in place by
     * initGroupCityDataView.
     */
    var mCityAllDatas = arrayListOf<CityObj>()

    /**
     * The group being filled during grouping; a new list is created for each new letter, so
     * finished groups keep their own lists.
     */
    var mGroupCityInnerDatas = arrayListOf<CityObj>()
    /**
     * One inner list per first keyword letter, in sorted order; group i sits at adapter position i
     * + 1 because of the header.
     */
    var mGroupCityAllDatas = arrayListOf<ArrayList<CityObj>>()

    private val mLinearLayoutManager = LinearLayoutManager(this)

    /**
     * 左右两边填补区域
     */
    val mSearchCityViewStartAndEndPadding = UScreenUtil.dp2px(16f)

    /**
     * 上下两边填充区域
     */
    val mSearchCityViewTopAndBottomPadding = UScreenUtil.dp2px(10f)

    override fun onLayoutResID(): Int {
        return R.layout.m_activity_city_select
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        mHotCityView = MHotCityView(this)
        // The adapter keeps this list, so later changes to mGroupCityAllDatas reach the screen
        // after notifyDataSetChanged.
        mAdapter = CityAdapter(R.layout.m_adapter_city, mGroupCityAllDatas)

        rc_cityData.layoutManager = mLinearLayoutManager
        /**
         * 给适配器添加HeaderView
         */
        mAdapter.addHeaderView(mHotCityView)
        rc_cityData.adapter = mAdapter
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        rl_citySelectReturn.setOnClickListener {
            // A visible filter area means search mode is on, so the first press only closes
            // search; onBackPressed uses the same test.
            if (sv_filterCityView.isShown) {
                ll_goSearchCitySelect.visibility = View.VISIBLE
                ll_searchCitySelect.visibility = View.GONE

                sv_filterCityView.visibility = View.GONE
                ll_filterCityNoView.visibility = View.GONE

                UKeyboardUtil.getInstance().closeKeyBoard(this, et_citySearch)
            } else {
                // Calls the parent back handling directly, skipping this class's override, since
                // search mode has already been ruled out.
                super.onBackPressed()
            }
        }

        ll_goSearchCitySelect.setOnClickListener {
            ll_goSearchCitySelect.visibility = View.GONE
            ll_searchCitySelect.visibility = View.VISIBLE

            sv_filterCityView.visibility = View.VISIBLE
            ll_filterCityNoView.visibility = View.GONE
            tv_cityOutTag.visibility = View.GONE

            // Clears the last query and its result rows so each search starts empty.
            et_citySearch.setText("")
            ll_filterCityView.removeAllViews()

            UKeyboardUtil.getInstance().openKeyBoard(this, et_citySearch)
        }

        tv_closeSearchCity.setOnClickListener {
            ll_goSearchCitySelect.visibility = View.VISIBLE
            ll_searchCitySelect.visibility = View.GONE

            sv_filterCityView.visibility = View.GONE
            ll_filterCityNoView.visibility = View.GONE

            UKeyboardUtil.getInstance().closeKeyBoard(this, et_citySearch)
        }

        et_citySearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var localSearchKey = et_citySearch.text.toString()
                localSearchKey = localSearchKey.trim()

                //先把索引关键字的View隐藏了
                tv_cityOutTag.visibility = View.GONE

                // A blank or whitespace-only query does nothing and leaves the keyboard open.
                if (!TextUtils.isEmpty(localSearchKey)) {
                    localSearchCity(localSearchKey)

                    UKeyboardUtil.getInstance().closeKeyBoard(this, et_citySearch)
                }
            }
            // Returning true consumes every editor action, not only search.
            return@setOnEditorActionListener true
        }

        /**
         * 滚动到某个对应的城市
         */
        maiv_fastIndex?.setOperateInter(object : MAlphaIndexView.MAlphaIndexInter {
            override fun selectIndex(indexKey: String) {
                for (i in mGroupCityAllDatas.indices) {
                    val innerCityObj = mGroupCityAllDatas[i]
                    // Matches on the keyWords of each group's first city; if no group starts with
                    // indexKey, the list does not move. For groups [A, B, C] and key "B", i = 1,
                    // so it scrolls to position 2.
                    if (innerCityObj[0].keyWords?.startsWith(indexKey) == true) {
                        //第一组滚到顶部，其余组需要跳过头部的HeaderView
                        if (i == 0) {
                            rc_cityData.scrollToPosition(0)
                        } else {
                            rc_cityData.scrollToPosition(i + 1)
                        }
                        break
                    }
                }
            }
        })

        /**
         * 位置0是HeaderView，数据下标 = 可见位置 - 1
         */
        rc_cityData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Gives -1 when nothing is shown, which the check below treats like the header at
                // 0.
                val firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition()
                ULog.e("$dy======onScrolled====================adsfasdfasdfasdfasdfasdfasdfasdfasdf==$firstPosition")
                if (firstPosition < 1) {
                    tv_cityOutTag.visibility = View.GONE
                } else {
                    tv_cityOutTag.visibility = View.VISIBLE
                    // Example: first visible position 3 means group index 2. A null item or
                    // missing keyWords hides the tag.
                    val innerData = mAdapter.getItem(firstPosition - 1)
                    var curIndex = innerData?.get(0)?.keyWords?.get(0)?.toString() ?: ""
                    if (TextUtils.isEmpty(curIndex)) {
                        tv_cityOutTag.visibility = View.GONE
                    } else {
                        tv_cityOutTag.text = curIndex
                    }
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        /**
         * 当天只要有一次成功的请求并缓存了数据，当天就不再有二次请求了
         */
        var lastSuccessUpdateTimes = USpUtil.getInstance(FILE_BOTU_CITY).getLong(KEY_UPDATE_TIME, 0L)
        // With no saved time the default 0 is used, which is not the same day as now, so a request
        // is made.
        if (UTimeUtil.isSameDay(lastSuccessUpdateTimes, System.currentTimeMillis())) {
            var hotCityJson = USpUtil.getInstance(FILE_BOTU_CITY).getString(KEY_CITYSELECT_HOT_CITY)
            var allCityJson = USpUtil.getInstance(FILE_BOTU_CITY).getString(KEY_CITYSELECT_ALL_CITY)

            var localHotCityModels = UJsonUtil.parseJson2List(hotCityJson, CityObj::class.java)
            var localAllModels = UJsonUtil.parseJson2List(allCityJson, CityObj::class.java)

            // Only the full list decides whether to refetch; an empty hot list is still used from
            // the cache.
            if (localAllModels == null || localAllModels.isEmpty()) {
                // The result comes back through onSuccess because this activity is passed as the
                // callback.
                UKtNetRequest.getInstance().get(MApi.apiCityHot, MBaseKtParamsObj(), CityParseObj::class.java, false, this)
            } else {
                mHotCityView.initHotCityData(localHotCityModels)
                mCityAllDatas.clear()
                mCityAllDatas.addAll(localAllModels)

                initGroupCityDataView(mCityAllDatas)
            }
        } else {
            UKtNetRequest.getInstance().get(MApi.apiCityHot, MBaseKtParamsObj(), CityParseObj::class.java, false, this)
        }
    }

    /**
     * Saves the time first and stores a missing hotAreas or citys as an empty array. An empty full
     * list makes initData request again on the same day.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is CityParseObj) {
            var cityData = mBaseParseObj.data
            mHotCityView.initHotCityData(cityData?.hotAreas)

            USpUtil.getInstance(FILE_BOTU_CITY).put(KEY_UPDATE_TIME, System.currentTimeMillis())
            USpUtil.getInstance(FILE_BOTU_CITY).put(KEY_CITYSELECT_HOT_CITY, UJsonUtil.parseObj2Json(cityData?.hotAreas
                    ?: arrayOf<CityObj>()))
            USpUtil.getInstance(FILE_BOTU_CITY).put(KEY_CITYSELECT_ALL_CITY, UJsonUtil.parseObj2Json(cityData?.citys
                    ?: arrayOf<CityObj>()))

            // Cleared before refilling, so a reply with no citys leaves the flat list empty.
            mCityAllDatas.clear()
            cityData?.citys?.let {
                mCityAllDatas.addAll(it)
            }
            initGroupCityDataView(mCityAllDatas)
        }
    }


    /**
     * 按关键字首字母把城市分组
     */
    private fun initGroupCityDataView(citys: ArrayList<CityObj>?) {
        Thread()
        // Sorting puts cities with the same first letter next to each other, which the single pass
        // below needs to build one group per letter.
        citys?.let { localData ->
            localData.sort()
            (localData.indices).forEach { index ->
                if (index == 0) {
                    // The first city resets both lists, so each call rebuilds the groups from
                    // scratch.
                    mGroupCityInnerDatas.clear()
                    mGroupCityAllDatas.clear()

                    mGroupCityInnerDatas.add(localData[index])
                    // Wrapping in mutableListOf adds the inner list as one element, not its cities
                    // one by one.
                    mGroupCityAllDatas.addAll(mutableListOf(mGroupCityInnerDatas))
                } else {
                    // Compares the first keyword character of the last grouped city with the
                    // current one; two null keyWords count as the same letter. Sorted keyWords
                    // "bd", "bj", "cd" give groups [bd, bj] and [cd].
                    var firstLetter = mGroupCityInnerDatas.last().keyWords?.get(0)
                    var secondLetter = localData[index].keyWords?.get(0)

                    if (firstLetter == secondLetter) {
                        mGroupCityInnerDatas.add(localData[index])
                    } else {
                        // A new list is needed because the old one is still held as the previous
                        // group.
                        mGroupCityInnerDatas = arrayListOf()
                        mGroupCityInnerDatas.add(localData[index])

                        mGroupCityAllDatas.addAll(mutableListOf(mGroupCityInnerDatas))
                    }
                }
            }

            // A null citys argument skips this, so the list is not redrawn.
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 搜索支持：
     * 关键字
     * 关键字对应的名称
     * 匹配到后：关键字字段 高亮色
     */
    private fun localSearchCity(searchKey: String) {
        ll_filterCityView.removeAllViews()
        var filterCityDatas = mCityAllDatas.filter {
            // The name must contain the query with exact case, while keyWords are compared
            // lower-cased with Locale.CHINA, so the query "BJ" matches the keyword "bj".
            it.name?.contains(searchKey) == true || it.keyWords?.toLowerCase(Locale.CHINA)?.contains(searchKey.toLowerCase(Locale.CHINA)) == true
        }
        if (filterCityDatas.isEmpty()) {
            sv_filterCityView.visibility = View.GONE
            ll_filterCityNoView.visibility = View.VISIBLE
        } else {
            ll_filterCityNoView.visibility = View.GONE
            sv_filterCityView.visibility = View.VISIBLE
            filterCityDatas.forEach {
                var innerData: CityObj = it
                var cTv = TextView(this)

                // Colors the part of the name that matches; a city with no name shows the query
                // text instead.
                cTv.text = MOtherUtil.getInstance().matcherSearchTitle(Color.parseColor("#FF6532"), it.name
                        ?: searchKey, searchKey)

                cTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                cTv.setTextColor(resources.getColor(R.color.color_2A2928))
                cTv.setPadding(mSearchCityViewStartAndEndPadding,
                        mSearchCityViewTopAndBottomPadding,
                        mSearchCityViewStartAndEndPadding,
                        mSearchCityViewTopAndBottomPadding)
                // Each row holds its own city, which goes back as the "M_OBJ" extra with RESULT_OK
                // through UActivityUtil.
                cTv.setOnClickListener {
                    var intent = Intent()
                    intent.putExtra("M_OBJ", innerData)
                    UActivityUtil.getCurrentActivity().setResult(RESULT_OK, intent)
                    UActivityUtil.finishActivity(1)
                }

                ll_filterCityView?.addView(cTv)
            }
        }
    }

    override fun onBackPressed() {
        if (sv_filterCityView.isShown) {
            ll_goSearchCitySelect.visibility = View.VISIBLE
            ll_searchCitySelect.visibility = View.GONE

            sv_filterCityView.visibility = View.GONE
            ll_filterCityNoView.visibility = View.GONE

            UKeyboardUtil.getInstance().closeKeyBoard(this, et_citySearch)
        } else {
            super.onBackPressed()
        }
    }
}
