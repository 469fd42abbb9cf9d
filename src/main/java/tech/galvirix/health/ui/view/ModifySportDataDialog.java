/*
 * A single shared bottom sheet lets the user edit or delete one sport record. showDialog inflates
 * the layout, sets the ruler to the record's minutes and works out an energy-per-minute rate from
 * the stored totals. Moving the ruler rewrites the shared mTime and mKavl fields, which the save
 * handler then sends with the record id, while delete sends only the id. Both requests report
 * through the caller's UNetInter, and initViewData takes a parsed delete or modify response,
 * closes the sheet and notifies the refresh listener. showDialog has to run before initViewData,
 * because bottomDialog is only assigned there.
 */
package tech.galvirix.health.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;

import java.lang.ref.WeakReference;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.view.MBottomDialog;
import tech.galvirix.botulib.ui.view.other.RulerView;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.SportHaveObj;
import tech.galvirix.health.bean.request.DeleteSportRequestObjJava;
import tech.galvirix.health.bean.request.ModifySportRequestObjJava;
import tech.galvirix.health.bean.response.DeleteSportResponseObj;
import tech.galvirix.health.bean.response.ModifySportResponseObj;

public class ModifySportDataDialog {
    private static ModifySportDataDialog mInstance;
    private ModifySportDataDialog() {
    }
    /**
     * Creates the shared instance lazily; the second null check inside the lock keeps two threads
     * that both passed the first check from each creating one.
     */
    public static ModifySportDataDialog getInstance() {
        if (mInstance == null) {
            synchronized (ModifySportDataDialog.class) {
                if (mInstance == null) {
                    mInstance = new ModifySportDataDialog();
                }
            }
        }
        return mInstance;
    }

    /**
     * Held weakly so the long-lived singleton does not keep the activity reachable after it
     * finishes.
     */
    private WeakReference<Activity> mWeakActivity;

    /**
     * mTime and mKavl are the values the save request sends; showDialog resets them and the ruler
     * listener updates them.
     */
    private String mTime;
    private double mKavl;
    public void showDialog(Activity activity, final SportHaveObj obj, final UNetInter dataInter) {
        mWeakActivity = new WeakReference<>(activity);
        View contentView = View.inflate(mWeakActivity.get(), R.layout.dialog_modify_sport, null);
        bottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(contentView, false, 0);
        LinearLayout close = contentView.findViewById(R.id.ll_closePop);
        TextView sportName = contentView.findViewById(R.id.tv_sportName);
        final TextView tv_sportTotalTime = contentView.findViewById(R.id.tv_sportTotalTime);
        final TextView tv_sportTotalKcal = contentView.findViewById(R.id.tv_sportTotalKcal);
        final RulerView rv_sportRuler = contentView.findViewById(R.id.rv_sportRuler);
        TextView tv_deleteSport = contentView.findViewById(R.id.tv_deleteSport);
        TextView tv_saveSport = contentView.findViewById(R.id.tv_saveSport);
        // sportTime and energyConsume must be numeric strings, since the parse calls throw on
        // anything else before the sheet is shown.
        String time = obj.sportTime;
        float sportTime = Float.parseFloat(time);
        rv_sportRuler.setValue(sportTime, 0, 200, 1);
        sportName.setText(obj.projectName);
        tv_sportTotalTime.setText(time);
        double sportKcal = Double.parseDouble(obj.energyConsume);
        // Example: 30 minutes and 150 kcal give a rate of 5 per minute, and a time of 0 gives a
        // rate of 0 instead of dividing by zero.
        final double mEnergyMin = sportTime > 0 ? sportKcal / sportTime : 0;
        // Recomputes the total from the rate and truncates it toward zero for display, so a record
        // with 0 minutes shows 0 even if its stored kcal is not zero.
        int totalConsume = (int) (sportTime * mEnergyMin);
        tv_sportTotalKcal.setText(String.valueOf(totalConsume));
        mTime = time;
        // Starts from the stored total, not the recomputed one, so saving without moving the ruler
        // sends the original energy value.
        mKavl = sportKcal;
        rv_sportRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The minutes are cast to int but the energy uses the unrounded value: at a rate
                // of 5, a ruler value of 45.6 gives "45" and 228.
                mTime = String.valueOf((int)value);
                mKavl = value * mEnergyMin;
                tv_sportTotalTime.setText(mTime);
                tv_sportTotalKcal.setText(String.valueOf((int)mKavl));
            }
        });
        tv_saveSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever mTime and mKavl hold at the moment of the click.
                requestMoData(obj,dataInter);
            }
        });
        tv_deleteSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(obj,dataInter);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the sheet, and no request is sent.
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    private void requestMoData(SportHaveObj obj,UNetInter dataInter) {
        ModifySportRequestObjJava java = new ModifySportRequestObjJava();
        java.sportTime = mTime;
        java.recordId = obj._id;
        java.energyConsume = mKavl;
        UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_MODIFY_DATA,java,ModifySportResponseObj.class,false,dataInter);
    }

    private void requestData(SportHaveObj obj,UNetInter dataInter) {
        DeleteSportRequestObjJava java = new DeleteSportRequestObjJava();
        java.recordId = obj._id;
        UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_DELETE_DATA,java,DeleteSportResponseObj.class,false,dataInter);
    }

    private MBottomDialog bottomDialog;
    /**
     * Both branches dismiss the sheet and call the same listener method, so the listener cannot
     * tell an edit from a delete, and any other response type is ignored.
     */
    public void initViewData(MBaseParseObj<?> baseObj) {
        if (baseObj instanceof DeleteSportResponseObj) {
            bottomDialog.dismiss();
            if (listener != null) {
                listener.onDeleteSportRecord();
                ULog.INSTANCE.e("可以刷新数据");
            }
            ULog.INSTANCE.e("删除成功");
        } else if (baseObj instanceof ModifySportResponseObj) {
            bottomDialog.dismiss();
            if (listener != null) {
                listener.onDeleteSportRecord();
                ULog.INSTANCE.e("可以刷新数据");
            }
            ULog.INSTANCE.e("编辑成功");
        }
    }

    /**
     * Kept on the singleton, so it stays registered across later dialogs until it is replaced.
     */
    private DeleteSportOperateInter listener;
    public void setDataRefeash(DeleteSportOperateInter listener) {
        this.listener = listener;
    }

    //回调接口，告知可以刷新数据了
    public interface DeleteSportOperateInter {
        void onDeleteSportRecord();
    }
}
