/*
 * Runs the shop search screen, with a search box, stored search history, server hot words and live
 * suggestion words as the user types. History is kept as a JSON string array under one
 * LruCacheHelper key: saveSearchRecord writes it, and initSearchRecordView reads it to rebuild the
 * history chips. initData asks for hot words, and each text change asks for suggestion words; both
 * network replies come back through onSuccess, which dispatches on the parsed response type.
 * Tapping a chip or suggestion, or pressing the keyboard search action, opens
 * EShopSearchGoodsActivity with the keyword under "M_TAG" and request code 5001. onActivityResult
 * puts the returned keyword back into the box.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UScreenUtil
import com.google.android.material.textfield.TextInputEditText

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.request.EShopAssociatedWordsParamsObj
import tech.galvirix.eshop.bean.response.EShopAssociatedWordsParseObj
import tech.galvirix.eshop.bean.response.EShopHotWordsParseObj
import tech.galvirix.eshop.ui.view.EShopCustomFlowLayout
import tech.galvirix.eshop.util.LruCacheHelper

class EShopSearchActivity : EShopBaseActivity() {

    //本地存储搜索记录key
    private val SEARCH_RECORD_LIST_KEY = "SEARCH_RECORD_LIST_KEY"
    //最大搜索记录
    private val SEARCH_RECORD_MAX_LENGTH = 15
    override fun onLayoutResID() = R.layout.eshop_activity_search

    override fun onResume() {
        // Runs on every return to the screen, so the search box regains focus after coming back
        // from the results screen.
        super.onResume()
        setStatusStype(1)
        val tiet_searchKeyView =
            findViewById<TextInputEditText>(R.id.tiet_searchKeyView)
        //让搜索框获取焦点
        tiet_searchKeyView?.requestFocus()

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //标题栏高度按屏幕宽度的352/1500计算
        val canvasHeight = 352 * UScreenUtil.getScreenWidth() / 1500
        findViewById<RelativeLayout>(R.id.rl_titleView)?.layoutParams?.height = canvasHeight
        //初始化搜索记录布局
        initSearchRecordView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //请求热词
        val request = UKtNetRequest.getInstance()
        val url = EShopApi.apiHotWords
        // Passing this activity as the callback means the parsed EShopHotWordsParseObj is handled
        // in the hot-words branch of onSuccess.
        request.get(url, EShopHotWordsParseObj::class.java, false, this)
    }

    /**
     * 初始化搜索记录布局
     */
    private fun initSearchRecordView() {
        // Rebuilds the history chips from storage. It is called at start, whenever the box is
        // cleared, and when a suggestion reply has no words. A null or empty stored string, or an
        // empty parsed list, hides only the history section and leaves the hot words alone.
        LruCacheHelper.getString(SEARCH_RECORD_LIST_KEY) { searchRecordJson ->
            if (TextUtils.isEmpty(searchRecordJson)) {
                //隐藏搜索记录
                val ll_searchRecordView =
                    findViewById<LinearLayout>(R.id.ll_searchRecordView)
                ll_searchRecordView?.visibility = View.GONE
            } else {
                // The stored value is the JSON written by saveSearchRecord, a string array with
                // the newest entry first. The cast relies on that format.
                val searchRecordLists = UJsonUtil.parseJson2Obj(
                    searchRecordJson,
                    ArrayList::class.java
                ) as ArrayList<String>
                if (searchRecordLists.isEmpty()) {
                    //隐藏搜索记录
                    val ll_searchRecordView =
                        findViewById<LinearLayout>(R.id.ll_searchRecordView)
                    ll_searchRecordView?.visibility = View.GONE
                } else {
                    //显示搜索记录和热词
                    val sv_recordAndHotWordsView =
                        findViewById<ScrollView>(R.id.sv_recordAndHotWordsView)
                    // This also shows the shared history/hot-words scroll view while text is
                    // typed, which happens when a suggestion reply is empty and history exists.
                    sv_recordAndHotWordsView?.visibility = View.VISIBLE
                    //显示搜索记录
                    val ll_searchRecordView =
                        findViewById<LinearLayout>(R.id.ll_searchRecordView)
                    ll_searchRecordView?.visibility = View.VISIBLE
                    val view_escfl_searchRecord =
                        findViewById<EShopCustomFlowLayout>(R.id.view_escfl_searchRecord)
                    initRecordAndHotWordsItemView(view_escfl_searchRecord, searchRecordLists)
                }
            }
        }
    }

    /**
     * 初始化热词布局
     * @param hotWordObjs 热词数据
     */
    private fun initHotWordsView(hotWordObjs: ArrayList<String>?) {
        // A null or empty hot-word list hides only the hot-words block; the history block keeps
        // its own visibility.
        if (hotWordObjs == null || hotWordObjs.isEmpty()) {
            //隐藏热词布局
            val ll_hotWordsView =
                findViewById<LinearLayout>(R.id.ll_hotWordsView)
            ll_hotWordsView?.visibility = View.GONE
        } else {
            //展示热词布局
            val hotWords =
                ArrayList<String>()
            // Only the first SEARCH_RECORD_MAX_LENGTH words are shown. For example, 20 server
            // words give chips for indexes 0 to 14.
            if (hotWordObjs.size > SEARCH_RECORD_MAX_LENGTH) {
                hotWords.addAll(hotWordObjs.subList(0, SEARCH_RECORD_MAX_LENGTH))
            } else {
                hotWords.addAll(hotWordObjs)
            }
            val sv_recordAndHotWordsView =
                findViewById<ScrollView>(R.id.sv_recordAndHotWordsView)
            // The shared scroll view is shown only while the box is empty. A hot-word reply that
            // arrives after the user starts typing therefore does not cover the suggestion list.
            sv_recordAndHotWordsView?.visibility = if (TextUtils.isEmpty(
                    findViewById<TextInputEditText>(R.id.tiet_searchKeyView)?.text?.toString()
                )
            ) View.VISIBLE else View.GONE
            val ll_hotWordsView =
                findViewById<LinearLayout>(R.id.ll_hotWordsView)
            ll_hotWordsView?.visibility = View.VISIBLE
            val view_escfl_hotWords =
                findViewById<EShopCustomFlowLayout>(R.id.view_escfl_hotWords)
            initRecordAndHotWordsItemView(view_escfl_hotWords, hotWords)
        }
    }

    /**
     * 初始化搜索记录和热词条目布局
     * @param itemRootView 根布局
     * @param itemDataObjs 条目数据
     */
    private fun initRecordAndHotWordsItemView(
        itemRootView: EShopCustomFlowLayout?,
        itemDataObjs: ArrayList<String>?
    ) {
        // Clearing first matters because this is called again each time the box is emptied.
        // Without it the chips would pile up in duplicate.
        itemRootView?.removeAllViews()
        // The pixel sizes are computed once and reused for every chip. Right and bottom margins
        // only, so chips are spaced from their next neighbour and the row below.
        val textHorizontalPadding = UScreenUtil.dp2px(16f)
        val textVerticalPadding = UScreenUtil.dp2px(7f)
        val textHorizontalMargin = UScreenUtil.dp2px(12f)
        val textVerticalMargin = UScreenUtil.dp2px(8f)
        //动态加载TextView
        itemDataObjs?.forEach { itemData ->
            val recodeView = TextView(this)
            val layoutParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            layoutParams.marginEnd = textHorizontalMargin
            layoutParams.bottomMargin = textVerticalMargin
            recodeView.layoutParams = layoutParams
            recodeView.setPadding(
                textHorizontalPadding,
                textVerticalPadding,
                textHorizontalPadding,
                textVerticalPadding
            )
            recodeView.gravity = Gravity.CENTER_VERTICAL
            recodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            recodeView.text = itemData
            //修改背景
            recodeView.setBackgroundResource(R.drawable.m_shape_conners_16_solid_f8f8f8)
            //添加点击回调
            recodeView.setOnClickListener {
                //跳转至商品搜索结果
                val intent = Intent(this, EShopSearchGoodsActivity::class.java)
                intent.putExtra("M_TAG", itemData)
                // Request code 5001 is the one onActivityResult checks before restoring the box
                // text.
                startActivityForResult(intent, 5001)
            }
            //添加到布局中
            itemRootView?.addView(recodeView)
        }
    }

    /**
     * 保存搜索记录
     */
    fun saveSearchRecord(searchKey: String) {
        LruCacheHelper.getString(SEARCH_RECORD_LIST_KEY) {
            if (TextUtils.isEmpty(it)) {
                val saveList = ArrayList<String>()
                saveList.add(searchKey)
                LruCacheHelper.push(
                    SEARCH_RECORD_LIST_KEY,
                    UJsonUtil.parseObj2Json(
                        saveList
                    )
                )
            } else {
                val oldSaveList =
                    UJsonUtil.parseJson2Obj(it, ArrayList::class.java) as ArrayList<String>
                // The newest entry goes to index 0, so the history chips list the latest search
                // first.
                oldSaveList.add(0, searchKey)
                // At most one entry is added per call, so one removeLast keeps the cap. For
                // example, 15 stored plus 1 new gives 16, and the oldest is dropped to leave 15.
                if (oldSaveList.size > SEARCH_RECORD_MAX_LENGTH) {
                    oldSaveList.removeLast()
                }
                LruCacheHelper.push(
                    SEARCH_RECORD_LIST_KEY,
                    UJsonUtil.parseObj2Json(
                        oldSaveList
                    )
                )
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //清空搜索框
        findViewById<RelativeLayout>(R.id.rl_clearInputView)?.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides the suggestions and restores
            // history and hot words.
            findViewById<TextInputEditText>(R.id.tiet_searchKeyView)?.setText("")
        }
        //取消按钮
        findViewById<TextView>(R.id.tv_cancelView)?.setOnClickListener {
            finish()
        }
        //注册编辑数据监听
        findViewById<TextInputEditText>(R.id.tiet_searchKeyView)?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Every edit, including a programmatic setText, goes through here. Non-empty text
                // swaps the history view for a suggestion request on each change, and empty text
                // reverses that.
                override fun afterTextChanged(editable: Editable?) {
                    if ((editable?.length ?: 0) > 0) {
                        //显示清除按钮
                        findViewById<RelativeLayout>(R.id.rl_clearInputView)?.visibility =
                            View.VISIBLE
                        //隐藏搜索记录和热词布局
                        findViewById<ScrollView>(R.id.sv_recordAndHotWordsView)?.visibility =
                            View.GONE
                        //请求搜索提示词
                        requestSearchKeys(editable?.toString())
                    } else {
                        //隐藏联想词
                        findViewById<RelativeLayout>(R.id.rl_associatedWordsRootView)?.visibility =
                            View.GONE
                        //隐藏清除按钮
                        findViewById<RelativeLayout>(R.id.rl_clearInputView)?.visibility =
                            View.GONE
                        //显示搜索记录和热词布局
                        findViewById<ScrollView>(R.id.sv_recordAndHotWordsView)?.visibility =
                            View.VISIBLE
                        //初始化搜索记录布局
                        initSearchRecordView()
                    }
                }
            })
        //设置搜索
        findViewById<TextInputEditText>(R.id.tiet_searchKeyView)?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is read again from the view rather than from v, so a blank box does
                // nothing on the search action.
                val editStr =
                    findViewById<TextInputEditText>(R.id.tiet_searchKeyView)?.text?.toString()
                if (!TextUtils.isEmpty(editStr)) {
                    //保存搜索记录数据
                    saveSearchRecord(editStr!!)
                    //跳转至结果列表
                    val intent = Intent(this, EShopSearchGoodsActivity::class.java)
                    intent.putExtra("M_TAG", editStr)
                    startActivityForResult(intent, 5001)
                }
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }

        //清空历史搜索
        findViewById<RelativeLayout>(R.id.rl_clearRecord)?.setOnClickListener {
            // An empty string is what both initSearchRecordView and saveSearchRecord treat as no
            // history, so the next save starts a new one-item list.
            LruCacheHelper.push(SEARCH_RECORD_LIST_KEY, "")
            findViewById<LinearLayout>(R.id.ll_searchRecordView)?.visibility = View.GONE
        }
    }

    /**
     * 请求搜索提示词
     * @param searchKey 搜索关键词
     */
    private fun requestSearchKeys(searchKey: String?) {
        // A null or empty key sends no request. afterTextChanged only calls this with non-empty
        // text anyway.
        if (!TextUtils.isEmpty(searchKey)) {
            //请求联想词
            val request = UKtNetRequest.getInstance()
            val url = EShopApi.apiAssociatedWords
            request.get(
                url,
                EShopAssociatedWordsParamsObj(keywords = searchKey!!),
                EShopAssociatedWordsParseObj::class.java,
                false,
                this
            )
        }
    }

    /**
     * Both network replies arrive here and are told apart by their parsed class. Any other
     * response type only gets the base handling.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is EShopAssociatedWordsParseObj) {
            val associatedWordsData = mBaseParseObj.data
            //显示联想词布局
            val associatedWordObjs = associatedWordsData?.list
            initAssociatedWordsView(associatedWordObjs)
            // When suggestions are null or empty, history is rebuilt as well, so the user sees
            // past searches instead of a blank area.
            if (associatedWordObjs == null || associatedWordObjs.isEmpty()) {
                //展示搜索记录
                initSearchRecordView()
            }
        } else if (mBaseParseObj is EShopHotWordsParseObj) {
            val hotWordsData = mBaseParseObj.data
            //展示热词布局
            val hotWordObjs = hotWordsData?.list
            initHotWordsView(hotWordObjs)
        }
    }

    /**
     * 加载搜索联想词布局
     */
    private fun initAssociatedWordsView(associatedWordObjs: ArrayList<String>?) {
        // The current box text is read when the reply arrives, not the keyword the request was
        // sent with. It is used to skip the reply if the box was cleared, and for the
        // highlighting.
        val editStr =
            findViewById<TextInputEditText>(R.id.tiet_searchKeyView)?.text?.toString()
        // If the box was emptied before the reply came back, nothing is shown. The cleared-text
        // branch has already hidden the suggestion root view.
        if (!TextUtils.isEmpty(editStr)) {
            //显示联想词背景布局
            findViewById<RelativeLayout>(R.id.rl_associatedWordsRootView)?.visibility =
                View.VISIBLE
            // The root view stays visible even with no words, and only the inner scroll list is
            // hidden.
            if (associatedWordObjs == null || associatedWordObjs.isEmpty()) {
                //隐藏联想词
                findViewById<NestedScrollView>(R.id.nsv_associatedWordsRootView)?.visibility =
                    View.GONE
            } else {
                //显示联想词
                findViewById<NestedScrollView>(R.id.nsv_associatedWordsRootView)?.visibility =
                    View.VISIBLE
                // Old rows are removed so each reply replaces the previous list, since replies
                // come in for every keystroke.
                findViewById<LinearLayout>(R.id.ll_associatedWordsChildView).removeAllViews()
                associatedWordObjs.forEach { itemEntity ->
                    //动态加载item
                    val itemView = TextView(this)
                    // Each suggestion is a full-width row 50 dp tall with 16 dp side margins.
                    val layoutParam = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        UScreenUtil.dp2px(50f)
                    )
                    layoutParam.gravity = Gravity.CENTER_VERTICAL
                    layoutParam.marginStart = UScreenUtil.dp2px(16f)
                    layoutParam.marginEnd = UScreenUtil.dp2px(16f)
                    itemView.layoutParams = layoutParam
                    itemView.gravity = Gravity.CENTER_VERTICAL
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    //修改匹配到的命名颜色
                    itemView.text = MOtherUtil.getInstance().matcherSearchTitle(
                        Color.parseColor("#FF6D3D"),
                        itemEntity,
                        editStr!!
                    )
                    //添加联想词点击回调
                    itemView.setOnClickListener {
                        //保存搜索记录数据
                        saveSearchRecord(itemEntity)
                        //跳转至结果列表
                        val intent = Intent(this, EShopSearchGoodsActivity::class.java)
                        intent.putExtra("M_TAG", itemEntity)
                        startActivityForResult(intent, 5001)
                    }
                    findViewById<LinearLayout>(R.id.ll_associatedWordsChildView)?.addView(itemView)
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 5001 with RESULT_OK are handled. The returned "M_TAG"
        // text, or an empty string if it is absent, goes into the box. That passes through
        // afterTextChanged and so brings back either the suggestions or the history view.
        if (resultCode == Activity.RESULT_OK && requestCode == 5001) {
            //恢复搜索文本信息
            findViewById<TextInputEditText>(R.id.tiet_searchKeyView)?.setText(
                data?.getStringExtra(
                    "M_TAG"
                ) ?: ""
            )
        }

    }
}
