/*
 * Shop management hub: it loads the current shop's info once, caches its id and opening hours, and
 * routes taps to the sub-screens for info, activities, employees, verification and opening time.
 * initData posts SHOP_GETINFO and onSuccess stores the returned DTO; until that id is known, every
 * tap re-requests instead of navigating. The time picker returns new hours through
 * onActivityResult, which updates both the label and the cached DTO. The top bar's right button
 * opens a shop code dialog that can save the code as an image to the device gallery. The activity
 * registers itself with MTempActivityUtil in initView and unregisters in onDestroy.
 */
package tech.galvirix.pharmacy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UImageUtil;
import com.android.baselib.util.UPermissionUtil;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UToastUtil;

import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.otherObj.ShopInfoObj;
import tech.galvirix.pharmacy.bean.requestObj.ShopTimeRequestObjJava;
import tech.galvirix.pharmacy.bean.responseObj.ShopInfoResponseObj;
import tech.galvirix.pharmacy.ui.activity.activitymanager.ActivityManageListActivity;
import tech.galvirix.pharmacy.ui.activity.edit.ShopManageInfoActivity;
import tech.galvirix.pharmacy.ui.activity.employeemanage.EmployeeManageActivity;
import tech.galvirix.pharmacy.ui.activity.timemanage.TimePickerActivity;
import tech.galvirix.pharmacy.ui.activity.verification.CancelAfterVerificationActivity;
import tech.galvirix.pharmacy.ui.view.ShopManageDialogOperate;

public class ShopManageActivity extends MBaseActivity {
	private JniTopBar v_shopmanageTitle;

	private LinearLayout ll_saveCode;
	private ImageView iv_shopCodeSave;
	private ImageView iv_topImage;

	private LinearLayout ll_shopManage;
	private LinearLayout ll_activityManage;
	private LinearLayout ll_assistantManage;
	private LinearLayout ll_verificationManage;
	private TextView     tv_openTime;

	private String mShopId;

	@Override
	protected int onLayoutResID() {
		return R.layout.activity_shopmanage;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Registered here and removed in onDestroy, so the list holds this activity only while it
		// is alive.
		MTempActivityUtil.Companion.getInstance().addActivity(this);
		v_shopmanageTitle.setTitle("店铺管理");
		v_shopmanageTitle.setRightTVContent("二维码");
		v_shopmanageTitle.setRightTVColor(getResources().getColor(R.color.color_FF6D3D));
		v_shopmanageTitle.setEventInterface(new JniTopBar.EventInterface() {
			@Override
			public void leftOnClick() {
				finish();
			}

			@Override
			public void rightOnClick() {
				// The save container is shown before the dialog opens; INVISIBLE (used after
				// saving) keeps its layout space, unlike GONE.
				ll_saveCode.setVisibility(View.VISIBLE);
				ShopManageDialogOperate.getInstance().showShopInfoCodeDialog(ShopManageActivity.this, mShopId, new ShopManageDialogOperate.CodeSaveInter() {
					@Override
					public void saveEvent(Bitmap viewBitmap) {
						// The image is written only when requestSD reports the permission as
						// granted.
						boolean granted = UPermissionUtil.getInstance().requestSD(ShopManageActivity.this);
						if (granted) {
							iv_shopCodeSave.setImageBitmap(viewBitmap);
							// The stored picture is rendered from ll_saveCode after
							// iv_shopCodeSave receives the dialog's bitmap; the two strings are
							// the MediaStore title and description.
							MediaStore.Images.Media.insertImage(getContentResolver(), UImageUtil.getInstance().view2Bitmap(ll_saveCode), "shopCodeTitle", "shopCodeDes");
							UToastUtil.showToastShort("保存成功");
							ll_saveCode.setVisibility(View.INVISIBLE);
						}
					}
				});
			}
		});
		// Height is 12/25 of the screen width with integer division, e.g. 1080 px wide gives 12960
		// / 25 = 518 px.
		iv_topImage.getLayoutParams().height = UScreenUtil.getScreenWidth() * 12 / 25;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Empty params; this activity is passed as the listener, and a ShopInfoResponseObj reply
		// is handled in onSuccess.
		UNetRequest.getInstance().post(ShopManageApi.SHOP_GETINFO, new MBaseJavaParamsObj(), ShopInfoResponseObj.class, false, this);
	}

