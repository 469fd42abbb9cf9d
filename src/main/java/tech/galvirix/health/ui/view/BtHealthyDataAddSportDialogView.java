/*
 * Builds and shows a bottom dialog where the user picks a number of minutes for one sport on a
 * ruler, and reports the chosen minutes, the matching energy and the sport id through a callback.
 * The energy is always whole minutes times the sport's energyConsume. showDialog stores the sport,
 * fills in the default values and wires the listeners. The ruler listener and the add button share
 * mTime and mKavl: the ruler writes them and the add button reads them when tapped.
 */
package tech.galvirix.health.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.view.MBottomDialog;
import tech.galvirix.botulib.ui.view.other.RulerView;
import tech.galvirix.botulib.util.MournModelUtil;
import tech.galvirix.health.R;
import tech.galvirix.health.bean.SportRecordObj;
import tech.galvirix.health.bean.request.AddSportDataRequestParamObj;

public class BtHealthyDataAddSportDialogView {
    /**
     * Created lazily on the first getInstance call and then reused for every dialog, so its fields
     * carry over between dialogs.
     */
    private static BtHealthyDataAddSportDialogView mInstance      = null;
    private        WeakReference<Activity>         mWeakActivity  = null;
    private        MBottomDialog                   bottomDialog   = null;
    private        SportRecordObj                  mSportRecordObj;
    private ArrayList<AddSportDataRequestParamObj> dataObjs       = new ArrayList<>();
    /**
     * Minutes as text, sent as-is in the request's sportTime.
     */
    private String mTime;
    /**
     * Energy total for the current minutes, kept as a double for the request while the screen
     * shows it cut to an int.
     */
    private double mKavl;

    private BtHealthyDataAddSportDialogView() {

    }

    /**
     * The null check is repeated inside the lock so that two threads racing on the first call do
     * not both create an instance.
     */
    public static BtHealthyDataAddSportDialogView getInstance() {
        if (mInstance == null) {
            synchronized (BtHealthyDataAddSportDialogView.class) {
                if (mInstance == null) {
                    mInstance = new BtHealthyDataAddSportDialogView();
                }
            }
        }
        return mInstance;
    }

    public ArrayList<AddSportDataRequestParamObj> getSporList(){
        return  dataObjs;
    }

    /**
     * Each call overwrites mSportRecordObj, mTime, mKavl and bottomDialog, so the newest dialog's
     * values are the ones any earlier dialog's buttons read.
     */
    public void showDialog(Activity activity, final SportRecordObj sportRecordObj, final AddSportRecordOperateInter operateInter) {
        mSportRecordObj = sportRecordObj;
        mWeakActivity = new WeakReference<>(activity);
        View rootView = View.inflate(mWeakActivity.get(), R.layout.dialog_add_sport, null);
        bottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(rootView, false, 0);
        LinearLayout llClosePop = (LinearLayout) rootView.findViewById(R.id.ll_closePop);
        TextView tvSportName = (TextView) rootView.findViewById(R.id.tv_sportName);
        TextView tv_sportTotalTime = (TextView) rootView.findViewById(R.id.tv_sportTotalTime);
        TextView tvSportTotalWeightUnit = (TextView) rootView.findViewById(R.id.tv_sportTotalWeightUnit);
        TextView tv_sportTotalKcal = (TextView) rootView.findViewById(R.id.tv_sportTotalKcal);
        TextView tvSportTotalKcalUnit = (TextView) rootView.findViewById(R.id.tv_sportTotalKcalUnit);
        LinearLayout llSportRulerUnitRoot = (LinearLayout) rootView.findViewById(R.id.ll_sportRulerUnitRoot);
        RulerView rulerView = (RulerView) rootView.findViewById(R.id.rv_sportRuler);
        TextView tvAddSport = (TextView) rootView.findViewById(R.id.tv_addSport);
        rulerView.setValue(30, 0, 200, 1);
        tvSportName.setText(sportRecordObj.projectName);
        // The 30 shown here and stored in mTime below must match, because mTime only changes when
        // the ruler moves, so an untouched ruler submits 30.
        tv_sportTotalTime.setText("30");
        // Copied into a final local so the ruler listener can use it; it acts as energy per
        // minute.
        double energyConsume = sportRecordObj.energyConsume;
        // The shown total is mKavl cut to an int; with energyConsume 5.5 the dialog shows 165 and
        // submits 165.0.
        mTime = "30";
        mKavl = 30 * energyConsume;
        tv_sportTotalKcal.setText(String.valueOf((int) mKavl));
        rulerView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // A ruler value of 45.7 becomes 45 minutes, and with energyConsume 5.5 mKavl is
                // 247.5, shown as 247.
                int sportTime = (int) value;
                mTime = String.valueOf(sportTime);
                // Time is cut to whole minutes, and energy uses the same whole minutes.
                mKavl = sportTime * energyConsume;
                tv_sportTotalTime.setText(mTime);
                tv_sportTotalKcal.setText(String.valueOf((int) mKavl));
            }
        });
        tvAddSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new request object is built on each tap from the latest mTime and mKavl, with
                // the sport id read from the stored record.
                AddSportDataRequestParamObj addSportDataRequestParamObj = new AddSportDataRequestParamObj();
                addSportDataRequestParamObj.sportTime = mTime;
                addSportDataRequestParamObj.energyConsume = mKavl;
                addSportDataRequestParamObj.sportId = mSportRecordObj.projectId;
                ULog.INSTANCE.e("参数sportTime====="+mTime);
                ULog.INSTANCE.e("参数energyConsume===="+mKavl);
                ULog.INSTANCE.e("参数sportId======"+mSportRecordObj.projectId);
                // The callback runs before the dialog is dismissed, so it still sees the dialog
                // open.
                operateInter.onAddSportRecord(addSportDataRequestParamObj);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }

            }
        });
        llClosePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog, with no callback and no request.
                bottomDialog.dismiss();
            }
        });
        MournModelUtil.Companion.getInstance().initMournModelUI(rootView);
        bottomDialog.show();
    }


    /**
     * Implemented by the caller, which gets one request object for each tap on the add button.
     */
    public interface AddSportRecordOperateInter {
        /**
         * 添加运动记录回调
         * @param dataObj
         */
        public void onAddSportRecord(AddSportDataRequestParamObj dataObj);
    }

}
