/*
 * Collects step one of shop join (shop name, first and second category, and a storefront photo)
 * into one ShopAddOrEditObj, which goes to ShopJoinTwoActivity under "M_OBJ". Text edits and
 * category dialog picks write straight into that object. Category lists come from the
 * ShopManageDataOperate cache and are refreshed by GET requests. Every network reply returns to
 * onSuccess, which branches on the response class. A picked photo comes back through
 * onActivityResult, which sizes the preview box and then uploads the file; the uploaded URL
 * becomes shopPicture. Fields are checked only when Next is tapped.
 */
package tech.galvirix.pharmacy.ui.activity.join;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.UNetRequest;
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
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopCategoryObj;
import tech.galvirix.pharmacy.bean.requestObj.ShopSecondCategoryRequestObjJava;
import tech.galvirix.pharmacy.bean.responseObj.ShopFirstCategoryResponseObj;
import tech.galvirix.pharmacy.bean.responseObj.ShopSecondCategoryResponseObj;
import tech.galvirix.pharmacy.service.ShopManageDataOperate;
import tech.galvirix.pharmacy.service.ShopManageViewStateOperate;
import tech.galvirix.pharmacy.ui.view.ShopManageDialogOperate;

/**
 * @Describe 商家入驻1
 */
public class ShopJoinOneActivity extends MBaseActivity {
    private JniTopBar v_shopJoinOneTitle;

    private EditText et_shopJoinName;
    /**
     * Form state carried through the join steps; it is created empty in initView, filled field by
     * field, then serialized into the intent for the next step.
     */
    private ShopAddOrEditObj mRequestObj;

    private TextView tv_shopJoinFirstCategory;
    private TextView tv_shopJoinSecondCategory;
    private View v_shopJoinFirstCategory;
    private View v_shopJoinSecondCategory;

    private RelativeLayout rl_imageRootView;
    private ImageView iv_shopJoinImage;

    private UImageView iv_deleteImage;

    private TextView tv_shopJoinNext;

    /**
     * The last category dialog shown; while it is showing, new category dialogs and the photo
     * picker are both refused.
     */
    private Dialog mDialog;

    /**
     * Local file path of the chosen photo, empty when there is none; it drives the upload and the
     * preview height.
     */
    private String mImageLocaUrl = "";

