/*
 * Shows the user's tracked signs as a list of inflated rows, each with an icon, a name, a time and
 * a value, plus a loading view that hides once data or a failure arrives. The host calls
 * requestData with a network callback, then passes each parsed response to initViewData and each
 * failure to checkFailState. The callback is kept in uNetInter and reused when a record is added
 * from a row's dialog. The resulting AddRecordResponseObj, passed back to initViewData, triggers a
 * fresh list request. Taps on the rows, the add buttons and the loading view send users without a
 * user id to the login screen first.
 */
package tech.galvirix.health.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.UBaseApplication;
import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UTimeUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.businesscomponent.enums.SignsTypeEnum;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.TodayDataObj;
import tech.galvirix.health.bean.request.AddSignsRequestObjJava;
import tech.galvirix.businesscomponent.bean.response.AddRecordResponseObj;
import tech.galvirix.health.bean.response.TodayDataResponseObj;
import tech.galvirix.health.ui.activity.HealthyDataActivity;

/**
 * @descrite 今日数据
 */
public class TodayDataView extends LinearLayout {

    /**
     * Context from the constructor, used to inflate rows, load images and start activities.
     */
    private Context mContext;
    private LinearLayout ll_todayDataRootView;
    private View loading_todayData;
    /**
     * Reset on every initViewData call, and its activity is handed to the add-record dialog. A
     * weak reference does not keep the activity from being collected, so get() can return null
     * once it is gone.
     */
    private WeakReference<Activity> mWeakActivity;
    /**
     * Callback from the last requestData call. It is null until requestData runs, and both the
     * list refresh and the add-record post use it.
     */
    private UNetInter uNetInter;

    public TodayDataView(Context context) {
        this(context, null);
    }

