/*
 * Home-screen tile showing today's suggested energy intake, with fat, protein and carbohydrate
 * figures. The constructor inflates the layout once. It wires both the tile and its loading
 * overlay to open the diet screen, or the login screen when no user ID is stored. requestData
 * posts to the recommended-energy endpoint with a callback supplied by the caller. The parsed
 * response is then handed to initViewData, which hides the overlay and fills the four numbers. The
 * two checkFailState overloads hide the whole tile when the request fails or returns a code other
 * than 200.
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

import androidx.cardview.widget.CardView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.RecommendIntakeObj;
import tech.galvirix.health.bean.response.RecommendIntakeResponseObj;
import tech.galvirix.health.ui.activity.MyDietActivity;

/**
 * 首页每日推荐摄入的宫格控件
 */
public class HomeRecommendIntakeView extends RelativeLayout {
    /**
     * Context passed to the constructor; reused to inflate the layout and to start activities from
     * the click handlers.
     */
    private Context mContext;
    /**
     * Loading overlay that stays up until initViewData or checkFailState(String) hides it.
     */
    private View loading_recommendIntake;
    /**
     * Card holding the figures; made visible only once initViewData receives non-null data.
     */
    private CardView cv_recommendIntake;
    /**
     * Energy total; the three numbered fields below hold fat, protein and carbohydrate in that
     * order, matching the unit labels set in initView.
     */
    private TextView tv_recommendIntakeValue;
    private TextView tv_recommendIntakeValue1;
    private TextView tv_recommendIntakeValue2;
    private TextView tv_recommendIntakeValue3;

    public HomeRecommendIntakeView(Context context) {
        this(context, null);
    }

    public HomeRecommendIntakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendIntakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so layout_* attributes on the layout's root are ignored and
        // addView at the end attaches it with this RelativeLayout's default parameters.
        View view = View.inflate(mContext, R.layout.view_recommend_intake, null);
        TextView tvTitle = view.findViewById(R.id.tv_recommendIntakeTitle);
        cv_recommendIntake = view.findViewById(R.id.cv_recommendIntake);
        LinearLayout llNavigation = view.findViewById(R.id.ll_navigationDiet);
        loading_recommendIntake = view.findViewById(R.id.loading_recommendIntake);
        //设置4个数据TextView
        tv_recommendIntakeValue = view.findViewById(R.id.tv_recommendIntakeValue);
        tv_recommendIntakeValue1 = view.findViewById(R.id.tv_RecommendIntakeValue1);
        tv_recommendIntakeValue2 = view.findViewById(R.id.tv_RecommendIntakeValue2);
        tv_recommendIntakeValue3 = view.findViewById(R.id.tv_RecommendIntakeValue3);
        View tvAddDietRecord = view.findViewById(R.id.tv_addDietRecord);
        TextView tvUnit1 = view.findViewById(R.id.tv_RecommendIntakeUnit1);
        TextView tvUnit2 = view.findViewById(R.id.tv_RecommendIntakeUnit2);
        TextView tvUnit3 = view.findViewById(R.id.tv_RecommendIntakeUnit3);

        // All four number fields share the condensed typeface held statically by the application
        // class.
        tv_recommendIntakeValue.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        tv_recommendIntakeValue1.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        tv_recommendIntakeValue2.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        tv_recommendIntakeValue3.setTypeface(MBoTuApplication.mDINCondensedTypeface);


        tvTitle.setText("今日建议摄入能量");
        tvUnit1.setText("脂肪(克)");
        tvUnit2.setText("蛋白质(克)");
        tvUnit3.setText(" 碳水(克)");
        llNavigation.setVisibility(VISIBLE);
        tvAddDietRecord.setVisibility(GONE);
        // An empty user ID counts as logged out. The login activity is then opened through the
        // router by its class-name string, so this module needs no compile-time reference to it;
        // otherwise MyDietActivity opens.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mContext);
                } else {
                    mContext.startActivity(new Intent(mContext, MyDietActivity.class));
                }
            }
        });
        // The overlay gets the same handler because a view with its own click listener consumes
        // the tap. Without it, a tap on the overlay during loading would never reach the tile's
        // handler.
        loading_recommendIntake.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mContext);
                } else {
                    mContext.startActivity(new Intent(mContext, MyDietActivity.class));
                }
            }
        });
        addView(view);
    }

    /**
     * 请求推荐摄入能量数据
     *
     * @param uNetInter
     */
    public void requestData(UNetInter uNetInter) {
        // Only the empty base parameter object is sent; the request carries no tile-specific
        // fields.
        MBaseJavaParamsObj mBaseJavaParamsObj = new MBaseJavaParamsObj();
        //获取首页不同模块的数据
        UNetRequest.getInstance().post(BtHealthyApi.API_RECIPES_RECOMMENDEDENERGY, mBaseJavaParamsObj, RecommendIntakeResponseObj.class, false, uNetInter);
    }

    /**
     * 解析数据
     *
     * @param baseResponseObj
     */
    public void initViewData(MBaseParseObj<?> baseResponseObj) {
        // Responses of any other type are ignored, so one shared callback can pass every
        // home-screen response to each tile.
        if (baseResponseObj instanceof RecommendIntakeResponseObj) {
            RecommendIntakeResponseObj responseObj = (RecommendIntakeResponseObj) baseResponseObj;
            RecommendIntakeObj data = responseObj.getData();
            // Hidden whether or not data arrived, so the overlay never stays up after a successful
            // parse.
            loading_recommendIntake.setVisibility(GONE);
            if (data != null) {
                cv_recommendIntake.setVisibility(VISIBLE);
                // Math.abs makes negative values positive before formatting, e.g. calories of
                // -1850 are formatted as 1850. Energy is passed with 0 as the second argument and
                // the three macronutrients with 1.
                tv_recommendIntakeValue.setText(BusinessComponentOperate.getInstance().initPointField(Math.abs(data.calories), 0));
                tv_recommendIntakeValue1.setText(BusinessComponentOperate.getInstance().initPointField(Math.abs(data.fat), 1));
                tv_recommendIntakeValue2.setText(BusinessComponentOperate.getInstance().initPointField(Math.abs(data.protein), 1));
                tv_recommendIntakeValue3.setText(BusinessComponentOperate.getInstance().initPointField(Math.abs(data.carbohydrate), 1));
                setVisibility(VISIBLE);
            } else {
                // With no data the whole tile disappears rather than showing an empty card.
                setVisibility(GONE);
            }
        }
    }

    /**
     * 检查当前view 状态
     */
    public void checkFailState(String api) {
        // Matches by substring, so a full URL that contains the endpoint path still counts. A null
        // or empty api is ignored, as is a failure from any other endpoint.
        if (!TextUtils.isEmpty(api) && api.contains(BtHealthyApi.API_RECIPES_RECOMMENDEDENERGY)) {
            loading_recommendIntake.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    /**
     * 检查当前view 状态
     * code 不是200，需要全体隐藏view
     *
     * @param baseResponseObj
     */
    public void checkFailState(MBaseParseObj<?> baseResponseObj) {
        // Only the response code is checked; the overlay and figures are left as they are, and a
        // code of 200 changes nothing.
        if (baseResponseObj instanceof RecommendIntakeResponseObj) {
            if (200 != ((RecommendIntakeResponseObj) baseResponseObj).getCode()) {
                setVisibility(GONE);
            }
        }
    }
}
