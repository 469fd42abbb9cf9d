/*
 * Shows a form for adding or editing one family member and sends it to the clinic API. initView
 * sets up the name, relation, gender, birthday, ID-number and phone fields, and when the
 * saved-state bundle holds a FamilyUserObj under "M_OBJ" it fills them from that record. initEvent
 * wires the back button and the submit button, which reads every field, checks them in a fixed
 * order and posts an EditFamilyUserJavaParamsObj. The activity is passed as the request callback,
 * so onSuccess sets RESULT_OK and closes the screen. mFamilyUserObj is shared state: null means a
 * new member, otherwise its memberId goes into the request.
 */
package tech.galvirix.clinic.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.baselib.net.UNetRequest
import com.android.baselib.util.URegexUtil
import com.android.baselib.util.UStringUtil
import com.android.baselib.util.UTimeUtil
import com.android.baselib.util.UToastUtil
import java.util.Locale
import kotlinx.android.synthetic.main.clinic_activity_family_useredit_kt.*
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.CommonDialogSelectInter
import tech.galvirix.botulib.service.MYmdDialogOperate
import tech.galvirix.botulib.service.YmdDialogInter
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.clinic.R
import tech.galvirix.clinic.api.ClinicApi
import tech.galvirix.clinic.bean.other.FamilyUserObj
import tech.galvirix.clinic.bean.request.EditFamilyUserJavaParamsObj
import tech.galvirix.clinic.enums.FamilyRelationEnum
import tech.galvirix.clinic.service.ClinicDialogOperate
import tech.galvirix.clinic.ui.view.ClinicReservationSelectView

/**
 * 更改家庭成员信息
 */
class ClinicFamilyUserEditKtActivity : MBaseKtActivity() {

    /**
     * Looked up with findViewById in initView, so these stay null until then; every use goes
     * through a safe call.
     */
    var crsv_userRelation: ClinicReservationSelectView<FamilyRelationEnum>? = null
    var crsv_birthdaySelect: ClinicReservationSelectView<String>? = null
    /**
     * The record being edited; it stays null when adding, and that null later selects an empty
     * memberId and suppresses the success toast.
     */
    private var mFamilyUserObj: FamilyUserObj? = null

