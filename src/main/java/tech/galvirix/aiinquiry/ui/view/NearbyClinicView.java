/*
 * Shows a strip of nearby clinic cards and stays hidden until initViewData receives a non-empty
 * list. initViewData inflates one fixed-width card per clinic and wires each card's click through
 * initChildEvent, and initLocation separately wires the "more" entry. Both click paths send users
 * without a user id to the login screen first. A placeholder item whose shop name is "定位功能" stands
 * for location being unavailable: it gets blank text, and tapping it offers to open the system
 * location settings. The two checkFailState overloads let the host hide the strip after a failed
 * nearby-clinic request.
 */
package tech.galvirix.aiinquiry.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UScreenUtil;

import java.util.List;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.api.AiInquiryApi;
import tech.galvirix.aiinquiry.bean.response.NearbyClinicResponseObj;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MNearClinicObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.util.MUserManager;

public class NearbyClinicView extends LinearLayout {
    private Context mContext;
    private TextView tv_nearbyClinicTitle;
    private View ll_nearbyClinicMore;
    private LinearLayout ll_nearbyClinicRootView;
    /**
     * Card width is computed once, at construction, as a third of the screen width, and images use
     * a 4:3 ratio; for example a 1080 px wide screen gives 360 px cards with 270 px tall images.
     */
    private int mGoodViewWidth = UScreenUtil.getScreenWidth() / 3;
    public NearbyClinicView(Context context) {
        this(context,null);
    }