	/**
	 * Cached shop record; it supplies the picker's initial times and receives the times the picker
	 * returns.
	 */
	private ShopInfoObj.ShopDTO mShopDTO;

	@Override
	protected void onSuccess(String resultStr, MBaseParseObj<?> mBaseParseObj) {
		super.onSuccess(resultStr, mBaseParseObj);
		if (mBaseParseObj instanceof ShopInfoResponseObj) {
			ShopInfoResponseObj responseObj = (ShopInfoResponseObj) mBaseParseObj;
			// Both data and shopDTO must be present; otherwise mShopId stays empty and the next
			// tap in onClick fetches again.
			if (responseObj.getData() != null && responseObj.getData().shopDTO != null) {
				mShopDTO = responseObj.getData().shopDTO;
				mShopId = mShopDTO.id;
				v_shopmanageTitle.setRightTVContent("二维码");
				initShopOpenTime(mShopDTO.startTime, mShopDTO.endTime);
			}
		}
	}

	@Override
	protected void initEvent(Bundle savedInstanceState) {
		super.initEvent(savedInstanceState);

		ll_shopManage.setOnClickListener(this);
		ll_activityManage.setOnClickListener(this);
		ll_assistantManage.setOnClickListener(this);
		ll_verificationManage.setOnClickListener(this);
		tv_openTime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Navigation needs a shop id; without one, a tap only retries the info request.
		if (!TextUtils.isEmpty(mShopId)) {
			if (v.getId() == R.id.ll_shopManage) {
				Intent intent = new Intent(this, ShopManageInfoActivity.class);
				intent.putExtra("M_ID", mShopId);
				intent.putExtra("JOIN_TYPE", "manage");
				startActivity(intent);
			} else if (v.getId() == R.id.ll_activityManage) {
				Intent intent = new Intent(this, ActivityManageListActivity.class);
				intent.putExtra("M_ID", mShopId);
				startActivity(intent);
			} else if (v.getId() == R.id.ll_assistantManage) {
				Intent intent = new Intent(this, EmployeeManageActivity.class);
				intent.putExtra("M_ID", mShopId);
				startActivity(intent);
			} else if (v.getId() == R.id.ll_verificationManage) {
				Intent intent = new Intent(this, CancelAfterVerificationActivity.class);
				intent.putExtra("M_ID", mShopId);
				startActivity(intent);
			} else if (v.getId() == R.id.tv_openTime) {
				Intent intent = new Intent(this, TimePickerActivity.class);
				intent.putExtra("M_ID", mShopId);
				// Start and end times are passed only once the shop record has loaded.
				if (mShopDTO != null) {
					intent.putExtra("START_TIME", mShopDTO.startTime);
					intent.putExtra("END_TIME", mShopDTO.endTime);
				}
				// Request code 100 is matched in onActivityResult.
				startActivityForResult(intent, 100);
			}
		} else {
			initData(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				// M_OBJ is cast to ShopTimeRequestObjJava, so the picker must return that type
				// under this key.
				if (data.getSerializableExtra("M_OBJ") != null) {
					ShopTimeRequestObjJava requestObj = (ShopTimeRequestObjJava) data.getSerializableExtra("M_OBJ");
					initShopOpenTime(requestObj.startTime, requestObj.endTime);
					// Updating the cache means the next picker launch starts from the newly chosen
					// times.
					if (mShopDTO != null) {
						mShopDTO.startTime = requestObj.startTime;
						mShopDTO.endTime = requestObj.endTime;
					}
				}
			}
		}
	}

	// 初始化营业时间
	private void initShopOpenTime(String startTime, String endTime) {
		// If either time is empty, the full-day range is shown instead; otherwise e.g. "09:00" and
		// "21:00" produce "09:00-21:00" after the label.
		if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
			tv_openTime.setText("营业时间：   00:00-23:59");
		} else {
			tv_openTime.setText(String.format(Locale.CHINA, "营业时间：   %s-%s", startTime, endTime));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MTempActivityUtil.Companion.getInstance().removeActivity(this);
	}
}
