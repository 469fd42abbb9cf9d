/*
 * Shows the energy already used by sport and the energy still to use, and keeps itself hidden
 * until a response arrives. requestData posts an empty parameter object to
 * BtHealthyApi.API_SPORT_ADVICE_RNERGY. initViewData fills the card from a
 * SportDeviceEnergyResponseObj. The two checkFailState overloads hide the whole view when that
 * request fails, matched either by URL or by a code other than 200. Each of these outcomes also
 * hides the loading view. The add-record button starts SportRecordActivity from the hosting
 * MySportActivity.
 */
package tech.galvirix.health.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import tech.galvirix.health.bean.SportDeviceEnergyObj;
import tech.galvirix.health.bean.response.SportDeviceEnergyResponseObj;
import tech.galvirix.health.ui.activity.MySportActivity;
import tech.galvirix.health.ui.activity.SportRecordActivity;

public class SportRecommendView extends RelativeLayout {


    private TextView tv_recommendIntakeTitleSport, tv_recommendIntakeValueSport, tv_needKacl;
    private Context mContext;
    private CardView cv_recommendIntake;
    private View loading_recommendIntake;

    public SportRecommendView(Context context) {
        this(context, null);
    }

    public SportRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView(){
        @SuppressLint("InflateParams")
        View view = View.inflate(mContext, R.layout.view_healthy_sport_recommend,null);
        cv_recommendIntake = view.findViewById(R.id.cv_recommendIntake);
        tv_recommendIntakeTitleSport = view.findViewById(R.id.tv_recommendIntakeTitleSport);
        tv_recommendIntakeValueSport = view.findViewById(R.id.tv_recommendIntakeValueSport);
        LinearLayout ll_navigationSport = view.findViewById(R.id.ll_navigationSport);
        tv_needKacl = view.findViewById(R.id.tv_needKacl);
        View tv_addDietRecordSport = view.findViewById(R.id.tv_addDietRecordSport);
        loading_recommendIntake = view.findViewById(R.id.loading_recommendIntake);

        // The navigation row is hidden and the add-record button shown. The card stays hidden
        // until initViewData receives data.
        ll_navigationSport.setVisibility(GONE);
        tv_addDietRecordSport.setVisibility(VISIBLE);
        cv_recommendIntake.setVisibility(GONE);
        // The title reads as energy consumed, and the value uses the app-wide DIN condensed
        // typeface.
        tv_recommendIntakeTitleSport.setText("已消耗能量");
        tv_recommendIntakeValueSport.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        addView(view);
        tv_addDietRecordSport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a MySportActivity or the cast throws ClassCastException. The
                // result returns to that activity with request code 1004, and TYPE is set to
                // "VIEW".
                Intent intent = new Intent(mContext, SportRecordActivity.class);
                intent.putExtra("TYPE","VIEW");
                ((MySportActivity)mContext).startActivityForResult(intent,1004);
            }
        });
    }


    /**
     * Unlike SportHaveView.requestData, this has no null check and passes uNetInter straight to
     * UNetRequest. The body is parsed as SportDeviceEnergyResponseObj.
     */
    public void requestData(final UNetInter uNetInter){
        UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_ADVICE_RNERGY,new MBaseJavaParamsObj(), SportDeviceEnergyResponseObj.class,false,uNetInter);
    }


    /**
     * Objects of any other type leave the view unchanged, loading view included.
     */
    public void initViewData(MBaseParseObj<?> obj){
        if(obj instanceof SportDeviceEnergyResponseObj){
            SportDeviceEnergyResponseObj sportDeviceEnergyResponseObj = (SportDeviceEnergyResponseObj) obj;
            SportDeviceEnergyObj sportDeviceEnergyObj = sportDeviceEnergyResponseObj.getData();
            // The loading view is hidden whether or not data came back.
            loading_recommendIntake.setVisibility(GONE);
            if(sportDeviceEnergyObj != null){
                setVisibility(VISIBLE);
                cv_recommendIntake.setVisibility(VISIBLE);
                // Both numbers pass through Math.abs before initPointField with 0, so a value of
                // -120 shows as 120. The second line reads "still need to use N kcal".
                tv_recommendIntakeValueSport.setText(BusinessComponentOperate.getInstance().initPointField(Math.abs(sportDeviceEnergyObj.consumedEnergy),0));
                tv_needKacl.setText("还需消耗"+BusinessComponentOperate.getInstance().initPointField(Math.abs(sportDeviceEnergyObj.needConsumedEnergy),0) +"千卡");
            }else {
                // With no data the whole view is hidden, not just the card.
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Matches the failed URL by substring. A null or empty urlPara, or any other URL, leaves the
     * view as it is.
     */
    public void checkFailState(String urlPara){
        if(!TextUtils.isEmpty(urlPara) && urlPara.contains(BtHealthyApi.API_SPORT_ADVICE_RNERGY)){
            loading_recommendIntake.setVisibility(GONE);
            setVisibility(View.GONE);
        }
    }

    /**
     * Only a SportDeviceEnergyResponseObj with a code other than 200 hides the view. Every other
     * object leaves it unchanged.
     */
    public void checkFailState(MBaseParseObj<?> obj){
        if(obj instanceof SportDeviceEnergyResponseObj){
            SportDeviceEnergyResponseObj sportDeviceEnergyResponseObj = (SportDeviceEnergyResponseObj) obj;
            if(200 != sportDeviceEnergyResponseObj.getCode()){
                loading_recommendIntake.setVisibility(GONE);
                setVisibility(View.GONE);
            }
        }
    }
}
