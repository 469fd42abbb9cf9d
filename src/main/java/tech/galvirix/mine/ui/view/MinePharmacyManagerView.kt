/*
 * A profile-screen card that shows either a pharmacy join entry or a grid of shop management
 * entries, chosen from the logged-in user's pharmacy verification status, and turns taps into
 * routed page opens. requestData posts the status request with the host's UNetInter as callback,
 * and setData takes the parsed PharmacyJoinStatusParseObj, stores it, swaps the visible card and
 * passes the shop DTO to MineMyDetailsView. A tap made before any status is stored does not open
 * anything; it reruns requestData with mRequestType 1 and the tapped open type, and the page opens
 * inside the following setData. The merchant-code save path does nothing until setPharmacyCodeView
 * has supplied both views.
 */
package tech.galvirix.mine.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UImageUtil
import com.android.baselib.util.UPermissionUtil
import com.android.baselib.util.UToastUtil

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.response.PharmacyJoinStatusObj
import tech.galvirix.mine.bean.response.PharmacyJoinStatusParseObj

class MinePharmacyManagerView : LinearLayout, View.OnClickListener {

    /**
     * Compared against verifyStatus with TextUtils.equals; any value not matched in setData or
     * clickOpenType, including null, is treated like an unregistered user and gets the join card
     * and open type 0.
     */
    private val PHARMACY_STATUS_PROCESSING = "processing"   //  申请中，待审核
    private val PHARMACY_STATUS_SUCCESS = "success"         //  通过(判定为管理状态)
    private val PHARMACY_STATUS_FAILED = "failed"           //  被拒绝(判定为被拒绝重新申请状态)
    private val PHARMACY_STATUS_UNPROCESSED = "unprocessed" //  待处理
    private val PHARMACY_STATUS_CLOSED = "closed"           //  停业（判定为管理状态）
    private val PHARMACY_STATUS_LOGOUT = "logout"           //  注销

    /**
     * Kept from the last requestData call so onClick can reissue the request; while it is null,
     * taps with no stored status skip the request and open using a null status.
     */
    private var mUNetInter: UNetInter? = null
    /**
     * Null until setData receives a PharmacyJoinStatusParseObj; onClick uses null as "status not
     * loaded yet".
     */
    private var mPharmacyJoinStatusObj: PharmacyJoinStatusObj? = null
    /**
     * This and mShowCodeImageView are set only through setPharmacyCodeView, and the open type 5
     * save callback needs both to be non-null.
     */
    private var mSaveCodeRootView: View? = null
    private var mShowCodeImageView: ImageView? = null
    /**
     * When mRequestType is 1, setData opens mItemClickOpenType (for 0, the page the status calls
     * for) right after applying the status. It
     * stays set until the next requestData call.
     */
    private var mRequestType = 0    // 0 组件状态转换请求正常执行 1 组件状态请求执行后跳转界面逻辑
    /**
     * Page to open after a tap-triggered request, using the numbering in the table below; 0 tells
     * clickOpenType to derive the page from the status instead.
     */
    private var mItemClickOpenType = 0
    /**
     * 类型配置：
     *  -1  申请中，待审核
     *  -2  已拒绝
     *  0   未注册需要注册
     *  1   店铺管理
     *  2   活动管理
     *  3   营业员管理
     *  4   核销管理
     *  5   商家二维码
     */

