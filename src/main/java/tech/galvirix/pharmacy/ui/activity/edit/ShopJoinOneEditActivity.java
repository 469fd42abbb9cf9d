/*
 * Shows and edits a shop's basic data (name, first and second category, picture) for an object
 * passed in under "M_OBJ". The "JOIN_TYPE" extra picks the mode: "failed" opens the edit layout at
 * once, while "manage" opens a read-only layout whose title-bar "修改" button switches to editing.
 * The change flags and the path of a newly picked local picture decide whether commit is enabled
 * and whether leaving asks for confirmation. Commit either uploads the new picture first and
 * returns in onSuccess, or returns at once with RESULT_OK and the updated object. Category replies
 * are cached, shown in a picker dialog, and the chosen id and name are written into the request
 * object.
 */
package tech.galvirix.pharmacy.ui.activity.edit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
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
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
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
 * 编辑或者申请入驻成功-入驻基本信息
 */
public class ShopJoinOneEditActivity extends MBaseActivity {

    //title
    private JniTopBar v_shopJoinOneTitle;

    /**************************************显示基本信息模块*****************************************/
    private LinearLayout ll_shopManage_show;
    /**
     * Views of the read-only layout, filled once in initView and not updated while editing.
     */
    private UImageView sh_shopJoinImage;
    private TextView sh_shopJoinName;
    private TextView sh_shopJoinFirstCategory;
    private TextView sh_shopJoinSecondCategory;
    private RelativeLayout sh_imageRootView;

    /**************************************编辑基本信息模块*****************************************/
    private LinearLayout ll_shopManage_Edit;
    /**
     * Views of the edit layout, shown in "failed" mode or after the title-bar edit button is
     * tapped.
     */
    private EditText et_shopJoinName;
    private TextView tv_shopJoinFirstCategory;
    private TextView tv_shopJoinSecondCategory;
    private UImageView iv_shopJoinImage;
    private ImageView iv_upload_img;
    private ImageView iv_delete_btn;
    private TextView tv_shopJoin1_commit;
    private RelativeLayout rl_imageRootView;

    /********************************************常用数据源***************************************/
    //dialog
    private Dialog mDialog;
    //提交的体 可能是修改也可能是新增
    private ShopAddOrEditObj mRequestObj;
    //本地地址
    private String mImageLocaUrl="";

    /**
     * isChange1 is true while the trimmed name differs from the stored one and is not empty.
     * isChange2 is true after a second category with a different name is picked.
     */
    private boolean isChange1 = false;
    private boolean isChange2 = false;
    private boolean isChange3 = false;
    //编辑类型
    private String joinType = "failed";

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shopjoinone_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        joinType = getIntent().getStringExtra("JOIN_TYPE");
        mRequestObj = (ShopAddOrEditObj) getIntent().getSerializableExtra("M_OBJ");
        if (mRequestObj == null) {
            // Without a passed object, an empty one is used, so every field and the picture start
            // blank.
            mRequestObj = new ShopAddOrEditObj();
        }
        v_shopJoinOneTitle.setTitle(mRequestObj.name);
        if (TextUtils.equals(joinType, "failed")) {
            tv_shopJoin1_commit.setVisibility(View.VISIBLE);
            ll_shopManage_show.setVisibility(View.GONE);
            ll_shopManage_Edit.setVisibility(View.VISIBLE);

            // Sets the picture box height from the screen width less 138dp, in proportion 179/238.
            // For example, width 1080px and 138dp = 414px give (1080-414)*179/238 = 119214/238,
            // which integer division makes 500px.
            rl_imageRootView.getLayoutParams().height = ((UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(138)) * 179 / 238);

        } else if (TextUtils.equals(joinType, "manage")) {
            ll_shopManage_show.setVisibility(View.VISIBLE);
            ll_shopManage_Edit.setVisibility(View.GONE);
            v_shopJoinOneTitle.setRightTVColor(getResources().getColor(R.color.color_FF6D3D));
            v_shopJoinOneTitle.setRightTVContent("修改");
            v_shopJoinOneTitle.setRightTVFontSize(14);
            tv_shopJoin1_commit.setVisibility(View.GONE);

            sh_imageRootView.getLayoutParams().height = ((UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(138)) * 179 / 238);
        }
        //初始化基本信息
        et_shopJoinName.setText(mRequestObj.name);
        tv_shopJoinFirstCategory.setText(mRequestObj.firstCategoryName);
        tv_shopJoinSecondCategory.setText(mRequestObj.secondCategoryName);

        //初始化图片信息

        if (!TextUtils.isEmpty(mRequestObj.shopPicture)) {
            // Both picture views load the same remote URL and show the default picture while
            // loading.
            UImage.getInstance().load(this, mRequestObj.shopPicture, R.mipmap.icon_default_4_3, iv_shopJoinImage);
            UImage.getInstance().load(this, mRequestObj.shopPicture, R.mipmap.icon_default_4_3, sh_shopJoinImage);
        }

