/*
 * Lets the user pick one shop document photo, upload it, and hand its server URL back to the
 * calling screen. The intent's UPLOADTYPE value ("1", "2" or "3") sets the title and hint text,
 * chooses which field of the passed ShopAddOrEditObj is preloaded, and picks the sample image
 * opened from the title bar. A picture picked locally lands in pathPic through onActivityResult.
 * The submit button then converts and uploads that file, and onSuccess returns the first URL as
 * M_DES with RESULT_OK. initCommitView keeps the submit, delete and add controls in step with
 * whether pathPic is set.
 */
package tech.galvirix.pharmacy.ui.activity.join;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UImageUtil;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.api.MApi;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MFileUploadParamsObj;
import tech.galvirix.botulib.bean.MPicObj;
import tech.galvirix.botulib.bean.MPicParseObj;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;

/**
 * 描述：上传营业执照页面
 */
public class UploadBusinessLicenseActivity extends MBaseActivity {
    private JniTopBar v_shopUploadLicenseTitle;
    private UImageView iv_shopJoinImage;
    private ImageView iv_delete_btn;
    private TextView tv_shopJoin_upload, tv_uploadTxt, tv_licenseTxt;

    private ImageView iv_upload_img;
    private RelativeLayout rl_imageRootView;

    private Dialog mDialog;

    // 传入的店铺资料对象
    private ShopAddOrEditObj mRequestObj;

    /**
     * uploadType is overwritten from the intent in initView; this "1" only stands until then.
     */
    String uploadType = "1";
    /**
     * Holds only a newly chosen local path. It stays empty while a preloaded picture is shown, and
     * that emptiness is what the submit handler tests.
     */
    String pathPic = "";

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shop_upload_business_license;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Without an M_OBJ extra an empty object is used, so the picture checks below find nothing
        // and the page starts in the add state.
        mRequestObj = (ShopAddOrEditObj) getIntent().getSerializableExtra("M_OBJ");

        if (null == mRequestObj)
            mRequestObj = new ShopAddOrEditObj();

        uploadType = getIntent().getStringExtra("UPLOADTYPE");


        // Runs while pathPic is still empty, so submit starts disabled and the add icon shows. The
        // matching case below reverses this when its field already holds a picture URL.
        initCommitView();

