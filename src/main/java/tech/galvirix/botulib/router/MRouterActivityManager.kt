/*
 * Collects the navigation path strings for screens and fragments across the app's packages, each
 * spelled as a fully qualified class name. They are path strings of the kind ARouterHelper takes,
 * and a path only resolves if it matches a registered route exactly, so the value, not the
 * constant's name, decides the destination. Being const val, each value is inlined into calling
 * code at compile time, so changing one means rebuilding every module that uses it.
 */
package tech.galvirix.botulib.router

object MRouterActivityManager {

    /**
     * The value names a fragment class, so it fits ARouterHelper.providerFragment, which hands
     * back null whenever navigation produces something other than a Fragment; the trailing
     * semicolon is legal Kotlin and changes nothing.
     */
    const val Router_Home_NewFirstMainFragment = "tech.galvirix.health.NewFirstMainFragment";

    /**
     * Health values share the tech.galvirix.health prefix, most under ui.activity; the segments
     * after it differ per entry, so copy a neighbour's value only after checking the target's real
     * package.
     */
    const val Router_Health_SportRecordActivity = "tech.galvirix.health.ui.activity.SportRecordActivity"

    /**
     * Unlike its neighbours, this value goes one package deeper, into healthRecord; a path lookup
     * is an exact string match, so dropping that segment would leave the route unresolved.
     */
    const val Router_Health_HealthRecordActivity = "tech.galvirix.health.ui.activity.healthRecord.HealthRecordActivity"

    const val Router_Health_MyDietActivity = "tech.galvirix.health.ui.activity.MyDietActivity"

    /**
     * MyHealthyDataActivity here and HealthyDataActivity below differ only by the My prefix, so
     * swapping the two constants opens the other screen instead of failing.
     */
    const val Router_Health_MyHealthyDataActivity = "tech.galvirix.health.ui.activity.MyHealthyDataActivity"

    const val Router_Health_MySportActivity = "tech.galvirix.health.ui.activity.MySportActivity"

    const val Router_Health_HealthyDataActivity = "tech.galvirix.health.ui.activity.HealthyDataActivity"

    const val Router_Health_FoodRecordActivity = "tech.galvirix.health.ui.activity.FoodRecordActivity"

    /**
     * This value sits directly under the health package with no ui.activity segment, unlike the
     * health entries above it.
     */
    const val Router_Health_HealthManagerActivity = "tech.galvirix.health.HealthManagerActivity"

    //跳转普通医院列表页
    const val Router_Clinic_ClinicMedicalInstitutionActivity = "tech.galvirix.clinic.ui.activity.ClinicMedicalInstitutionActivity"

    //跳转普通医院详情页
    const val Router_Clinic_ClinicMedicalInstitutionDetailActivity = "tech.galvirix.clinic.ui.activity.ClinicMedicalInstitutionDetailActivity"

    //病历详情页
    const val Router_Clinic_ClinicMedicalRecordDetailActivity = "tech.galvirix.clinic.ui.activity.ClinicMedicalRecordDetailActivity"

    //跳转普通医生列表页
    const val Router_Clinic_ClinicDoctorListActivity = "tech.galvirix.clinic.ui.activity.ClinicDoctorListActivity"

    //kt医生列表页
    const val Roter_Clinic_ClinicDoctorListKtActivity = "tech.galvirix.clinic.ui.activity.ClinicDoctorListKtActivity"

    //跳转医生详情页
    const val Router_Clinic_ClinicDoctorDetailActivity = "tech.galvirix.clinic.ui.activity.ClinicDoctorDetailActivity"

    //跳转我的医生
    const val Router_Clinic_ClinicMyPhysicianActivity = "tech.galvirix.clinic.ui.activity.ClinicMyPhysicianActivity"

    //我的医生信息页
    const val Router_Out_Time_Re_Order = "tech.galvirix.clinic.ui.activity.ClinicMyPhysicianInfoActivity"

    //跳转申请问诊界面
    const val Router_Clinic_ClinicDoctorConsultActivity = "tech.galvirix.clinic.ui.activity.ClinicDoctorConsultActivity"

