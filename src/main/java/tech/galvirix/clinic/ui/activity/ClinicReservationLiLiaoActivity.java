/*
 * Collects a physiotherapy booking (patient, gender, birthday, project type and date) and posts it
 * to the clinic API. Picking a patient opens the family-member chooser, and its result fills in
 * the name, gender and birthday. The project list is fetched only on the first tap of its selector
 * and then kept in mPhysiatryProjectObjs. Both network replies come back through onSuccess, which
 * tells them apart by parse class: a project list opens the bottom chooser, and a reservation
 * reply closes the screen with RESULT_OK. The submit button runs validation before anything is
 * sent.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UTimeUtil;
import com.android.baselib.util.UToastUtil;

import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.service.MYmdDialogOperate;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.FamilyUserObj;
import tech.galvirix.clinic.bean.other.PhysiatryProjectObj;
import tech.galvirix.clinic.bean.request.ClinicOnlyIdJavaParamsObj;
import tech.galvirix.clinic.bean.request.ReservationLiLiaoJavaParamsObj;
import tech.galvirix.clinic.bean.response.PhysiatryProjectParseObj;
import tech.galvirix.clinic.bean.response.ReservationParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.view.ClinicGenderSelectView;
import tech.galvirix.clinic.ui.view.ClinicReservationSelectView;

/**
 * desc: 预约理疗界面
 */
public class ClinicReservationLiLiaoActivity extends ClinicBaseActivity {

    private JniTopBar view_jtb_liLiaoTitle;
    private ClinicReservationSelectView<FamilyUserObj> crsv_userSelect;
    private ClinicGenderSelectView cgsv_genderSelect;
    private ClinicReservationSelectView<String> crsv_birthdaySelect;
    private ClinicReservationSelectView<PhysiatryProjectObj> crsv_reservationProjectSelect;//预约项目类型
    private ClinicReservationSelectView<String> crsv_reservationTimeSelect;
    private TextView tv_reservationOperate;

