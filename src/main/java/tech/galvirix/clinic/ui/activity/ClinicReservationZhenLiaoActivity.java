/*
 * Runs a booking form where the user picks a patient, gender, birth date, department, doctor and
 * visit date, writes a note, and posts the booking. Each selector row gets a click handler in
 * initView, and every network reply comes back through onSuccess, which branches on the reply
 * type. The department list is fetched on the first tap and cached, and the doctor list comes from
 * whichever department is selected. Patient data arrives through onActivityResult under request
 * code 5001. That code is used both by the member selector and by the member edit screen opened
 * from the info dialog. Submitting runs verifyReservationData, and a successful booking ends the
 * screen with RESULT_OK.
 */
package tech.galvirix.clinic.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UTimeUtil;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.service.MYmdDialogOperate;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MEventInterceptUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.DepartmentDoctorObj;
import tech.galvirix.clinic.bean.other.DepartmentObj;
import tech.galvirix.clinic.bean.other.FamilyUserObj;
import tech.galvirix.clinic.bean.request.ClinicOnlyIdJavaParamsObj;
import tech.galvirix.clinic.bean.request.ReservationZhenLiaoJavaParamsObj;
import tech.galvirix.clinic.bean.response.DepartmentParseObj;
import tech.galvirix.clinic.bean.response.FamilyUserParseObj;
import tech.galvirix.clinic.bean.response.ReservationParseObj;
import tech.galvirix.clinic.enums.FamilyRelationEnum;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.view.ClinicGenderSelectView;
import tech.galvirix.clinic.ui.view.ClinicReservationNoteView;
import tech.galvirix.clinic.ui.view.ClinicReservationSelectView;

public class ClinicReservationZhenLiaoActivity extends ClinicBaseActivity {
    /** 标题栏 */
    private JniTopBar view_jtb_zhenliaoTitle;
    /** 就诊人选择 */
    private ClinicReservationSelectView<FamilyUserObj> crsv_userSelect;
    /** 性别选择 */
    private ClinicGenderSelectView cgsv_genderSelect;
    /** 出生日期选择 */
    private ClinicReservationSelectView<String> crsv_birthdaySelect;
    /** 挂号科室选择 */
    private ClinicReservationSelectView<DepartmentObj> crsv_departmentSelect;
    /** 主治医生选择 */
    private ClinicReservationSelectView<DepartmentDoctorObj> crsv_doctorSelect;
    /** 预约时间选择 */
    private ClinicReservationSelectView<String> crsv_reservationTimeSelect;
    /** 就医备注 */
    private ClinicReservationNoteView crnv_note;
    /** 预约操作 */
    private TextView tv_reservationOperate;

    /**
     * Clinic id sent with the department list request and with the booking; the only assignment in
     * this class restores it from the saved-state key M_ID.
     */
    private String mClinicId;
    /**
     * Info dialog built by dialogShow and replaced on every call; onSuccess dismisses it once a
     * MYSELF member is found in the member list reply.
     */
    private Dialog dailog = null ;
    /**
     * Gates taps on the info dialog: the member list request is posted only when clickAble()
     * returns true.
     */
    private MEventInterceptUtil singleClickUtil2 = new MEventInterceptUtil();
    /**
     * Members from the latest member list reply; cleared whenever such a reply arrives, so it
     * never mixes lists.
     */
    private List<FamilyUserObj> mFamilyUserObjs = new ArrayList<>();

