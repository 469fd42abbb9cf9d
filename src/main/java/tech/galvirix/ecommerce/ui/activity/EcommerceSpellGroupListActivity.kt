/*
 * Lists group-buy entries fetched from the server and shows a no-data view when the reply is
 * empty. The adapter is built in initEvent around mList. That same list instance is later cleared
 * and refilled in onSuccess, so the adapter sees new data without being replaced. The request is
 * sent in onResume, so the list is reloaded every time the screen comes back to the foreground.
 */
package tech.galvirix.ecommerce.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselib.net.UKtNetRequest

import kotlinx.android.synthetic.main.ecommerce_activity_spell_group_list.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.ecommerce.EcommerceKtBaseActivity
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.EcommerceSpellGroupObj
import tech.galvirix.ecommerce.bean.request.EcommerceSpellGroupRequestObj
import tech.galvirix.ecommerce.bean.request.EcommerceSpellGroupResponseObj
import tech.galvirix.ecommerce.ui.adapter.EcommerceSpellGroupAdapter

/**
 *拼团列表
 */
class EcommerceSpellGroupListActivity : EcommerceKtBaseActivity(){

    private var spellGroupAdapter: EcommerceSpellGroupAdapter? = null

    /**
     * Shared by reference with spellGroupAdapter; it must be changed in place, since assigning a
     * new list would leave the adapter showing the old one.
     */
    private var mList: java.util.ArrayList<EcommerceSpellGroupObj> = java.util.ArrayList()

    override fun onLayoutResID(): Int {
        return R.layout.ecommerce_activity_spell_group_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        jtb_spellGroupTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_spellGroupTitle.setWhetherShowDividerView(false)
        jtb_spellGroupTitle.setTitle("拼团")
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jtb_spellGroupTitle.setEventInterface(object : JniTopBar.EventInterface{
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }

        })

        rc_spellGroupData?.layoutManager = LinearLayoutManager(this@EcommerceSpellGroupListActivity)
        spellGroupAdapter = EcommerceSpellGroupAdapter(R.layout.adapter_spell_group,mList)
        rc_spellGroupData?.adapter = spellGroupAdapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so returning from another screen refreshes the
        // list; the reply arrives in onSuccess as EcommerceSpellGroupResponseObj.
        UKtNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_NOLOGIN,EcommerceSpellGroupRequestObj(),EcommerceSpellGroupResponseObj().javaClass,false,this)
    }

    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        when (baseParseObj) {
            is EcommerceSpellGroupResponseObj -> {
                val data:java.util.ArrayList<EcommerceSpellGroupObj>? = baseParseObj.data
                // Clearing first means a null or empty reply leaves no stale rows in the list; in
                // that case the adapter is not notified, and the RecyclerView is hidden in favour
                // of rv_no_data.
                mList.clear()
                if (data == null || data.isEmpty()){
                    rc_spellGroupData.visibility = View.GONE
                    rv_no_data.visibility = View.VISIBLE
                }else{
                    rv_no_data.visibility = View.GONE
                    rc_spellGroupData.visibility = View.VISIBLE
                    mList.addAll(data)
                    spellGroupAdapter?.notifyDataSetChanged()
                }
            }
        }
    }


}