    /**
     * Clinic the booking is for. In this class it is only assigned from the saved-state key
     * "M_ID", and it is sent both when listing projects and when booking.
     */
    private String mClinicId;
    /**
     * Null until the project-list request returns data. A reply with null data leaves it null, so
     * the next tap on the selector requests the list again.
     */
    private List<PhysiatryProjectObj> mPhysiatryProjectObjs;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_reservation_liliao;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        view_jtb_liLiaoTitle.setTitle("预约理疗");
        view_jtb_liLiaoTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        if (savedInstanceState != null) {
            mClinicId = savedInstanceState.getString("M_ID");
        }
        // Request code 5001 must match the check in onActivityResult, which is where the chosen
        // patient arrives.
        crsv_userSelect.initSelectView("姓名", true, "选择就诊人",
                view -> startActivityForResult(new Intent(this, ClinicFamilyUserSelectActivity.class), 5001));
        cgsv_genderSelect.initGenderView(true, 2);
        // Stores the picked date as year.month.day text joined by dots. The birthday filled in
        // from onActivityResult uses the same dotted yyyy.MM.dd layout.
        crsv_birthdaySelect.initSelectView("出生日期", true, "选择出生日期",
                view -> MYmdDialogOperate.Companion.getInstance().showBirthdaySelectDialog(
                        (year, month, day) -> crsv_birthdaySelect.setSelectContent(
                                String.format(Locale.CHINA, "%s.%s.%s", year, month, day))));
        crsv_reservationProjectSelect.initSelectView("预约项目类型", true, "选择项目类型", view -> {
            // On the first tap the list is requested, and onSuccess opens the chooser once it
            // arrives. Later taps reuse the cached list without another request.
            if (mPhysiatryProjectObjs == null) {
                UNetRequest.getInstance().post(ClinicApi.apiFindPhysiatryList,
                        new ClinicOnlyIdJavaParamsObj(mClinicId), PhysiatryProjectParseObj.class, false, this);

            } else {
                MCommonDialogOperate.Companion.getInstance().showCommonBottomDialog(mPhysiatryProjectObjs,
                        obj -> crsv_reservationProjectSelect.setSelectContent(obj));
            }
        });
        crsv_reservationTimeSelect.initSelectView("预约时间", true, "选择预约时间",
                view -> MYmdDialogOperate.Companion.getInstance().showAfterTimeSelectDialog(14,
                        (year, month, day) -> crsv_reservationTimeSelect.setSelectContent(
                                String.format(Locale.CHINA, "%s.%s.%s", year, month, day))));
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        // Both requests made by this screen call back here, so the reply's parse class decides
        // which branch runs.
        if (baseParseObj instanceof PhysiatryProjectParseObj) {
            mPhysiatryProjectObjs = ((PhysiatryProjectParseObj) baseParseObj).getData();
            // A missing or empty list only shows a toast, so no project can be chosen from this
            // reply.
            if (mPhysiatryProjectObjs == null || mPhysiatryProjectObjs.isEmpty()) {
                UToastUtil.showToastShort("暂无理疗项目");
            } else {
                MCommonDialogOperate.Companion.getInstance().showCommonBottomDialog(mPhysiatryProjectObjs,
                        obj -> crsv_reservationProjectSelect.setSelectContent(obj));
            }
        } else if (baseParseObj instanceof ReservationParseObj) {
            UToastUtil.showToastShort("预约成功");
            // RESULT_OK tells the screen that opened this one that a booking was made, before this
            // screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        view_jtb_liLiaoTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
            }
        });
        tv_reservationOperate.setOnClickListener(view -> verifyReservationData());
    }

    /**
     * Checks the fields in screen order and stops at the first one missing, showing one toast for
     * it. The request is built only when every check passes. The phone number comes from the
     * logged-in user, not from the form, and the price sent is the chosen project's configPrice.
     */
    private void verifyReservationData() {
        FamilyUserObj userSelect = crsv_userSelect.getSelectContent();
        int gender = cgsv_genderSelect.getGender();
        String birthday = crsv_birthdaySelect.getSelectContent();
        String userPhone = MUserManager.Companion.getInstance().getUserPhone();
        PhysiatryProjectObj projectType = crsv_reservationProjectSelect.getSelectContent();
        String reservationTime = crsv_reservationTimeSelect.getSelectContent();

        if (userSelect == null) {
            UToastUtil.showToastShort("请选择姓名");
        } else if (gender != 0 && 1 != gender) {
            UToastUtil.showToastShort("请选择性别");
        } else if (TextUtils.isEmpty(birthday)) {
            UToastUtil.showToastShort("请选择出生日期");
        } else if (projectType == null) {
            UToastUtil.showToastShort("请选择项目类型");
        } else if (TextUtils.isEmpty(reservationTime)) {
            UToastUtil.showToastShort("请选择预约时间");
        } else {
            ReservationLiLiaoJavaParamsObj paramsObj = new ReservationLiLiaoJavaParamsObj(mClinicId, userSelect.username,
                    userSelect.memberId, gender, birthday, userPhone, projectType.physiotherapyId, projectType.configPrice, reservationTime);
            UNetRequest.getInstance().post(ClinicApi.apiAddPhysiotherapy, paramsObj, ReservationParseObj.class, true, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass. A cancelled chooser, another request code or missing data
        // leaves the form unchanged.
        if (resultCode == RESULT_OK && requestCode == 5001 && data != null) {
            FamilyUserObj userObj = (FamilyUserObj) data.getSerializableExtra("M_OBJ");
            crsv_userSelect.setSelectContent(userObj);
            cgsv_genderSelect.setGenderSelect(userObj.relation, userObj.gender);
            // A birthday of zero or below means none is stored and becomes an empty string, which
            // verifyReservationData rejects until a date is picked by hand. Otherwise the
            // timestamp is formatted as yyyy.MM.dd, the same dotted layout the date dialog
            // produces.
            String birthday = userObj.birthday <= 0 ? "" : UTimeUtil.formatTime("yyyy.MM.dd", userObj.birthday);
            crsv_birthdaySelect.setSelectContent(birthday);
        }
    }
}