    //跳转聊天界面
    const val Router_Clinic_ClinicChatActivity = "tech.galvirix.clinic.ui.activity.diagnose.ClinicChatActivity"

    //跳转视频通话接听和拒绝界面
    const val Router_Clinic_ClinicVideoCallActivity = "tech.galvirix.clinic.ui.activity.ClinicVideoCallActivity"

    //跳转处方单页面
    const val Router_Clinic_PrescriptionDetailActivity = "tech.galvirix.mine.ui.activity.PrescriptionDetailActivity"

    //处方管理页面
    const val Router_Clinic_PrescriptionManageActivity = "tech.galvirix.mine.ui.activity.PrescriptionManageActivity"

    //统一下单（选择配送范围内的药店）
    const val Router_Clinic_SelectDrugStoreActivity = "tech.galvirix.ecommerce.ui.activity.SelectDrugStoreActivity"

    //商品分类页
    const val Router_ECM_SecondaryClassActivity = "tech.galvirix.ecommerce.ui.activity.EcommerceGoodsCategoryActivity"

    //新增我的服务（个人服务预约）
    const val Router_Clinic_ClinicServiceReservationActivity = "tech.galvirix.clinic.ui.activity.ClinicServiceReservationActivity"

    //系统消息
    const val Router_Clinic_ClinicSystemMessageActivity = "tech.galvirix.clinic.ui.activity.ClinicSystemMessageActivity"

    //新增我的服务（家庭联系人列表）
    const val Router_Clinic_ClinicFamilyUserListActivity = "tech.galvirix.clinic.ui.activity.ClinicFamilyUserListActivity"

    //附近诊所
    const val Router_Clinic_ClinicNearByClinicActivity = "tech.galvirix.clinic.ui.activity.ClinicNearByClinicActivity"

    //新增我的服务（预问诊）
    const val Router_Clinic_ClinicPreInquiryActivity  = "tech.galvirix.clinic.ui.activity.ClinicPreInquiryActivity"


    /**
     * Friend-circle screens live under social.ui.activity.friendcircle; the constant names drop
     * the friendcircle segment, so the value is the only place it appears.
     */
    const val Router_Social_PersonalDynamicActivity = "tech.galvirix.social.ui.activity.friendcircle.PersonalDynamicActivity"

    const val Router_Social_FriendZoneListActivity = "tech.galvirix.social.ui.activity.friendcircle.FriendZoneListActivity"

    /**
     * Grouped with the Social constants, yet the value points into the tim package; code that
     * routes by this constant lands wherever that tim path is registered.
     */
    const val Router_Social_PhotoAlbumActivity = "tech.galvirix.tim.ui.activity.PhotoAlbumActivity"

    /**
     * Another Social-named constant whose value lies in tim, next to the photo album path above.
     */
    const val Router_Social_ShootActivity = "tech.galvirix.tim.ui.activity.ShootActivity"  //拍照

    //好友详情页
    const val  Router_Im_ImFriendDetailsImActivity = "tech.galvirix.im.ui.activity.ImFriendDetailsImActivity"

    /**
     * The name says Scan while the value ends in TIMScanActivity, so searching for the value by
     * the constant's wording alone would miss the TIM prefix.
     */
    const val Router_Social_ScanActivity = "tech.galvirix.tim.ui.activity.TIMScanActivity"

    /**
     * Trailing semicolons appear on some of these values; Kotlin accepts them and they have no
     * effect on the constant.
     */
    const val Router_Social_CreateNewZoneActivity = "tech.galvirix.social.ui.activity.friendcircle.CreateNewZoneActivity";


    /**
     * A chat screen under social.ui.activity.chat, the only entry here in that subpackage.
     */
    const val Router_Social_BoTuFriendShareActivity = "tech.galvirix.social.ui.activity.chat.BoTuFriendShareActivity";

    /*IM相关页面跳转*/
    const val Router_Social_FriendDetailsActivity = "tech.galvirix.social.ui.activity.friendmanage.FriendDetailsActivity"//朋友详情页