    override fun onLayoutResID(): Int {
        return R.layout.clinic_activity_family_useredit_kt
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        crsv_userRelation = findViewById(R.id.crsv_userRelation)
        crsv_birthdaySelect = findViewById(R.id.crsv_birthdaySelect)
        // The default title says "add person"; it is replaced by the member's name further down
        // when a record is loaded.
        view_jtb_familyUserEditTitle?.setTitle("添加人员")
        view_jtb_familyUserEditTitle?.setLeftBtnImage(R.mipmap.m_icon_return_black)
        view_jtb_familyUserEditTitle?.setWhetherShowDividerView(false)
        criv_userName.initInputView(2, "姓名", true, "请输入姓名")
        crsv_userRelation?.initSelectView(
            "与我的关系",
            true,
            "选择关系",
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    ClinicDialogOperate.getInstance()
                        .showFamilyRelationDialog(object :
                            CommonDialogSelectInter<FamilyRelationEnum> {
                            override fun selectOperate(selectObj: FamilyRelationEnum) {
                                crsv_userRelation?.setSelectContent(selectObj)
                                // Picking a relation also pushes the chosen enum to the gender
                                // view, so the gender follows the relation unless the user changes
                                // it afterwards.
                                cgsv_userGender.setGenderSelect(selectObj)
                            }
                        })
                }
            })
        cgsv_userGender.initGenderView(true, 2)
        crsv_birthdaySelect?.initSelectView(
            "出生日期",
            true,
            "选择出生日期",
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    MYmdDialogOperate.getInstance()
                        .showBirthdaySelectDialog(object : YmdDialogInter {
                            override fun selectEvent(year: String?, month: String?, day: String?) {
                                // Builds the displayed date as year.month.day, the same dot layout
                                // that submit later parses with the "yyyy.MM.dd" pattern.
                                crsv_birthdaySelect?.setSelectContent(
                                    String.format(
                                        Locale.CHINA,
                                        "%s.%s.%s", year, month, day
                                    )
                                )
                            }
                        })
                }
            })
        criv_userCard.initInputView(1, "身份证号", false, "请输入身份证号")
        criv_userPhone.initInputView(
            0,
            "手机号码",
            true,
            "请输入手机号码"
        )

        if (savedInstanceState != null) {
            // The safe cast leaves mFamilyUserObj null if the key is missing or holds another
            // type, and then the form stays in add mode.
            mFamilyUserObj = savedInstanceState.getSerializable("M_OBJ") as? FamilyUserObj
            if (mFamilyUserObj != null) {
                view_jtb_familyUserEditTitle.setTitle(mFamilyUserObj?.username)
                criv_userName.setInputContent(if (TextUtils.isEmpty(mFamilyUserObj?.username)) "" else mFamilyUserObj?.username)
                // MYSELF is the fallback, so a relation id matching none of the branches below
                // still displays as MYSELF, but with the record's gender.
                var familyRelationEnum = FamilyRelationEnum.MYSELF
                // Stays null for the fixed relations such as FATHER or WIFE, so their gender comes
                // from the enum instead of the record.
                var presetGender: Int? = null
                if (mFamilyUserObj?.relation == FamilyRelationEnum.FATHER.id) {
                    familyRelationEnum = FamilyRelationEnum.FATHER
                } else if (mFamilyUserObj?.relation == FamilyRelationEnum.MOTHER.id) {
                    familyRelationEnum = FamilyRelationEnum.MOTHER
                } else if (mFamilyUserObj?.relation == FamilyRelationEnum.HUSBAND.id) {
                    familyRelationEnum = FamilyRelationEnum.HUSBAND
                } else if (mFamilyUserObj?.relation == FamilyRelationEnum.WIFE.id) {
                    familyRelationEnum = FamilyRelationEnum.WIFE
                } else if (mFamilyUserObj?.relation == FamilyRelationEnum.SON.id) {
                    familyRelationEnum = FamilyRelationEnum.SON
                } else if (mFamilyUserObj?.relation == FamilyRelationEnum.DAUGHTER.id) {
                    familyRelationEnum = FamilyRelationEnum.DAUGHTER
                } else if (mFamilyUserObj?.relation == FamilyRelationEnum.OTHER.id) {
                    familyRelationEnum = FamilyRelationEnum.OTHER
                    // OTHER and NOSET take the gender from the record. It is passed to the gender
                    // view only; the shared enum constant keeps its own.
                    presetGender = mFamilyUserObj!!.gender
                } else if (mFamilyUserObj?.relation == FamilyRelationEnum.NOSET.id) {
                    familyRelationEnum = FamilyRelationEnum.NOSET
                    presetGender = mFamilyUserObj!!.gender
                } else {
                    presetGender = mFamilyUserObj!!.gender
                }
                // For MYSELF the relation selector is re-initialised with a null click listener
                // and an empty hint, replacing the dialog listener set earlier.
                if (mFamilyUserObj?.relation == FamilyRelationEnum.MYSELF.id) {
                    crsv_userRelation?.initSelectView("与我的关系", true, "", null)
                    // For MYSELF the phone goes through setShowContent, while other relations use
                    // setInputContent.
                    criv_userPhone.setShowContent(if (TextUtils.isEmpty(mFamilyUserObj?.ownPhone)) "" else mFamilyUserObj?.ownPhone)
                } else {
                    criv_userPhone.setInputContent(if (TextUtils.isEmpty(mFamilyUserObj?.ownPhone)) "" else mFamilyUserObj?.ownPhone)
                }
                crsv_userRelation?.setSelectContent(familyRelationEnum)
                // Example: a record with relation OTHER and gender 1 passes OTHER's id with 1; a
                // record with relation FATHER passes FATHER's id with FATHER's own gender.
                cgsv_userGender.setGenderSelect(familyRelationEnum.id, presetGender ?: familyRelationEnum.gender)
                // formatTime is computed even for a zero birthday, but the next line shows an
                // empty string in that case.
                val formatTime = UTimeUtil.formatTime("yyyy.MM.dd", mFamilyUserObj!!.birthday)
                crsv_birthdaySelect?.setSelectContent(if (mFamilyUserObj != null && mFamilyUserObj?.birthday == 0L) "" else formatTime)
                criv_userCard.setInputContent(if (TextUtils.isEmpty(mFamilyUserObj?.idNumber)) "" else mFamilyUserObj?.idNumber)
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        view_jtb_familyUserEditTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                // Back closes the screen without calling setResult.
                finish()
            }

            override fun rightOnClick() {
            }
        })
        tv_editOperate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val username = criv_userName.inputContent
                val relation = crsv_userRelation?.selectContent
                val gender = cgsv_userGender.gender
                val ownBirthday = crsv_birthdaySelect?.selectContent
                val idNumber = criv_userCard.inputContent
                val ownPhone = criv_userPhone.inputContent
                // Checks run top to bottom and stop at the first failure with a toast, so the user
                // only ever sees one message per tap.
                if (TextUtils.isEmpty(username)) {
                    UToastUtil.showToastShort("请输入姓名")
                    return
                }
                if (relation == null) {
                    UToastUtil.showToastShort("请选择关系")
                    return
                }
                //身份证判断
                if (!TextUtils.isEmpty(idNumber) && idNumber.length != 15 && idNumber.length != 18) {
                    UToastUtil.showToastShort("请输入正确的身份证号")
                    return
                }
                // Only a 15-character number reaches the isIDCard15 check and only an 18-character
                // one reaches isIDCard18, because the length check above already rejected other
                // lengths.
                if (!TextUtils.isEmpty(idNumber) && idNumber.length == 15 && !URegexUtil.isIDCard15(
                        idNumber
                    )
                ) {
                    UToastUtil.showToastShort("请输入正确的身份证号")
                    return
                }
                if (!TextUtils.isEmpty(idNumber) && idNumber.length == 18 && !URegexUtil.isIDCard18(
                        idNumber
                    )
                ) {
                    UToastUtil.showToastShort("请输入正确的身份证号")
                    return
                }
                // An empty phone passes this format check, but the empty check below then rejects
                // it, so a phone is required in the end.
                if (!TextUtils.isEmpty(ownPhone) && !UStringUtil.isPhoneNumber(ownPhone)) {
                    UToastUtil.showToastShort("请输入正确的手机号码")
                    return
                }
                if (TextUtils.isEmpty(ownBirthday)) {
                    UToastUtil.showToastShort("请添加出生日期")
                    return
                }
                if (TextUtils.isEmpty(ownPhone)) {
                    UToastUtil.showToastShort("请输入手机号码")
                    return
                }
                // A gender value of 2 is rejected with a prompt to choose a gender; the gender
                // view is initialised with 2 above.
                if (gender == 2) {
                    UToastUtil.showToastShort("请选择性别")
                    return
                }
                // One request type serves both cases: the memberId is the loaded record's when
                // editing and an empty string when adding.
                val paramsObj = EditFamilyUserJavaParamsObj(
                    username, relation,
                    if (mFamilyUserObj == null) "" else mFamilyUserObj?.memberId
                )
                //添加数据
                paramsObj.gender = gender
                // The empty branch cannot be taken here, since an empty birthday already returned
                // above; the date text is parsed back with the same "yyyy.MM.dd" pattern used to
                // show it.
                paramsObj.birthday = if (TextUtils.isEmpty(ownBirthday)) 0L
                else UTimeUtil.formatModel2Time(ownBirthday, "yyyy.MM.dd")
                paramsObj.idNumber = idNumber
                paramsObj.ownPhone = ownPhone
                //添加功能
                UNetRequest.getInstance().post(
                    ClinicApi.apiReplaceInto, paramsObj, MBaseParseObj<Any?>().javaClass, true,
                    this@ClinicFamilyUserEditKtActivity
                )
            }
        })
    }

    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<out Any>) {
        super.onSuccess(jsonStr, baseParseObj)
        // The "modified successfully" toast is shown only when editing; adding closes silently.
        // Both cases return RESULT_OK to the caller and finish.
        if (mFamilyUserObj != null) UToastUtil.showToastShort("修改成功")
        setResult(Activity.RESULT_OK)
        finish()
    }
}
