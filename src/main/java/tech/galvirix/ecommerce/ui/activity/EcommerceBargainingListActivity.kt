/*
 * Shows the bargaining list. The top bar and a vertical RecyclerView are set up once, and the list
 * is requested from the no-login API each time the activity resumes. Each response either refills
 * mList, the same list given to the adapter, or switches to an empty-state view.
 */
package tech.galvirix.ecommerce.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselib.net.UKtNetRequest

import kotlinx.android.synthetic.main.ecommerce_activity_bargaining_list.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.ecommerce.EcommerceKtBaseActivity
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.EcommerceBargainListObj
import tech.galvirix.ecommerce.bean.request.EcommerceBargainListRequestObj
import tech.galvirix.ecommerce.bean.request.EcommerceBargainListResponseObj
import tech.galvirix.ecommerce.ui.adapter.EcommerceBargainAdapter

class EcommerceBargainingListActivity : EcommerceKtBaseActivity() {

    /**
     * Created once and never reassigned, so the adapter and onSuccess work on the same instance.
     */
    private var mList: ArrayList<EcommerceBargainListObj> = ArrayList()

    private var mAdapter : EcommerceBargainAdapter? = null

    override fun onLayoutResID(): Int {
        return R.layout.ecommerce_activity_bargaining_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        jtb_bargainingTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_bargainingTitle.setWhetherShowDividerView(false)
        jtb_bargainingTitle.setTitle("砍价")

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jtb_bargainingTitle.setEventInterface(object :JniTopBar.EventInterface{
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }

        })

        rc_bargainData?.layoutManager = LinearLayoutManager(this)
        // The adapter is created only here, so mAdapter stays null until initEvent runs and is
        // used through ?. elsewhere.
        mAdapter = EcommerceBargainAdapter(R.layout.adapter_bargain_layout,mList)
        rc_bargainData?.adapter = mAdapter

    }

    override fun onResume() {
        super.onResume()
        // Requesting in onResume rather than initData reloads the list whenever the user comes
        // back to this screen.
        UKtNetRequest.getInstance().get(
            ECommerceApi.ECOMMERCE_API_NOLOGIN,
            EcommerceBargainListRequestObj(),
            EcommerceBargainListResponseObj::class.java,
            false,
            this
        )
    }

    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        if (baseParseObj is EcommerceBargainListResponseObj){
            val data = baseParseObj.data as ArrayList<EcommerceBargainListObj>?
            if (data != null && data.size > 0){
                rv_no_data.visibility = View.GONE
                rc_bargainData.visibility = View.VISIBLE
                // The list is cleared and refilled in place instead of replaced, and then the
                // adapter is told that the whole data set changed.
                mList.clear()
                mList.addAll(data)
                mAdapter?.notifyDataSetChanged()
            }else{
                // With null or empty data only the visibility switches; mList keeps any items from
                // an earlier load, hidden behind the empty view.
                rv_no_data.visibility = View.VISIBLE
                rc_bargainData.visibility = View.GONE
            }
        }
    }

}