        // Sizes the image frame from the screen width less 60dp, at a 238:179 ratio. For example,
        // a 1080px screen at 3x density gives (1080 - 180) * 179 / 238 = 676px, truncated by
        // integer division.
        rl_imageRootView.getLayoutParams().height = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(60)) * 179 / 238;
        v_shopUploadLicenseTitle.setRightTVColor(getResources().getColor(R.color.color_FF6D3D));
        v_shopUploadLicenseTitle.setRightTVContent("示例");
        v_shopUploadLicenseTitle.setRightTVFontSize(14);

        // Each case reads a different field of mRequestObj, and only type "3" shows the extra
        // license text. Any other value leaves the title and hint unset.
        switch (uploadType) {
            case "1":
                //营业执照
                ULog.INSTANCE.e("......." + mRequestObj.businessLicencePicture);

                if (!TextUtils.isEmpty(mRequestObj.businessLicencePicture)) {
                    // A preloaded URL is displayed and submit is enabled, but pathPic stays empty.
                    // Pressing submit then closes the page without uploading.
                    UImage.getInstance().load(this, mRequestObj.businessLicencePicture, iv_shopJoinImage);
                    iv_delete_btn.setVisibility(View.VISIBLE);
                    iv_upload_img.setVisibility(View.GONE);
                    tv_shopJoin_upload.setClickable(true);
                    tv_shopJoin_upload.setSelected(true);
                }

                v_shopUploadLicenseTitle.setTitle("上传营业执照");
                tv_uploadTxt.setText(R.string.str_shop_phone_requirements_txt1);
                tv_licenseTxt.setVisibility(View.GONE);

                break;
            case "2":
                //法人手持身份证
                if (!TextUtils.isEmpty(mRequestObj.identityCardPicture)) {
                    UImage.getInstance().load(this, mRequestObj.identityCardPicture, iv_shopJoinImage);
                    iv_delete_btn.setVisibility(View.VISIBLE);
                    iv_upload_img.setVisibility(View.GONE);
                    tv_shopJoin_upload.setClickable(true);
                    tv_shopJoin_upload.setSelected(true);
                }

                v_shopUploadLicenseTitle.setTitle("上传法人手持身份证照片");
                tv_uploadTxt.setText(R.string.str_shop_phone_requirements_txt2);
                tv_licenseTxt.setVisibility(View.GONE);

                break;
            case "3":
                //经营许可证
                if (!TextUtils.isEmpty(mRequestObj.licencePicture)) {
                    UImage.getInstance().load(this, mRequestObj.licencePicture, iv_shopJoinImage);
                    iv_delete_btn.setVisibility(View.VISIBLE);
                    iv_upload_img.setVisibility(View.GONE);
                    tv_shopJoin_upload.setClickable(true);
                    tv_shopJoin_upload.setSelected(true);
                }

                v_shopUploadLicenseTitle.setTitle("上传许可证");
                tv_uploadTxt.setText(R.string.str_shop_phone_requirements_txt3);
                tv_licenseTxt.setVisibility(View.VISIBLE);

                break;
            default:

                break;
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        v_shopUploadLicenseTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

                // The sample dialog gets the same type string, so its example picture matches the
                // document this page asks for.
                PicCustomDialog dialog = new PicCustomDialog(UploadBusinessLicenseActivity.this, uploadType);

                dialog.show();
                dialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Sets the window size after show(). For example, a 1080px screen less 32dp (96px)
                // gives a width of 984px and a height of 984 * 257 / 343 = 737px.
                int dialogWidth = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(32);
                int dialogHeight = dialogWidth * 257 / 343;
                dialog.getWindow().setLayout(dialogWidth, dialogHeight);
            }
        });
        tv_shopJoin_upload.setOnClickListener(this);
        iv_upload_img.setOnClickListener(this);
        iv_delete_btn.setOnClickListener(this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);

        // Only picture upload responses are handled. With a null or empty list, the page stays
        // open and returns nothing.
        if (baseParseObj instanceof MPicParseObj) {
            List<MPicObj> pics = ((MPicParseObj) baseParseObj).getData();

            if (null != pics && !pics.isEmpty()) {
                pathPic = pics.get(0).getMaxUrl();
                ULog.INSTANCE.e("url........." + pathPic);
                Intent intent = new Intent();
                intent.putExtra("M_DES", pathPic);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.tv_shopJoin_upload) {
            if (!pathPic.isEmpty()) {
                // Turns the local path into a file through UImageUtil, passing 5 * 1024, then
                // uploads it to the batch picture API. The activity is the callback, so the
                // response reaches onSuccess.
                UImageUtil.getInstance().getFile(this, pathPic, 5 * 1024, (file) -> {
                    UKtNetRequest.Companion.getInstance().uploadFile(MApi.INSTANCE.getApiPicBatchUpload(), new MFileUploadParamsObj(file), MPicParseObj.class, true, UploadBusinessLicenseActivity.this);
                });
            } else {
                // With no new picture, the page closes only if the passed object already holds at
                // least one of the three pictures. finish() here sets no result, so the caller
                // gets the default RESULT_CANCELED and no M_DES.
                if (TextUtils.isEmpty(mRequestObj.licencePicture) && TextUtils.isEmpty(mRequestObj.businessLicencePicture) &&
                        TextUtils.isEmpty(mRequestObj.identityCardPicture)) {

                    UToastUtil.showToastShort("请添加图片");
                } else {
                    finish();
                }
            }
        } else if (view.getId() == R.id.iv_upload_img) {
            // Opens the shared picture picker unless mDialog is showing. onActivityResult reads
            // the pick under request code 5001.
            if (mDialog == null || !mDialog.isShowing()) {
                MCommonDialogOperate.Companion.getInstance().showPicSelectDialog();
            }
        } else if (view.getId() == R.id.iv_delete_btn) {
            // Clears only the on-screen picture and pathPic; the URL fields of mRequestObj are
            // left as they were.
            iv_shopJoinImage.setImageDrawable(null);
            pathPic = "";
            iv_delete_btn.setVisibility(View.GONE);
            iv_upload_img.setVisibility(View.VISIBLE);
            initCommitView();
        }
    }


    /**
     * Shows a sample photo for the document type. Tapping its root layout runs the listener given
     * to setOnNegativeListener, which the activity uses to dismiss it.
     */
    public class PicCustomDialog extends Dialog {

        RelativeLayout examplePic;
        String type;

        public PicCustomDialog(Context context, String type) {
            super(context);
            this.type = type;
            setCustomDialog();
        }

        private void setCustomDialog() {
            // Must come before setContentView below, because Android throws if a window feature is
            // requested after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_join_pic, null);
            examplePic = (RelativeLayout) dialogView.findViewById(R.id.dialog_rootView);
            ImageView examplePicImage = (ImageView) dialogView.findViewById(R.id.iv_pic_example);

            // The checks run in order, so a type containing several digits ends with the last
            // matching image. With no matching digit, the layout's own image stays.
            if (type.contains("1")) {
                examplePicImage.setImageResource(R.mipmap.icon_business_license);
            }

            if (type.contains("2")) {
                examplePicImage.setImageResource(R.mipmap.icon_identity_card);
            }

            if (type.contains("3")) {
                examplePicImage.setImageResource(R.mipmap.icon_license);
            }
            super.setContentView(dialogView);
        }

        public void setOnNegativeListener(View.OnClickListener listener) {
            examplePic.setOnClickListener(listener);
        }
    }

    /**
     * 提交按钮的显示状态
     */
    private void initCommitView() {
        // A non-empty pathPic means a new local picture is waiting for upload. Only then is submit
        // enabled and the delete button shown in place of the add icon.
        boolean isAvailable = !TextUtils.isEmpty(pathPic);

        tv_shopJoin_upload.setClickable(isAvailable);
        tv_shopJoin_upload.setSelected(isAvailable);
        if (isAvailable) {
            iv_delete_btn.setVisibility(View.VISIBLE);
            iv_upload_img.setVisibility(View.GONE);
        } else {
            iv_delete_btn.setVisibility(View.GONE);
            iv_upload_img.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5001 is the only request code acted on; all other results are ignored.
        if (RESULT_OK == resultCode && 5001 == requestCode) {
            // The single-path extra is preferred. If it is empty, the first entry of M_PIC_PATHS
            // is used instead; an empty list or an empty first entry leaves the controls
            // unrefreshed.
            pathPic = data.getStringExtra("M_PIC_PATH");

            if (!TextUtils.isEmpty(pathPic)) {
                ULog.INSTANCE.e("---+++++=====" + pathPic);

                UImage.getInstance().load(this, pathPic, iv_shopJoinImage);
                initCommitView();
            } else {
                ArrayList<String> pathS = data.getStringArrayListExtra("M_PIC_PATHS");

                if (null != pathS && pathS.size() > 0) {
                    String selectPath = pathS.get(0);

                    if (!TextUtils.isEmpty(selectPath)) {
                        pathPic = selectPath;
                        ULog.INSTANCE.e("---+++++=====" + pathPic);

                        UImage.getInstance().load(this, pathPic, iv_shopJoinImage);

                        initCommitView();
                    }
                }
            }
        }
    }
}
