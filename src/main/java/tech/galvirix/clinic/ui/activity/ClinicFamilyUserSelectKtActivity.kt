/*
 * Lets the user pick one family member from a server-fetched list and return that choice to the
 * calling screen. initData posts the member-list request, and onSuccess refills mFamilyUserObjs,
 * preselects the entry whose relation is MYSELF and rebuilds the rows with
 * initFamilyUserSelectView. Row clicks and the edit screen both lead back into that rebuild, while
 * the confirm button packs mSelectFamilyUserObj into the result Intent and finishes.
 */
package tech.galvirix.clinic.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.net.UNetRequest

import kotlinx.android.synthetic.main.clinic_activity_family_userselect_kt.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.clinic.R
import tech.galvirix.clinic.api.ClinicApi
import tech.galvirix.clinic.bean.other.FamilyUserObj
import tech.galvirix.clinic.bean.response.FamilyUserParseObj
import tech.galvirix.clinic.enums.FamilyRelationEnum

class ClinicFamilyUserSelectKtActivity : MBaseKtActivity() {
    /**
     * Holds the rows from the latest successful response, cleared and refilled on each onSuccess;
     * it is the single source the row views are built from.
     */
    private val mFamilyUserObjs = ArrayList<FamilyUserObj>()
    /**
     * Current choice, compared to rows by memberId; a reload changes it only when the new list has
     * a MYSELF entry, so otherwise an earlier choice stays.
     */
    private var mSelectFamilyUserObj: FamilyUserObj? = null

