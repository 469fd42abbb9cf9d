/*
 * Shows the user's diet log as a card with one section per meal and one row per food, inside a
 * RelativeLayout. The host calls requestData with a network callback and then passes the parsed
 * response to initViewData(MBaseParseObj); failures go to one of the checkFailState overloads,
 * which hide the whole view. Tapping a food row stores that meal and food, then asks the add-food
 * dialog to fetch units through the same callback. The host routes the unit response to
 * handleClickedResponse, which opens the dialog and posts delete or edit requests through that
 * stored callback. The toggle flips mOperateState and rebuilds the rows from the cached list
 * without a new request.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.activity.MWebViewActivity;
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj;
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj;
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.DietRecordDataObj;
import tech.galvirix.health.bean.DietRecordListObj;
import tech.galvirix.health.bean.request.DeleteOrEditFoodRecordRequestObjJava;
import tech.galvirix.health.bean.request.HealthyRecordRequestObjJava;
import tech.galvirix.health.bean.response.DietRecordResponseObj;
import tech.galvirix.health.bean.response.FoodUnitResponseObj;
import tech.galvirix.health.bean.response.RecordDeleteOrEditResponseObj;
import tech.galvirix.health.ui.activity.FoodInfoActivity;
import tech.galvirix.health.ui.activity.MyDietActivity;

/**
 * Inflates its own layout and adds it as a child, so every constructor ends in initView and the
 * view works from XML or from code.
 */
public class DietRecordView extends RelativeLayout {
    /**
     * Saved by requestData and reused by food-row clicks and the dialog's delete/edit posts, so
     * requestData must run before any row is tapped.
     */
    private UNetInter mUNetInter;
    private Context mContext;
    private CardView cv_dietRecord;
    private View loading_dietRecord;
    private LinearLayout ll_dietRootView;
    private TextView tv_dietOperateTag;
    private View ll_dietOperateTag;
    private ImageView iv_dietOperateTag;
    /**
     * Meals from the last query with a non-null payload; every rebuild reads this cached list.
     */
    private List<DietRecordListObj> mRecordObjs;
    /**
     * True shows every meal that has foods; false stops after the first such meal.
     */
    private boolean mOperateState = false;
    /**
     * Food of the most recently tapped row, kept until the unit response reaches
     * handleClickedResponse.
     */
    private DietRecordDataObj curDietRecordObj;
    /**
     * Meal that contains the most recently tapped food, passed to the dialog together with
     * curDietRecordObj.
     */
    private DietRecordListObj curRecordObj;

    public DietRecordView(Context context) {
        this(context, null);
    }

