/*
 * Form screen for adding or editing a family member's name, relation, gender, birthday, ID number
 * and phone. initView sets up the fields. When savedInstanceState holds an "M_OBJ" member, it
 * prefills every field from that member and maps the stored relation id to a FamilyRelationEnum
 * constant. initEvent wires the submit button, which validates the fields in a fixed order and
 * posts them to the replace-into API. If mFamilyUserObj is non-null, the screen is in edit mode:
 * its memberId is sent and returned to the caller. If it is null, an empty member id is sent.
 * After any successful response, onSuccess returns RESULT_OK and closes the screen.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.URegexUtil;
import com.android.baselib.util.UStringUtil;
import com.android.baselib.util.UTimeUtil;
import com.android.baselib.util.UToastUtil;

import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MYmdDialogOperate;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.FamilyUserObj;
import tech.galvirix.clinic.bean.request.EditFamilyUserJavaParamsObj;
import tech.galvirix.clinic.enums.FamilyRelationEnum;
import tech.galvirix.clinic.service.ClinicDialogOperate;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.view.ClinicGenderSelectView;
import tech.galvirix.clinic.ui.view.ClinicReservationInputView;
import tech.galvirix.clinic.ui.view.ClinicReservationSelectView;

/**
 * title：家庭成员编辑页
 */
public class ClinicFamilyUserEditActivity extends ClinicBaseActivity {
    private JniTopBar view_jtb_familyUserEditTitle;
    private ClinicReservationInputView criv_userName;
    private ClinicReservationSelectView<FamilyRelationEnum> crsv_userRelation;
    private ClinicGenderSelectView cgsv_userGender;
    private ClinicReservationSelectView<String> crsv_birthdaySelect;
    private ClinicReservationInputView criv_userCard;
    private ClinicReservationInputView criv_userPhone;
    private TextView tv_editOperate;

