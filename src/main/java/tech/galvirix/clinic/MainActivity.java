/*
 * Serves as a launcher screen of nine buttons, each opening a clinic screen except one that shows
 * a date picker. The base activity is given the layout id through onLayoutResID. initEvent
 * registers this activity as the click listener of every button. onClick then compares the tapped
 * view with the button fields to pick the action. initEvent calls a method on each field, so all
 * nine buttons must be set before it runs.
 */
package tech.galvirix.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.baselib.log.ULog;

import tech.galvirix.botulib.service.MYmdDialogOperate;
import tech.galvirix.botulib.service.YmdDialogInter;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.clinic.ui.activity.ClinicDoctorDetailActivity;
import tech.galvirix.clinic.ui.activity.ClinicFamilyUserListActivity;
import tech.galvirix.clinic.ui.activity.ClinicFamilyUserSelectActivity;
import tech.galvirix.clinic.ui.activity.ClinicMedicalInstitutionActivity;
import tech.galvirix.clinic.ui.activity.ClinicMedicalInstitutionDetailActivity;
import tech.galvirix.clinic.ui.activity.ClinicMyPhysicianActivity;
import tech.galvirix.clinic.ui.activity.ClinicServiceReservationActivity;
import tech.galvirix.clinic.ui.activity.ClinicSystemMessageActivity;

public class MainActivity extends MBaseActivity {

    /**
     * Compared by reference in onClick, so each field must hold the exact view instance that
     * receives the click.
     */
    private Button btn_1;
    private Button btn_2;
    private Button btn_3;
    private Button btn_4;
    private Button btn_5;
    private Button btn_6;
    private Button btn_7;
    private Button btn_8;
    private Button btn_9;

    /**
     * Supplies this screen's layout resource id to the base activity.
     */
    @Override
    protected int onLayoutResID() {
        return R.layout.activity_main;
    }

    /**
     * Runs the base setup first, then routes taps on all nine buttons to this class's onClick.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        btn_7.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_9.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs before the dispatch below. A view matching no button gets only
        // that base handling.
        super.onClick(v);
        if (v == btn_1) {
            startActivity(new Intent(this, ClinicFamilyUserListActivity.class));
        } else if (v == btn_2) {
            // btn_2 opens no screen. It opens a birthday picker and logs the choice joined by
            // "===", so year "2000", month "1" and day "2" log as 2000===1===2.
            MYmdDialogOperate.Companion.getInstance().showBirthdaySelectDialog(new YmdDialogInter() {
                @Override
                public void selectEvent(String year, String month, String day) {
                    ULog.INSTANCE.e(year + "===" + month + "===" + day);
                }
            });
        } else if (v == btn_3) {
            startActivity(new Intent(this, ClinicServiceReservationActivity.class));
        } else if (v == btn_4) {
            startActivity(new Intent(this, ClinicFamilyUserSelectActivity.class));
        } else if (v == btn_5) {
            Intent intent = new Intent(this, ClinicMedicalInstitutionDetailActivity.class);
            // The detail screen is started with the fixed string "123" under the extra key "M_ID".
            intent.putExtra("M_ID", "123");
            startActivity(intent);
        } else if (v == btn_6) {
            startActivity(new Intent(this, ClinicMyPhysicianActivity.class));
        } else if (v == btn_7) {
            startActivity(new Intent(this, ClinicDoctorDetailActivity.class));
        } else if (v == btn_8) {
            startActivity(new Intent(this, ClinicMedicalInstitutionActivity.class));
        } else if (v == btn_9) {
            startActivity(new Intent(this, ClinicSystemMessageActivity.class));

        }

    }
}
