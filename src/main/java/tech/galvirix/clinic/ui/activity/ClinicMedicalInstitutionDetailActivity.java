/*
 * Shows one clinic's detail page: a header image sized from the screen width, the clinic's name,
 * address, hours and avatar, and a row of service-type tabs with the services of the chosen type
 * below. initData posts a clinic-info request, and onSuccess fills the views, copies the service
 * groups into mServiceTypeObjs and builds the tabs. Tapping a tab rewrites the isSelected flags on
 * those objects and rebuilds both tabs and rows. The online-inquiry reply also lands in onSuccess
 * and decides whether the pre-inquiry screen opens.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UToastUtil;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MLocationMapGoObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.activity.MLocationMapGoActivity;
import tech.galvirix.botulib.ui.view.realtimeBlurView.RealtimeBlurView;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.DoctorStateObj;
import tech.galvirix.clinic.bean.other.MedicalInstitutionInfoObj;
import tech.galvirix.clinic.bean.other.MedicalInstitutionServiceObj;
import tech.galvirix.clinic.bean.other.MedicalInstitutionServiceTypeObj;
import tech.galvirix.clinic.bean.request.ClinicOnlyIdJavaParamsObj;
import tech.galvirix.clinic.bean.request.ShopOnlyIdJavaParamsObj;
import tech.galvirix.clinic.bean.response.DoctorStateParseObj;
import tech.galvirix.clinic.bean.response.MedicalInstitutionInfoParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;

/**
 * 医疗机构服务详情
 */
public class ClinicMedicalInstitutionDetailActivity extends ClinicBaseActivity {
    private RelativeLayout rl_return;
    private ImageView iv_topImage;
    private RealtimeBlurView rbv_topImageMask;
    private View v_topImageMask;
    private MaterialCardView mcv_clinicData;

    private RelativeLayout rl_rootView;
    private TextView tv_clinicName;
    private UImageView uiv_clinicAvatar;
    private ImageView iv_clinicPhone, iv_clinicAddress;
    private TextView tv_onlineInquiry;
    private TextView tv_clinicAddress, tv_clinicBusinessTime;

    /**
     * The outer block is hidden when there are no service groups, the type-name container holds
     * one tab per group, and the item container holds the rows of the selected group.
     */
    private LinearLayout ll_clinicServiceRootView, ll_clinicServiceTypeNameRootView, ll_clinicServiceTypeItemRootView;

