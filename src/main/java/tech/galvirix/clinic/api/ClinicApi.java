/*
 * Collects backend endpoint URLs as string constants. Each is built by appending a fixed path to a
 * base address read from MApiConfig.INSTANCE. The bases spread the endpoints over shop, account,
 * message, order, reservation, visit, social and medical services. Interface fields are implicitly
 * public static final, so every base getter runs once, when the interface is first initialized.
 * Each URL then keeps the base that was returned at that moment.
 */
package tech.galvirix.clinic.api;

import tech.galvirix.botulib.api.MApiConfig;

/**
 * Constants differ in how callers must finish them. Four end in "?token=", so the token value is
 * appended directly to the string. API_WEBVIEWAPPOINTMENT holds a %s placeholder for the type and
 * must pass through String.format first; with type "2" its tail reads /medicalExamination?type=2.
 * apiOrderInquiryUpdateStatus and apiUpdateStatus resolve to the same address. apiLastestOrder
 * uses a static/ path instead of api/.
 */
public interface ClinicApi {

    /**
     * 搜索附近的诊所(定位)
     */
    String apiFindNearbyClinic = MApiConfig.INSTANCE.getLifeMallShops() + "api/shops/findNearbyClinic";

    /**
     * 获取诊所信息表(获取默认地址词条)(诊所id)
     */
    String apiFindClinicInfo = MApiConfig.INSTANCE.getLifeMallShops() + "api/shops/findClinicInfo";

    /**
     * 切换家人 (家人userId)
     */
    String apiReplaceInto = MApiConfig.INSTANCE.getLifeAuthorityAccountV100() + "api/center/replaceInto";

    /**
     * 获取家人信息列表
     */
    String apiListMember = MApiConfig.INSTANCE.getLifeAuthorityAccountV100() + "api/center/listMember";

    /**
     * 删除家人
     */
    String apiMemberDelete = MApiConfig.INSTANCE.getLifeAuthorityAccountV100() + "api/center/delete";

    /**
     * 系统消息
     */
    String apiSystemMessage = MApiConfig.INSTANCE.getLifeComponetMessageV100() + "api/message/topics";

    /**
     * 系统消息阅读了
     */
    String apiReadMessageTime = MApiConfig.INSTANCE.getLifeComponetMessageV100() + "api/message/readedTime";

    /**
     * 系统消息子列表
     */
    String apiOrderRemind = MApiConfig.INSTANCE.getLifeComponetMessageV100() + "api/message/listMessages";

    /**
     * 获取具体订单详情 , 订单id
     */
    String apiOrderQueryInfo = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/order/queryOrder";

    /**
     * 获取具体订单详情sn码
     */
    String apiOrderQueryList = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/order/queryList";

    /**
     * 更新订单状态，滞留支付页面需要
     */
    String apiOrderUpdateStatus = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/order/updateStatus";

    /**
     * 问诊 订单列表，登录后，用户id
     */
    String apiOrderInquiry = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/order/inquiry/inquiryOrders";

    /**
     * 问诊取消订单
     */
    String apiOrderInquiryUpdateStatus = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/order/inquiry/updateStatus"
            ;

    /**
     * 图文问诊,问诊详情,只支持服务中,服务结束支持,orderId ,订单id
     */
    String apiOrderDetailsInquiryUpdateStatus = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/order/inquiry/orderDetails";

    /**
     * 上一个订单信息，获取当前用户有没有正在服务中的订单，userId
     */
    String apiLastestOrder = MApiConfig.INSTANCE.getLifeMallOrderV100() + "static/order/inquiry/latestOrder";

    /**
     * 获取是线上线下挂号的科室列表(类型)
     */
    String apiFindDepartmentList = MApiConfig.INSTANCE.getLifeMallReserveV100() + "api/reservation/findDepartmentList";

    /**
     * 预约提交（挂号,挂号类型,线上线下）
     */
    String apiAddRegistered = MApiConfig.INSTANCE.getLifeMallReserveV100() + "api/reservation/addRegistered";

    /**
     * 理疗项目
     */
    String apiFindPhysiatryList = MApiConfig.INSTANCE.getLifeMallReserveV100() + "api/reservation/findPhysiatryList";

    /**
     * 预约理疗(挂号,挂号类型,线上线下)
     */
    String apiAddPhysiotherapy = MApiConfig.INSTANCE.getLifeMallReserveV100() + "api/reservation/addPhysiotherapy";