        sh_shopJoinName.setText(mRequestObj.name);
        sh_shopJoinFirstCategory.setText(mRequestObj.firstCategoryName);
        sh_shopJoinSecondCategory.setText(mRequestObj.secondCategoryName);

        // Nothing has changed yet, so commit starts disabled, and the delete or upload icon is
        // chosen from whether a remote picture exists.
        initCommitView();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_shopJoinOneTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                // Any name or category change, or a newly picked local picture, makes leaving ask
                // for confirmation: "确定" closes without saving, and "取消" keeps the screen open.
                if (isChange1 || isChange2 || isChange3 || !TextUtils.isEmpty(mImageLocaUrl)) {
                    RemindDialogObj remindBean = new RemindDialogObj();
                    remindBean.initContent("尚未保存，确认退出？", R.color.color_2A2928, 18f, true);
                    remindBean.initLeftBtn("确定", R.color.color_777777, 16f, false);
                    remindBean.initRightBtn("取消", R.color.color_FE5A00, 16f, true);
                    MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindBean, new RemindDialogInter() {
                        @Override
                        public void leftBtnEvent() {
                            finish();
                        }

                        @Override
                        public void rightBtnEvent() {
                        }
                    });
                } else {
                    finish();
                }
            }

            @Override
            public void rightOnClick() {
                // Switches from the read-only layout to the edit layout and clears the title
                // button text. The edit picture box is sized here because in "manage" mode only
                // the display box was sized in initView.
                ll_shopManage_show.setVisibility(View.GONE);
                ll_shopManage_Edit.setVisibility(View.VISIBLE);
                tv_shopJoin1_commit.setVisibility(View.VISIBLE);
                v_shopJoinOneTitle.setRightTVContent("");

                rl_imageRootView.getLayoutParams().height = ((UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(138)) * 179 / 238);

                ShopManageViewStateOperate.getInstance().initDataViewState(et_shopJoinName);
                ShopManageViewStateOperate.getInstance().initDataViewState(tv_shopJoinFirstCategory);
                ShopManageViewStateOperate.getInstance().initDataViewState(tv_shopJoinSecondCategory);

            }
        });
        //编辑名称
        et_shopJoinName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //更改状态
                isChange1 = !TextUtils.equals(mRequestObj.name, s.toString().trim()) && s.toString().trim().length() > 0;
                ShopManageViewStateOperate.getInstance().initDataViewState(et_shopJoinName);
                initCommitView();
            }
        });
        // All five views route to onClick below, which dispatches on the view id.
        tv_shopJoinFirstCategory.setOnClickListener(this);
        tv_shopJoinSecondCategory.setOnClickListener(this);
        iv_upload_img.setOnClickListener(this);
        tv_shopJoin1_commit.setOnClickListener(this);
        iv_delete_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps on either category field fall into an empty branch, so no category request starts
        // from here.
        if (v.getId() == R.id.tv_shopJoinFirstCategory || v.getId() == R.id.tv_shopJoinSecondCategory) {
            //点击分类不做处理
        } else if (v.getId() == R.id.iv_upload_img) {
            // The picture chooser opens only when no category dialog is showing.
            if (mDialog == null || !mDialog.isShowing()) {
                MCommonDialogOperate.Companion.getInstance().showPicSelectDialog();
            }
        } else if (v.getId() == R.id.iv_delete_btn) {
            // Only the local pick and the shown image are reset. mRequestObj.shopPicture keeps its
            // remote URL, and initCommitView is not called, so the commit state stays as it was.
            iv_shopJoinImage.setImageDrawable(null);
            iv_delete_btn.setVisibility(View.GONE);
            iv_upload_img.setVisibility(View.VISIBLE);
            mImageLocaUrl = "";
        } else if (v.getId() == R.id.tv_shopJoin1_commit) {
            tv_shopJoin1_commit.setClickable(true);
            //图片压缩
            if (!TextUtils.isEmpty(mImageLocaUrl)) {
                // With a newly picked local picture, the file is compressed with a 5 * 1024 limit
                // and uploaded. The screen then finishes in the MPicParseObj branch of onSuccess.
                // The empty-field and clinic-name checks run before the upload starts.
                String checkName = et_shopJoinName.getText().toString().trim();
                // The same empty checks as the no-upload path run here, except the picture,
                // because a new local picture is about to replace it.
                if (TextUtils.isEmpty(checkName) || TextUtils.isEmpty(mRequestObj.firstCategory)
                        || TextUtils.isEmpty(mRequestObj.secondCategory)) {
                    UToastUtil.showToastShort("信息不能为空");
                    return;
                }
                // The pattern accepts only one or more characters in the U+4E00 to U+9FA5 range.
                // For example, "仁心诊所" passes, but "仁心诊所A" or "仁心 诊所" fails because of the Latin
                // letter or the space.
                if (TextUtils.equals(mRequestObj.shopType, "1") && !checkName.matches("[\\u4E00-\\u9FA5]+")) {
                    UToastUtil.showToastLong("诊所名称只能输入中文");
                    return;
                }
                // The compressed file is passed to the upload callback, and the reply reaches
                // onSuccess because this activity is the callback.
                UImageUtil.getInstance().getFile(this, mImageLocaUrl, 5 * 1024,
                        file -> UKtNetRequest.Companion.getInstance().uploadFile(MApi.INSTANCE.getApiPicBatchUpload(), new MFileUploadParamsObj(file), MPicParseObj.class, true, this));
            } else {
                // Without a new picture, the name and the second category's name are read back
                // from the views. The first category's name was already stored by the picker.
                mRequestObj.name = et_shopJoinName.getText().toString().trim();
                mRequestObj.secondCategoryName = tv_shopJoinSecondCategory.getText().toString().trim();

                // This path requires an existing remote picture URL, since no new local one will
                // be uploaded.
                boolean isEnable = !TextUtils.isEmpty(mRequestObj.name) && !TextUtils.isEmpty(mRequestObj.firstCategory)
                        && !TextUtils.isEmpty(mRequestObj.secondCategory) && !TextUtils.isEmpty(mRequestObj.shopPicture);

                if (!isEnable) {
                    UToastUtil.showToastShort("信息不能为空");
                    return;
                } else {
                    //诊所类型
                    if(TextUtils.equals(mRequestObj.shopType,"1")){
                        //判断名称
                        if(mRequestObj.name.matches("[\\u4E00-\\u9FA5]+")){
                            // The caller receives the whole updated object under "M_OBJ" with
                            // RESULT_OK; nothing is sent to the server from this screen.
                            Intent extraIntent = new Intent();
                            extraIntent.putExtra("M_OBJ", mRequestObj);
                            setResult(RESULT_OK, extraIntent);
                            finish();
                        }else{
                            // On a bad clinic name the screen stays open with the edits kept.
                            UToastUtil.showToastLong("诊所名称只能输入中文");
                        }
                    }else{
                        Intent extraIntent = new Intent();
                        extraIntent.putExtra("M_OBJ", mRequestObj);
                        setResult(RESULT_OK, extraIntent);
                        finish();
                    }
                }
            }
        }

    }

    /**
     * 一级分类
     */
    private void requestFirstCategoryObj() {
        // Fetches first-level categories; the reply is handled in onSuccess.
        UNetRequest.getInstance().get(ShopManageApi.SHOPMANAGE_FIRSTCATEGORY, new MBaseJavaParamsObj(), ShopFirstCategoryResponseObj.class, false, this);
    }

    /**
     * 二级分类
     */
    private void requestSecondCategoryObj() {
        // The second-level request sends the current first category id, so the list depends on
        // which first category was chosen.
        UNetRequest.getInstance().get(ShopManageApi.SHOPMANAGE_SECONDCATEGORY, new ShopSecondCategoryRequestObjJava(mRequestObj.firstCategory), ShopSecondCategoryResponseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String successUrl, MBaseParseObj<?> parseObj) {
        super.onSuccess(successUrl, parseObj);
        if (parseObj instanceof ShopFirstCategoryResponseObj) {
            // The first-level list is stored in ShopManageDataOperate, then shown as picker type
            // 0.
            List<ShopCategoryObj> mList = ((ShopFirstCategoryResponseObj) parseObj).getData();
            //缓存
            ShopManageDataOperate.getInstance().putShopJoinFirstCategory(mList);
            showCategorySelectDialog(0, mList);

        } else if (parseObj instanceof ShopSecondCategoryResponseObj) {
            List<ShopCategoryObj> mList = ((ShopSecondCategoryResponseObj) parseObj).getData();
            //缓存
            ShopManageDataOperate.getInstance().putShopJoinSecondCategory(mRequestObj.firstCategory, mList);
            showCategorySelectDialog(1, mList);
        } else if (parseObj instanceof MPicParseObj) {
            List<MPicObj> mList = ((MPicParseObj) parseObj).getData();
            // The first uploaded picture's max URL becomes shopPicture, and the name is refreshed
            // from the field before returning. A null or empty list leaves the screen open with
            // nothing changed.
            if(mList!=null&&!mList.isEmpty()){
                mRequestObj.shopPicture = mList.get(0).getMaxUrl();
                mRequestObj.name = et_shopJoinName.getText().toString().trim();
                Intent extraIntent = new Intent();
                extraIntent.putExtra("M_OBJ", mRequestObj);
                setResult(RESULT_OK, extraIntent);
                finish();
            }
        }
    }

    /**
     * 选择分类
     */
    private void showCategorySelectDialog(int type, List<ShopCategoryObj> mList) {
        // No dialog is shown if one is already open or if the list is null or empty.
        if (mDialog == null || !mDialog.isShowing()) {
            if (mList != null && !mList.isEmpty()) {
                mDialog = ShopManageDialogOperate.getInstance().showShopCategory(this, mList, new ShopManageDialogOperate.CategorySelectInter() {
                    @Override
                    public void onSelect(ShopCategoryObj mObj) {
                        if (type == 0) {
                            // Picking a first category clears the second category's id and text,
                            // because second categories depend on the first. It sets no change
                            // flag, and secondCategoryName keeps its old value.
                            mRequestObj.firstCategory = mObj.id;
                            tv_shopJoinFirstCategory.setText(mObj.name);
                            mRequestObj.firstCategoryName = mObj.name;
                            //二级分类置为空白
                            mRequestObj.secondCategory = "";
                            tv_shopJoinSecondCategory.setText("");
                            ShopManageViewStateOperate.getInstance().initDataViewState(tv_shopJoinSecondCategory);
                        } else {
                            mRequestObj.secondCategory = mObj.id;
                            tv_shopJoinSecondCategory.setText(mObj.name);
                            // Compares against the stored secondCategoryName, which changes only
                            // on commit: picking a category whose name matches the stored one
                            // gives false.
                            isChange2 = !TextUtils.equals(mRequestObj.secondCategoryName, mObj.name) && tv_shopJoinSecondCategory.getText().toString().trim().length() > 0;
                        }
                        initCommitView();
                    }
                });
            }
        }
    }

    /**
     * 提交按钮
     */
    private void initCommitView() {
        // Commit is enabled and selected when the name or the second category has changed, or when
        // a new local picture is waiting to upload.
        boolean isCommit = isChange1 || isChange2 || !TextUtils.isEmpty(mImageLocaUrl);
        tv_shopJoin1_commit.setClickable(isCommit);
        tv_shopJoin1_commit.setSelected(isCommit);

        //删除image
        if (TextUtils.isEmpty(mImageLocaUrl) && TextUtils.isEmpty(mRequestObj.shopPicture)) {
            iv_delete_btn.setVisibility(View.GONE);
            iv_upload_img.setVisibility(View.VISIBLE);
        } else {
            iv_delete_btn.setVisibility(View.VISIBLE);
            iv_upload_img.setVisibility(View.GONE);
        }
        // Restyles all three fields from their current content after any state change.
        ShopManageViewStateOperate.getInstance().initDataViewState(et_shopJoinName);
        ShopManageViewStateOperate.getInstance().initDataViewState(tv_shopJoinFirstCategory);
        ShopManageViewStateOperate.getInstance().initDataViewState(tv_shopJoinSecondCategory);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key runs the same unsaved-changes check as the title bar's left button.
            if (isChange1 || isChange2 || isChange3 || !TextUtils.isEmpty(mImageLocaUrl)) {
                RemindDialogObj remindBean = new RemindDialogObj();
                remindBean.initContent("尚未保存，确认退出？", R.color.color_2A2928, 18f, true);
                remindBean.initLeftBtn("确定", R.color.color_777777, 16f, false);
                remindBean.initRightBtn("取消", R.color.color_FE5A00, 16f, true);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindBean, new RemindDialogInter() {
                    @Override
                    public void leftBtnEvent() {
                        finish();
                    }

                    @Override
                    public void rightBtnEvent() {
                    }
                });
            } else {
                finish();
            }
            // The back key is always handled here and never reaches super, so closing happens only
            // through finish().
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful result for request code 5001 is read. A single "M_PIC_PATH" is
            // preferred; otherwise the first non-empty entry of "M_PIC_PATHS" is used. If neither
            // is present, the previous state stays.
            if (requestCode == 5001) {
                mImageLocaUrl = data.getStringExtra("M_PIC_PATH");
                if (!TextUtils.isEmpty(mImageLocaUrl)) {
                    UImage.getInstance().load(this, mImageLocaUrl, R.mipmap.icon_default_4_3, iv_shopJoinImage);
                    initCommitView();
                } else {
                    ArrayList<String> mImageUrls = data.getStringArrayListExtra("M_PIC_PATHS");
                    if (mImageUrls != null && mImageUrls.size() > 0 && !TextUtils.isEmpty(mImageUrls.get(0))) {
                        mImageLocaUrl = mImageUrls.get(0);
                        UImage.getInstance().load(this, mImageLocaUrl, R.mipmap.icon_default_4_3, iv_shopJoinImage);
                        initCommitView();
                    }
                }
            }
        }
    }
}