    /**
     * Service groups from the last clinic-info reply; their isSelected flags are the only record
     * of the chosen tab, shared by onSuccess, the rebuild methods and the tab click handlers.
     */
    private List<MedicalInstitutionServiceObj> mServiceTypeObjs;
    private String mClinicId;


    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_medical_institution_detail;
    }


    public ClinicMedicalInstitutionDetailActivity() {
        mServiceTypeObjs = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusStype(2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Header height keeps a 375:150 width-to-height ratio with integer division, so a 1080 px
        // wide screen gives 1080 * 150 / 375 = 432 px. The image, its mask and the blur overlay
        // share this height, and the info card starts 50 dp above its bottom edge so it overlaps
        // the header.
        int imageH = UScreenUtil.getScreenWidth() * 150 / 375;

        ((RelativeLayout.LayoutParams) rl_return.getLayoutParams()).topMargin = UScreenUtil.getStatusHeight();
        ((RelativeLayout.LayoutParams) iv_topImage.getLayoutParams()).height = imageH;
        ((RelativeLayout.LayoutParams) v_topImageMask.getLayoutParams()).height = imageH;
        ((RelativeLayout.LayoutParams) rbv_topImageMask.getLayoutParams()).height = imageH;
        ((RelativeLayout.LayoutParams) mcv_clinicData.getLayoutParams()).topMargin = imageH - UScreenUtil.dp2px(50);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The clinic id is read from the bundle passed in, under "M_ID"; with a null bundle no id
        // is read, no info request is sent and nothing below gets filled.
        if (null != savedInstanceState) {
            mClinicId = savedInstanceState.getString("M_ID");
            //查询诊所信息
            UNetRequest.getInstance().post(ClinicApi.apiFindClinicInfo,new ClinicOnlyIdJavaParamsObj(mClinicId),
                    MedicalInstitutionInfoParseObj.class, true,this);
        }


    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        // Both replies posted from this screen arrive here and are told apart by their parse
        // class; a clinic-info reply with null data changes nothing on screen.
        if (baseParseObj instanceof MedicalInstitutionInfoParseObj) {
            MedicalInstitutionInfoObj infoParseObjData = ((MedicalInstitutionInfoParseObj) baseParseObj).getData();
            if (null != infoParseObjData) {
                rl_rootView.setVisibility(View.VISIBLE);
                //加载数据
                tv_clinicName.setText(TextUtils.isEmpty(infoParseObjData.clinicName) ? "" : infoParseObjData.clinicName);
                tv_clinicAddress.setText(TextUtils.isEmpty(infoParseObjData.address) ? "" : infoParseObjData.address);
                UImage.getInstance().loading(this, infoParseObjData.clinicImageUrl, null, v_topImageMask, iv_topImage);
                UImage.getInstance().load(this, infoParseObjData.clinicImageUrl, R.mipmap.icon_default_1_1, uiv_clinicAvatar);
                tv_clinicBusinessTime.setText(TextUtils.concat("营业时间：", infoParseObjData.startTime, "-", infoParseObjData.endTime));

                //事件
                initClinicEvent(infoParseObjData);

                //服务类型数据
                mServiceTypeObjs.clear();
                // The list was cleared first so a repeated reply replaces the previous groups
                // instead of appending; a null service list leaves it empty and the service block
                // is hidden.
                if (null != infoParseObjData.clinicServiceList) {
                    mServiceTypeObjs.addAll(infoParseObjData.clinicServiceList);
                }
                initClinicServiceView(true);
            }
        } else if (baseParseObj instanceof DoctorStateParseObj) {
            DoctorStateObj dataObj = ((DoctorStateParseObj) baseParseObj).getData();
            // A missing payload is treated like a doctor who cannot serve and only shows the busy
            // toast.
            if (null != dataObj && dataObj.canService) {//可以问诊
                Intent intent = new Intent(this, ClinicPreInquiryActivity.class);
                intent.putExtra("M_ID", mClinicId);
                startActivity(intent);
            } else {
                UToastUtil.showToastShort("医生繁忙，请稍后再试");
            }
        }
    }


    /**
     * 加载诊所服务界面
     */
    private void initClinicServiceView(boolean isFirstinit) {
        // Tabs are rebuilt from scratch on every call; an empty list sets the block INVISIBLE, so
        // it still takes its space in the layout.
        if (null != mServiceTypeObjs && !mServiceTypeObjs.isEmpty()) {
            ll_clinicServiceRootView.setVisibility(View.VISIBLE);
            ll_clinicServiceTypeNameRootView.removeAllViews();
            for (int i = 0; i < mServiceTypeObjs.size(); i++) {
                MedicalInstitutionServiceObj medicalInstitutionServiceObj = mServiceTypeObjs.get(i);
                View nameView = View.inflate(this, R.layout.clinic_adapter_clinic_service_typename, null);
                TextView tv_serviceTypeName = nameView.findViewById(R.id.tv_serviceTypeName);
                tv_serviceTypeName.setText(TextUtils.isEmpty(medicalInstitutionServiceObj.typeName) ? "" : medicalInstitutionServiceObj.typeName);
                // A tab is selected when it is the first one on the initial build or its flag is
                // already set, and that value is written back to the flag for the row builder and
                // later rebuilds. On a rebuild with false only the flags count, so after tapping
                // the second of three tabs only that tab shows as selected.
                tv_serviceTypeName.setSelected((isFirstinit && i == 0) || medicalInstitutionServiceObj.isSelected);

                medicalInstitutionServiceObj.isSelected = (isFirstinit && i == 0) || medicalInstitutionServiceObj.isSelected;
                initServiceTypeNameEvent(tv_serviceTypeName, medicalInstitutionServiceObj);
                //加载服务详情
                initServiceTypeItemView(medicalInstitutionServiceObj);
                ll_clinicServiceTypeNameRootView.addView(nameView);
            }
        } else {
            ll_clinicServiceRootView.setVisibility(View.INVISIBLE);
        }
    }

    private void initServiceTypeItemView(MedicalInstitutionServiceObj medicalInstitutionServiceObj) {

        // Unselected groups return at once; the selected one clears the old rows first so
        // switching tabs replaces them rather than stacking them. A null or empty service list
        // leaves the container empty.
        if (medicalInstitutionServiceObj.isSelected) {
            ll_clinicServiceTypeItemRootView.removeAllViews();
            if (null != medicalInstitutionServiceObj.typeServiceList && !medicalInstitutionServiceObj.typeServiceList.isEmpty()) {
                for (MedicalInstitutionServiceTypeObj mObj : medicalInstitutionServiceObj.typeServiceList) {
                    View inflate = View.inflate(this, R.layout.clinic_adapter_clinic_service_typeitem, null);
                    UImageView uiv_serviceTypeItemAvatar = inflate.findViewById(R.id.uiv_serviceTypeItemAvatar);
                    TextView tv_serviceTypeItemName = inflate.findViewById(R.id.tv_serviceTypeItemName);
                    TextView tv_serviceTypeItemPrice = inflate.findViewById(R.id.tv_serviceTypeItemPrice);
                    TextView tv_serviceTypeItemPriceMin = inflate.findViewById(R.id.tv_serviceTypeItemPriceMin);
                    TextView tv_serviceTypeItemReservation = inflate.findViewById(R.id.tv_serviceTypeItemReservation);

                    tv_serviceTypeItemName.setText(TextUtils.isEmpty(mObj.serviceName) ? "" : mObj.serviceName);
                    // A missing lowest price shows as 0, and the extra price label is visible only
                    // for dataType "2", otherwise INVISIBLE so the row keeps its layout.
                    tv_serviceTypeItemPrice.setText(TextUtils.isEmpty(mObj.lowestPrice) ? "0" : mObj.lowestPrice);
                    UImage.getInstance().load(this, mObj.imageUrl, R.mipmap.icon_default_1_1, uiv_serviceTypeItemAvatar);
                    tv_serviceTypeItemPriceMin.setVisibility(TextUtils.equals(mObj.dataType, "2") ? View.VISIBLE : View.INVISIBLE);
                    initServiceTypeItemEvent(inflate, tv_serviceTypeItemReservation, mObj);
                    ll_clinicServiceTypeItemRootView.addView(inflate);
                }
            }

        }
    }

    private void initServiceTypeItemEvent(View inflate, TextView tv_serviceTypeItemReservation,
                                          MedicalInstitutionServiceTypeObj serviceTypeObj){
        // Tapping the row opens ClinicAppointmentDetailActivity; dataType "1", "2" and "3" map to
        // the M_TYPE values zhenliao, liliao and tijian, and any other dataType sends no M_TYPE,
        // only the clinic id and the service image url.
        inflate.setOnClickListener(v -> {
            Intent intent = new Intent();
            if (TextUtils.equals(serviceTypeObj.dataType, "1")) {
                intent.putExtra("M_TYPE", "zhenliao");
            } else if (TextUtils.equals(serviceTypeObj.dataType, "2")) {
                intent.putExtra("M_TYPE", "liliao");
            } else if (TextUtils.equals(serviceTypeObj.dataType, "3")) {
                intent.putExtra("M_TYPE", "tijian");
            }
            intent.putExtra("M_ID", mClinicId);
            intent.putExtra("M_URL", serviceTypeObj.imageUrl);
            intent.setClass(this, ClinicAppointmentDetailActivity.class);
            startActivity(intent);
        });

        // An empty user id opens the login screen by class name through the router; otherwise the
        // same dataType values choose the reservation screen. Any exception in this handler is
        // printed and dropped, leaving the user on this page.
        tv_serviceTypeItemReservation.setOnClickListener(v -> {
            try {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId()))
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this);
                else {
                    Intent intent = new Intent();
                    intent.putExtra("M_ID", mClinicId);
                    if (TextUtils.equals(serviceTypeObj.dataType, "1")) {
                        intent.setClass(this, ClinicReservationZhenLiaoActivity.class);
                    } else if (TextUtils.equals(serviceTypeObj.dataType, "2")) {
                        intent.setClass(this, ClinicReservationLiLiaoActivity.class);
                    } else if (TextUtils.equals(serviceTypeObj.dataType, "3")) {
                        intent.setClass(this, ClinicReservationTijianActivity.class);
                    }
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initServiceTypeNameEvent(TextView tv_serviceTypeName, MedicalInstitutionServiceObj medicalInstitutionServiceObj) {
        tv_serviceTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is matched by typeId, so every group sharing the tapped group's typeId
                // becomes selected and all others are cleared; the rebuild with false then redraws
                // tabs and rows from these flags.
                for (MedicalInstitutionServiceObj serviceObj : mServiceTypeObjs) {
                    serviceObj.isSelected = TextUtils.equals(serviceObj.typeId, medicalInstitutionServiceObj.typeId);
                }
                initClinicServiceView(false);
            }
        });
    }

    /**
     * 诊所信息事件
     */
    private void initClinicEvent(MedicalInstitutionInfoObj infoParseObjData) {
        // With no phone number the icon only logs; otherwise a dialog shows the number, its left
        // button opens the dialer with a tel: uri filled in, and its right button has no action
        // here. ACTION_DIAL only shows the dialer and places no call by itself.
        iv_clinicPhone.setOnClickListener(view -> {
            if (TextUtils.isEmpty(infoParseObjData.phone)) {
                ULog.INSTANCE.e("诊所电话为null");
            } else {
                RemindDialogObj remindDialogObj = new RemindDialogObj();
                remindDialogObj.initContent(TextUtils.isEmpty(infoParseObjData.phone) ? "" : infoParseObjData.phone, R.color.color_2B2B2B, 20, true);
                String[] titles = new String[]{"呼叫", "取消"};
                remindDialogObj.initLeftBtn(titles[0], R.color.color_FE5A00, 16, true);
                remindDialogObj.initRightBtn(titles[1], R.color.color_777777, 16, false);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, new RemindDialogInter() {
                    @Override
                    public void leftBtnEvent() {
                        // 打开拨号界面
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(TextUtils.concat("tel:",
                                TextUtils.isEmpty(infoParseObjData.phone) ? "" : infoParseObjData.phone).toString()));
                        ClinicMedicalInstitutionDetailActivity.this.startActivity(intent);
                    }

                    @Override
                    public void rightBtnEvent() {

                    }
                });
            }

        });

        iv_clinicAddress.setOnClickListener(view -> {
            Intent intent = new Intent(this, MLocationMapGoActivity.class);
            // Coordinates are parsed from strings, and a null or non-numeric value throws. Either
            // failure ends with both at 0: if latitude fails, longitude is never parsed, and if
            // longitude fails, latitude is reset. Latitude "30.5" with longitude "abc" yields (0,
            // 0).
            double latitude = 0, longitude = 0;
            try {
                latitude = Double.valueOf(infoParseObjData.latitude);
                longitude = Double.valueOf(infoParseObjData.longitude);
            } catch (Exception e) {
                latitude = 0;
            }

            intent.putExtra("M_OBJ", new MLocationMapGoObj(TextUtils.isEmpty(infoParseObjData.clinicName) ? "" : infoParseObjData.clinicName,
                    TextUtils.isEmpty(infoParseObjData.address) ? "" : infoParseObjData.address, latitude, longitude));
            startActivity(intent);
        });
    }


    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        rl_return.setOnClickListener(v -> this.finish());

        // Online inquiry needs a logged-in user; otherwise the availability request is posted and
        // onSuccess handles its reply by opening the pre-inquiry screen or showing the busy toast.
        tv_onlineInquiry.setOnClickListener(view -> {
            //网络请求查询医生是否能问诊
            if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this);
            } else {
                UNetRequest.getInstance().post(ClinicApi.apiInquiryCanService, new ShopOnlyIdJavaParamsObj(mClinicId),
                        DoctorStateParseObj.class, false, this);
            }

        });
    }
}
