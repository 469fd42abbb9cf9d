/*
 * Keeps a running total of today's steps from the step-counting service and uploads it for the
 * logged-in user. getSetp starts and binds that service; once connected, a Handler re-reads the
 * total every TIME_INTERVAL_REFRESH ms into mStepSum. getSportSetp posts mStepSum, and only a
 * successful response copies the posted value into mStepSumSend, which getSteppNumber returns; an
 * upload before the connection completes sends 0.
 */
package tech.galvirix.businesscomponent.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.businesscomponent.api.BusinessComponentApi;
import tech.galvirix.businesscomponent.bean.request.AppSportSetpRequestObjJava;

public class StepUpService {

	private static StepUpService mInstance;

	public static StepUpService getInstance() {
		if (mInstance == null) {
			synchronized (UNetRequest.class) {
				if (mInstance == null) {
					mInstance = new StepUpService();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Handler(Callback) attaches to the Looper of the thread that first builds the instance, so
	 * polling messages run on that thread.
	 */
	private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
	private ISportStepInterface iSportStepInterface;
	private ServiceConnection serviceConnection;
	/**
	 * Latest total read from the service; 0 until the first connection.
	 */
	private int mStepSum;
	/**
	 * Last total the server accepted; lags mStepSum until an upload succeeds.
	 */
	private int mStepSumSend;
	/**
	 * 用于计步传感器
	 */
	private static final int REFRESH_STEP_WHAT = 0;
	//循环取当前时刻的步数中间的间隔时间
	private long TIME_INTERVAL_REFRESH = 3000;

	public void getSetp(Context context) {
		if (context != null) {
			try {
				// Starting as well as binding means the service's lifetime does not rest on this
				// binding alone.
				TodayStepManager.startTodayStepService(MBoTuApplication.getApplication());
				Intent intent = new Intent(context, TodayStepService.class);
				context.startService(intent);
				serviceConnection = new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName name, IBinder service) {
						try {
							iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
							mStepSum = iSportStepInterface.getCurrentTimeSportStep();
							// Starts polling; the first refresh comes 3000 ms after connecting.
							mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onServiceDisconnected(ComponentName name) {

					}
				};

				context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}

	public Integer getSteppNumber() {
		// Returns the last uploaded total, not the live count; 0 before any successful upload.
		return mStepSumSend;
	}

	public void getSportSetp() {
		ULog.INSTANCE.e("============获取到的步数=========" + mStepSum);
		// Without a user id nothing is posted and mStepSumSend stays as it was.
		if (!TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
			AppSportSetpRequestObjJava appSportSetpRequestObjJava = new AppSportSetpRequestObjJava();
			// Snapshot taken at send time so the success callback records what was posted, even if
			// polling changes mStepSum while the request is in flight.
			final int sentStep = mStepSum;
			appSportSetpRequestObjJava.number = "" + sentStep;
			UNetRequest.getInstance().post(BusinessComponentApi.INSTANCE.getApiAccountSetpUp(), appSportSetpRequestObjJava, MBaseParseObj.class, false, new UNetInter() {
				@Override
				public void onStart(String methodName) {

				}

				@Override
				public void onSuccess(String methodName, UBaseParseObj baseParseObj) {
					// Stores the total that was sent with this request.
					mStepSumSend = sentStep;
				}

				@Override
				public void onEnd(String methodName) {

				}

				@Override
				public void onFailed(String methodName, String errorMsg) {

				}
			});
		}
	}

	class TodayStepCounterCall implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == REFRESH_STEP_WHAT) {

				// Before the service connects the interface is null, so nothing is read, yet the
				// message is still rescheduled below.
				if (null != iSportStepInterface) {
					int step = mStepSum; // 当前这一时间 对应的总步数

					try {
						// If the call fails, step keeps the previous stored total.
						step = iSportStepInterface.getCurrentTimeSportStep();
					} catch (RemoteException e) {
						e.printStackTrace();
					}

					if (mStepSum != step) {
						mStepSum = step;
					}
				}

				// Rescheduling on every message keeps the loop running at a fixed 3000 ms period.
				mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);

			}
			return false;
		}
	}


}
