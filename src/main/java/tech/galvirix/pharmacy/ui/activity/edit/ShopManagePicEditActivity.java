/*
 * Lets the user pick one of three document pictures, upload it, and return the shop record with
 * that picture's URL set. UPLOADTYPE "1", "2" or "3" selects the business licence, identity card
 * or licence field, and it also drives the title, hint text and example dialog. A picked local
 * path lands in pathPic through onActivityResult, and initCommitView then enables the upload
 * button. The upload callback writes the server URL into the chosen field and finishes with
 * RESULT_OK carrying M_OBJ. The screen registers with MTempActivityUtil so that a later
 * finishAllActivity call closes it too.
 */
package tech.galvirix.pharmacy.ui.activity.edit;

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
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;

public class ShopManagePicEditActivity extends MBaseActivity {


    //UI
    private JniTopBar v_shopUploadLicenseTitle;
    private TextView tv_shopJoin_upload;
    private TextView tv_uploadTxt;
    private TextView tv_licenseTxt;
    private ImageView iv_upload_img;
    private ImageView iv_delete_btn;
    private UImageView iv_shopJoinImage;
    private RelativeLayout rl_imageRootView;
    // request obj
    private ShopAddOrEditObj mRequestObj;
    // pic
    private Dialog mDialog;

    //其他
    String uploadType = "1";
    /**
     * Holds the picked local path until an upload succeeds, then the returned URL; while it is
     * empty, upload stays disabled.
     */
    String pathPic = "";


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shopmanagepicedit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Registration lets MTempActivityUtil close this screen in bulk, as the shop info screen
        // does after a successful commit.
        MTempActivityUtil.Companion.getInstance().addActivity(this);

        mRequestObj = (ShopAddOrEditObj) getIntent().getSerializableExtra("M_OBJ");

        // Without an incoming record the result is built on a freshly created one.
        if (mRequestObj == null) {
            mRequestObj = new ShopAddOrEditObj();
        }
        // A switch on a null String throws NullPointerException, so UPLOADTYPE must be present;
        // any value other than "1" to "3" matches no case and leaves the title and hints unset.
        uploadType = getIntent().getStringExtra("UPLOADTYPE");

        // Called before the switch, while pathPic is still empty: it disables upload and shows the
        // add button. A case that finds an existing picture then swaps in the delete button, but
        // upload stays disabled until a new picture is picked.
        initCommitView();