    /**
     * Non-null only when editing. onSuccess also checks it to decide whether to show the edit
     * toast and to put the member id in the result.
     */
    private FamilyUserObj mFamilyUserObj;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_family_useredit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        view_jtb_familyUserEditTitle.setTitle("添加人员");
        view_jtb_familyUserEditTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        view_jtb_familyUserEditTitle.setWhetherShowDividerView(false);
        //姓名
        criv_userName.initInputView(2, "姓名", true, "请输入姓名");
        //关系
        crsv_userRelation.initSelectView("与我的关系", true, "选择关系", v -> {
            // Choosing a relation also presets the gender from that enum constant's gender value,
            // so the user normally only changes gender for relations whose constant leaves it
            // open.
            ClinicDialogOperate.getInstance().showFamilyRelationDialog(familyRelationEnum -> {
                crsv_userRelation.setSelectContent(familyRelationEnum);
                cgsv_userGender.setGenderSelect(familyRelationEnum);
            });
        });
        //性别
        cgsv_userGender.initGenderView(true, 2);
        //出生日期
        crsv_birthdaySelect.initSelectView("出生日期", true, "选择出生日期",
                v -> MYmdDialogOperate.Companion.getInstance().showBirthdaySelectDialog((year, month, day) -> crsv_birthdaySelect.setSelectContent(String.format(Locale.CHINA, "%s.%s.%s", year, month, day))));
        //身份证号
        criv_userCard.initInputView(1, "身份证号", false, "请输入身份证号");
        //手机号码
        criv_userPhone.initInputView(0, "手机号码", true, "请输入手机号码");
        //如果是编辑状态需要预写值
        if (null != savedInstanceState) {
            // The member comes only from the restored state under "M_OBJ". Without it, every field
            // stays blank and the screen works in add mode.
            mFamilyUserObj = (FamilyUserObj) savedInstanceState.getSerializable("M_OBJ");
            if (null != mFamilyUserObj) {
                view_jtb_familyUserEditTitle.setTitle(mFamilyUserObj.username);
                criv_userName.setInputContent(TextUtils.isEmpty(mFamilyUserObj.username) ? "" : mFamilyUserObj.username);
                // MYSELF is the fallback, so any relation id not matched below, including MYSELF's
                // own id, ends up as MYSELF.
                FamilyRelationEnum selectRelationEnum = FamilyRelationEnum.MYSELF;
                Integer presetGender = null;
                // For FATHER through DAUGHTER, the gender comes from the enum constant and the
                // member's stored gender is ignored. OTHER, NOSET and any unmatched id use the
                // stored gender instead.
                if (mFamilyUserObj.relation == FamilyRelationEnum.FATHER.id) {
                    selectRelationEnum = FamilyRelationEnum.FATHER;
                } else if (mFamilyUserObj.relation == FamilyRelationEnum.MOTHER.id) {
                    selectRelationEnum = FamilyRelationEnum.MOTHER;
                } else if (mFamilyUserObj.relation == FamilyRelationEnum.HUSBAND.id) {
                    selectRelationEnum = FamilyRelationEnum.HUSBAND;
                } else if (mFamilyUserObj.relation == FamilyRelationEnum.WIFE.id) {
                    selectRelationEnum = FamilyRelationEnum.WIFE;
                } else if (mFamilyUserObj.relation == FamilyRelationEnum.SON.id) {
                    selectRelationEnum = FamilyRelationEnum.SON;
                } else if (mFamilyUserObj.relation == FamilyRelationEnum.DAUGHTER.id) {
                    selectRelationEnum = FamilyRelationEnum.DAUGHTER;
                } else if (mFamilyUserObj.relation == FamilyRelationEnum.OTHER.id) {
                    selectRelationEnum = FamilyRelationEnum.OTHER;
                    // gender is applied to the shared enum constant only while the gender view
                    // is set, and the constant's own value is put back afterwards.
                    presetGender = mFamilyUserObj.gender;
                } else if (mFamilyUserObj.relation == FamilyRelationEnum.NOSET.id) {
                    selectRelationEnum = FamilyRelationEnum.NOSET;
                    presetGender = mFamilyUserObj.gender;
                } else {
                    presetGender = mFamilyUserObj.gender;
                }
                // For the member who is the user, the relation selector is re-initialised with no
                // click listener and an empty hint. The phone is set with setShowContent rather
                // than setInputContent.
                if (mFamilyUserObj.relation == FamilyRelationEnum.MYSELF.id) {
                    crsv_userRelation.initSelectView("与我的关系", true, "", null);
                    criv_userPhone.setShowContent(TextUtils.isEmpty(mFamilyUserObj.ownPhone) ? "" : mFamilyUserObj.ownPhone);
                } else {
                    criv_userPhone.setInputContent(TextUtils.isEmpty(mFamilyUserObj.ownPhone) ? "" : mFamilyUserObj.ownPhone);
                }
                crsv_userRelation.setSelectContent(selectRelationEnum);
                // Enum constants are shared for the whole app. Without restoring the gender after
                // the view reads it, later relation picks (as in the dialog callback above) would
                // preset this member's gender instead of the constant's.
                int relationGender = selectRelationEnum.gender;
                if (null != presetGender) {
                    selectRelationEnum.gender = presetGender;
                }
                cgsv_userGender.setGenderSelect(selectRelationEnum);
                selectRelationEnum.gender = relationGender;
                // A stored birthday of 0 means unset and shows as an empty selection instead of
                // the formatted zero time.
                String formatTime = UTimeUtil.formatTime("yyyy.MM.dd", mFamilyUserObj.birthday);
                crsv_birthdaySelect.setSelectContent(mFamilyUserObj.birthday == 0 ? "" : formatTime);
                criv_userCard.setInputContent(!TextUtils.isEmpty(mFamilyUserObj.idNumber) ? mFamilyUserObj.idNumber : "");
            }
        }

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        view_jtb_familyUserEditTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        // The checks run in a fixed order: name, relation, gender, ID number, phone format,
        // birthday, then phone presence. The first failure shows a toast and returns, so nothing
        // is sent.
        tv_editOperate.setOnClickListener(v -> {
            String userName = criv_userName.getInputContent();
            FamilyRelationEnum relationEnum = crsv_userRelation.getSelectContent();
            int gender = cgsv_userGender.getGender();
            final String birthdayStr = crsv_birthdaySelect.getSelectContent();
            String userCard = criv_userCard.getInputContent();
            String userPhone = criv_userPhone.getInputContent();

            if (TextUtils.isEmpty(userName)) {
                UToastUtil.showToastShort("请输入姓名");
                return;
            }
            if (null == relationEnum) {
                UToastUtil.showToastShort("请选择关系");
                return;
            }
            // getGender() returning 2 counts as no gender chosen, which is the value the view was
            // initialised with.
            if (gender == 2) {
                UToastUtil.showToastShort("请选择性别");
                return;
            }
            // The ID number is optional. When given, any length other than 15 or 18 is rejected,
            // and 15- or 18-character values must pass the matching format check.
            if (!TextUtils.isEmpty(userCard) && userCard.length() != 15 && userCard.length() != 18) {
                UToastUtil.showToastShort("请输入正确的身份证号");
                return;
            }
            // Example: an 18-character value passes the length check above, then must also pass
            // isIDCard18; a 16-character value is already rejected.
            if (!TextUtils.isEmpty(userCard) && userCard.length() == 15) {
                if (!URegexUtil.isIDCard15(userCard)) {
                    UToastUtil.showToastShort("请输入正确的身份证号");
                    return;
                }
            }
            if (!TextUtils.isEmpty(userCard) && userCard.length() == 18) {
                if (!URegexUtil.isIDCard18(userCard)) {
                    UToastUtil.showToastShort("请输入正确的身份证号");
                    return;
                }
            }
            // The phone format is checked before the empty-birthday check, so a malformed phone is
            // reported first. An empty phone skips this check and is caught at the end.
            if (!TextUtils.isEmpty(userPhone)) {
                if (!UStringUtil.isPhoneNumber(userPhone)) {
                    UToastUtil.showToastShort("请输入正确的手机号码");
                    return;
                }
            }
            if (TextUtils.isEmpty(birthdayStr)) {
                UToastUtil.showToastShort("请添加出生日期");
                return;
            }
            if (TextUtils.isEmpty(userPhone)) {
                UToastUtil.showToastShort("请输入手机号码");
                return;
            }
            // An empty member id is sent when adding. When editing, the existing memberId is sent
            // so the server updates that record.
            EditFamilyUserJavaParamsObj paramsObj = new EditFamilyUserJavaParamsObj(userName, relationEnum, null == mFamilyUserObj ? "" : mFamilyUserObj.memberId);
            paramsObj.gender = gender;
            // Converts the "yyyy.MM.dd" text shown in the birthday field back into a time value
            // for the request.
            long birthday = UTimeUtil.formatModel2Time(birthdayStr, "yyyy.MM.dd");
            paramsObj.birthday = TextUtils.isEmpty(birthdayStr) ? 0 : birthday;
            paramsObj.idNumber = userCard;
            paramsObj.ownPhone = userPhone;
            // A loading dialog is shown, and the generic MBaseParseObj is used because only
            // success or failure matters.
            UNetRequest.getInstance().post(ClinicApi.apiReplaceInto, paramsObj, MBaseParseObj.class, true, this);
        });
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        // In edit mode, a relation of 0 marks the member as the current user, so the locally
        // stored user name and shop user id are updated to match the edit.
        if (null != mFamilyUserObj) {
            UToastUtil.showToastShort("修改成功");
            if (mFamilyUserObj.relation == 0) {
                MUserManager.Companion.getInstance().setUserName(criv_userName.getInputContent());
                MUserManager.Companion.getInstance().setUserIdForShop(mFamilyUserObj.memberId);
            }
        }
        Intent intent = new Intent();
        if (null != mFamilyUserObj) {
            intent.putExtra("curPatientId", mFamilyUserObj.memberId);
            intent.putExtra("name", criv_userName.getInputContent());
        }
        // RESULT_OK is returned in both modes. Only an edit adds "curPatientId" and "name" to the
        // intent; an add returns an empty intent.
        setResult(RESULT_OK, intent);
        finish();
    }
}
