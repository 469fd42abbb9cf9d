/*
 * Shows the user's saved articles in a paged list with pull-to-refresh and load-more, plus an edit
 * mode for deleting selected articles or clearing them all. initData wires the title bar toggle,
 * the two bottom buttons, the adapter and its listeners, then asks for page 1. The list, delete
 * and clear-all requests all answer through onSuccess, which branches on the parse type. The
 * pieces share mPage (pages applied so far), tag (edit mode), mData (the adapter's backing list)
 * and the two selection lists. A successful delete or clear resets mPage and reloads page 1.
 */
package tech.galvirix.information.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselib.net.UKtNetRequest
import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.information_fragment_collection.*

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseActivity
import tech.galvirix.botulib.ui.activity.MWebViewActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj
import tech.galvirix.businesscomponent.view.InformationItemForSelectView
import tech.galvirix.information.R
import tech.galvirix.information.api.InformationApi
import tech.galvirix.information.bean.request.InformationContextDeteleParmasObj
import tech.galvirix.information.bean.request.InformationContextDeteleParseObj
import tech.galvirix.information.bean.request.InformationContextOneKeyEmptyParmasObj
import tech.galvirix.information.bean.request.InformationContextOneKeyEmptyParseObj
import tech.galvirix.information.bean.response.InformationColltionParseObj
import tech.galvirix.information.ui.adapter.InformationColletionAdapter

/**
 * 收藏页
 */
class InformationCollectionActivity : MBaseActivity() , InformationItemForSelectView.InformationItemForSelectInter {

    /**
     * Counts the pages already merged into mData, with 0 meaning none, so every request asks for
     * mPage+1 and onSuccess raises it only when a matching reply arrives.
     */
    var mPage = 0
    private val mData=ArrayList<InformationArticleObj>()
    /**
     * When true the list is in edit mode: the adapter shows selection, the bottom button bar is
     * visible, and pull-to-refresh is refused.
     */
    private var tag=false//右侧textView点击切换状态的标签

    var mAdapter: InformationColletionAdapter?=null//列表适配器
    private var mSelectList=ArrayList<InformationArticleObj>()//已选中的数据
    /**
     * After every onSelectEvent this list holds the same items as mSelectList; it is the one read
     * for the dialog count, the button label and the ids sent on delete.
     */
    private var mNumList=ArrayList<InformationArticleObj>()//删除提示中需要展示的数量
    private var mIdString: String?=""//需要删除的内容id字符串，请求的时候传递

    override fun onLayoutResID(): Int {
        return R.layout.information_fragment_collection
    }

    @SuppressLint("ResourceAsColor")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        jni_title.setTitle("收藏")
        // An empty right label hides the edit button until onSuccess receives a non-empty page.
        jni_title.setRightTVContent("")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        sw_refreshCollection.setColorSchemeResources(R.color.color_FF6532)

        jni_title.setEventInterface(object :JniTopBar.EventInterface{
            override fun leftOnClick() {
                finish()
            }

            // Flips between normal and edit mode; notifyDataSetChanged redraws the rows so the
            // adapter's new select flag is shown. Leaving edit mode does not clear the selection
            // lists.
            override fun rightOnClick() {
                //列表状态切换控制
                if (tag){
                    jni_title.setRightTVContent("编辑")
                    mAdapter?.setSelect(false)
                    ll_buttonLayout.visibility = View.GONE
                    tag=false
                }else{
                    jni_title.setRightTVContent("取消")
                    mAdapter?.setSelect(true)
                    ll_buttonLayout.visibility = View.VISIBLE
                    tag=true
                }
                mAdapter?.notifyDataSetChanged()
            }

        })

        tv_oneKeyEmpty.setOnClickListener(this)
        tv_collectionDele.setOnClickListener(this)

        mAdapter = InformationColletionAdapter(R.layout.information_adapter_collection_one_item, mData,this)
        rc_listDataCollection.layoutManager = LinearLayoutManager(this)
        rc_listDataCollection.adapter = mAdapter