    public TodayDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and attached by addView at the end of this
        // method, so this LinearLayout wraps it.
        View inflate = View.inflate(mContext, R.layout.view_today_data, null);
        loading_todayData = inflate.findViewById(R.id.loading_todayData);
        ll_todayDataRootView = inflate.findViewById(R.id.ll_todayDataRootView);
        // While loading, a tap opens login when getUserId is empty and does nothing for a
        // logged-in user.
        loading_todayData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", UBaseApplication.getApplication());
                }
            }
        });
        addView(inflate);
    }

    /**
     * Responses of other types are ignored, but the activity reference is refreshed regardless.
     */
    public void initViewData(Activity activity, MBaseParseObj<?> baseResponseObj) {
        mWeakActivity = new WeakReference<>(activity);
        if (baseResponseObj instanceof TodayDataResponseObj) {
            List<TodayDataObj> topVOList = ((TodayDataResponseObj) baseResponseObj).getData();
            loading_todayData.setVisibility(GONE);
            // Old rows are removed first, so repeated calls replace the list rather than append to
            // it.
            ll_todayDataRootView.removeAllViews();
            // A null or empty list hides the whole view, not just the rows.
            if (topVOList == null || topVOList.isEmpty()) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            ULog.INSTANCE.e("今日数据请求成功=======");
            for (TodayDataObj todayDataObj : topVOList) {
                View inflate = View.inflate(mContext, R.layout.layout_todaydata_childview, null);
                ImageView iv_todayDataChildAvatar = inflate.findViewById(R.id.iv_todayDataChildAvatar);
                TextView tv_todayDataChildKey = inflate.findViewById(R.id.tv_todayDataChildKey);
                TextView tv_todayDataChildTime = inflate.findViewById(R.id.tv_todayDataChildTime);
                TextView tv_todayDataChildValue = inflate.findViewById(R.id.tv_todayDataChildValue);
                ImageView iv_tzSourceTag = inflate.findViewById(R.id.iv_tzSourceTag);
                ImageView iv_addRecord = inflate.findViewById(R.id.iv_addRecord);

                // The tag is visible only when source equals "2". INVISIBLE rather than GONE keeps
                // the tag's space, so rows line up whether or not the tag shows.
                iv_tzSourceTag.setVisibility(TextUtils.equals("2", todayDataObj.source) ? VISIBLE : INVISIBLE);

                UImage.getInstance().load(mContext, todayDataObj.paramImage, R.mipmap.icon_default_1_1, iv_todayDataChildAvatar);
                tv_todayDataChildKey.setText(todayDataObj.typeName);
                // Time and value are filled only when flag equals "0". Otherwise the time is
                // hidden and the value shows "-".
                if (TextUtils.equals(todayDataObj.flag, "0")) {
                    tv_todayDataChildTime.setVisibility(VISIBLE);
                    // date must hold a numeric string, because Long.parseLong throws
                    // NumberFormatException otherwise. The result is formatted by UTimeUtil with
                    // the given pattern.
                    tv_todayDataChildTime.setText(UTimeUtil.getTimeStr(Long.parseLong(todayDataObj.date),
                            "yyyy.MM.dd HH:mm"));
                    // Example: duration "72" and unit "kg" give "72 kg". With dataTypeName "A" the
                    // same values give "72(A) kg".
                    if (TextUtils.isEmpty(todayDataObj.dataTypeName)) {
                        tv_todayDataChildValue.setText(String.format(Locale.CHINA, "%s %s", todayDataObj.duration, todayDataObj.unit));
                    } else {
                        tv_todayDataChildValue.setText(String.format(Locale.CHINA, "%s(%s) %s", todayDataObj.duration, todayDataObj.dataTypeName, todayDataObj.unit));
                    }
                } else {
                    tv_todayDataChildTime.setVisibility(INVISIBLE);
                    tv_todayDataChildValue.setText("-");
                }

                initChildEvent(todayDataObj, inflate, iv_addRecord);
                ll_todayDataRootView.addView(inflate);
            }
        } else if (baseResponseObj instanceof AddRecordResponseObj) {
            // A record added through the dialog is posted with the same callback, so its reply
            // lands here and the list is fetched again with the stored uNetInter.
            requestData(uNetInter);
        }
    }

    /**
     * A row tap opens HealthyDataActivity with typeId as "M_ID", and the add button opens the add
     * dialog for that typeId. Both return early to the login screen when there is no user id.
     */
    private void initChildEvent(final TodayDataObj todayDataObj, View inflate, ImageView iv_addRecord) {
        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity",
                            mContext);
                    return;
                }
                Intent intent = new Intent(mContext, HealthyDataActivity.class);
                intent.putExtra("M_ID", todayDataObj.typeId);
                mContext.startActivity(intent);
            }
        });
        iv_addRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity",
                            mContext);
                    return;
                }
                // The dialog gets its activity from mWeakActivity. The entered record is posted to
                // the batch-add endpoint with uNetInter, and that reply comes back to
                // initViewData.
                BtHealthyDataAddDialogView.getInstance().showDialog(mWeakActivity.get(), todayDataObj.typeId, new BtHealthyDataAddDialogView.AddRecordOperateInter() {

                    @Override
                    public void onAddRecord(AddSignsRequestObjJava recordRequestObj, String mUnit) {
                        UNetRequest.getInstance().post(BtHealthyApi.API_HEALTHLOG_ADDBATCH, recordRequestObj,
                                AddRecordResponseObj.class, false, uNetInter);
                    }
                });
            }
        });
    }

    /**
     * The callback is stored before posting so that later refreshes can reuse it. The query sends
     * an empty MBaseJavaParamsObj.
     */
    public void requestData(final UNetInter uNetInter) {
        this.uNetInter = uNetInter;
        UNetRequest.getInstance().post(BtHealthyApi.API_HEALTHLOG_QUERYSIGNLIST,
                new MBaseJavaParamsObj(),
                TodayDataResponseObj.class, false, uNetInter);
    }

    /**
     * Compares the id against five SignsTypeEnum types in turn and returns the first match's icon.
     * It falls back to icon_default_1_1 when none match or the id is null.
     */
    private int getDefImage(String paramTypeId) {
        int iconId = R.mipmap.icon_default_1_1;
        if (TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_SUGAR.typeId)) {
            iconId = SignsTypeEnum.TYPE_SUGAR.iconId;
        } else if (TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_PRESSURE.typeId)) {
            iconId = SignsTypeEnum.TYPE_PRESSURE.iconId;
        } else if (TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_WEIGHT.typeId)) {
            iconId = SignsTypeEnum.TYPE_WEIGHT.iconId;
        } else if (TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_CHOLESTEROL.typeId)) {
            iconId = SignsTypeEnum.TYPE_CHOLESTEROL.iconId;
        } else if (TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_HEARTRATE.typeId)) {
            iconId = SignsTypeEnum.TYPE_HEARTRATE.iconId;
        }
        return iconId;
    }

    /**
     * On network failure, the loading view and this view are hidden only if the failed url
     * contains the sign-list endpoint. Failures of other requests leave the view as it is.
     */
    public void checkFailState(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(BtHealthyApi.API_HEALTHLOG_QUERYSIGNLIST)) {
            loading_todayData.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    /**
     * Any code other than 200 hides this view. The loading view's own visibility is left unchanged
     * here.
     */
    public void checkFailState(MBaseParseObj<?> mBaseParseObj) {
        if (mBaseParseObj instanceof TodayDataResponseObj) {
            int status = ((TodayDataResponseObj) mBaseParseObj).getCode();
            if (200 != status) {
                setVisibility(GONE);
            }
        }
    }
}
