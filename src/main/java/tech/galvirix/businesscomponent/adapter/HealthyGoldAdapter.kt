/*
 * Binds each health-sign entry to a list row showing its image, name, gold reward label, and
 * either a line chart, a single value or a no-data text. convert sets every view's state for the
 * item. Both gold labels open an add-record dialog through setDialog, which posts the entered
 * record and reports the result to the uNetInter given to the constructor. Tapping the row opens
 * login when no user id is stored, or the detail screen otherwise.
 */
package tech.galvirix.businesscomponent.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.android.baselib.image.UImage
import com.android.baselib.net.UNetRequest
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.util.UActivityUtil

import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.businesscomponent.api.BusinessComponentApi
import tech.galvirix.businesscomponent.bean.other.HealthyGoldObj
import tech.galvirix.businesscomponent.bean.request.AddSignsRequestObjJava
import tech.galvirix.businesscomponent.bean.response.AddRecordResponseObj
import tech.galvirix.businesscomponent.view.BtHealthyDataAddDialogView

/**
 * uNetInter is the callback handed to each add-record post made from setDialog.
 */
class HealthyGoldAdapter(layoutResId: Int, data: ArrayList<HealthyGoldObj>, var uNetInter: UNetInter) : RCSingleAdapter<HealthyGoldObj, HealthyGoldHold>(layoutResId, data) {

    /**
     * Visibility is set explicitly in each branch because a reused holder keeps the previous
     * item's state. item and its paramImage must be non-null, since both are dereferenced with !!.
     */
    override fun convert(helper: HealthyGoldHold?, item: HealthyGoldObj?) {
        super.convert(helper, item)
        UImage.getInstance().load(mContext, item?.paramImage!!, helper?.ui_healthySigsImage)
        helper?.tv_healthySigsName?.text = item.typeName
        // gold is compared as a string: "0" shows the no-reward label, while any other value
        // shows, for example, "+5金" for gold "5".
        if (item.gold == "0") {
            helper?.tv_healthyGoldNone?.visibility = View.VISIBLE
            helper?.tv_healthyGold?.visibility = View.GONE
        } else {
            helper?.tv_healthyGoldNone?.visibility = View.GONE
            helper?.tv_healthyGold?.visibility = View.VISIBLE
            helper?.tv_healthyGold?.text = "+" + item.gold + "金"
        }
        // Only flag "0" uses graph; any other value hides the chart and the single value and shows
        // the no-data text.
        if (item.flag == "0") {
            // Visibility is reset for each graph entry, so the last entry decides which view stays
            // shown, while the whole graph list is passed to the chart.
            item.graph?.let { graph ->
                graph.forEach {
                    // Fewer than two points: show the single value instead of the chart
                    if (it.items?.size!! < 2) {
                        helper?.tv_noneDataText?.visibility = View.GONE
                        helper?.hlcv_chatLine?.visibility = View.GONE
                        helper?.tv_oneDataText?.visibility = View.VISIBLE
                        // For typeId "bloodSugar" the text adds dataTypeName in parentheses. Other
                        // types show duration followed by unit, so "72" and "bpm" give "72bpm".
                        if (item.typeId == "bloodSugar") {
                            helper?.tv_oneDataText?.text = item.duration + item.unit + "(" + item.dataTypeName + ")"
                        } else {
                            helper?.tv_oneDataText?.text = item.duration + item.unit
                        }
                    } else {
                        helper?.tv_oneDataText?.visibility = View.GONE
                        helper?.tv_noneDataText?.visibility = View.GONE
                        helper?.hlcv_chatLine?.visibility = View.VISIBLE
                    }
                }
                helper?.hlcv_chatLine?.setLinchetData(item.graph)
            }
        } else {
            helper?.tv_oneDataText?.visibility = View.GONE
            helper?.hlcv_chatLine?.visibility = View.GONE
            helper?.tv_noneDataText?.visibility = View.VISIBLE
        }
        helper?.tv_healthyGold?.setOnClickListener {
            setDialog(item)
        }
        helper?.tv_healthyGoldNone?.setOnClickListener {
            setDialog(item)
        }
        helper?.view?.setOnClickListener {
            // An empty stored user id sends the tap to the login screen; otherwise the detail
            // screen opens with typeId under the key "M_ID".
            if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", UActivityUtil.getCurrentActivity())
            } else {
                val bundle = Bundle()
                bundle.putString("M_ID", item.typeId)
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.health.ui.activity.HealthyDataActivity", mContext)
            }
        }
    }

    /**
     * The result of the post goes to uNetInter, not back to this adapter.
     */
    private fun setDialog(item: HealthyGoldObj?) {
        BtHealthyDataAddDialogView.getInstance().showDialog(
                UActivityUtil.getCurrentActivity(),
                item?.typeId,
                object : BtHealthyDataAddDialogView.AddRecordOperateInter {
                    override fun onAddRecord(requestObj: AddSignsRequestObjJava?, type: String) {
                        UNetRequest.getInstance().post(BusinessComponentApi.API_HEALTHLOG_ADDBATCH, requestObj, AddRecordResponseObj::class.java, true, uNetInter)

                    }
                })
    }

}