    /*信息收集*/
    const val Router_InformationCollectionFragment = "tech.galvirix.information.ui.activity.InformationCollectionActivity"/*信息采集*/
    /*资讯列表*/
    const val Router_Information_InformationListActivity = "tech.galvirix.information.ui.activity.InformationListActivity"
    /*资讯条目列表*/
    const val Router_Information_InformationItemListActivity = "tech.galvirix.information.ui.activity.InformationItemListActivity"
    /*资讯详情*/
    const val Router_Information_InformationDetailsActivity = "tech.galvirix.information.ui.activity.InformationDetailsActivity"
    /*首页跳转资讯页面*/
    const val Router_information_InformationFragment = "tech.galvirix.information.InformationListFragment"
    /*资讯评论*/
    const val Router_InformationCommentsActivity = "tech.galvirix.information.ui.activity.InformationCommentsActivity"


    //附近3公里药店
    const val Router_Drug_DrugNear3kmByDrugstoreActivity = "tech.galvirix.drug.ui.activity.DrugNear3kmByDrugstoreActivity";

    //快速购药
    const val Router_Drug_MainActivity = "tech.galvirix.drug.ui.activity.DrugQuickMedicineActivity";

    /**
     * This target lives under the botulib package, the same package root as this object, while the
     * other values point into other packages.
     */
    const val Router_M_MWebViewActivity = "tech.galvirix.botulib.ui.activity.MWebViewActivity";

    //首页
    const val Router_App_BoTuActivity = "tech.galvirix.biconlife.ui.BoTuActivity";



    //此处为展示页（开屏界面）
    const val Router_AppLauncherActivity = "tech.galvirix.biconlife.ui.activity.AppLauncherActivity";


    /**
     * Neither this value nor the next ends in Activity or Fragment, so the suffix can't be relied
     * on to tell which ARouterHelper method a path is meant for.
     */
    const val Router_Mine_DoctorEvaluate = "tech.galvirix.mine.ui.activity.DoctorEvaluate";

    const val Router_Mine_EvaluateDetail = "tech.galvirix.mine.ui.activity.EvaluateDetail";

    //登陆页
    const val Router_Login_LoginLoginActivity = "tech.galvirix.login.ui.activity.LoginLoginActivity";


    //完善个人信息页
    const val Router_Login_LoginPerfectUserInfoActivity = "tech.galvirix.login.ui.activity.LoginPerfectUserInfoActivity";

    //绑定手机

    const val Router_Login_BindActivity = "tech.galvirix.login.ui.activity.LoginBindActivity";


    //药店相关的页面
    //店铺信息界面
    const val Router_Pharmacy_ShopManageInfoActivity = "tech.galvirix.pharmacy.ui.activity.edit.ShopManageInfoActivity";

    //员工管理界面
    const val Router_Pharmacy_EmployeeManageActivity = "tech.galvirix.pharmacy.ui.activity.employeemanage.EmployeeManageActivity";

    //销券界面
    const val Router_Pharmacy_HaveCouponsActivity = "tech.galvirix.pharmacy.ui.activity.HaveCouponsActivity";

    //核销列表界面
    const val Router_Pharmacy_CancelAfterVerificationActivity = "tech.galvirix.pharmacy.ui.activity.verification.CancelAfterVerificationActivity";

    //活动管理界面
    const val Router_Pharmacy_ActivityManageListActivity = "tech.galvirix.pharmacy.ui.activity.activitymanager.ActivityManageListActivity";
    //已加入的药店
    const val Router_Pharmacy_ShopManageActivity = "tech.galvirix.pharmacy.ui.activity.ShopManageActivity";
    //待审核的药店
    const val Router_Pharmacy_ShopJoinWaitActivity = "tech.galvirix.pharmacy.ui.activity.ShopJoinWaitActivity";
    //未加入的药店
    const val Router_Pharmacy_ShopJoinActivity = "tech.galvirix.pharmacy.ui.activity.ShopJoinActivity";
    //审核失败的药店
    const val Router_Pharmacy_ShopJoinFailedActivity = "tech.galvirix.pharmacy.ui.activity.ShopJoinFailedActivity";
    // 在线问诊界面
    const val Router_Clinic_InterrogationOrderActivity = "tech.galvirix.mine.ui.activity.InterrogationOrderActivity";