    override fun onLayoutResID(): Int
            = R.layout.clinic_activity_family_userselect_kt

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        view_jtb_familyUserSelectTitle?.setTitle("人员选择")
        view_jtb_familyUserSelectTitle?.setLeftBtnImage(R.mipmap.m_icon_return_black)
        view_jtb_familyUserSelectTitle?.setWhetherShowDividerView(false)
        view_jtb_familyUserSelectTitle?.setRightTVContent("添加人员")
        view_jtb_familyUserSelectTitle?.setRightTVFontSize(14)
        view_jtb_familyUserSelectTitle?.setRightTVColor(resources.getColor(R.color.color_2A2928))
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The response is parsed as FamilyUserParseObj, which is the only type onSuccess acts on.
        UNetRequest.getInstance().post(ClinicApi.apiListMember, MBaseJavaParamsObj(),
                FamilyUserParseObj::class.java, false, this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is FamilyUserParseObj) {
            // Cleared before the null check, so an empty or null data list leaves no stale rows
            // and leads to the no-data branch.
            mFamilyUserObjs.clear()
            val data = mBaseParseObj.data
            if (data != null && data.isNotEmpty()) {
                mFamilyUserObjs.addAll(data)
                // Preselect the user's own entry
                for (familyUserObj in mFamilyUserObjs) {
                    if (FamilyRelationEnum.MYSELF.id == familyUserObj.relation) {
                        mSelectFamilyUserObj = familyUserObj
                        break
                    }
                }
            }
            // Runs for empty responses too, which is how the empty state is shown.
            initFamilyUserSelectView()
        }
    }

    @SuppressLint("InflateParams")
    private fun initFamilyUserSelectView() {
        // Removing old rows first keeps repeated rebuilds, after each click or reload, from
        // stacking duplicate rows.
        ll_familyUserSelectRootView.removeAllViews()
        if (mFamilyUserObjs.isNotEmpty()) {
            view_jtb_familyUserSelectTitle.rl_ljtb_right_layout.visibility = View.VISIBLE
            rl_selectOperate.visibility = View.VISIBLE
            ll_familyUserSelectRootView.visibility = View.VISIBLE
            view_noDataOrNet.visibility = View.GONE

            for (familyUserObj in mFamilyUserObjs) {
                val inflate = View.inflate(this, R.layout.clinic_adapter_family_user_select, null)
                val ivSelectState: ImageView = inflate.findViewById(R.id.iv_selectState)
                val tvFamilyUserName: TextView = inflate.findViewById(R.id.tv_familyUserName)
                val tvFamilyUserRelation: TextView = inflate.findViewById(R.id.tv_familyUserRelation)

                // Unknown relation ids map to an empty label rather than failing.
                var tempString: String? = initRelationDes(familyUserObj.relation)
                if (TextUtils.isEmpty(tempString)) tempString = ""
                tvFamilyUserRelation.text = tempString

                tempString = familyUserObj.username
                if (TextUtils.isEmpty(tempString)) tempString = ""
                tvFamilyUserName.text = tempString

                // TextUtils.equals treats two null memberIds as equal, so a selected entry with a
                // null memberId marks every row with a null memberId as selected.
                ivSelectState.isSelected =
                        mSelectFamilyUserObj != null && TextUtils.equals(mSelectFamilyUserObj!!.memberId, familyUserObj.memberId)
                initFamilyUserSelectViewEvent(inflate, ivSelectState, familyUserObj)

                ll_familyUserSelectRootView.addView(inflate)
            }
        } else {
            // INVISIBLE keeps the list and confirm bar taking space, while the right title button
            // is fully removed so adding is offered only through the no-data view.
            rl_selectOperate.visibility = View.INVISIBLE
            ll_familyUserSelectRootView.visibility = View.INVISIBLE
            view_noDataOrNet.visibility = View.VISIBLE
            view_jtb_familyUserSelectTitle.rl_ljtb_right_layout.visibility = View.GONE

            view_noDataOrNet.initNoNetView(132f, R.mipmap.m_icon_no_data_list_of_1,
                    R.string.clinic_string_no_user, R.string.clinic_string_add_user,
                    13f, R.color.color_FFFFFF, R.drawable.m_shape_corners_24_solid_ff6d3d,
                    object : MNoNetOrDataView.EventListener {
                        override fun onEvent() {
                            // Uses the same request code as the title button, so returning with
                            // RESULT_OK from either path reloads the list.
                            startActivityForResult(Intent(this@ClinicFamilyUserSelectKtActivity,
                                    ClinicFamilyUserEditKtActivity::class.java), 0x1389)
                        }
                    })
        }
    }

    /**
     * Maps a relation id to its FamilyRelationEnum description; for example an id equal to
     * FATHER.id returns FATHER.des, and any id matching no listed entry returns an empty string.
     */
    private fun initRelationDes(relation: Int): String {
        return when (relation) {
            FamilyRelationEnum.MYSELF.id -> FamilyRelationEnum.MYSELF.des
            FamilyRelationEnum.FATHER.id -> FamilyRelationEnum.FATHER.des
            FamilyRelationEnum.MOTHER.id -> FamilyRelationEnum.MOTHER.des
            FamilyRelationEnum.HUSBAND.id -> FamilyRelationEnum.HUSBAND.des
            FamilyRelationEnum.WIFE.id -> FamilyRelationEnum.WIFE.des
            FamilyRelationEnum.SON.id -> FamilyRelationEnum.SON.des
            FamilyRelationEnum.DAUGHTER.id -> FamilyRelationEnum.DAUGHTER.des
            FamilyRelationEnum.OTHER.id -> FamilyRelationEnum.OTHER.des
            FamilyRelationEnum.NOSET.id -> FamilyRelationEnum.NOSET.des
            else -> ""
        }
    }

    private fun initFamilyUserSelectViewEvent(inflate: View, ivSelectState: ImageView, familyUserObj: FamilyUserObj) {
        inflate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The toggle is overwritten at once, because the rebuild below recomputes every
                // row from mSelectFamilyUserObj; clicking an already selected row therefore leaves
                // it selected.
                ivSelectState.isSelected = !ivSelectState.isSelected
                mSelectFamilyUserObj = familyUserObj
                initFamilyUserSelectView()
            }
        })
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        view_jtb_familyUserSelectTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
                // Opens the member edit screen; see onActivityResult for how its result refreshes
                // this list.
                startActivityForResult(Intent(this@ClinicFamilyUserSelectKtActivity,
                        ClinicFamilyUserEditKtActivity::class.java), 0x1389)
            }
        })
        tv_selectOperate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent()
                // With no selection, all three extras are null, yet RESULT_OK is still returned;
                // the member id and name are also sent separately under "curPatientId" and "name".
                intent.putExtra("M_OBJ", mSelectFamilyUserObj)
                intent.putExtra("curPatientId", mSelectFamilyUserObj?.memberId)
                intent.putExtra("name", mSelectFamilyUserObj?.username)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return for this request code triggers a fresh fetch; initData(null)
        // repeats the network call, and onSuccess then rebuilds the list.
        if (requestCode == 0x1389 && resultCode == Activity.RESULT_OK) {
            initData(null)
        }
    }
}
