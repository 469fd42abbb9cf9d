/*
 * Home-screen tile showing the recommended exercise energy and how many kilocalories are still to
 * be burned. It follows the same cycle as the intake tile. The constructor inflates the layout and
 * wires taps to MySportActivity, or to login when no user ID is stored. requestData posts to the
 * sport advice-energy endpoint, and initViewData fills the two values from a
 * SportDeviceEnergyResponseObj. The checkFailState overloads hide the tile on a failed call or a
 * non-200 code.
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
import tech.galvirix.health.bean.SportDeviceEnergyObj;
import tech.galvirix.health.bean.response.SportDeviceEnergyResponseObj;
import tech.galvirix.health.ui.activity.MySportActivity;

/**
 * 首页运动的推荐能量宫格View
 */
public class HomeRecommendSportView extends RelativeLayout {

    /**
     * Kept to inflate the layout and start activities from the click handlers.
     */
    private final Context mContext;
    /**
     * Card with the figures, shown only after initViewData receives non-null data.
     */
    private CardView cv_recommendIntake;
    private TextView tv_recommendIntakeTitleSport;
    private TextView tv_recommendIntakeValueSport;
    /**
     * Line giving the energy still to burn; its whole sentence is built in initViewData.
     */
    private TextView tv_needKacl;
    /**
     * Loading overlay that stays up until a response or a matching failure hides it.
     */
    private View loading_recommendIntake;

    public HomeRecommendSportView(Context context) {
        this(context, null);
    }

    public HomeRecommendSportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendSportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root's layout_* attributes are dropped and addView
        // applies this RelativeLayout's defaults.
        View view = View.inflate(mContext, R.layout.view_healthy_sport_recommend, null);
        cv_recommendIntake = view.findViewById(R.id.cv_recommendIntake);
        tv_recommendIntakeTitleSport = view.findViewById(R.id.tv_recommendIntakeTitleSport);
        tv_recommendIntakeValueSport = view.findViewById(R.id.tv_recommendIntakeValueSport);
        LinearLayout relativeLayout = view.findViewById(R.id.ll_navigationSport);
        tv_needKacl = view.findViewById(R.id.tv_needKacl);
        View tvAddDietRecord = view.findViewById(R.id.tv_addDietRecordSport);
        loading_recommendIntake = view.findViewById(R.id.loading_recommendIntake);
        // Shows the navigation row and hides the add-record entry of this layout.
        relativeLayout.setVisibility(VISIBLE);
        tvAddDietRecord.setVisibility(GONE);
        // An empty user ID means nobody is logged in, so the login activity is reached through the
        // router by its class-name string; otherwise MySportActivity opens.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mContext);
                } else {
                    mContext.startActivity(new Intent(mContext, MySportActivity.class));
                }
            }
        });

        // Repeated on the overlay because the overlay's own listener consumes taps that would
        // otherwise reach the tile's handler.
        loading_recommendIntake.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mContext);
                } else {
                    mContext.startActivity(new Intent(mContext, MySportActivity.class));
                }
            }
        });
        // Only the main figure uses the condensed typeface; the remaining-energy line keeps the
        // layout's font.
        tv_recommendIntakeValueSport.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        addView(view);
    }


    /**
     * 设备能量请求接口
     *
     * @param uNetInter
     */
    public void requestData(UNetInter uNetInter) {
        // The request carries only the empty base parameters.
        MBaseJavaParamsObj mBaseJavaParamsObj = new MBaseJavaParamsObj();
        //获取首页不同模块的数据
        UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_ADVICE_RNERGY, mBaseJavaParamsObj, SportDeviceEnergyResponseObj.class, false, uNetInter);
    }

    /**
     * 解析设备能量数据
     *
     * @param baseResponseObj
     */
    public void initViewData(MBaseParseObj<?> baseResponseObj) {
        // Other response types are skipped, so one shared callback can feed every tile.
        if (baseResponseObj instanceof SportDeviceEnergyResponseObj) {
            SportDeviceEnergyResponseObj responseObj = (SportDeviceEnergyResponseObj) baseResponseObj;
            SportDeviceEnergyObj data = responseObj.getData();
            loading_recommendIntake.setVisibility(GONE);
            if (data != null) {
                cv_recommendIntake.setVisibility(VISIBLE);
                // Both figures are made positive with Math.abs and formatted with 0 as the second
                // argument.
                tv_recommendIntakeValueSport.setText(BusinessComponentOperate.getInstance().initPointField(Math.abs(data.recomededEnergy), 0));
                // For example, needConsumedEnergy of -320 becomes 320, and the line reads "还需消耗"
                // plus the formatted 320 plus "千卡".
                tv_needKacl.setText("还需消耗" + BusinessComponentOperate.getInstance().initPointField(Math.abs(data.needConsumedEnergy), 0) + "千卡");
                setVisibility(VISIBLE);
            } else {
                // With no data the whole tile is hidden.
                setVisibility(GONE);
            }
        }
    }

    /**
     * 检查当前view 状态
     */
    public void checkFailState(String api) {
        // A substring match lets a full URL containing the endpoint path count; null, empty or
        // other endpoints are ignored.
        if (!TextUtils.isEmpty(api) && api.contains(BtHealthyApi.API_SPORT_ADVICE_RNERGY)) {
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
        if (baseResponseObj instanceof SportDeviceEnergyResponseObj) {
            // Only a non-200 code hides the tile; the overlay and any values already shown are not
            // touched.
            if (200 != ((SportDeviceEnergyResponseObj) baseResponseObj).getCode()) {
                setVisibility(GONE);
            }
        }
    }

}