        sw_refreshCollection.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{

            override fun onRefresh() {
                //非编辑状态下才允许下拉刷新
                if (!tag){
                    // The spinner is hidden after a fixed 1500 ms, whether or not the request has
                    // answered.
                    mHandler.postDelayed({
                        sw_refreshCollection.isRefreshing=false
                    }, 1500)

                    // The listener is installed again because onSuccess detaches it when a page
                    // comes back empty; without this, load-more would stay off after a refresh.
                    mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                        override fun onLoadMoreRequested() {
                            requestData(mPage+1)
                        }
                    }, rc_listDataCollection)
                    // Resetting to 0 makes the request ask for page 1, which onSuccess treats as
                    // replacing the whole list.
                    mPage = 0
                    requestData( mPage+1)
                }else{
                    // In edit mode the gesture is only dismissed and nothing is requested.
                    sw_refreshCollection.isRefreshing=false
                }
            }
        })

        mAdapter?.setOnLoadMoreListener(object :BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                requestData(mPage+1)
            }
        },rc_listDataCollection)
        // Only this first load passes true for show; refresh and load-more use the default false.
        requestData( mPage+1,true)

    }

    @SuppressLint("ResourceAsColor")
    @Suppress("DEPRECATION")
    override fun onClick(v: View?) {
        super.onClick(v)

        //清空弹窗确认以及取消
        if(v==tv_oneKeyEmpty){
            var remind=RemindDialogObj()
            remind.initTitle("确定要清空吗？",R.color.color_2A2928,18f,true)
            remind.initContent("清空后将无法找回，请谨慎操作。",R.color.color_777777,14f,false)
            remind.initLeftBtn("清空",R.color.color_FE5A00,16f,true)
            remind.initRightBtn("取消",R.color.color_7A7676,16f,false)
            MRemindDialogOperate.getInstance().showRemindDialog(remind,object : RemindDialogInter {
                override fun leftBtnEvent() {
                    requestOneKeyEmpty()
                }

                override fun rightBtnEvent() {
                }
            })
        }
        //删除项目
        else if(v==tv_collectionDele){
            // With nothing selected the delete button does nothing and no dialog opens.
            if(mNumList.size==0){
                return
            }
            var remind=RemindDialogObj()
            //是否删除
            remind.initContent("确定删除"+mNumList.size+"条收藏吗?",R.color.color_2A2928,22f,true)
            remind.initLeftBtn("删除",R.color.color_FE5A00,16f,false)
            remind.initRightBtn("取消",R.color.color_7A7676,16f,false)
            MRemindDialogOperate.getInstance().showRemindDialog(remind,object : RemindDialogInter {
                override fun leftBtnEvent() {
                    //拼接需要删除的收藏id，用于请求
                    mIdString=""
                    // Joins the selected articleIds with commas in selection order, e.g. ids 12
                    // and 34 give "12,34".
                    for ((index,groupItem) in mNumList.withIndex()){
                        mIdString = if (index ==0){
                            groupItem.articleId
                        }else{
                            "$mIdString,"+groupItem.articleId
                        }
                    }
                    requestDelete(mIdString)
                }

                override fun rightBtnEvent() {
                }
            })
        }
    }

    /**
     * 展示收藏列表接口的调用
     */
    private fun requestData(page:Int,show:Boolean = false){
        // The token is appended to the URL. The page goes in the request body and again as its own
        // argument, which onSuccess reads back as uTag.
        UKtNetRequest.getInstance().post(
            InformationApi.apiMyCollectionList + MBaseKtParamsObj().token,
            MBaseKtPageParamsObj(page),
            InformationColltionParseObj::class.java,
            show,
            page,
            this
        )
    }

    /**
     * 删除功能接口调用
     */
    private fun requestDelete(deleteString:String?){
        UKtNetRequest.getInstance().post(
            InformationApi.apiBatchDelete + MBaseKtParamsObj().token,
            InformationContextDeteleParmasObj(deleteString!!),
            InformationContextDeteleParseObj::class.java,
            true,
            this
        )
    }

    /**
     * 一键清空
     */
    private fun requestOneKeyEmpty(){
        UKtNetRequest.getInstance().post(
            InformationApi.apiDeleteUserId + MBaseKtParamsObj().token,
            InformationContextOneKeyEmptyParmasObj("1"),
            InformationContextOneKeyEmptyParseObj::class.java,
            true,
            this
        )
    }

    /**
     * All three requests end here; the branch is chosen by the concrete parse type.
     */
    override fun onSuccess(jsonStr: String?, baseParseObj: MBaseParseObj<*>?) {
        super.onSuccess(jsonStr, baseParseObj)

        //收藏列表
        if(baseParseObj is InformationColltionParseObj){
            // The request's page comes back as uTag. Only the page after mPage is applied, so a
            // later page answered after a refresh asked for page 1 again is dropped.
            if (baseParseObj.uTag != mPage + 1) return
            val data = baseParseObj.data
            data?.let{
                view_mnndv_noNetOrData.visibility = View.GONE
                rc_listDataCollection.visibility = View.VISIBLE
                // mPage advances only when data is non-null, so a reply with null data leaves the
                // next request asking for the same page.
                mPage++
                val listData=data.records
                // Page 1 replaces the list: old rows and all selections are dropped and the delete
                // button returns to its dimmed, uncounted state.
                if (mPage==1){
                    mData.clear()
                    mNumList?.clear()
                    mSelectList?.clear()
                    tv_collectionDele.setTextColor(resources.getColor(R.color.color_80FF6532))
                    tv_collectionDele.text="删除"
                    mIdString = ""
                }
                // An empty page marks the end, so load-more stays detached until the next refresh
                // installs it again.
                if(listData == null || listData.isEmpty()){
                    mAdapter?.setOnLoadMoreListener(null,rc_listDataCollection)
                }else{
                    jni_title.setRightTVContent(if (tag)"取消" else "编辑")
                    mData.addAll(listData)
                }
                mAdapter?.notifyDataSetChanged()
            }
            // Also reached when data is null. An empty list shows the no-data view, leaves edit
            // mode and hides the button bar.
            if (mData.isEmpty()){
                jni_title.setRightTVContent("")//数据为空时，右侧按钮不显示
                view_mnndv_noNetOrData.visibility = View.VISIBLE
                rc_listDataCollection.visibility = View.GONE
                view_mnndv_noNetOrData.initNoDataView(
                    132f,
                    R.mipmap.m_icon_no_data_list_of_1,
                    R.string.information_string_no_content
                )
                tag=false//退出编辑状态
                mAdapter?.setSelect(false)
                ll_buttonLayout.visibility = View.GONE
                mAdapter?.loadMoreComplete()
                mAdapter?.setOnLoadMoreListener(null, rc_listDataCollection)
            }
        }
        //删除接口成功回调
        else if (baseParseObj is InformationContextDeteleParseObj){
            //清空 点选中的数据
            mNumList?.clear()
            mSelectList ?.clear()
            tv_collectionDele.setTextColor(resources.getColor(R.color.color_80FF6532))
            tv_collectionDele.text = "删除"
            mIdString = ""
            mAdapter?.notifyDataSetChanged()

            // Page 1 is reloaded rather than removing rows locally, so the list shows what the
            // server now holds.
            mPage = 0
            requestData(mPage+1,true)
        }
        //一键清空接口成功回调
        else if (baseParseObj is InformationContextOneKeyEmptyParseObj){

            // The reload is only sent here; the edit-mode exit below happens at once while that
            // reply is still pending.
            mPage = 0
            requestData(mPage+1,true)
            tag=false
            //退出编辑状态
            jni_title.setRightTVContent("")
            mAdapter?.setSelect(false)
            ll_buttonLayout.visibility = View.GONE
        }
    }

    override fun onEnd(url: String) {
        super.onEnd(url)
        // Called after each request, including delete and clear, so the adapter's load-more state
        // is always completed.
        mAdapter?.loadMoreComplete()
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // Rows already shown stay in place on failure; the no-network view appears only when
        // nothing has been loaded.
        if (mData.isEmpty()) {
            view_mnndv_noNetOrData.visibility = View.VISIBLE
            rc_listDataCollection.visibility = View.GONE
            view_mnndv_noNetOrData.initNoDataView(
                132f,
                R.mipmap.m_icon_no_net_of_1,
                R.string.m_string_no_net_des
            )
        }
    }

    /**
     * adapter子选项选中点击事件回调
     */
    override fun onSelectEvent(informationArticleObj: InformationArticleObj) {
        // A newly selected item is appended to mSelectList, and mNumList is then rebuilt as a full
        // copy of it.
        if (informationArticleObj.isSelectedForTemp) {
            mSelectList?.add(informationArticleObj)
            mNumList.clear()
            mNumList.addAll(mSelectList)
        }else{
            //当点击取消的时候，判断当前的articleId与取消的相同时条件成立
            for (string in mSelectList){
                if (string.articleId==informationArticleObj.articleId){
                    if (mNumList!!.size>0){
                        mNumList.remove(informationArticleObj)
                    }
                }
            }
            //与mNumList保持一致
            mSelectList?.clear()
            mSelectList?.addAll(mNumList)
        }

        // Zero selected shows the dimmed plain label; otherwise the full colour and the count are
        // shown, e.g. 3 selected gives "删除（3）".
        if (mNumList.size==0){
            tv_collectionDele.setTextColor(resources.getColor(R.color.color_80FF6532))
            tv_collectionDele.text = "删除"
        }else{
            tv_collectionDele.setTextColor(resources.getColor(R.color.color_FF6532))
            tv_collectionDele.text = "删除（${mNumList.size}）"
        }
    }

    /**
     * adapter item子选项跳转资讯详情，并传递下参数
     */
    override fun onClickEvent(informationArticleObj: InformationArticleObj) {

        val informationobj=OpenUIObj()
        informationobj.configs = OpenUIConfigsObj()
        val appParams = HashMap<String, String>()
        val articleUrl = informationArticleObj.articleUrl
        // A null article URL becomes an empty string. The object travels to MWebViewActivity under
        // the "M_OBJ" bundle key.
        appParams[OpenUIParametersKey.URL.key] = articleUrl ?: ""
        informationobj.setAppParams(appParams)
        val bundle = Bundle()
        bundle.putSerializable("M_OBJ", informationobj)
        val intent = Intent(this, MWebViewActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