    private val v_joinRoot: CardView
    /**
     * Every branch that sets these shows exactly one of the two cards and hides the other.
     */
    private val v_managerRoot: CardView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated with no parent and then added, so the inflated root's layout_
     * attributes are dropped and addView gives it default LinearLayout params.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = inflate(context, R.layout.mine_view_pharmacy_manager, null)
        v_joinRoot = view.findViewById(R.id.v_joinRoot)
        v_managerRoot = view.findViewById(R.id.v_managerRoot)
        v_joinRoot.setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_dianpuguanli).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_huodongguanli).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_yingyeyuanguanli).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_hexiaoguanli).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_shangjiaerweima).setOnClickListener(this)
        addView(view)
    }

    fun requestData(uNetInter: UNetInter, requestType: Int = 0, itemClickOpenType: Int = 0) {
        this.mUNetInter = uNetInter
        this.mRequestType = requestType
        this.mItemClickOpenType = itemClickOpenType
        // With no user id no request is sent and the join card is shown; the stored request and
        // open types stay pending, but onClick routes logged-out taps to login anyway.
        if (TextUtils.isEmpty(MUserManager.getInstance().getUserId())) {
            v_joinRoot.visibility = View.VISIBLE
            v_managerRoot.visibility = View.GONE
        } else {
            // The callback passed here is the interface just stored above, so the !! cannot fail
            // at this point.
            UKtNetRequest.getInstance().post(
                MineApis.apiPharmacyJoinStatus,
                MBaseKtParamsObj(),
                PharmacyJoinStatusParseObj::class.java,
                false,
                this.mUNetInter!!
            )
        }
    }

    /**
     * Responses of any other parse type are ignored, and the view is returned in every case so
     * calls can be chained.
     */
    fun setData(baseParseObj: MBaseParseObj<*>, v_myDetails: MineMyDetailsView): MinePharmacyManagerView {
        if (baseParseObj is PharmacyJoinStatusParseObj) {
            this.mPharmacyJoinStatusObj = baseParseObj.data
            val shopDTO = this.mPharmacyJoinStatusObj?.shopDTO
            // Visibility is reset on each response, so a card hidden earlier for storeType 2 comes
            // back if a later response has a different shop.
            visibility = View.VISIBLE
            when {
                TextUtils.equals(this.mPharmacyJoinStatusObj?.verifyStatus, PHARMACY_STATUS_SUCCESS) ||
                        TextUtils.equals(this.mPharmacyJoinStatusObj?.verifyStatus, PHARMACY_STATUS_CLOSED) -> {
                    v_joinRoot.visibility = View.GONE
                    v_managerRoot.visibility = View.VISIBLE
                    // The pending page opens before the storeType check, so a tap-triggered
                    // request still navigates even when the card is hidden right after.
                    if (mRequestType == 1) {
                        // 进行组件状态转换请求后打开界面逻辑
                        itemClickOpenEvent(clickOpenType())
                    }
                    if (shopDTO != null && shopDTO.storeType == 2) {
                        visibility = View.GONE // 店铺类型为 2 时隐藏整个组件
                    }
                }
                else -> {
                    v_joinRoot.visibility = View.VISIBLE
                    v_managerRoot.visibility = View.GONE
                    if (mRequestType == 1) {
                        // 进行组件状态转换请求后打开界面逻辑
                        itemClickOpenEvent(clickOpenType())
                    }
                }
            }
            // Passed even when null, so the details view always receives the latest response's
            // shop, or null.
            v_myDetails.setShopDTO(shopDTO)
        }
        return this
    }

    fun setPharmacyCodeView(saveCodeRootView: View?, showCodeImageView: ImageView) {
        this.mSaveCodeRootView = saveCodeRootView
        this.mShowCodeImageView = showCodeImageView
    }

    /**
     * An explicit tap type wins over the status: a tap on the activity entry before loading stores
     * 2, so page 2 opens whatever the status is. With 0, from the join entry, a "failed" status
     * gives -2, "processing" gives -1, "success" or "closed" gives 1, and anything else gives 0.
     */
    private fun clickOpenType(): Int {
        if (this.mItemClickOpenType != 0) return this.mItemClickOpenType
        val status = this.mPharmacyJoinStatusObj?.verifyStatus
        return when {
            TextUtils.equals(status, PHARMACY_STATUS_SUCCESS) || TextUtils.equals(status, PHARMACY_STATUS_CLOSED) -> 1
            TextUtils.equals(status, PHARMACY_STATUS_PROCESSING) -> -1
            TextUtils.equals(status, PHARMACY_STATUS_FAILED) -> -2
            else -> 0
        }
    }

    /**
     * 组件点击打开
     *
     * @param itemClickOpenType 打开类型
     */
    private fun itemClickOpenEvent(itemClickOpenType: Int) {

        // Each case starts its activity by class name through URouterOperate; every case except -1
        // and 0 reads the id from the stored status, which is null if no status has been loaded.
        when (itemClickOpenType) {
            -2 -> {  // 已拒绝
                // The rejected page gets the application id and the describe text from the status.
                val mBundle = Bundle()
                mBundle.putString("M_ID", this.mPharmacyJoinStatusObj?.id)
                mBundle.putString("M_DES", this.mPharmacyJoinStatusObj?.describe)
                URouterOperate.getInstance().startActivity(
                    mBundle,
                    "tech.galvirix.pharmacy.ui.activity.ShopJoinFailedActivity",
                    context
                )
            }
            -1 -> { //  申请中
                URouterOperate.getInstance()
                    .startActivity("tech.galvirix.pharmacy.ui.activity.ShopJoinWaitActivity", context)
            }
            0 -> {  // 未注册需要注册
                URouterOperate.getInstance().startActivity("tech.galvirix.pharmacy.ui.activity.ShopJoinActivity", context)
            }
            // Opens the shop info page with JOIN_TYPE "manage", along with the id.
            1 -> {  // 店铺管理
                val mBundle = Bundle()
                mBundle.putString("M_ID", this.mPharmacyJoinStatusObj?.id)
                mBundle.putString("JOIN_TYPE", "manage")
                URouterOperate.getInstance().startActivity(
                    mBundle,
                    "tech.galvirix.pharmacy.ui.activity.edit.ShopManageInfoActivity",
                    context
                )
            }
            2 -> {  // 活动管理
                val mBundle = Bundle()
                mBundle.putString("M_ID", this.mPharmacyJoinStatusObj?.id)
                URouterOperate.getInstance().startActivity(
                    mBundle,
                    "tech.galvirix.pharmacy.ui.activity.activitymanager.ActivityManageListActivity",
                    context
                )
            }
            3 -> {  // 营业员管理
                val mBundle = Bundle()
                mBundle.putString("M_ID", this.mPharmacyJoinStatusObj?.id)
                URouterOperate.getInstance().startActivity(
                    mBundle,
                    "tech.galvirix.pharmacy.ui.activity.employeemanage.EmployeeManageActivity",
                    context
                )
            }
            4 -> {  // 核销管理
                val mBundle = Bundle()
                mBundle.putString("M_ID", this.mPharmacyJoinStatusObj?.id)
                URouterOperate.getInstance().startActivity(
                    mBundle,
                    "tech.galvirix.pharmacy.ui.activity.verification.CancelAfterVerificationActivity",
                    context
                )
            }
            // The dialog is shown on the current activity; when its save callback returns the code
            // bitmap, the bitmap is put into the display image view and then mSaveCodeRootView is
            // rendered to a bitmap and written to the media store.
            5 -> { // 商家二维码
                ShopManageDialogOperate.getInstance()
                    .showShopInfoCodeDialog(
                        UActivityUtil.getCurrentActivity(),
                        this.mPharmacyJoinStatusObj?.id,
                        object : ShopManageDialogOperate.CodeSaveInter {
                            override fun saveEvent(bitmap: Bitmap) {
                                if (mSaveCodeRootView != null && mShowCodeImageView != null) {
                                    // When requestSD returns false, nothing is shown or saved and
                                    // no toast appears.
                                    if (UPermissionUtil.getInstance().requestSD(UActivityUtil.getCurrentActivity())) {
                                        // The image view is filled before the root view is
                                        // captured, so if it sits inside that root the saved
                                        // picture includes the new code.
                                        this@MinePharmacyManagerView.mShowCodeImageView?.setImageBitmap(bitmap)
                                        MediaStore.Images.Media.insertImage(
                                            UActivityUtil.getCurrentActivity().contentResolver,
                                            UImageUtil.getInstance().view2Bitmap(mSaveCodeRootView),
                                            "shopCodeTitle",
                                            "shopCodeDes")
                                        UToastUtil.showToastShort("保存成功")
                                    }
                                }
                            }
                        })
            }
        }

    }

    /**
     * Logged-out taps on any entry open the login page. For a logged-in user, each entry first
     * checks for a stored status: if none is stored and a UNetInter is known, it requests one with
     * its open type and returns, leaving the page to open in setData; otherwise it opens its page
     * at once.
     */
    override fun onClick(v: View?) {
        if (TextUtils.isEmpty(MUserManager.getInstance().getUserId())) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", context)
        } else {
            val id = v?.id
            if (v != null && v.id == R.id.v_joinRoot) {
                if (this.mPharmacyJoinStatusObj == null) {
                    if (this.mUNetInter != null) {
                        // The open type defaults to 0, so after the response the join entry opens
                        // the page the loaded status calls for.
                        this.requestData(this.mUNetInter!!, 1);
                        return
                    }
                }
                // With a status stored, the join entry opens the waiting page for "processing",
                // the rejected page for "failed", and the registration page for anything else.
                if (TextUtils.equals(this.mPharmacyJoinStatusObj?.verifyStatus, PHARMACY_STATUS_PROCESSING)) {
                    itemClickOpenEvent(-1)
                } else if (TextUtils.equals(
                        this.mPharmacyJoinStatusObj?.verifyStatus,
                        PHARMACY_STATUS_FAILED
                    )
                ) {
                    itemClickOpenEvent(-2)
                } else {
                    itemClickOpenEvent(0)
                }
            } else {
                // The five management entries map in order to open types 1 to 5 from the table
                // above the fields.
                if (id == R.id.ll_dianpuguanli) {
                    if (this.mPharmacyJoinStatusObj == null) {
                        if (this.mUNetInter != null) {
                            this.requestData(this.mUNetInter!!, 1, 1);
                            return
                        }
                    }
                    itemClickOpenEvent(1)
                } else if (id == R.id.ll_huodongguanli) {
                    if (this.mPharmacyJoinStatusObj == null) {
                        if (this.mUNetInter != null) {
                            this.requestData(this.mUNetInter!!, 1, 2);
                            return
                        }
                    }
                    itemClickOpenEvent(2)
                } else if (id == R.id.ll_yingyeyuanguanli) {
                    if (this.mPharmacyJoinStatusObj == null) {
                        if (this.mUNetInter != null) {
                            this.requestData(this.mUNetInter!!, 1,3);
                            return
                        }
                    }
                    itemClickOpenEvent(3)
                } else if (id == R.id.ll_hexiaoguanli) {
                    if (this.mPharmacyJoinStatusObj == null) {
                        if (this.mUNetInter != null) {
                            this.requestData(this.mUNetInter!!,1, 4);
                            return
                        }
                    }
                    itemClickOpenEvent(4)
                } else if (id == R.id.ll_shangjiaerweima) {
                    if (this.mPharmacyJoinStatusObj == null) {
                        if (this.mUNetInter != null) {
                            this.requestData(this.mUNetInter!!,1, 5);
                            return
                        }
                    }
                    itemClickOpenEvent(5)
                }
            }
        }
    }
}