    // 视频问诊界面
    const val Router_Clinic_VideoInterrogationActivity = "tech.galvirix.mine.ui.activity.VideoInterrogationActivity";

    /**
     * Named Login but the value sits under the mine package as MineChangePhoneCheckOldActivity;
     * the Old and New paths are separate routes, and opening one never opens the other.
     */
    const val Router_Mine_LoginChangePhoneCheckOldActivity = "tech.galvirix.mine.ui.activity.MineChangePhoneCheckOldActivity";
    const val Router_Mine_LoginChangePhoneCheckNewActivity = "tech.galvirix.mine.ui.activity.MineChangePhoneCheckNewActivity";
    const val Router_Mine_MineSecurityCenterActivity= "tech.galvirix.mine.ui.activity.MineSecurityCenterActivity";
    //我的二维码
    const val Router_Mine_ShareCodeActivity= "tech.galvirix.mine.ui.activity.ShareCodeActivity";
    // 活动专区
    const val Router_Mine_MineActivityZoneActivity= "tech.galvirix.mine.ui.activity.MineActivityZoneActivity";
    //我的數字幣界面
    const val Router_Mine_MycoinsActivity= "tech.galvirix.mine.ui.activity.MycoinsActivity";

    /**
     * Another fragment-class value, suited to providerFragment; like the rest, it must match the
     * registered route string exactly.
     */
    const val Router_Mine_MineFragment = "tech.galvirix.mine.MineFragment"

    // ai分级问诊
    const val Router_AiInquir_AiInquiryActivity = "tech.galvirix.aiinquiry.ui.activity.AiInquiryActivity"

    //首页tab-tim
    const val Router_Im_ImFragmnet = "tech.galvirix.tim.TIMFragment"

    /**
     * The ESHOP_ADDRESS family shares the EShop prefix, but several suffixes differ from their
     * targets: TEST resolves to EShopAddressShowActivity, WULIU to EShopLogisticsActivity and
     * ORDER to EShopOrderListActivity.
     */
    const val Router_ESHOP_ADDRESS = "tech.galvirix.eshop.ui.activity.EShopAddressListActivity"

    const val Router_ESHOP_ADDRESS_ADD = "tech.galvirix.eshop.ui.activity.EShopAddressAddActivity"

    const val Router_ESHOP_ADDRESS_EDIT = "tech.galvirix.eshop.ui.activity.EShopAddressEditActivity"

    const val Router_ESHOP_ADDRESS_TEST = "tech.galvirix.eshop.ui.activity.EShopAddressShowActivity"

    const val Router_ESHOP_ADDRESS_WULIU = "tech.galvirix.eshop.ui.activity.EShopLogisticsActivity"

    const val Router_ESHOP_ADDRESS_ORDER = "tech.galvirix.eshop.ui.activity.EShopOrderListActivity"

    /**
     * Order detail is its own route, separate from the order list path above, since each screen
     * needs its own exact key.
     */
    const val Router_ESHOP_ORDER_DETAIL = "tech.galvirix.eshop.ui.activity.EShopOrderDetailActivity"

    const val Router_ESHOP_AFTER_SALES_TYPE = "tech.galvirix.eshop.ui.activity.EShopAfterSalesTypeActivity"
    // 申请退款界面
    const val Router_ESHOP_APPLY_REFUND = "tech.galvirix.eshop.ui.activity.EShopApplyRefundActivity"

    const val Router_ESHOP_EVALUATE_LIST = "tech.galvirix.eshop.ui.activity.EShopEvaluateListActivity"

    const val Router_ESHOP_EVALUATE_PUBLISH= "tech.galvirix.eshop.ui.activity.EShopEvaluatePublishActivity"

    const val Router_ESHOP_EVALUATE_DETAIL = "tech.galvirix.eshop.ui.activity.EShopEvaluateDetailActivity"

    /**
     * Holds the same string as Router_EShopAfterSalesOrderListActivity at the end of this object,
     * so both constants open one target and a change to that target's path must be made in both.
     */
    const val Router_ESHOP_AFTER_SALES_LIST= "tech.galvirix.eshop.ui.activity.EShopAfterSalesOrderListActivity"

