/*
 * Shows a card with the remaining or exceeded daily energy, fat, protein and carbohydrate, plus a
 * button to add a diet record. requestData posts a request with empty base parameters using the
 * host's callback. The host then passes the parsed response to initViewData, or a failure to a
 * checkFailState overload, and each of these acts only on a RecommendIntakeResponseObj or on the
 * matching API URL. Values are shown as absolute numbers, and each label is chosen by the sign of
 * its value. The add button starts FoodRecordActivity for a result through the host activity.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.RecommendIntakeObj;
import tech.galvirix.health.bean.response.RecommendIntakeResponseObj;
import tech.galvirix.health.ui.activity.FoodRecordActivity;
import tech.galvirix.health.ui.activity.MyDietActivity;

public class DietRecommendIntakeView extends RelativeLayout {

    private Context mContext;
    private TextView tv_recommendIntakeTitle;
    private CardView cv_recommendIntake;
    private View loading_recommendIntake;
    private TextView tv_recommendIntakeValue;
    private TextView tv_recommendIntakeValue1;
    private TextView tv_recommendIntakeValue2;
    private TextView tv_recommendIntakeValue3;
    private TextView tv_recommendIntakeUnit1;
    private TextView tv_recommendIntakeUnit2;
    private TextView tv_recommendIntakeUnit3;


    public DietRecommendIntakeView(@NonNull Context context) {
        this(context, null);
    }

    public DietRecommendIntakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DietRecommendIntakeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.view_recommend_intake, null);
        tv_recommendIntakeTitle = (TextView) inflate.findViewById(R.id.tv_recommendIntakeTitle);
        cv_recommendIntake = (CardView) inflate.findViewById(R.id.cv_recommendIntake);
        LinearLayout ll_navigationDiet = (LinearLayout) inflate.findViewById(R.id.ll_navigationDiet);
        loading_recommendIntake = (View) inflate.findViewById(R.id.loading_recommendIntake);
        tv_recommendIntakeValue = (TextView) inflate.findViewById(R.id.tv_recommendIntakeValue);
        tv_recommendIntakeValue1 = (TextView) inflate.findViewById(R.id.tv_RecommendIntakeValue1);
        tv_recommendIntakeValue2 = (TextView) inflate.findViewById(R.id.tv_RecommendIntakeValue2);
        tv_recommendIntakeValue3 = (TextView) inflate.findViewById(R.id.tv_RecommendIntakeValue3);
        View tv_addDietRecord = (View) inflate.findViewById(R.id.tv_addDietRecord);
        tv_recommendIntakeUnit1 = (TextView) inflate.findViewById(R.id.tv_RecommendIntakeUnit1);
        tv_recommendIntakeUnit2 = (TextView) inflate.findViewById(R.id.tv_RecommendIntakeUnit2);
        tv_recommendIntakeUnit3 = (TextView) inflate.findViewById(R.id.tv_RecommendIntakeUnit3);

        // The four number fields share the app-wide typeface held on MBoTuApplication; the unit
        // labels keep the layout's font.
        tv_recommendIntakeValue.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        tv_recommendIntakeValue1.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        tv_recommendIntakeValue2.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        tv_recommendIntakeValue3.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        // The navigation row of the shared layout is hidden here, and the add-record button is
        // shown instead.
        ll_navigationDiet.setVisibility(GONE);
        tv_addDietRecord.setVisibility(View.VISIBLE);
        tv_addDietRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the inflating context to be a MyDietActivity. The result for
                // request code 1003 is delivered to that activity's onActivityResult, not to this
                // view.
                Intent intent = new Intent(mContext, FoodRecordActivity.class);
                intent.putExtra("TYPE", "VIEW");
                ((MyDietActivity) mContext).startActivityForResult(intent, 1003);
            }
        });

        addView(inflate);
    }

    public void requestData(UNetInter uNetInter) {
        // No tag is sent, so initViewData recognises the response by its class alone.
        UNetRequest.getInstance().post(BtHealthyApi.API_RECOMMENDED_ENERGY_SELECTBYID, new MBaseJavaParamsObj(), RecommendIntakeResponseObj.class, false, uNetInter);
    }

    /**
     * Ignores any response that is not a RecommendIntakeResponseObj, so one callback can pass
     * every response to this card.
     */
    public void initViewData(MBaseParseObj<?> baseResponseObj) {
        if (baseResponseObj instanceof RecommendIntakeResponseObj) {
            RecommendIntakeResponseObj newResponseObj = (RecommendIntakeResponseObj) baseResponseObj;
            RecommendIntakeObj intakeObj = newResponseObj.getData();
            loading_recommendIntake.setVisibility(GONE);
            // A null data object hides the card; the loading view is already gone in both
            // branches.
            if (intakeObj == null) {
                setVisibility(GONE);
            } else {
                cv_recommendIntake.setVisibility(VISIBLE);
                // The server's numbers are signed: a positive value means still to eat, and zero
                // or a negative value means over. Only the magnitude is displayed, so a calories
                // value of -150 shows 150. The second argument to initPointField is 0 for calories
                // and 1 for each nutrient.
                tv_recommendIntakeValue.setText(BusinessComponentOperate.getInstance().initPointField(Math.abs(intakeObj.calories), 0));
                tv_recommendIntakeValue1.setText(BusinessComponentOperate.getInstance().initPointField(Math.abs(intakeObj.fat), 1));
                tv_recommendIntakeValue2.setText(BusinessComponentOperate.getInstance().initPointField(Math.abs(intakeObj.protein), 1));
                tv_recommendIntakeValue3.setText(BusinessComponentOperate.getInstance().initPointField(Math.abs(intakeObj.carbohydrate), 1));
                // Zero fails the > 0 test, so a target met exactly gets the exceeded label.
                tv_recommendIntakeTitle.setText(intakeObj.calories > 0 ? "还需能量" : "已超能量");
                tv_recommendIntakeUnit1.setText(intakeObj.fat > 0 ? "脂肪还需(克)" : "脂肪已超(克)");
                tv_recommendIntakeUnit2.setText(intakeObj.protein > 0 ? "蛋白质还需(克)" : "蛋白质已超(克)");
                tv_recommendIntakeUnit3.setText(intakeObj.carbohydrate > 0 ? "碳水还需(克)" : "碳水已超(克)");
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Called with a failed request's URL. A substring match on the endpoint hides both the loading
     * view and the card.
     */
    public void checkFailState(String requestUrl) {
        if (!TextUtils.isEmpty(requestUrl)) {
            if (requestUrl.contains(BtHealthyApi.API_RECOMMENDED_ENERGY_SELECTBYID)) {
                loading_recommendIntake.setVisibility(GONE);
                setVisibility(GONE);
            }
        }
    }

    public void checkFailState(MBaseParseObj<?> baseResponseObj) {
        if (baseResponseObj instanceof RecommendIntakeResponseObj) {
            RecommendIntakeResponseObj newResponseObj = (RecommendIntakeResponseObj) baseResponseObj;
            // A response whose code is anything other than 200 is handled the same way as a failed
            // request: the loading view and the card are hidden.
            if (200 != newResponseObj.getCode()) {
                loading_recommendIntake.setVisibility(GONE);
                setVisibility(GONE);
            }
        }
    }
}
