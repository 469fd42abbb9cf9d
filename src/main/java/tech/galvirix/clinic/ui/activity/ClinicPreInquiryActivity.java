/*
 * Collects a patient, a condition description, a first-visit flag, an optional medical-record card
 * and up to eight photos, then creates a consultation order and sends the case to the doctor over
 * the Tencent IM SDK. The start button checks the input and either uploads the photos through
 * requestImageUrl or calls addOrder directly. Every upload, order, order-detail and family-member
 * response comes back through the shared onSuccess, which branches on the parsed object's type.
 * Upload progress lives in endNum, uploadFailed and sbImagePath; finishUploadIfDone resets them
 * once every photo has answered and calls addOrder only if none failed. After the order detail
 * arrives, chat messages go out in a chain (user info, then the medical-history card, then
 * photos), each step started from the previous step's success callback.
 */
package tech.galvirix.clinic.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.enums.UContentType;
import com.android.baselib.util.UImageUtil;
import com.android.baselib.util.UToastUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.api.MApi;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MFileUploadParamsObj;
import tech.galvirix.botulib.bean.MPicObj;
import tech.galvirix.botulib.bean.MPicParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MEventInterceptUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.AddOrderObj;
import tech.galvirix.clinic.bean.other.FamilyUserObj;
import tech.galvirix.clinic.bean.other.OrderDetailObj;
import tech.galvirix.clinic.bean.request.AddOrderJavaParamsObj;
import tech.galvirix.clinic.bean.request.OrderInfomationJavaParamsObj;
import tech.galvirix.clinic.bean.response.AddOrderParseObj;
import tech.galvirix.clinic.bean.response.FamilyUserParseObj;
import tech.galvirix.clinic.bean.response.OrderDetailParseObj;
import tech.galvirix.clinic.enums.FamilyRelationEnum;
import tech.galvirix.clinic.ui.activity.diagnose.ClinicChatActivity;
import tech.galvirix.clinic.ui.view.SortableNinePhotoLayout;

/**
 * 图文咨询
 */
public class ClinicPreInquiryActivity extends MBaseActivity implements SortableNinePhotoLayout.Delegate {

    private JniTopBar jtb_preInquiryTitle;
    //开始咨询
    private TextView tv_start_inquiry;
    //姓名
    private TextView tv_name;
    //添加照片
    private SortableNinePhotoLayout add_photos;
    /**
     * First-consultation flag, true by default; addOrder turns true into firstQuery "0" and false
     * into "1".
     */
    boolean isYes = true;
    /**
     * Sent as serviceType in addOrder; it keeps "1" unless a saved state restores another value.
     */
    private String serviceType = "1";
    private TextView tv_tip1, tv_tip2;
    // 病历卡片布局
    private FrameLayout fl_blk;
    // 选择患者
    private TextView tv_select_name;
    // 获取病历
    private TextView tv_get_medical_record;

    /**
     * Set from the family-member result (request 5002); it is required before the record picker
     * opens and is sent as patientId.
     */
    private String curPatientId;
    // 历史档案主键
    private String curHistoryId;
    // 病情id
    private String illnessId;
    // 病历卡片的名称和日期
    private TextView tv_card_name, tv_card_date;
    private EditText et_description;
    private ImageView iv_yes, iv_no;
    /**
     * Sent to the server as doctorId in addOrder and restored from the "M_ID" key.
     */
    private String mClinicId;
    /**
     * Sent as productId in addOrder and restored from the "prodectId" key, spelled exactly as
     * stored.
     */
    private String mImageId;
    /**
     * Taken from the add-order response; it is used for the detail request and is carried in the
     * chat messages and the physician-info intent.
     */
    private String orderId;
    /**
     * Comma-joined upload URLs from the current submit; addOrder splits them back into a list.
     */
    private String uploadedUrls;

    /**
     * Reused for each order: it is cleared and refilled from uploadedUrls before being attached as
     * illnessImages.
     */
    private ArrayList<String> arrList = new ArrayList<>();

    //对话框
    private Dialog dailog = null;

    //点击频率控制
    private MEventInterceptUtil singleClickUtil2 = new MEventInterceptUtil();