    public DietRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DietRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initView();
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.view_diet_record, null);
        cv_dietRecord = inflate.findViewById(R.id.cv_dietRecord);
        loading_dietRecord = inflate.findViewById(R.id.loading_dietRecord);
        ll_dietRootView = inflate.findViewById(R.id.ll_dietRootView);
        ll_dietOperateTag = inflate.findViewById(R.id.ll_dietOperateTag);
        tv_dietOperateTag = inflate.findViewById(R.id.tv_dietOperateTag);
        iv_dietOperateTag = inflate.findViewById(R.id.iv_dietOperateTag);
        TextView tvOpenAnalysis = inflate.findViewById(R.id.tv_openAnalysis);

        // Starts collapsed, with the toggle hidden until initViewData finds more than one meal
        // with foods.
        initOperateViewState(false);
        ll_dietOperateTag.setVisibility(View.GONE);


        tvOpenAnalysis.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenUIObj openUIObj = new OpenUIObj();

                OpenUIConfigsObj configsObj = new OpenUIConfigsObj();
                configsObj.setWebTitle("饮食分析");
                configsObj.setShowWebTitle("1");
                configsObj.setShowShare("0");
                configsObj.setVariableForTitle("0");
                openUIObj.setConfigs(configsObj);

                HashMap<String, String> hashMap = new HashMap<>();
                // The analysis address is a format template filled with the current user token, so
                // the page opens for the signed-in user.
                hashMap.put(OpenUIParametersKey.URL.getKey(), String.format(Locale.CHINA, BtHealthyApi.API_DIET_DIETANALYSIS, MUserManager.Companion.getInstance().getUserToken()));
                openUIObj.setAppParams(hashMap);

                Bundle bundle = new Bundle();
                // MWebViewActivity reads its settings from the "M_OBJ" extra.
                bundle.putSerializable("M_OBJ", openUIObj);
                Intent mIntent = new Intent(mContext, MWebViewActivity.class);
                mIntent.putExtras(bundle);
                // 开启Activity
                mContext.startActivity(mIntent);
            }
        });

        ll_dietOperateTag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before the rebuild, so initViewData reads the new value when it
                // decides whether to stop after the first meal.
                initOperateViewState(!mOperateState);
                initViewData();
            }
        });

        loading_dietRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ULog.INSTANCE.e("----------------------");
            }
        });

        addView(inflate);
    }

    /**
     * Sets the flag and updates the label and the icon together, so all three always match.
     */
    private void initOperateViewState(boolean state) {
        mOperateState = state;
        tv_dietOperateTag.setText(mOperateState ? "收起" : "展开");
        iv_dietOperateTag.setImageResource(mOperateState ? R.mipmap.icon_shouqi : R.mipmap.icon_zhangkai);
    }

    public void requestData(UNetInter uNetInter) {
        mUNetInter = uNetInter;

        // Built from an empty string and the current time in milliseconds; the result comes back
        // through uNetInter, not as a return value.
        HealthyRecordRequestObjJava requestObj = new HealthyRecordRequestObjJava("", System.currentTimeMillis());
        UNetRequest.getInstance().post(BtHealthyApi.API_DIETLOG_QUERYDIETLOGS, requestObj, DietRecordResponseObj.class, false, uNetInter);
    }

    /**
     * Ignores response types other than DietRecordResponseObj, so a host can forward every
     * response here. A null payload hides the whole view; otherwise the loading placeholder goes
     * away and the rows are built.
     */
    public void initViewData(MBaseParseObj<?> baseResponseObj) {
        if (baseResponseObj instanceof DietRecordResponseObj) {
            MPagingDataObj<DietRecordListObj> data = ((DietRecordResponseObj) baseResponseObj).getData();
            if (null != data) {
                mRecordObjs = data.getRecords();
                loading_dietRecord.setVisibility(GONE);

                initViewData();
            } else {
                setVisibility(GONE);
            }
        }
    }

    private void initViewData() {
        // Clearing first keeps repeated calls from toggling or from new data from stacking
        // duplicate sections.
        ll_dietRootView.removeAllViews();

        if (null != mRecordObjs && !mRecordObjs.isEmpty()) {
            cv_dietRecord.setVisibility(VISIBLE);
            setVisibility(VISIBLE);

            for (DietRecordListObj mObj : mRecordObjs) {
                // Empty meals are skipped before the collapse break, so they don't use up the
                // single collapsed slot: with [empty breakfast, lunch, dinner] collapsed, only
                // lunch is shown.
                if (null == mObj.data || mObj.data.isEmpty()) continue;
                View inflate = View.inflate(mContext, R.layout.layout_diet_record, null);
                TextView tv_dietTitle = inflate.findViewById(R.id.tv_dietTitle);
                LinearLayout ll_dietChildRootView = inflate.findViewById(R.id.ll_dietChildRootView);

                tv_dietTitle.setText(mObj.mealName);
                ll_dietChildRootView.removeAllViews();

                // If one food row throws, the meal keeps the rows built before it, drops the rest,
                // and its section is still added.
                try {
                    for (DietRecordDataObj dataObj : mObj.data) {
                        View childInflate = View.inflate(mContext, R.layout.layout_diet_record_child, null);
                        ImageView iv_foodImg = childInflate.findViewById(R.id.iv_foodImg);
                        TextView tv_foodName = childInflate.findViewById(R.id.tv_foodName);
                        TextView tv_foodDes = childInflate.findViewById(R.id.tv_foodDes);

                        UImage.getInstance().load(mContext, dataObj.foodImage, R.mipmap.icon_default_1_1, iv_foodImg);
                        tv_foodName.setText(dataObj.foodName);

                        // Energy goes through the two-argument form with 2 and then through the
                        // one-argument form; amount uses only the one-argument form.
                        String energy = BusinessComponentOperate.getInstance().initPointField(dataObj.energy, 2);
                        String energyZf = BusinessComponentOperate.getInstance().initPointField(energy);
                        String amountZf = BusinessComponentOperate.getInstance().initPointField(dataObj.amount);
                        // Amount and its unit, a slash, then energy and its unit: "150", "g",
                        // "80", "kcal" gives "150g/80kcal".
                        tv_foodDes.setText(String.format(Locale.CHINA, "%s%s/%s%s", amountZf, dataObj.amountUnit, energyZf, dataObj.energyUnit));

                        // Each row captures its own meal and food, so a tap can report exactly
                        // that pair.
                        initChildInflateEvent(childInflate, mObj, dataObj, mUNetInter);

                        ll_dietChildRootView.addView(childInflate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ULog.INSTANCE.e("===============" + e);
                }

                ll_dietRootView.addView(inflate);

                // when collapsed, only the first non-empty meal is shown
                if (!mOperateState) break;
            }

            // The toggle follows the count of meals that have foods, so skipped meals are not
            // counted.
            int nonEmptyMeals = 0;
            // Meals are counted again because the loop above may have stopped early: lunch and
            // dinner with foods gives 2 and shows the toggle, while only one such meal gives 1 and
            // hides it, whatever the list size.
            for (DietRecordListObj o : mRecordObjs) if (null != o.data && !o.data.isEmpty()) nonEmptyMeals++;
            if(nonEmptyMeals > 1){
                ll_dietOperateTag.setVisibility(VISIBLE);
            }else{
                ll_dietOperateTag.setVisibility(GONE);
            }

            // If every meal was empty, no section was added, so the view hides even though the
            // list was non-empty.
            if (ll_dietRootView.getChildCount() == 0) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            // A null or empty list hides both the card and the whole view.
            cv_dietRecord.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    /**
     * The context must be a MyDietActivity, or the cast throws ClassCastException on the click.
     * The pair is stored before the request because the unit response arrives later with no
     * reference to the tapped row.
     */
    private void initChildInflateEvent(View childInflate, final DietRecordListObj mObj, final DietRecordDataObj dataObj, final UNetInter mUNetInter) {
        childInflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                curRecordObj = mObj;
                curDietRecordObj = dataObj;
                BtHealthyFoodAddDialogView.getInstance().requestData((MyDietActivity) mContext, mUNetInter, dataObj.foodId);
            }
        });
    }

    /**
     * Acts only on FoodUnitResponseObj and opens the dialog with true and the meal and food from
     * the last tap. Its callbacks post through the saved mUNetInter, so their
     * RecordDeleteOrEditResponseObj results reach the host's callback.
     */
    public void handleClickedResponse(MBaseParseObj<?> baseResponseObj, final Handler mHandler) {
        if (baseResponseObj instanceof FoodUnitResponseObj) {
            BtHealthyFoodAddDialogView.getInstance().initDialogWithRecord(baseResponseObj, true, curRecordObj, curDietRecordObj, new BtHealthyFoodAddDialogView.FoodRecordDeleteAndEditListener() {
                @Override
                public void onDelete(String logId, String foodId) {
                    // Delete sends the log id and the food id.
                    UNetRequest.getInstance().post(BtHealthyApi.API_DELETE_FOOD_RECORD, new DeleteOrEditFoodRecordRequestObjJava(logId, foodId), RecordDeleteOrEditResponseObj.class, true, mUNetInter);
                }

                @Override
                public void onEdit(String logId, String unitId, String num) {
                    // Edit uses the other constructor and sends the log id, the chosen unit id and
                    // the amount as a string.
                    UNetRequest.getInstance().post(BtHealthyApi.API_UPDATE_FOOD_RECORD, new DeleteOrEditFoodRecordRequestObjJava(logId, unitId, num), RecordDeleteOrEditResponseObj.class, true, mUNetInter);
                }
            });
        }
    }

    private void initChildInflateEvent(View childInflate, final DietRecordDataObj dataObj) {
        childInflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FoodInfoActivity.class);
                intent.putExtra("M_ID", dataObj.foodId);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Network failures are matched by URL: only a URL containing the diet-log query path hides the
     * placeholder and the view. Failed unit, delete or edit requests, and a null or empty URL,
     * change nothing.
     */
    public void checkFailState(String url) {
        boolean isFailed;

        if (!TextUtils.isEmpty(url)) {
            if (url.contains(BtHealthyApi.API_DIETLOG_QUERYDIETLOGS)) {
                isFailed = true;
            } else {
                isFailed = false;
            }

            if (!isFailed) return;
            loading_dietRecord.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    /**
     * Server-side failure: a DietRecordResponseObj whose code is not 200 hides the view, and other
     * response types are ignored.
     */
    public void checkFailState(MBaseParseObj<?> mBaseParseObj) {
        if (mBaseParseObj instanceof DietRecordResponseObj) {
            if (200 != ((DietRecordResponseObj) mBaseParseObj).getCode()) {
                loading_dietRecord.setVisibility(GONE);
                setVisibility(GONE);
            }
        }
    }

    public interface PopEditDialogListener {
        void onPop(DietRecordListObj mObj, DietRecordDataObj dataObj);
    }
}