    /**
     * The MYSELF member found in the member list reply, handed to the edit screen as M_OBJ.
     */
    private FamilyUserObj mSelectFamilyUserObj = null;
    /**
     * Department cache: null means not loaded yet, so the first tap fetches it and later taps
     * reuse it; nothing here resets it once loaded.
     */
    private List<DepartmentObj> mDepartmentObjs;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_reservation_zhenliao;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        view_jtb_zhenliaoTitle.setTitle("\u9884\u7ea6\u8bca\u7597");
        view_jtb_zhenliaoTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);

        // The clinic id is restored only when the activity is recreated from saved state.
        if (null != savedInstanceState) {
            mClinicId = savedInstanceState.getString("M_ID");
        }
        // Opens the member selector with request code 5001; the chosen member is applied in
        // onActivityResult.
        crsv_userSelect.initSelectView("\u59d3\u540d", true,"\u9009\u62e9\u5c31\u8bca\u4eba",view -> {
            Intent intent = new Intent(this,ClinicFamilyUserSelectActivity.class);
            startActivityForResult(intent,5001);
        });

        cgsv_genderSelect.initGenderView(true,2);

        crsv_birthdaySelect.initSelectView("\u51fa\u751f\u65e5\u671f", true,"\u9009\u62e9\u51fa\u751f\u65e5\u671f", view -> {
            // The date is joined with dots through %s, which adds no padding, so the text depends
            // on how the picker passes its values, unlike the padded yyyy.MM.dd text set in
            // onActivityResult.
            MYmdDialogOperate.Companion.getInstance().showBirthdaySelectDialog(
                    (year, month, day) -> crsv_birthdaySelect.setSelectContent(String.format(Locale.CHINA,
                            "%s.%s.%s", year, month, day)));
        });

        crsv_departmentSelect.initSelectView("\u6302\u53f7\u79d1\u5ba4", true,"\u9009\u62e9\u6302\u53f7\u79d1\u5ba4",view -> {
            // On the first tap this only posts the request; the dialog opens from onSuccess after
            // the reply, so that tap needs no second press.
            if (null == mDepartmentObjs) {
                UNetRequest.getInstance().post(ClinicApi.apiFindDepartmentList,new ClinicOnlyIdJavaParamsObj(mClinicId),DepartmentParseObj.class,false,this);
            }else {
                MCommonDialogOperate.Companion.getInstance().showCommonBottomDialog(mDepartmentObjs, (obj) -> crsv_departmentSelect.setSelectContent(obj));
            }
        });

        crsv_doctorSelect.initSelectView("\u4e3b\u6cbb\u533b\u751f", true,"\u9009\u62e9\u4e3b\u6cbb\u533b\u751f",view -> {
            // The doctor list is read from the currently chosen department, so a department must
            // be picked first, and a department with a null or empty list only shows a toast.
            DepartmentObj selectContent = crsv_departmentSelect.getSelectContent();
            if (null == selectContent) {
                UToastUtil.showToastShort("\u8bf7\u9009\u62e9\u6302\u53f7\u79d1\u5ba4");
            }else if (null == selectContent.departmentDoctorList || selectContent.departmentDoctorList.isEmpty()){
                UToastUtil.showToastShort("\u8be5\u79d1\u5ba4\u6682\u65e0\u533b\u751f");
            } else {
                MCommonDialogOperate.Companion.getInstance().showCommonBottomDialog(selectContent.departmentDoctorList, (obj) -> crsv_doctorSelect.setSelectContent(obj));
            }
        });

        crsv_reservationTimeSelect.initSelectView("\u9884\u7ea6\u65f6\u95f4", true,
                "\u9009\u62e9\u9884\u7ea6\u65f6\u95f4", view -> {
            MYmdDialogOperate.Companion.getInstance().showAfterTimeSelectDialog(14,
                    (year, month, day) -> crsv_reservationTimeSelect.setSelectContent(String.format(Locale.CHINA,
                            "%s.%s.%s", year, month, day)));
        });
        crnv_note.initNoteView("\u8bf7\u5c3d\u91cf\u8be6\u5c3d\u7684\u63cf\u8ff0\u5c31\u8bca\u4eba\u7684\u75c7\u72b6\u53ca\u75c5\u60c5\uff0c\u4e3a\u60a8\u505a\u5c31\u8bca\u524d\u7684\u5fc5\u8981\u51c6\u5907",150);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        // Every request in this activity uses this activity as its callback, so the reply class is
        // the only way to tell which request answered.
        if (baseParseObj instanceof DepartmentParseObj) {
            DepartmentParseObj departmentParseObj = ((DepartmentParseObj) baseParseObj);
            // Caches the list, then opens the picker that the triggering tap was waiting for.
            mDepartmentObjs = departmentParseObj.getData();
            MCommonDialogOperate.Companion.getInstance().showCommonBottomDialog(mDepartmentObjs, (obj) -> crsv_departmentSelect.setSelectContent(obj));

        }else if (baseParseObj instanceof ReservationParseObj) {
            UToastUtil.showToastShort("\u9884\u7ea6\u6210\u529f");
            // Booking accepted: the caller receives RESULT_OK before the screen closes.
            setResult(RESULT_OK);
            finish();
        }else if (baseParseObj instanceof FamilyUserParseObj) {
            FamilyUserParseObj familyUserParseObj = ((FamilyUserParseObj) baseParseObj);
            // The list is cleared before the null check, so an empty reply leaves it empty and
            // leaves the info dialog open.
            mFamilyUserObjs.clear();
            List<FamilyUserObj> favoriteObjs = familyUserParseObj.getData();
            if (favoriteObjs == null || favoriteObjs.isEmpty()) {
                return;
            }
            mFamilyUserObjs.addAll(favoriteObjs);
            // The first member whose relation equals the MYSELF id wins; if none matches, nothing
            // more happens and the dialog stays up.
            for (int i = 0; i < mFamilyUserObjs.size(); i++) {
                FamilyUserObj favoriteObj = mFamilyUserObjs.get(i);
                if (FamilyRelationEnum.MYSELF.id == favoriteObj.relation) {
                    mSelectFamilyUserObj = favoriteObj;
                    Intent intent = new Intent(this,ClinicFamilyUserEditActivity.class);
                    intent.putExtra("M_OBJ",mSelectFamilyUserObj);
                    intent.putExtra("curPatientId",mSelectFamilyUserObj.memberId);
                    intent.putExtra("name",mSelectFamilyUserObj.username);
                    // Request code 5001 routes the edited member back through the same
                    // onActivityResult branch as the member selector.
                    startActivityForResult(intent,5001);
                    dailog.dismiss();
                    return;
                }
            }
        }

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        //标题事件
        view_jtb_zhenliaoTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
            }
        });

        //预约诊疗事件
        tv_reservationOperate.setOnClickListener(view -> {
            verifyReservationData();
        });
    }

    /**
     * 验证并组织提交数据
     */
    private void verifyReservationData() {
        // Collects the current form values; the phone number comes from the logged-in user, not
        // from the form.
        FamilyUserObj familyUserObj = crsv_userSelect.getSelectContent();
        int gender = cgsv_genderSelect.getGender();
        String birthday = crsv_birthdaySelect.getSelectContent();
        String phone = MUserManager.Companion.getInstance().getUserPhone();
        DepartmentObj departmentObj = crsv_departmentSelect.getSelectContent();
        DepartmentDoctorObj doctorObj = crsv_doctorSelect.getSelectContent();
        String reservationTime = crsv_reservationTimeSelect.getSelectContent();
        String note = crnv_note.getNoteContent();

        // A chosen member with no username opens the info dialog. The checks below are then
        // skipped.
        if (null != familyUserObj && TextUtils.isEmpty(familyUserObj.username)){
            dialogShow();
            return;
        }

        // Checks run in a fixed order and only the first failure shows a toast; with no birth date
        // and no doctor, only the birth date toast appears.
        if (familyUserObj == null) {
            UToastUtil.showToastShort("\u8bf7\u9009\u62e9\u59d3\u540d");
        }else if (gender != 0 && gender != 1) {
            UToastUtil.showToastShort("\u8bf7\u9009\u62e9\u6027\u522b");
        }else if (TextUtils.isEmpty(birthday)) {
            UToastUtil.showToastShort("\u8bf7\u9009\u62e9\u51fa\u751f\u65e5\u671f");
        }else if (departmentObj == null) {
            UToastUtil.showToastShort("\u8bf7\u9009\u62e9\u6302\u53f7\u79d1\u5ba4");
        }else if (doctorObj == null) {
            UToastUtil.showToastShort("\u8bf7\u9009\u62e9\u4e3b\u6cbb\u533b\u751f");
        }else if (TextUtils.isEmpty(reservationTime)){
            UToastUtil.showToastShort("\u8bf7\u9009\u62e9\u9884\u7ea6\u65f6\u95f4");
        }else {
            // The registration fee is taken from the chosen doctor object, not from the form.
            ReservationZhenLiaoJavaParamsObj reservationZhenLiaoJavaParamsObj =
                    new ReservationZhenLiaoJavaParamsObj(mClinicId,familyUserObj.username,familyUserObj.memberId,gender,birthday
                    ,phone,departmentObj.departmentId,doctorObj.doctorId,doctorObj.registrationFee,reservationTime,note);
            // The ReservationParseObj reply is handled by the matching branch in onSuccess.
            UNetRequest.getInstance().post(ClinicApi.apiAddRegistered,reservationZhenLiaoJavaParamsObj,
                    ReservationParseObj.class,true,this);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//5001就诊人选择回调
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for request 5001 with non-null data updates the form.
        if (resultCode == RESULT_OK) {
            if(requestCode == 5001){
                if (data != null) {
                    FamilyUserObj fuo = (FamilyUserObj) data.getSerializableExtra("M_OBJ");
                    // A member with a username is set through the one-argument call, otherwise
                    // through the overload with false; a member without a username later sends a
                    // submit to dialogShow instead of the checks.
                    if(!TextUtils.isEmpty(fuo.username)){
                        crsv_userSelect.setSelectContent(fuo);
                    }else {
                        crsv_userSelect.setSelectContent(fuo,false);
                    }
                    cgsv_genderSelect.setGenderSelect(fuo.relation,fuo.gender);
                    // A birthday of 0 or less gives an empty string, which fails the birth date
                    // check until one is picked; other values are formatted as zero-padded
                    // yyyy.MM.dd, such as 2001.03.09.
                    String time = fuo.birthday <= 0?"":UTimeUtil.formatTime("yyyy.MM.dd",fuo.birthday);
                    crsv_birthdaySelect.setSelectContent(time);
                }
            }

        }
    }

    /**
     * Shows the info dialog, whose whole inflated view acts as one button that fetches the member
     * list.
     */
    private void dialogShow() {
        final View dialigView = View.inflate(this, R.layout.dialig_clinic_information, null);
        dailog = new AlertDialog.Builder(this).setView(dialigView).create();
        dailog.show();
        dialigView.setOnClickListener(view -> {
            if (singleClickUtil2.clickAble()) {
                MBaseJavaParamsObj mbo= new MBaseJavaParamsObj();
                // The reply lands in the FamilyUserParseObj branch of onSuccess, which looks for
                // the MYSELF member.
                UNetRequest.getInstance().post(ClinicApi.apiListMember, mbo, FamilyUserParseObj.class, false, this);
            }

        });
    }
}