    //家庭用户数据
    private List<FamilyUserObj> mFamilyUserObjs = new ArrayList<>();
    //选中的成员
    private FamilyUserObj mSelectFamilyUserObj = null;
    private ImageView iv_delete_blk;
    private String productType;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_pre_inquiry;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // In this method the clinic id, service type and product id are restored only when the
        // activity is recreated; on a fresh start they keep their field defaults.
        super.initView(savedInstanceState);
        if (savedInstanceState != null) {
            mClinicId = savedInstanceState.getString("M_ID");
            serviceType = savedInstanceState.getString("serviceType", "1");
            mImageId = savedInstanceState.getString("prodectId");
        }
        // The buffer must exist before any upload response tries to append to it.
        sbImagePath = new StringBuffer();
        add_photos.setData(null);
        // This limit matches the 8 passed to the picture picker, so the grid and the picker agree
        // on the cap.
        add_photos.setMaxItemCount(8);
        add_photos.setDelegate(this);

        //标题
        jtb_preInquiryTitle.setTitle("图文咨询");
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        //top_bar 事件
        jtb_preInquiryTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        //开始咨询
        tv_start_inquiry.setOnClickListener(v -> {
            // The name shown is set only by a family-member result, so an empty name means no
            // patient is chosen yet; the member dialog opens instead of a toast.
            String name = tv_name.getText().toString();
            String description = et_description.getText().toString();
            if (TextUtils.isEmpty(name)) {
                dialogShow();
            } else if (TextUtils.isEmpty(description)) {
                UToastUtil.showToastLong("请描述病情");
            } else {
                // 上传图片
                requestImageUrl();
            }
        });

        // Request 5002 returns the chosen member; onActivityResult then sets the patient and
        // clears any record card.
        tv_select_name.setOnClickListener(v -> startActivityForResult(new Intent(this, ClinicFamilyUserSelectActivity.class), 5002));

        tv_get_medical_record.setOnClickListener(v -> {
            // The record list depends on the patient, so it cannot open until curPatientId is set.
            if (TextUtils.isEmpty(curPatientId)) {
                UToastUtil.showToastLong("请先选择为谁咨询");
                return;
            }
            startActivityForResult(new Intent(this, ClinicMedicalRecordActivity.class).putExtra("curPatientId", curPatientId),
                    5003);
        });

        iv_delete_blk.setOnClickListener(v -> {
            // Hiding the card clears curHistoryId so the order carries no history id, but
            // illnessId stays as it was.
            fl_blk.setVisibility(View.GONE);
            curHistoryId = "";
        });


        // Both icons flip the same flag. A tap on the one already selected changes nothing.
        iv_yes.setOnClickListener(v -> {
            if (isYes) {
                return;
            }
            if (isYes) {
                iv_yes.setImageResource(R.mipmap.icon_xuanze_kong);
                iv_no.setImageResource(R.mipmap.icon_xuanze);
            } else {
                iv_yes.setImageResource(R.mipmap.icon_xuanze);
                iv_no.setImageResource(R.mipmap.icon_xuanze_kong);
            }
            // Toggling after the icon swap keeps the images and the flag in step; addOrder reads
            // the flag.
            isYes = !isYes;
        });