        // Keeps a 238:179 width-to-height ratio against the screen width minus 60dp; for a 1080px
        // screen where dp2px(60) is 180, (1080 - 180) * 179 / 238 gives 676 after integer
        // division.
        rl_imageRootView.getLayoutParams().height = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(60)) * 179 / 238;
        v_shopUploadLicenseTitle.setRightTVColor(getResources().getColor(R.color.color_FF6D3D));
        v_shopUploadLicenseTitle.setRightTVContent("示例");
        v_shopUploadLicenseTitle.setRightTVFontSize(14);

        // Each case shows its field's stored picture only when one is set; that remote URL is
        // displayed but not copied into pathPic.
        switch (uploadType) {

            case "1":
                if (!TextUtils.isEmpty(mRequestObj.businessLicencePicture)) {
                    UImage.getInstance().load(ShopManagePicEditActivity.this, mRequestObj.businessLicencePicture, R.mipmap.icon_default_4_3, iv_shopJoinImage);
                    iv_delete_btn.setVisibility(View.VISIBLE);
                    iv_upload_img.setVisibility(View.GONE);
                }

                //title
                v_shopUploadLicenseTitle.setTitle("上传营业执照");
                //提示语
                tv_uploadTxt.setText(R.string.str_shop_phone_requirements_txt1);

                //隐藏下方提示语
                tv_licenseTxt.setVisibility(View.GONE);

                break;

            case "2":
                if (!TextUtils.isEmpty(mRequestObj.identityCardPicture)) {
                    UImage.getInstance().load(ShopManagePicEditActivity.this, mRequestObj.identityCardPicture, R.mipmap.icon_default_4_3, iv_shopJoinImage);
                    iv_delete_btn.setVisibility(View.VISIBLE);
                    iv_upload_img.setVisibility(View.GONE);
                }

                //title
                v_shopUploadLicenseTitle.setTitle("上传法人手持身份证照片");
                //提示语
                tv_uploadTxt.setText(R.string.str_shop_phone_requirements_txt2);

                //隐藏下方提示语
                tv_licenseTxt.setVisibility(View.GONE);
                break;

            case "3":
                if (!TextUtils.isEmpty(mRequestObj.licencePicture)) {
                    UImage.getInstance().load(ShopManagePicEditActivity.this, mRequestObj.licencePicture, R.mipmap.icon_default_4_3, iv_shopJoinImage);
                    iv_delete_btn.setVisibility(View.VISIBLE);
                    iv_upload_img.setVisibility(View.GONE);
                }

                //title
                v_shopUploadLicenseTitle.setTitle("上传许可证");
                //提示语
                tv_uploadTxt.setText(R.string.str_shop_phone_requirements_txt3);
                // Only the licence case shows the lower hint text.
                tv_licenseTxt.setVisibility(View.VISIBLE);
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
                final String type = uploadType;
                final PicCustomDialog dialog = new PicCustomDialog(ShopManagePicEditActivity.this, type);
                dialog.show();
                dialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative listener sits on the dialog's root layout, so a tap
                        // anywhere on the example dismisses it.
                        dialog.dismiss();
                    }
                });
                // The window is sized after show(); for a 1080px screen where 32dp is 96px, the
                // width is 984 and the height is 984 * 257 / 343 = 737.
                int width = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(32);
                int height = width * 257 / 343;
                dialog.getWindow().setLayout(width, height);
            }
        });
        tv_shopJoin_upload.setOnClickListener(this);
        iv_upload_img.setOnClickListener(this);
        iv_delete_btn.setOnClickListener(this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);

        // pick is derived from uploadType in a second step; an unknown type gives -1, which sets
        // no field yet still returns the record below.
        int pick = 0;
        if (baseParseObj instanceof MPicParseObj) {
            MPicParseObj responseObj = ((MPicParseObj) baseParseObj);
            List<MPicObj> kidObjList = responseObj.getData();
            // A missing or empty list returns without finishing, so the screen stays open and
            // pathPic keeps the local path.
            if (kidObjList == null || kidObjList.isEmpty()) return;
            MPicObj kidObj = kidObjList.get(0);

            // Only the first entry's max URL is used, and from here pathPic holds the server URL
            // rather than the local path.
            pathPic = kidObj.getMaxUrl();
            switch (uploadType) {

                case "1":
                    pick = 0;
                    break;
                case "2":
                    pick = 1;
                    break;
                case "3":
                    pick = 2;
                    break;
                default:
                    pick = -1;
                    break;
            }
            switch (pick) {
                case 0:
                    mRequestObj.businessLicencePicture = pathPic;
                    break;
                case 1:
                    mRequestObj.identityCardPicture = pathPic;
                    break;
                case 2:
                    mRequestObj.licencePicture = pathPic;
                    break;
            }
            //还回页面
            Intent intent = new Intent();
            intent.putExtra("M_OBJ", mRequestObj);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_shopJoin_upload) {
            // Mirrors the setClickable state from initCommitView, so an upload starts only once a
            // path is held.
            if (!(pathPic.isEmpty())) {
                // UImageUtil resolves pathPic to a file, passing 5 * 1024, and its callback posts
                // that file to the batch upload endpoint; the MPicParseObj reply is handled in
                // onSuccess.
                UImageUtil.getInstance().getFile(ShopManagePicEditActivity.this, pathPic, 5 * 1024, file ->
                        UKtNetRequest
                                .Companion
                                .getInstance()
                                .uploadFile(MApi.INSTANCE.getApiPicBatchUpload(),
                                        new MFileUploadParamsObj(file),
                                        MPicParseObj.class, true, this)
                );
            }
        } else if (v.getId() == R.id.iv_upload_img) {
            // Picked paths are accepted in onActivityResult under request code 5001.
            if (mDialog == null || !mDialog.isShowing()) {
                MCommonDialogOperate.Companion.getInstance().showPicSelectDialog();
            }
        } else if (v.getId() == R.id.iv_delete_btn) {
            // delete pic
            iv_shopJoinImage.setImageDrawable(null);
            // Deleting clears only the preview and the local path; the field on mRequestObj keeps
            // its value until an upload replaces it.
            pathPic = "";
            initCommitView();
        }
    }

    /**
     * 根据是否已选图片刷新上传按钮与删除、添加按钮
     */
    private void initCommitView() {

        //是否添加美图
        final boolean picMax = !TextUtils.isEmpty(pathPic);

        tv_shopJoin_upload.setClickable(picMax);
        tv_shopJoin_upload.setSelected(picMax);
        if (picMax) {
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
        // Cancelled results are dropped before data is read.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 5001:
                // A single path in M_PIC_PATH wins. When it is empty, the first entry of
                // M_PIC_PATHS is used if it is non-empty; otherwise the preview and buttons are
                // left as they were.
                pathPic = data.getStringExtra("M_PIC_PATH");
                if (TextUtils.isEmpty(pathPic)) {

                    ArrayList<String> pathPics = data.getStringArrayListExtra("M_PIC_PATHS");
                    if (pathPics != null && pathPics.size() > 0 && !TextUtils.isEmpty(pathPics.get(0))) {
                        pathPic = pathPics.get(0);
                        ULog.INSTANCE.e("---+++++=====" + pathPic);
                        UImage.getInstance().load(ShopManagePicEditActivity.this, pathPic, R.mipmap.icon_default_4_3, iv_shopJoinImage);
                        initCommitView();
                    }
                } else {
                    // load image
                    ULog.INSTANCE.e("---+++++=====" + pathPic);
                    UImage.getInstance().load(ShopManagePicEditActivity.this, pathPic, R.mipmap.icon_default_4_3, iv_shopJoinImage);
                    initCommitView();
                }
                break;
        }
    }

    /**
     * Shows the sample picture for the current type, with the whole content area acting as the
     * dismiss target once setOnNegativeListener is called.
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
            // Must come before setContentView, since Android rejects requestWindowFeature once
            // content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_join_pic, null);
            examplePic = mView.findViewById(R.id.dialog_rootView);
            ImageView exampleImage = mView.findViewById(R.id.iv_pic_example);
            // The checks use contains and are not exclusive, so a type holding several of these
            // digits ends with the last matching image; for exactly "1", "2" or "3" only one
            // applies.
            if (type.contains("1")) {
                exampleImage.setImageResource(R.mipmap.icon_business_license);
            }
            if (type.contains("2")) {
                exampleImage.setImageResource(R.mipmap.icon_identity_card);
            }
            if (type.contains("3")) {
                exampleImage.setImageResource(R.mipmap.icon_license);
            }
            super.setContentView(mView);
        }

        /**
         * Relies on setCustomDialog having assigned examplePic, which the constructor guarantees.
         */
        public void setOnNegativeListener(View.OnClickListener listener) {
            examplePic.setOnClickListener(listener);
        }

    }
}