    /**
     * True while a cached first-category list is already on screen, so the matching reply does not
     * show it a second time.
     */
    private boolean mFirstCategoryFromCache;


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shopjoinone;
    }

    @Override
    protected void initView(Bundle mBundle) {
        super.initView(mBundle);
        // Registered here and removed in onDestroy; the two calls must stay paired.
        MTempActivityUtil.Companion.getInstance().addActivity(this);
        v_shopJoinOneTitle.setTitle("商家入驻1/3");
        mRequestObj = new ShopAddOrEditObj();
        // Enables Next from the start; the button is never disabled, so only the checks in onClick
        // stop an incomplete form.
        initCommitView();

    }


    @Override
    protected void initEvent(Bundle mBundle) {
        super.initEvent(mBundle);
        v_shopJoinOneTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        et_shopJoinName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is trimmed, so a name made only of spaces is stored as empty and fails
                // the Next check.
                mRequestObj.name = s.toString().trim();
                ShopManageViewStateOperate.getInstance().initDataViewState(et_shopJoinName);
                initCommitView();
            }
        });

        v_shopJoinFirstCategory.setOnClickListener(this);
        v_shopJoinSecondCategory.setOnClickListener(this);
        rl_imageRootView.setOnClickListener(this);
        tv_shopJoinNext.setOnClickListener(this);
        iv_deleteImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.v_shopJoinFirstCategory) {
            // A cached list opens the dialog at once, but a fresh request is still sent. When the
            // response arrives, it is not shown again, and the cache is still updated.
            List<ShopCategoryObj> list = ShopManageDataOperate.getInstance().getShopJoinFirstCategory();
            mFirstCategoryFromCache = list != null && !list.isEmpty();
            if (mFirstCategoryFromCache) {
                showCategorySelectDialog(0, list);
            }
            requestFirstCategoryObj();

        } else if (v.getId() == R.id.v_shopJoinSecondCategory) {
            // Second categories are keyed by the first-category id, so without one there is
            // nothing to look up or request.
            if (TextUtils.isEmpty(mRequestObj.firstCategory)) {
                UToastUtil.showToastShort("请选择一级分类");
                return;
            }
            List<ShopCategoryObj> list = ShopManageDataOperate.getInstance().getShopJoinSecondCategory(mRequestObj.firstCategory);
            if (list != null && !list.isEmpty()) {
                showCategorySelectDialog(1, list);
            }
            requestSecondCategoryObj();

        } else if (v.getId() == R.id.rl_imageRootView) {

            // Stops the photo picker from opening over a category dialog.
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }

            MCommonDialogOperate.Companion.getInstance().showPicSelectDialog();

        } else if (v.getId() == R.id.tv_shopJoinNext) {
            // Checks run in screen order and stop at the first missing field, showing a long
            // toast.
            if (TextUtils.isEmpty(mRequestObj.name)) {
                UToastUtil.showToastLong("请输入店铺名称");
                return;
            }

            if (TextUtils.isEmpty(mRequestObj.firstCategoryName)) {
                UToastUtil.showToastLong("请选择一级分类");
                return;
            }

            if (TextUtils.isEmpty(mRequestObj.secondCategoryName)) {
                UToastUtil.showToastLong("请选择二级分类");
                return;
            }

            // shopType comes from the second-category name, not from a user choice. An exact match
            // with this literal gives "1" and anything else gives "0". It is worked out again on
            // every tap, so it follows the latest selection.
            if(TextUtils.equals(mRequestObj.secondCategoryName,"伯图诊所")){
                mRequestObj.shopType="1";
            }else{
                mRequestObj.shopType="0";
            }


            if (TextUtils.isEmpty(mRequestObj.shopPicture)) {
                UToastUtil.showToastLong("请上传店铺门头照片");
                return;
            }

            String name=mRequestObj.name;
            // The pattern allows only the common CJK ideograph range. For type "1", a name such as
            // "伯图A" or one with an inner space fails, and the user stays on this step.
            if(TextUtils.equals(mRequestObj.shopType,"1")&&!TextUtils.isEmpty(name)&&!name.matches("[\\u4e00-\\u9fa5]+")){
                UToastUtil.showToastLong("诊所名称只能输入中文");
                return;
            }

            mRequestObj.account = MUserManager.Companion.getInstance().getUserPhone();
            Intent intent = new Intent(ShopJoinOneActivity.this, ShopJoinTwoActivity.class);
            intent.putExtra("M_OBJ", mRequestObj);
            startActivity(intent);

        } else if (v.getId() == R.id.iv_deleteImage) {
            // Deleting restores the 200dp placeholder height and clears both the local path and
            // the uploaded URL, so Next will again ask for a photo.
            rl_imageRootView.getLayoutParams().height = UScreenUtil.dp2px(200);
            mImageLocaUrl = "";
            mRequestObj.shopPicture = "";
            iv_shopJoinImage.setVisibility(View.GONE);
            UImage.getInstance().load(this, mImageLocaUrl, iv_shopJoinImage);

            iv_deleteImage.setVisibility(View.GONE);
            initCommitView();
        }
    }

    private void requestImageUrl() {

        // Passes the local path and 5 * 1024 to getFile. Its callback uploads the resulting file
        // to the batch picture endpoint, and the MPicParseObj reply arrives in onSuccess.
        UImageUtil.getInstance().getFile(ShopJoinOneActivity.this, mImageLocaUrl, 5 * 1024, file -> {
            String url = MApi.INSTANCE.getApiPicBatchUpload();
            MFileUploadParamsObj obj = new MFileUploadParamsObj(file);
            UKtNetRequest.Companion.getInstance().uploadFile(url, obj, MPicParseObj.class, true, this);
        });
    }

    /**
     * Both category requests reply through onSuccess, which tells them apart by response class.
     */
    private void requestFirstCategoryObj() {
        UNetRequest.getInstance().get(ShopManageApi.SHOPMANAGE_FIRSTCATEGORY, new MBaseJavaParamsObj(), ShopFirstCategoryResponseObj.class, false, this);
    }

    private void requestSecondCategoryObj() {
        UNetRequest.getInstance().get(ShopManageApi.SHOPMANAGE_SECONDCATEGORY, new ShopSecondCategoryRequestObjJava(mRequestObj.firstCategory), ShopSecondCategoryResponseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String json, MBaseParseObj<?> obj) {
        super.onSuccess(json, obj);
        if (obj instanceof ShopFirstCategoryResponseObj) {
            ShopFirstCategoryResponseObj localObj = (ShopFirstCategoryResponseObj) obj;
            List<ShopCategoryObj> list = localObj.getData();
            // The list is handed to the cache whether or not it is empty.
            ShopManageDataOperate.getInstance().putShopJoinFirstCategory(list);
            if (!mFirstCategoryFromCache) {
                showCategorySelectDialog(0, list);
            }
            // Reset after every first-category reply, so the next tap decides again whether the
            // cache was used.
            mFirstCategoryFromCache = false;

            if (list == null || list.isEmpty()) {
                UToastUtil.showToastShort("暂无一级分类");
            }
        } else if (obj instanceof ShopSecondCategoryResponseObj) {
            ShopSecondCategoryResponseObj localObj = (ShopSecondCategoryResponseObj) obj;
            List<ShopCategoryObj> list = localObj.getData();
            // Stored under the first-category id held when the reply arrives, not when the request
            // was sent.
            ShopManageDataOperate.getInstance().putShopJoinSecondCategory(mRequestObj.firstCategory, list);
            // If a cached dialog is already open, showCategorySelectDialog returns early, so the
            // list is not shown twice.
            showCategorySelectDialog(1, list);

            if (list == null || list.isEmpty()) {
                UToastUtil.showToastShort("暂无二级分类");
            }
        } else if (obj instanceof MPicParseObj) {
            MPicParseObj localObj = (MPicParseObj) obj;
            List<MPicObj> list = localObj.getData();
            if (list != null && !list.isEmpty()) {
                // Only the first picture's max URL is kept; a reply with an empty list leaves the
                // form and the preview unchanged.
                mRequestObj.shopPicture = list.get(0).getMaxUrl();
                iv_deleteImage.setVisibility(View.VISIBLE);
                iv_shopJoinImage.setVisibility(View.VISIBLE);
                UImage.getInstance().load(this, mRequestObj.shopPicture, iv_shopJoinImage);
                initCommitView();
            }
        }
    }

    /**
     * categoryType 0 writes the first category and 1 writes the second. Nothing opens if a dialog
     * is already showing or the list is empty or null.
     */
    private void showCategorySelectDialog(final int categoryType, List<ShopCategoryObj> list) {

        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        mDialog = ShopManageDialogOperate.getInstance().showShopCategory(this, list, new ShopManageDialogOperate.CategorySelectInter() {
            @Override
            public void onSelect(ShopCategoryObj obj) {
                if (categoryType == 0) {
                    mRequestObj.firstCategory = obj.id;
                    mRequestObj.firstCategoryName = obj.name;
                    tv_shopJoinFirstCategory.setText(obj.name);

                    // A new first category makes any second category chosen under the old one
                    // invalid, so both are cleared and must be picked again.
                    mRequestObj.secondCategory = "";
                    mRequestObj.secondCategoryName = "";
                    tv_shopJoinSecondCategory.setText("");
                    ShopManageViewStateOperate.getInstance().initDataViewState(tv_shopJoinFirstCategory);

                } else {
                    mRequestObj.secondCategory = obj.id;
                    tv_shopJoinSecondCategory.setText(obj.name);
                    mRequestObj.secondCategoryName = obj.name;
                }
                ShopManageViewStateOperate.getInstance().initDataViewState(tv_shopJoinSecondCategory);
                initCommitView();
            }
        });
    }

    private void initCommitView() {

        tv_shopJoinNext.setClickable(true);
        tv_shopJoinNext.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 5001 with RESULT_OK is handled. The picker may return one path in
        // "M_PIC_PATH" or a list in "M_PIC_PATHS", and only the first entry of the list is used.
        if (resultCode == RESULT_OK && requestCode == 5001) {
            mImageLocaUrl = data.getStringExtra("M_PIC_PATH");
            if (!TextUtils.isEmpty(mImageLocaUrl)) {
                ULog.INSTANCE.e("---+++++=====" + mImageLocaUrl);
                ViewGroup.LayoutParams linearParams = rl_imageRootView.getLayoutParams();
                // The preview width is the screen width less 138dp, and the height keeps the
                // image's aspect ratio. On a 1080px screen where 138dp is 414px, a 3000x4000 image
                // gives width 666 and height 4000*666/3000 = 888. Multiplying before dividing
                // keeps integer precision.
                int width = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(138);
                int height = getImageHeight(mImageLocaUrl) * width / getImageWidth(mImageLocaUrl);
                linearParams.height = height;
                // The box is resized before the upload; the picture appears only once the upload
                // reply sets shopPicture.
                requestImageUrl();
            } else {
                ArrayList<String> mArrays = data.getStringArrayListExtra("M_PIC_PATHS");
                if (mArrays != null && mArrays.size() > 0 && !TextUtils.isEmpty(mArrays.get(0))) {
                    mImageLocaUrl = mArrays.get(0);
                    ViewGroup.LayoutParams linearParams = rl_imageRootView.getLayoutParams();
                    int width = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(138);
                    int height = getImageHeight(mImageLocaUrl) * width / getImageWidth(mImageLocaUrl);
                    linearParams.height = height;
                    requestImageUrl();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MTempActivityUtil.Companion.getInstance().removeActivity(this);
    }

    /**
     * Reads only the file header, and each call opens the file again, so sizing one preview reads
     * it twice.
     */
    public static int getImageWidth(String localUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 不加载图片到内存,仅返回图片信息
        //获取图片高宽
        BitmapFactory.decodeFile(localUrl, options);
        return options.outWidth;
    }

    /**
     * Same header-only read as getImageWidth, but returns the height.
     */
    public static int getImageHeight(String localUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 不加载图片到内存,仅返回图片信息
        //获取图片高宽
        BitmapFactory.decodeFile(localUrl, options);
        return options.outHeight;
    }

}