    /**
     * REFUND_RETURN_DETAIL and REFUND_DETAIL below are distinct strings; the extra Return in the
     * value is the only difference.
     */
    const val Router_ESHOP_REFUND_RETURN_DETAIL ="tech.galvirix.eshop.ui.activity.EShopRefundReturnDetailActivity"

    const val Router_ESHOP_REFUND_DETAIL="tech.galvirix.eshop.ui.activity.EShopRefundDetailActivity"


    /**
     * This value and the next both name fragment classes, one in eshop.ui.fragment and one at the
     * ecommerce package root.
     */
    const val Router_EShop_EShopFragment = "tech.galvirix.eshop.ui.fragment.EShopFragment"

    const val Router_Ecommerce_EcommerceFragment = "tech.galvirix.ecommerce.EcommerceFragment"

    /**
     * The Seckill entry below is a separate path string to a separate class, so the caller picks
     * between the two constants.
     */
    const val Router_EShop_EShopDetailsOptActivity = "tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity"

    const val Router_EShop_EShopDetailsOptSeckillActivity = "tech.galvirix.eshop.ui.activity.EShopDetailsOptSeckillActivity"

    const val Router_Ecommerce_EcommerceGoodsSearchActivity = "tech.galvirix.ecommerce.ui.activity.EcommerceGoodsSearchActivity"

    const val Router_Ecommerce_EcommerceOrderListActivity = "tech.galvirix.ecommerce.ui.activity.EcommerceOrderListActivity"
    const val Router_Ecommerce_EcommerceCouponListActivity = "tech.galvirix.ecommerce.ui.activity.EcommerceCouponListActivity"

    const val Router_Ecommerce_StoreInfoActivity = "tech.galvirix.ecommerce.ui.activity.StoreInfoActivity"

    const val Router_Ecommerce_GoodDetailActivity = "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity"

    const val Router_Ecommerce_DiscountStoreListActivity = "tech.galvirix.ecommerce.ui.activity.DiscountStoreListActivity"

    /**
     * Five RN constants share the tech.galvirix.rn.activity prefix and differ only in the final
     * class name.
     */
    const val Router_RN_DiseaseActivity = "tech.galvirix.rn.activity.DiseaseActivity"
    const val Router_RN_DrugsActivity = "tech.galvirix.rn.activity.DrugsActivity"
    const val Router_RN_IngredientsActivity = "tech.galvirix.rn.activity.IngredientsActivity"
    const val Router_RN_RecipesActivity = "tech.galvirix.rn.activity.RecipesActivity"
    const val Router_RN_SymptomActivity = "tech.galvirix.rn.activity.SymptomActivity"

    /**
     * Named SHOP_PAYMENT, yet the value sits in the ecommerce package rather than eshop.
     */
    const val Router_SHOP_PAYMENT = "tech.galvirix.ecommerce.ui.activity.EcommercePayActivity"

    /**
     * Named Ecommerce, yet the value points to EShopKtActivity in the eshop package; the value is
     * what navigation follows.
     */
    const val Router_Ecommerce_EcommerceActivity = "tech.galvirix.eshop.ui.activity.EShopKtActivity"

    const val Router_Ecommerce_EcommerceSpellGroupListActivity = "tech.galvirix.ecommerce.ui.activity.EcommerceSpellGroupListActivity"

    /**
     * Named for Clinic, but the value is TIMAudioCallActivity in the tim package.
     */
    const val Router_Tim_ClinicAudioCallActivity = "tech.galvirix.tim.ui.activity.TIMAudioCallActivity"

    const val Router_Ecommerce_EcommerceBargainingListActivity = "tech.galvirix.ecommerce.ui.activity.EcommerceBargainingListActivity"
    const val Router_TIM_TIMChatActivity="tech.galvirix.tim.ui.activity.TIMChatActivity"
    /**
     * Same string as Router_ESHOP_AFTER_SALES_LIST above; either constant reaches the same route.
     */
    const val Router_EShopAfterSalesOrderListActivity = "tech.galvirix.eshop.ui.activity.EShopAfterSalesOrderListActivity"
}
