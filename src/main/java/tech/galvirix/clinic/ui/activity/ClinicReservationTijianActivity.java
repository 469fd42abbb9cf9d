/*
 * Collects a health-check booking (patient, gender, birthday and date) and posts it to the clinic
 * API. It follows the same flow as the physiotherapy booking screen but has no project type. The
 * patient comes back from the family-member chooser, the dates come from dialogs, and the submit
 * button validates before sending. The server reply arrives in onSuccess, which closes the screen
 * with RESULT_OK.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MYmdDialogOperate;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.FamilyUserObj;
import tech.galvirix.clinic.bean.request.ReservationTijianJavaParamsObj;
import tech.galvirix.clinic.bean.response.ReservationParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.view.ClinicGenderSelectView;
import tech.galvirix.clinic.ui.view.ClinicReservationSelectView;

/**
 * desc: 预约体检界面
 */
public class ClinicReservationTijianActivity extends ClinicBaseActivity {

    private JniTopBar view_jtb_tiJianTitle;
    private ClinicReservationSelectView<FamilyUserObj> crsv_userSelect;
    private ClinicGenderSelectView cgsv_genderSelect;
    private ClinicReservationSelectView<String> crsv_birthdaySelect;
    private ClinicReservationSelectView<String> crsv_reservationTimeSelect;
    private TextView tv_reservationOperate;

    /**
     * Only assigned from the saved-state key "M_ID" in this class, and sent as the clinic of the
     * booking.
     */
    private String mClinicId;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_reservation_tijian;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        view_jtb_tiJianTitle.setTitle("预约体检");
        view_jtb_tiJianTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        if (savedInstanceState != null) {
            mClinicId = savedInstanceState.getString("M_ID");
        }
        // Request code 5001 is checked again in onActivityResult before the chosen patient is
        // read.
        crsv_userSelect.initSelectView("姓名", true, "选择就诊人",
                view -> startActivityForResult(new Intent(this, ClinicFamilyUserSelectActivity.class), 5001));
        cgsv_genderSelect.initGenderView(true, 2);
        crsv_birthdaySelect.initSelectView("出生日期", true, "选择出生日期",
                view -> MYmdDialogOperate.Companion.getInstance().showBirthdaySelectDialog(
                        (year, month, day) -> crsv_birthdaySelect.setSelectContent(
                                String.format(Locale.CHINA, "%s.%s.%s", year, month, day))));
        // Stores the picked booking date as dotted year.month.day text. It stays empty until a
        // date is chosen, and validation checks for that.
        crsv_reservationTimeSelect.initSelectView("预约时间", true, "选择预约时间",
                view -> MYmdDialogOperate.Companion.getInstance().showAfterTimeSelectDialog(14,
                        (year, month, day) -> crsv_reservationTimeSelect.setSelectContent(
                                String.format(Locale.CHINA, "%s.%s.%s", year, month, day))));
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        // Only a reservation reply is handled here. It shows success, reports RESULT_OK to the
        // caller and closes the screen.
        if (baseParseObj instanceof ReservationParseObj) {
            UToastUtil.showToastShort("预约成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        view_jtb_tiJianTitle.setEventInterface(new JniTopBar.EventInterface() {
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
     * Validates in screen order and toasts only the first missing field. The phone number comes
     * from the logged-in user rather than from the form.
     */
    private void verifyReservationData() {
        FamilyUserObj userSelect = crsv_userSelect.getSelectContent();
        int gender = cgsv_genderSelect.getGender();
        String birthday = crsv_birthdaySelect.getSelectContent();
        String reservationTime = crsv_reservationTimeSelect.getSelectContent();

        if (userSelect == null) {
            UToastUtil.showToastShort("请选择姓名");
        } else if (gender != 0 && 1 != gender) {
            UToastUtil.showToastShort("请选择性别");
        } else if (TextUtils.isEmpty(birthday)) {
            UToastUtil.showToastShort("请选择出生日期");
        } else if (TextUtils.isEmpty(reservationTime)) {
            UToastUtil.showToastShort("请选择预约时间");
        } else {
            ReservationTijianJavaParamsObj paramsObj = new ReservationTijianJavaParamsObj(mClinicId, userSelect.username,
                    userSelect.memberId, gender, birthday, MUserManager.Companion.getInstance().getUserPhone(), reservationTime);
            UNetRequest.getInstance().post(ClinicApi.apiAddMedicalExamination, paramsObj, ReservationParseObj.class, true, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results, other request codes and missing data, so the form keeps its
        // current values.
        if (resultCode == RESULT_OK && requestCode == 5001 && data != null) {
            FamilyUserObj userObj = (FamilyUserObj) data.getSerializableExtra("M_OBJ");
            // Unlike the physiotherapy screen, only the patient is filled in here. Gender and
            // birthday must still be picked by hand before validation passes.
            crsv_userSelect.setSelectContent(userObj);
        }
    }
}
