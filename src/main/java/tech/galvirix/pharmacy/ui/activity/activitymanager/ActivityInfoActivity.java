/*
 * Shows one discount activity's details in three section views and lets the user edit, update or
 * delete it. initView builds the edit request from the shop id (M_ID) and activity id
 * (M_ID_STANDBY); initData queries the activity, and onSuccess fills the sections. Choosing edit
 * in the top-bar popup switches the sections to edit mode and shows the submit button. Each
 * section reports data changes, which recompute whether submitting is allowed and copy that
 * section's values into the shared request object. onSuccess branches on the reply type: a query
 * fills the views, an update leaves edit mode and reloads, and any other reply, such as the delete
 * result, returns the id to the caller and finishes.
 */
package tech.galvirix.pharmacy.ui.activity.activitymanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.UNetRequest;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MOnlyIdParamsObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.otherObj.ActivityInfoObj;
import tech.galvirix.pharmacy.bean.requestObj.ActivityEditRequestObjJava;
import tech.galvirix.pharmacy.bean.responseObj.ActivityInfoResponseObj;
import tech.galvirix.pharmacy.bean.responseObj.UpdateActivityInfoResponseObj;
import tech.galvirix.pharmacy.ui.view.ActivityBaseDataAndRuleView;
import tech.galvirix.pharmacy.ui.view.ActivityDiscountsNumAndTimeView;
import tech.galvirix.pharmacy.ui.view.ActivityDiscountsUseScopeView;
import tech.galvirix.pharmacy.ui.view.ShopManagePopWOperate;

public class ActivityInfoActivity extends MBaseActivity {
	private JniTopBar                      v_activityInfoTitle;
	private LinearLayout                   ll_dataView;
	private ActivityBaseDataAndRuleView    v_baseDataAndRule;
	private ActivityDiscountsNumAndTimeView v_discountsNumAndTime;
	private ActivityDiscountsUseScopeView   v_discountsUseScope;
	private TextView                       tv_updateActivity;

	private ActivityInfoObj           mActivityInfoObj;
	private ActivityEditRequestObjJava mActivityEditRequestObj;
	private String                    mActivityId;

	@Override
	protected int onLayoutResID() {
		return R.layout.activity_activityinfo;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		v_activityInfoTitle.setTitle("活动详情");
		v_activityInfoTitle.setRightBtnImage(R.mipmap.icon_employee_more);
		// The activity id comes from the M_ID_STANDBY extra and is used for the query, the delete
		// and the update request.
		mActivityId = getIntent().getStringExtra("M_ID_STANDBY");

		mActivityEditRequestObj = new ActivityEditRequestObjJava();
		mActivityEditRequestObj.shopId = getIntent().getStringExtra("M_ID");
		mActivityEditRequestObj.id = mActivityId;
	}