    /**
     * 预约体检
     */
    String apiAddMedicalExamination = MApiConfig.INSTANCE.getLifeMallReserveV100() + "api/reservation/addMedicalExamination";

    /**
     * h5预约
     */
    String API_WEBVIEWAPPOINTMENT = MApiConfig.INSTANCE.getBaseApiH5() + "/medicalExamination?type=%s";

    /**
     * 医生列表
     */
    String apiDoctorList = MApiConfig.INSTANCE.getLifeMallShops() + "api/illness/doctors";

    /**
     * 保存病症信息
     */
    String apiAddIllness = MApiConfig.INSTANCE.getLifeMallVisitV100() + "api/inquiry/addIllness";

    /**
     * 查询诊所病症列表(clinicid)
     */
    String apiQueryIllnessList = MApiConfig.INSTANCE.getLifeMallVisitV100() + "api/inquiry/queryIllnessList";

    /**
     * 根据融云id ，创建token
     */
    String apiCreateToken = MApiConfig.INSTANCE.getLifeSocialSocialV100() + "api/im/createToken";

    /**
     * 获取融云用户userid
     */
    String apiGetImUser = MApiConfig.INSTANCE.getLifeSocialSocialV100() + "api/im/getImUser";


    /**
     * 创建图文问诊订单
     */
    String apiAddOrder = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/order/inquiry/addOrder";
    /**
     * 创建完图文信息，去支付跳转接口
     */
    String apiUpdateStatus = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/order/inquiry/updateStatus";


    /**
     * 根据用户id 查询病历(lastId , userId;)
     */
    String apiQueryMedicalList = MApiConfig.INSTANCE.getLifeMallVisitV100() + "api/inquiry/queryMedicalHistoryList";


    /**
     * 查询病历详情(medicalHistoryId ，病历id)
     */
    String apiQueryMedicalDetail = MApiConfig.INSTANCE.getLifeMallVisitV100() + "api/inquiry/queryMedicalHistoryDetail";


    /**
     * 检查是否能生成订单
     */
    String apiInquiryCanService = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/order/inquiry/canService";

    /**
     * 检查是否能生成快速问诊
     */
    String apiInquiryCanQuickInquiry = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/order/inquiry/canQuickInquiry";

    /**
     * 根据好友id获取好友信息（id）
     */
    String SEARCH_FRIEND_BY_FRIENDID = MApiConfig.INSTANCE.getLifeSocialSocialV100() + "api/friendsRelation/getFriendDetailById";

    /**
     * 查询医生列表
     */
    String apiDoctorListKt = MApiConfig.INSTANCE.getLifeMallShops() + "api/doctor/static/queryDoctorList";

    /**
     * 查询医生详情
     */
    String apiDoctorInformationKt = MApiConfig.INSTANCE.getLifeMallShops() + "api/doctor/static/queryDoctorInfo";

    /**
     * 生成远程会诊订单
     */
    String apiRadioAddOrder = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/remoteInterrogation/addOrder";
    /**
     * 生成新的远程会诊订单
     */
    String apiRadioAddOrderNew = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/remote/diagnosos/addOrder?token=";


    /**
     * 获取远程会诊诊所列表
     */
    String apiClinicType = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/remoteInterrogation/static/getProducts";

    /**
     * 获取远程会诊医生列表
     */
    String apiClinicServiceDoctor = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/remoteInterrogation/serviceDoctor";

    /**
     * 获取有忙线时间的医生列表
     */
    String apiQueryDoctorBusy = MApiConfig.INSTANCE.getLifeSocialSocialStaticV100() + "api/busy/getBusyDoctor";

    /**
     * 查询用户评价信息
     */
    String apiGetDocEvaluateList = MApiConfig.INSTANCE.getLifeMedicalMedicalV100() + "api/evaluate/getDocEvaluateList?token=";


    /**
     * 查询是否开放
     */
    String apiDoctorIsService = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/remote/diagnosos/doctorService";

    /**
     * 医生分类去开方列表
     */
    String apiDoctorOnLineList = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/doctor/onlineDoctors?token=";


    /**
     * 重新指定医生
     */
    String apiDoctorReOrder = MApiConfig.INSTANCE.getLifeMallOrderV100() + "api/remote/diagnosos/reDesignate?token=";
}