    public NearbyClinicView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NearbyClinicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Hidden from the start so an empty strip never shows before data arrives; only
        // initViewData with items makes it visible.
        setVisibility(GONE);
        initView();
    }

    /**
     * The "more" entry has no click listener until this is called, and the longitude is captured
     * at call time, so the host must call it again when the location changes.
     */
    public void initLocation(final double mLongitude, final double mLatitude){
        ll_nearbyClinicMore.setOnClickListener(view -> {
            if(TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())){
                URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity",mContext);
                return;
            }
            // A longitude of exactly 0 is treated as having no location, so the user is offered
            // the location settings instead of the clinic list.
            if(mLongitude != 0){
                URouterOperate.getInstance().startActivity("tech.galvirix.clinic.ui.activity.ClinicMedicalInstitutionActivity",mContext);
            }else{
                RemindDialogObj dialogObj = new RemindDialogObj();
                dialogObj.initContent("确认打开定位服务？", R.color.color_2A2928,18f,true);
                dialogObj.initLeftBtn("取消", R.color.color_777777,16f,false);
                dialogObj.initRightBtn("确认", R.color.color_FE5A00,16f,true);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(dialogObj, new RemindDialogInter() {
                    @Override
                    public void leftBtnEvent() {

                    }

                    @Override
                    public void rightBtnEvent() {
                        // Only the confirm (right) button acts, by opening the system location
                        // settings screen; the left callback is empty.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                        mContext.startActivity(intent);
                    }
                });
            }
        });
    }

    private void initView(){
        // Inflated without a parent and then added as this layout's child, so the three fields
        // below point into that child.
        View view = View.inflate(mContext, R.layout.view_nearby_clinic,null);
        tv_nearbyClinicTitle = view.findViewById(R.id.tv_nearbyClinicTitle);
        ll_nearbyClinicMore = view.findViewById(R.id.ll_nearbyClinicMore);
        ll_nearbyClinicRootView = view.findViewById(R.id.ll_nearbyClinicRootView);
        addView(view);
    }

    public void initViewData(final List<MNearClinicObj> nearClinicObjs){
        // Old cards are removed even when the new list is empty, so repeated calls replace the
        // cards rather than append to them.
        ll_nearbyClinicRootView.removeAllViews();
        if(nearClinicObjs == null || nearClinicObjs.isEmpty()){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < nearClinicObjs.size(); i++) {
            MNearClinicObj itemView = nearClinicObjs.get(i);
            View view = View.inflate(mContext,R.layout.layout_nearbyclinic_childview,null);
            UImageView ivClinicImg = view.findViewById(R.id.iv_clinicImg);
            TextView tvClinicName = view.findViewById(R.id.tv_clinicName);
            TextView tvDistance = view.findViewById(R.id.tv_distance);

            // Every card except the first gets a 16 dp gap before it, and the last card gets a 32
            // dp trailing margin; a one-item list gets only the 32 dp margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mGoodViewWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
            if(i != 0){
                layoutParams.leftMargin = UScreenUtil.dp2px(16);
            }
            if(i == nearClinicObjs.size()-1){
                layoutParams.rightMargin = UScreenUtil.dp2px(32);
            }
            view.setLayoutParams(layoutParams);

            // Resizes the card image in place to the card width and three quarters of it.
            ViewGroup.LayoutParams ivImgParams = ivClinicImg.getLayoutParams();
            ivImgParams.width = mGoodViewWidth;
            ivImgParams.height = mGoodViewWidth*3/4;

            // The section title is set on every pass of the loop, so when placeholder and real
            // items are mixed, the last item decides which title stays.
            if(TextUtils.equals(itemView.getShopName(),"定位功能")){
                tv_nearbyClinicTitle.setText("推荐医疗服务");
                // A null image URL is passed as an empty string; the placeholder item uses its own
                // fallback drawable.
                UImage.getInstance().load(mContext,itemView.getShopImageUrl() != null ? itemView.getShopImageUrl() : "",R.mipmap.icon_near_clinic,ivClinicImg);
                tvClinicName.setText(" ");
                tvDistance.setText(" ");
            } else {
                tv_nearbyClinicTitle.setText("附近医疗服务");
                UImage.getInstance().load(mContext,itemView.getShopImageUrl() != null ? itemView.getShopImageUrl() : "",R.mipmap.icon_default_4_3,ivClinicImg);
                tvClinicName.setText(itemView.getShopName());
                // The distance is the value followed by the unit, e.g. value 1.2 and unit "km"
                // gives "1.2km"; with no unit a single space is set instead.
                if(!TextUtils.isEmpty(itemView.getUnit())){
                    tvDistance.setText(String.format("%s%s",itemView.getValue(),itemView.getUnit()));
                }else{
                    tvDistance.setText(" ");
                }

            }

            initChildEvent(itemView,view);
            ll_nearbyClinicRootView.addView(view);
        }
    }
    private void initChildEvent(final MNearClinicObj clinicObj, final View childView){
        childView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked when the card is clicked, not when it is built, so a user who
                // logs in later can open cards without a rebuild.
                if(TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())){
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity",mContext);
                }else{
                    //判断是否为定位功能
                    if(TextUtils.equals(clinicObj.getShopName(),"定位功能")){
                        // Same confirmation dialog as the "more" entry in initLocation, leading to
                        // the system location settings.
                        RemindDialogObj dialogObj = new RemindDialogObj();
                        dialogObj.initContent("确认打开定位服务？", R.color.color_2A2928,18f,true);
                        dialogObj.initLeftBtn("取消", R.color.color_777777,16f,false);
                        dialogObj.initRightBtn("确认", R.color.color_FE5A00,16f,true);
                        MRemindDialogOperate.Companion.getInstance().showRemindDialog(dialogObj, new RemindDialogInter() {
                            @Override
                            public void leftBtnEvent() {

                            }

                            @Override
                            public void rightBtnEvent() {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                                mContext.startActivity(intent);
                            }
                        });
                    }else{
                        Bundle mBundle = new Bundle();
                        // A real clinic opens its detail screen with its shop id passed under the
                        // "M_ID" key.
                        mBundle.putString("M_ID",clinicObj.getShopId());
                        URouterOperate.getInstance().startActivity(mBundle,"tech.galvirix.clinic.ui.activity.ClinicMedicalInstitutionDetailActivity",mContext);
                    }
                }
            }
        });
    }
    public void checkFailState(String apiPath) {
        // Hides the strip only when the failed request path contains the nearby-clinic API path;
        // failures of any other request leave it as it is.
        if(!TextUtils.isEmpty(apiPath) && apiPath.contains(AiInquiryApi.API_NEARBYCLINIC)){
            setVisibility(GONE);
        }
    }

    public void checkFailState(MBaseParseObj<?> parseObj) {
        if(parseObj instanceof NearbyClinicResponseObj){
            // Only nearby-clinic responses are checked; such a response with a code other than 200
            // hides the strip.
            if(200 != (((NearbyClinicResponseObj) parseObj).getCode())){
                setVisibility(GONE);
            }
        }
    }
}