	@Override
	protected void initEvent(Bundle savedInstanceState) {
		super.initEvent(savedInstanceState);
		v_activityInfoTitle.setEventInterface(new JniTopBar.EventInterface() {
			@Override
			public void leftOnClick() {
				finish();
			}

			@Override
			public void rightOnClick() {
				ShopManagePopWOperate.getInstance().showEditActivityInfoPopW(ActivityInfoActivity.this, v_activityInfoTitle, new ShopManagePopWOperate.EditInter() {
					@Override
					public void deleteEvent() {
						// Delete is sent only with a non-empty id; its reply is parsed as plain
						// MBaseParseObj, so it reaches the final else branch of onSuccess.
						if (!TextUtils.isEmpty(mActivityId)) {
							UKtNetRequest.Companion.getInstance().post(ShopManageApi.SHOP_ACTIVITY_DELETE, new MOnlyIdParamsObj(mActivityId), MBaseParseObj.class,
																	   true, ActivityInfoActivity.this);
						}
					}

					@Override
					public void editEvent() {
						// Edit mode shows the submit button, loads the current data into each
						// section's edit view and hides the bar's right layout until a successful
						// update shows it again.
						tv_updateActivity.setVisibility(View.VISIBLE);

						v_baseDataAndRule.initEditView(mActivityInfoObj);
						v_discountsNumAndTime.initEditView(mActivityInfoObj);
						v_discountsUseScope.initEditView(mActivityInfoObj);

						v_activityInfoTitle.getRl_ljtb_right_layout().setVisibility(View.GONE);
					}
				});
			}
		});
		// Sections start with null data so they show a non-edit state before the query reply
		// arrives.
		v_baseDataAndRule.initNoEditView(null);
		v_discountsNumAndTime.initNoEditView(null);
		v_discountsUseScope.initNoEditView(null);
		// Each section callback re-evaluates the submit state and writes that section's values
		// into the shared request object.
		v_baseDataAndRule.initData(new ActivityBaseDataAndRuleView.DataStateInter() {
			@Override
			public void onDataState(boolean currentViewState) {
				initCommitViewState();
				v_baseDataAndRule.initRequestParams(mActivityEditRequestObj);
			}
		});
		v_discountsNumAndTime.initData(new ActivityDiscountsNumAndTimeView.DataStateInter() {
			@Override
			public void onDataState(boolean currentViewState) {
				initCommitViewState();
				v_discountsNumAndTime.initRequestParams(mActivityEditRequestObj);
			}
		});
		v_discountsUseScope.initData(new ActivityDiscountsUseScopeView.DataStateInter() {
			@Override
			public void onDataState(boolean currentViewState) {
				initCommitViewState();
				v_discountsUseScope.initRequestParams(mActivityEditRequestObj);
			}
		});
		tv_updateActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selected state acts as the enable flag; all three sections copy their values
				// again before posting so the request reflects what is on screen.
				if (tv_updateActivity.isSelected()) {
					v_baseDataAndRule.initRequestParams(mActivityEditRequestObj);
					v_discountsNumAndTime.initRequestParams(mActivityEditRequestObj);
					v_discountsUseScope.initRequestParams(mActivityEditRequestObj);
					UNetRequest.getInstance().post(ShopManageApi.SHOP_ACTIVITY_UPDATE, mActivityEditRequestObj, UpdateActivityInfoResponseObj.class, true, ActivityInfoActivity.this);
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		UKtNetRequest.Companion.getInstance().get(ShopManageApi.SHOP_ACTIVITY_QUERY, new MOnlyIdParamsObj(mActivityId), ActivityInfoResponseObj.class, true, this);
	}

	private void initCommitViewState() {
		// Selected only when all three sections report valid data; e.g. if the use-scope section
		// reports false, the button stays unselected and taps are ignored.
		tv_updateActivity.setSelected(v_discountsUseScope.currentDataState() && v_baseDataAndRule.currentDataState() && v_discountsNumAndTime.currentDataState());
	}

	@Override
	protected void onSuccess(String resultStr, MBaseParseObj<?> mBaseParseObj) {
		super.onSuccess(resultStr, mBaseParseObj);
		if (mBaseParseObj instanceof ActivityInfoResponseObj) {
			mActivityInfoObj = ((ActivityInfoResponseObj) mBaseParseObj).getData();

			v_baseDataAndRule.initNoEditView(mActivityInfoObj);
			v_discountsNumAndTime.initNoEditView(mActivityInfoObj);
			v_discountsUseScope.initNoEditView(mActivityInfoObj);

			// The result is set on every successful load, so the caller receives the latest data
			// even if the user simply backs out.
			Intent intent = new Intent();
			intent.putExtra("M_OBJ", mActivityInfoObj);
			setResult(RESULT_OK, intent);

			ll_dataView.setVisibility(View.VISIBLE);
		} else if (mBaseParseObj instanceof UpdateActivityInfoResponseObj) {
			UpdateActivityInfoResponseObj responseObj = (UpdateActivityInfoResponseObj) mBaseParseObj;
			// After a successful update, edit mode is left (right layout back, submit hidden) and
			// the activity is queried again to show the saved values.
			v_activityInfoTitle.getRl_ljtb_right_layout().setVisibility(View.VISIBLE);
			tv_updateActivity.setVisibility(View.GONE);

			initData(null);
		} else {
			// Any other reply type replaces the earlier result with the activity id and closes
			// this screen.
			Intent intent = new Intent();
			intent.putExtra("M_ID", mActivityId);
			setResult(RESULT_OK, intent);
			finish();
		}

	}
}
