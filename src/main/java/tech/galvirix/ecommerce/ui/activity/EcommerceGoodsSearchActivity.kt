/*
 * Searches goods by keyword and shows the results in a two-column grid. initView builds the
 * adapter over mGoodsDatas. If the incoming bundle carries a keyword under "M_TAG", it swaps the
 * search bar for a title bar and searches at once; otherwise the user types into the search field.
 * The keyboard search action and the search button both send the field text through
 * serachGoodsOperate, whose posted request answers in onSuccess, which replaces mGoodsDatas and
 * refreshes the grid. Tapping an item opens the goods detail screen through the router.
 */
package tech.galvirix.ecommerce.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.ecommerce.EcommerceKtBaseActivity
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.SearchGoodsParamsObj
import tech.galvirix.ecommerce.bean.response.GoodsKtObj
import tech.galvirix.ecommerce.bean.response.GoodsListKtParseObj
import tech.galvirix.ecommerce.ui.adapter.EcommerceCategoryGoodsAdapter

class EcommerceGoodsSearchActivity : EcommerceKtBaseActivity() {

    /**
     * List passed to the adapter; onSuccess rewrites it in place, and the item click handler
     * indexes into it by adapter position.
     */
    private var mGoodsDatas = java.util.ArrayList<GoodsKtObj>()
    private var mGoodsAdapter: EcommerceCategoryGoodsAdapter? = null

    override fun onLayoutResID(): Int {
        return R.layout.ecommerce_activity_goods_search
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mGoodsAdapter = EcommerceCategoryGoodsAdapter(R.layout.ecommerce_adapter_category_goods, mGoodsDatas)
        findViewById<RecyclerView>(R.id.rv_goodsList).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_goodsList).adapter = mGoodsAdapter

        // Stays null when no bundle is given, which leads to the search-bar branch below.
        var searchKey: String? = null
        if (savedInstanceState != null) {
            searchKey = savedInstanceState.getString("M_TAG")
        }
        // 无预设关键字时显示搜索栏,否则显示标题栏并直接搜索
        if (TextUtils.isEmpty(searchKey)) {
            findViewById<JniTopBar>(R.id.jtb_goodsSearchTitle).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_searchTitle).visibility = View.VISIBLE
        } else {
            findViewById<JniTopBar>(R.id.jtb_goodsSearchTitle).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_searchTitle).visibility = View.GONE
            findViewById<JniTopBar>(R.id.jtb_goodsSearchTitle).setWhetherShowDividerView(false)
            findViewById<JniTopBar>(R.id.jtb_goodsSearchTitle).setTitle(searchKey)
            findViewById<JniTopBar>(R.id.jtb_goodsSearchTitle).setLeftBtnImage(R.mipmap.m_icon_return_black)
            // The non-null assertion holds because isEmpty was false in this branch.
            serachGoodsOperate(searchKey!!)
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // The title bar is visible only when a preset keyword was given; its left button closes
        // the screen.
        findViewById<JniTopBar>(R.id.jtb_goodsSearchTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }

        })
        // Back button of the search-bar mode, which also just closes the screen.
        findViewById<LinearLayout>(R.id.ll_return).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<LinearLayout>(R.id.ll_clearSearchKey).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Setting empty text fires afterTextChanged below, which then hides this clear
                // button again.
                findViewById<EditText>(R.id.et_goodsSearch).setText("")
            }

        })
        //输入框随之变化
        findViewById<EditText>(R.id.et_goodsSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the clear button only while the field has text: typing "a" makes it
                // visible, and deleting back to "" hides it.
                findViewById<LinearLayout>(R.id.ll_clearSearchKey).visibility = if (TextUtils.isEmpty(s.toString())) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        findViewById<EditText>(R.id.et_goodsSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action starts a query; other editor actions do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    serachGoodsOperate(findViewById<EditText>(R.id.et_goodsSearch).text.toString())
                }
                // Returns true for every action, so each editor action is reported as handled,
                // even when it was not a search.
                return true
            }

        })

        findViewById<TextView>(R.id.tv_searchGoods).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                serachGoodsOperate(findViewById<EditText>(R.id.et_goodsSearch).text.toString())
            }

        })

        //商品点击
        mGoodsAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The click position is used directly as an index into mGoodsDatas, so the list
                // and the adapter rows must stay in step.
                val goodsObj = mGoodsDatas[position]
                val bundle = Bundle()
                bundle.putString("M_ID", goodsObj.goods_id)
                // Takes the first product's id, or null when products_id is null or empty.
                bundle.putString("M_IDS", goodsObj.products_id?.getOrNull(0)?.product_id)
                // The target activity is named by a string, so renaming that class breaks this
                // jump without a compile error.
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", this@EcommerceGoodsSearchActivity)
            }
        })
    }

    /**
     * 关键字搜索商品
     */
    private fun serachGoodsOperate(searchKey: String) {
        // An empty or null keyword sends no request and leaves the current results on screen; a
        // keyword of only spaces still passes.
        if(TextUtils.isEmpty(searchKey)){
            return
        }
        val paramsObj = SearchGoodsParamsObj(searchKey)
        // The reply comes back through this activity's onSuccess and is parsed as
        // GoodsListKtParseObj.
        UKtNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_NOLOGIN, paramsObj, GoodsListKtParseObj::class.java, false, this)
    }


    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        // Only goods list responses update the grid; other parse types are passed to the base
        // class and otherwise ignored.
        if (baseParseObj is GoodsListKtParseObj) {
            val data = baseParseObj.data
            //商品数据
            mGoodsDatas.clear()
            if (data != null && !data.isEmpty()) {
                mGoodsDatas.addAll(data)
            }
            mGoodsAdapter?.notifyDataSetChanged()
            // The toast, meaning no related goods, appears whenever a search returns nothing.
            if (mGoodsDatas.isEmpty()) {
                UToastUtil.showToastLong("没有相关商品")
            }
        }
    }
}