        iv_no.setOnClickListener(v -> {
            if (!isYes) {
                return;
            }
            if (isYes) {
                iv_yes.setImageResource(R.mipmap.icon_xuanze_kong);
                iv_no.setImageResource(R.mipmap.icon_xuanze);
            } else {
                iv_yes.setImageResource(R.mipmap.icon_xuanze);
                iv_no.setImageResource(R.mipmap.icon_xuanze_kong);
            }
            isYes = !isYes;
        });


    }

    @Override
    public void onClickAddNinePhotoItem(SortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Passes the current photos so the picker can build on them, with the same limit of eight
        // as the grid.
        MCommonDialogOperate.Companion.getInstance()
                .showPicSelectDialog(8 , add_photos.getData());
    }

    @Override
    public void onClickNinePhotoItem(SortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
    }

    @Override
    public void onClickDeleteNinePhotoItem(SortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Once models is empty, the two hint texts are shown again.
        sortableNinePhotoLayout.removeItem(position);
        if (models.size() == 0) {
            tv_tip1.setVisibility(View.VISIBLE);
            tv_tip2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNinePhotoItemExchanged(SortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled, so a cancelled picker leaves all fields
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5001 && data != null) {
                //照片
                String imagePath = data.getStringExtra("M_PIC_PATH");
                // A single M_PIC_PATH means one camera shot, which is appended; otherwise the
                // M_PIC_PATHS list replaces the grid's whole content.
                if (TextUtils.isEmpty(imagePath)) {
                    //从照片中选择
                    ArrayList<String> pics = data.getStringArrayListExtra("M_PIC_PATHS");

                    // A non-empty gallery result replaces the grid; for example, a grid of 3
                    // photos given back 2 paths shows only those 2. An empty or missing list
                    // clears the grid and shows the hints.
                    if (pics != null && pics.size() > 0) {
                        tv_tip1.setVisibility(View.GONE);
                        tv_tip2.setVisibility(View.GONE);
                        add_photos.setData(pics);
                    } else {
                        add_photos.setData(null);
                        tv_tip1.setVisibility(View.VISIBLE);
                        tv_tip2.setVisibility(View.VISIBLE);
                    }
                } else {
                    ULog.INSTANCE.e("photo-->" + imagePath);

                    //拍摄的照片,进行添加
                    ArrayList<String> currentImages = add_photos.getData();
                    // A camera shot is added to the existing list: 3 photos plus one shot gives 4.
                    // An empty grid starts a new one-item list.
                    if (currentImages != null && currentImages.size() > 0) {
                        currentImages.add(imagePath);
                        add_photos.setData(currentImages);
                    } else {
                        ArrayList<String> newData = new ArrayList<>();
                        newData.add(imagePath);
                        add_photos.setData(newData);
                    }
                    tv_tip1.setVisibility(View.GONE);
                    tv_tip2.setVisibility(View.GONE);

                }

            } else if (requestCode == 5002 && data != null) {
                // A new patient makes the previous record card and illness id stale, so both are
                // cleared and the card is hidden.
                curPatientId = data.getStringExtra("curPatientId");
                String name = data.getStringExtra("name");
                tv_name.setText(name);
                curHistoryId = "";
                illnessId = "";
                fl_blk.setVisibility(View.GONE);

            } else if (requestCode == 5003 && data != null) {
                // 获取病例信息
                String description = data.getStringExtra("description");
                // 如果有数据就赋值给et_description
                if (!TextUtils.isEmpty(description)) {
                    et_description.setText(description);
                }
                String date = data.getStringExtra("date");
                String name = data.getStringExtra("name");
                // The history and illness ids are overwritten on every record result, while the
                // card is shown only when both name and date are present.
                curHistoryId = data.getStringExtra("curHistoryId");
                illnessId = data.getStringExtra("illnessId");
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(date)) {
                    fl_blk.setVisibility(View.VISIBLE);
                    tv_card_name.setText(name);
                    tv_card_date.setText(date);
                }
            }
        }
    }


    /**
     * Number of photos that have answered, counting a successful upload or an unreadable file; it
     * is compared against the grid size.
     */
    private int endNum = 0;
    /**
     * Set by any failed photo in the current batch; finishUploadIfDone reads it to skip the order.
     */
    private boolean uploadFailed = false;

    /**
     * @describe: 上传图片
     */
    private void requestImageUrl() {
            // Cleared at the start so a submit without photos sends no URLs left over from an
            // earlier attempt.
            uploadedUrls = null;
            ArrayList<String> picturePath = add_photos.getData();
            if (picturePath != null && picturePath.size() > 0) {
                //上传图片
                for (String path : picturePath) {
                    // Each grid path is turned into a file first; an upload starts only for a file
                    // that was read.
                    UImageUtil.getInstance().getFile(this, path, 100, (file -> {
                        if (file == null) {
                            // A photo that cannot be read counts as a failed upload.
                            endNum++;
                            UToastUtil.showToastLong("图片上传失败，请重新上传！");
                            uploadFailed = true;
                            finishUploadIfDone();
                            return;
                        }
                        // The upload response reaches onSuccess as an MPicParseObj, where it is
                        // counted and its URLs are collected.
                        UKtNetRequest.Companion.getInstance().uploadFile(MApi.INSTANCE.getApiPicBatchUpload(),
                                new MFileUploadParamsObj(file),
                                MPicParseObj.class, true, this);
                    }));
                }
            } else {
                // With no photos the order is created at once and the upload counters are not
                // used.
                addOrder();
            }
    }

    /**
     * Collects the URLs from all upload responses in the current batch, each followed by a comma.
     */
    private StringBuffer sbImagePath ;
    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        if (baseParseObj instanceof MPicParseObj) {

            // Counted before any check so that a failed response still moves the batch toward
            // completion.
            endNum++;
            MPicParseObj resultObj = (MPicParseObj)baseParseObj;
            List<MPicObj> pathList = resultObj.getData();
            if (pathList == null || pathList.isEmpty()) {
                UToastUtil.showToastLong("图片上传失败，请重新上传！");
                uploadFailed = true;
                finishUploadIfDone();
                return;
            }
            int size = pathList.size();
            for (int i = 0; i < size; i++) {
                String url = pathList.get(i).getMaxUrl();
                if (TextUtils.isEmpty(url)) {
                    // Stops at the first empty URL, and this batch does not reach the order call.
                    UToastUtil.showToastLong("图片上传失败，请重新上传！");
                    uploadFailed = true;
                    finishUploadIfDone();
                    return;
                }
                sbImagePath.append(url);
                sbImagePath.append(",");
            }
            // Rebuilt from the whole buffer on each response, so the last response leaves every
            // URL; for example, a buffer of "a,b," gives "a,b".
            uploadedUrls = sbImagePath.substring(0, sbImagePath.length() - 1);
            ULog.INSTANCE.eT("Net-api-", "onSuccess:uploadedUrls== " + uploadedUrls);
            finishUploadIfDone();
        } else if (baseParseObj instanceof AddOrderParseObj) {
            // 生成订单成功
            AddOrderObj addOrderObj = ((AddOrderParseObj) baseParseObj).getData();
            if (addOrderObj != null) {
                    // needPay "0" with both a doctorId and an orderId leads to the detail request;
                    // "1" stops here, and an empty needPay does nothing.
                    if (!TextUtils.isEmpty(addOrderObj.needPay)) {
                        // 0不需要支付,1需要支付
                        if ("0".equals(addOrderObj.needPay)) {
                            if (!TextUtils.isEmpty(addOrderObj.doctorId)) {// 医生id
                                orderId = addOrderObj.orderId;
                                if (!TextUtils.isEmpty(orderId)) {
                                    //获取订单详情
                                    requestHttp(orderId);
                                } else {
                                    ULog.INSTANCE.eT("Net-api-", "onSuccess: orderId is null");
                                }
                            } else {
                                ULog.INSTANCE.eT("Net-api-", "onSuccess: doctorId is null");
                            }
                        } else if ("1".equals(addOrderObj.needPay)) {
                            // 需要支付时不做处理
                        } else {
                            ULog.INSTANCE.eT("Net-api-", "onSuccess: needPay：" + addOrderObj.needPay + "参数未定义");
                        }
                    }
            } else {
                // A response with no data is shown to the user as a busy doctor.
                UToastUtil.showToastShort("医生繁忙，请稍后再试");
            }
        } else if (baseParseObj instanceof OrderDetailParseObj) {
            //订单详情
            startActivity(new Intent(this, ClinicMyPhysicianInfoActivity.class).putExtra("OrderId", orderId));
            sendRongMessage(baseParseObj);
            finish();
        } else if (baseParseObj instanceof FamilyUserParseObj) {
            //家庭成员
            FamilyUserParseObj familyUserParseObj = (FamilyUserParseObj) baseParseObj;
            //删除之前的数据
            mFamilyUserObjs.clear();
            // The old list is cleared before the null check, so an empty answer leaves no members.
            List<FamilyUserObj> li = familyUserParseObj.getData();
            if (li == null || li.isEmpty()) {
                return;
            }
            //添加新的数据
            mFamilyUserObjs.addAll(li);
            for (int i = 0; i < mFamilyUserObjs.size(); i++) {
                FamilyUserObj familyUserObj = mFamilyUserObjs.get(i);
                // Only the first member whose relation is MYSELF is used. It opens the edit screen
                // under request 5002, so its result is handled like a picker result, and the
                // member dialog is closed. With no MYSELF member the dialog stays open.
                if (FamilyRelationEnum.MYSELF.id == familyUserObj.relation) {
                    mSelectFamilyUserObj = familyUserObj;

                    Intent intent = new Intent(this, ClinicFamilyUserEditActivity.class);
                    intent.putExtra("M_OBJ", mSelectFamilyUserObj);
                    intent.putExtra("curPatientId" , mSelectFamilyUserObj.memberId );
                    intent.putExtra("name" , mSelectFamilyUserObj.username );
                    startActivityForResult(intent, 5002);

                    //关闭对话框
                    dailog.dismiss();
                    return;
                }
            }
        } else {
            // Any other parsed type ends here with a failure toast.
            UToastUtil.showToastLong("订单详情生成失败！");
        }
    }

    /**
     * Runs after each photo answers. With 3 photos it acts only on the third answer: it resets the
     * count and the URL buffer for the next submit, then creates the order unless some photo
     * failed. The size is read from the grid at the time of the call.
     */
    private void finishUploadIfDone() {
        if (endNum == add_photos.getData().size()) {
            endNum = 0;
            sbImagePath.delete(0 , sbImagePath.length());
            if (uploadFailed) {
                uploadFailed = false;
                return;
            }
            addOrder();
        }
    }

    // 发送咨询消息
    private void sendRongMessage(MBaseParseObj<?> baseParseObj) {
        // Messages go out only when the detail has data, a doctor id and an order status of 1.
        OrderDetailObj orderDetailObj = ((OrderDetailParseObj) baseParseObj).getData();
        if (orderDetailObj == null) {
            return;
        }
        String doctorId = orderDetailObj.doctorId;
        if (TextUtils.isEmpty(doctorId)) {
            return;
        }
        String orderStatus = orderDetailObj.orderStatus;
        // 订单状态为 1 时才发送
        if (TextUtils.isEmpty(orderStatus) || Integer.valueOf(orderStatus) != 1) {
            return;
        }

        // The chain starts with the patient summary; later steps run from its success callback.
        sendUserInfoMessage(orderDetailObj);

    }

    /**
     * @describe: 根据orderId 请求订单详情
     */
    private void requestHttp(String orderId) {
        // The response comes back as an OrderDetailParseObj, and onSuccess then opens the next
        // screen and sends the messages.
        OrderInfomationJavaParamsObj javaParamsObj = new OrderInfomationJavaParamsObj();
        javaParamsObj.orderId = orderId;
        UNetRequest.getInstance().post(ClinicApi.apiOrderDetailsInquiryUpdateStatus, javaParamsObj, OrderDetailParseObj.class, false, this);
    }


    private void sendUserInfoMessage(OrderDetailObj orderDetailObj) {
        try {
            // The text and message are built on a new thread, and the SDK send is started from
            // there.
            new Thread() {
                public void run() {
                    super.run();

                    OrderDetailObj.IllnessBean illnessBean = orderDetailObj.illness;
                    if (illnessBean == null) {
                        return;
                    }
                    String patientName = illnessBean.patientName;
                    if (TextUtils.isEmpty(patientName)) {
                        patientName = "";
                    }

                    // Sex codes map "0" to female and "1" to male; "2" and any other value leave
                    // the text empty.
                    String patientSex = illnessBean.patientSex;
                    String sexStr = "";
                    if ("0".equals(patientSex)) {
                        sexStr = "女";
                    } else if ("1".equals(patientSex)) {
                        sexStr = "男";
                    } else if ("2".equals(patientSex)) {
                        sexStr = "";
                    }
                    String illnessDesc = illnessBean.illnessDesc;
                    if (TextUtils.isEmpty(illnessDesc)) {
                        illnessDesc = "";
                    }
                    // The content has the name, then the age followed by "岁" and the sex, a blank
                    // line, and then the description; missing name or description become empty
                    // strings.
                    StringBuilder builder = new StringBuilder();
                    builder.append(patientName).append("\n");
                    builder.append(orderDetailObj.patientAge).append("岁 ").append(sexStr).append("\n");
                    builder.append("\n");
                    builder.append(illnessDesc);
                    String content = builder.toString();

                    Gson gson = new Gson();
                    // The custom payload is tagged "user_info_msg" with the order id and version
                    // 4, and is serialized to JSON as the message body.
                    MessageCustom messageCustom = new MessageCustom();
                    messageCustom.content = content;
                    messageCustom.businessID = "user_info_msg";
                    messageCustom.orderId = orderId;
                    messageCustom.version = 4;
                    messageCustom.action = 0;
                    final MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(messageCustom), 0, "[用户咨询信息]");
                    info.setOrderId(orderId);

                    // The medical-history card is sent only after this message succeeds; an error
                    // ends the chain.
                    senMessage(info, orderDetailObj.doctorId, new IUIKitCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            TUIKitLog.v("TAG", "sendMessage onSuccess:" + ((V2TIMMessage) data).getMsgID());
                            sendMedicalHistoryMessage(orderDetailObj);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                        }
                    });

                }
            }.start();
        } catch (Exception e) {

        }
    }

    /**
     * Skips a null message or one already in sending status, marks it as the user's own and read,
     * and sends it one-to-one to userID with offline push data attached. A failure is only logged,
     * so callBack hears of success alone.
     */
    private void senMessage(MessageInfo info, final String userID, IUIKitCallBack callBack) {
        // 状态为 1 的消息不发送
        if (info == null || info.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }
        info.setSelf(true);
        info.setRead(true);

        final OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        // The push payload carries the message's extra text plus the sender id, nickname and
        // avatar from the UIKit config.
        entity.content = info.getExtra().toString();
        entity.sender = info.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;

        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        // The container is stored as JSON bytes in the push info's ext field, on the "tuikit" OPPO
        // channel.
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(containerBean).getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");

        final V2TIMMessage v2TIMMessage = info.getTimMessage();



        // The SDK send takes no group id and is not online-only, so the doctor can also be reached
        // by offline push.
        V2TIMManager.getMessageManager()
                .sendMessage(v2TIMMessage, userID, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        ULog.INSTANCE.e("sendMessage fail:" + code + "=" + desc);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        callBack.onSuccess(v2TIMMessage);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });

    }

    /**
     * Builds a one-to-one chat with the doctor, named after doctorName, and opens the chat screen
     * with the order id; NEW_TASK lets it start as a new task.
     */
    private void startInterrogation(OrderDetailObj orderDetailObj) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(orderDetailObj.doctorId);
        chatInfo.setChatName(orderDetailObj.doctorName);

        Intent intent = new Intent(this, ClinicChatActivity.class);
        intent.putExtra("M_CLINIC_ORDERID", orderId);
        intent.putExtra("M_OBJ", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         startActivity(intent);


    }


    /**
     * Without a history bean the chain skips straight to photos. With a bean, a missing name or id
     * or a createDate of 0 or less ends the method, so no photos are sent either.
     */
    private void sendMedicalHistoryMessage(OrderDetailObj orderDetailObj) {

        OrderDetailObj.MedicalHistoryBean medicalHistoryBean = orderDetailObj.medicalHistory;
        if (medicalHistoryBean != null) {
            String patientName = medicalHistoryBean.patientName;
            String medicalHistoryId = medicalHistoryBean.medicalHistoryId;
            long createDate = medicalHistoryBean.createDate;

            if (TextUtils.isEmpty(patientName) || TextUtils.isEmpty(medicalHistoryId) || createDate <= 0) {
                return;
            }

            Gson gson = new Gson();
            MessageCustom messageCustom = new MessageCustom();
            messageCustom.version = 4;
            messageCustom.patientName = patientName;
            messageCustom.cardId = medicalHistoryId;
            messageCustom.date = createDate;
            // The card payload carries the patient name, record id and creation date under
            // "medical_record_msg".
            messageCustom.businessID = "medical_record_msg";

            String data = gson.toJson(messageCustom);

            MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(data, MessageInfo.MSG_TYPE_CUSTOM, "[咨询小结卡]");


            // Photos are sent only after the card succeeds.
            senMessage(messageInfo, orderDetailObj.doctorId, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    sendPhotoMessage(orderDetailObj);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });

        } else {
            sendPhotoMessage(orderDetailObj);
        }

    }

    private void sendPhotoMessage(OrderDetailObj orderDetailObj) {

        // Photos go out only when the server's order records an illness image; the images sent are
        // the local grid files, not the uploaded URLs.
        if (TextUtils.isEmpty(orderDetailObj.illness.illnessImage))
            return;

        if (add_photos == null || add_photos.getData().size() <= 0)
            return;

        for (int i = 0; i < add_photos.getData().size(); i++) {
            //照片
            String imagePath = add_photos.getData().get(i);
            // A local path is sent only if MediaStore has a row for it; other paths are skipped.
            Uri uri = getMediaUriFromPath(this, imagePath);
            if (uri == null) {
                continue;
            }

            // Each image is sent on its own and its result is ignored, so one failure does not
            // stop the rest.
            senMessage(MessageInfoUtil.buildImageMessage(uri, true), orderDetailObj.doctorId, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });
        }

    }

    /**
     * Sends a fixed tip text as a "tips_msg" custom message to the doctor and only logs the
     * message id on success.
     */
    private void senDocterTipMessage(OrderDetailObj orderDetailObj) {

        Gson gson = new Gson();
        MessageCustom messageCustom = new MessageCustom();
        messageCustom.content = "本次咨询最长2小时，请根据真实情况资讯医生";
        messageCustom.businessID = "tips_msg";
        messageCustom.version = 4;

        String data = gson.toJson(messageCustom);

        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(data, 265, messageCustom.content);

        senMessage(messageInfo, orderDetailObj.doctorId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                TUIKitLog.v("TAG", "sendMessage onSuccess:" + ((V2TIMMessage) data).getMsgID());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });

    }


    /**
     * Looks up the image row whose DATA column equals the path exactly and builds a content URI
     * from its _ID; it returns null when nothing matches. The cursor is closed on both paths.
     */
    private Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(mediaUri,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // The URI is built as the external images base with the id appended.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }


    /**
     * @describe: 创建咨询订单
     */
    private void addOrder() {

        // Every field comes from the current form state, so a stale id left by an earlier pick is
        // sent as it is.
        AddOrderJavaParamsObj javaParamsObj = new AddOrderJavaParamsObj();
        javaParamsObj.patientId = curPatientId;
        // 病例描述
        javaParamsObj.illnessDesc = et_description.getText().toString();
        // 是否首次咨询 0：是，1：否
        javaParamsObj.firstQuery = isYes ? "0" : "1";
        javaParamsObj.illnessId = illnessId;
        javaParamsObj.historyMedicalId = curHistoryId;
        javaParamsObj.productId = mImageId;
        javaParamsObj.serviceType = serviceType;
        javaParamsObj.doctorId = mClinicId;
        // illnessImages is set only when uploads produced URLs; otherwise the request leaves it
        // unset.
        if (!TextUtils.isEmpty(uploadedUrls)) {
            arrList.clear();
            String[] urls = uploadedUrls.split(",");
            for (int i = 0; i < urls.length; i++) {
                arrList.add(urls[i]);
            }
            javaParamsObj.illnessImages = arrList;
        }
        // The user token is appended to the endpoint, and the body is posted as raw JSON.
        String tokenUrl = ClinicApi.apiRadioAddOrderNew + MUserManager.Companion.getInstance().getUserToken();
        UNetRequest.getInstance().post(tokenUrl, javaParamsObj, AddOrderParseObj.class, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this);

    }


    /**
     * @describe: 选择成员的dialog
     */
    private void dialogShow() {
        // A tap anywhere on the dialog's view requests the family list, limited by clickAble; the
        // FamilyUserParseObj branch of onSuccess handles the answer and closes the dialog.
        View view = View.inflate(this, R.layout.dialig_clinic_information, null);
        dailog = new AlertDialog.Builder(this).setView(view).create();
        // 用dialog对象来显示布局
        dailog.show();
        // 点击事件
        view.setOnClickListener(view1 -> {
            if (singleClickUtil2.clickAble()) {
                MBaseJavaParamsObj javaParamsObj = new MBaseJavaParamsObj();
                UNetRequest.getInstance().post(ClinicApi.apiListMember, javaParamsObj, FamilyUserParseObj.class, false, this);
            }
        });
    }


}
