/*
 * Runs the third step of a shop join or edit flow, where the business licence, ID card and licence
 * pictures are uploaded, and hands the edited ShopAddOrEditObj back to the caller. The object
 * arrives in the "M_OBJ" extra and goes to ShopManagePicEditActivity for each picture. The copy
 * that activity returns replaces it. Each accepted return sets isChangePic, which reveals the
 * commit button and makes both the back key and the title bar's left button ask before leaving.
 * Committing sends the current object back with RESULT_OK.
 */
package tech.galvirix.pharmacy.ui.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;
import tech.galvirix.pharmacy.service.ShopManageViewStateOperate;

public class ShopJoinThreeEditActivity extends MBaseActivity {
    private JniTopBar v_shopJoinThreeTitle;

    private LinearLayout ll_uploadBusinessLicense;
    private LinearLayout ll_uploadIDCard;
    private LinearLayout ll_uploadLicense;
    private TextView tv_businessState;
    private TextView tv_IDCardState;
    private TextView tv_LicenseState;
    private TextView tv_licenseTitle;

    private TextView tv_shopJoin3_commit;
    /**
     * The shop data being edited. Each result from the picture editor replaces it wholesale, and
     * the latest version is the one sent back on commit.
     */
    private ShopAddOrEditObj mRequestObj ;
    /**
     * Becomes true only in onActivityResult, when a picture screen returns an object, and is never
     * reset, so once set the exit confirmation stays on for this screen.
     */
    private boolean isChangePic = false;   //是否修改过图片

    /**
     * Overwritten in initView by the "JOIN_TYPE" extra, which yields null when the extra is
     * absent.
     */
    private String joinType = "failed";

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shop_join_three_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        joinType = getIntent().getStringExtra("JOIN_TYPE");
        mRequestObj = (ShopAddOrEditObj) getIntent().getSerializableExtra("M_OBJ");
        // Falls back to an empty object so initViewData and the click handlers can read its fields
        // without a null check when no "M_OBJ" extra was passed.
        if (mRequestObj == null) {
            mRequestObj = new ShopAddOrEditObj();
        }
        v_shopJoinThreeTitle.setTitle("资质信息");

        // Must run after mRequestObj is set, since it reads shopType and the picture fields.
        initViewData();

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_shopJoinThreeTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                // Asks for confirmation only after a picture was accepted; with no changes the
                // screen closes at once.
                if(isChangePic) {
                    RemindDialogObj remindDialogObj = new RemindDialogObj();
                    remindDialogObj.initContent("尚未保存，确认退出？",
                            R.color.color_2A2928,
                            18.0f,
                            true);
                    remindDialogObj.initLeftBtn("确定",
                            R.color.color_777777,
                            16.0f,
                            false);
                    remindDialogObj.initRightBtn("取消",
                            R.color.color_FE5A00,
                            16.0f,
                            true);

                    // The left button ("确定") finishes the screen; the right button's handler is
                    // empty, so choosing it keeps the screen open.
                    MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, new RemindDialogInter() {
                        @Override
                        public void leftBtnEvent() {
                            finish();
                        }

                        @Override
                        public void rightBtnEvent() {
                        }
                    });
                }else{
                    finish();
                }
            }

            @Override
            public void rightOnClick() {

            }
        });
        ll_uploadBusinessLicense.setOnClickListener(this);
        ll_uploadIDCard.setOnClickListener(this);
        ll_uploadLicense.setOnClickListener(this);
        tv_shopJoin3_commit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // One intent serves all three tiles. The UPLOADTYPE string and the request code go in
        // pairs ("1"/10001, "2"/10002, "3"/10003) so the editor knows which picture to edit and
        // onActivityResult can match the reply.
        Intent intent = new Intent(ShopJoinThreeEditActivity.this, ShopManagePicEditActivity.class);
        if (v.getId() == R.id.ll_uploadBusinessLicense) {
            intent.putExtra("UPLOADTYPE", "1");//营业执照
            intent.putExtra("M_OBJ", mRequestObj);
            startActivityForResult(intent, 10001);
        } else if (v.getId() == R.id.ll_uploadIDCard) {
            intent.putExtra("UPLOADTYPE", "2");//身份证
            intent.putExtra("M_OBJ", mRequestObj);
            startActivityForResult(intent, 10002);
        } else if (v.getId() == R.id.ll_uploadLicense) {
            intent.putExtra("UPLOADTYPE", "3");//许可证
            intent.putExtra("M_OBJ", mRequestObj);
            startActivityForResult(intent, 10003);
        } else if (v.getId() == R.id.tv_shopJoin3_commit) {
            // Returns the object, with any accepted picture changes, under the same "M_OBJ" key it
            // was received with.
            Intent data = new Intent();
            data.putExtra("M_OBJ", mRequestObj);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Visibility, clickability and selected state all follow isChangePic, so the button is hidden
     * and inert until a picture result has been accepted.
     */
    private void initCommitView() {
        if (isChangePic) {
            tv_shopJoin3_commit.setVisibility(View.VISIBLE);
        } else {
            tv_shopJoin3_commit.setVisibility(View.GONE);
        }
        tv_shopJoin3_commit.setClickable(isChangePic);
        tv_shopJoin3_commit.setSelected(isChangePic);
    }

    public void initViewData() {
        // shopType "0" shows the ID card tile and titles the third tile 许可证 (licence). Any other
        // value, including null, hides the ID card tile and uses 医疗机构许可证 (medical institution
        // licence). TextUtils.equals tolerates null.
        if (TextUtils.equals(mRequestObj.shopType, "0")) {
            ll_uploadIDCard.setVisibility(View.VISIBLE);
            tv_licenseTitle.setText("许可证");
        } else {
            ll_uploadIDCard.setVisibility(View.GONE);
            tv_licenseTitle.setText("医疗机构许可证");
        }

        // A picture field only needs to be non-null to be marked 已上传 (uploaded); any further
        // styling of the label is left to ShopManageViewStateOperate.
        if (mRequestObj.businessLicencePicture != null) {
            tv_businessState.setTextColor(getResources().getColor(R.color.color_777777));
            tv_businessState.setText("已上传");
            ShopManageViewStateOperate.getInstance().initDataViewState(tv_businessState);
        }
        if (mRequestObj.identityCardPicture != null) {
            tv_IDCardState.setTextColor(getResources().getColor(R.color.color_777777));
            tv_IDCardState.setText("已上传");
            ShopManageViewStateOperate.getInstance().initDataViewState(tv_IDCardState);
        }
        if (mRequestObj.licencePicture != null) {
            tv_LicenseState.setTextColor(getResources().getColor(R.color.color_777777));
            tv_LicenseState.setText("已上传");
            ShopManageViewStateOperate.getInstance().initDataViewState(tv_LicenseState);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {//营业执照
            if (resultCode == RESULT_OK) {
                // A result counts only with RESULT_OK and a non-null object. A cancelled return
                // leaves mRequestObj and isChangePic untouched.
                if (data.getSerializableExtra("M_OBJ") != null) {
                    isChangePic = true;
                    // The whole object is replaced, not just one picture field, so anything else
                    // the editor changed also carries over.
                    mRequestObj = (ShopAddOrEditObj) data.getSerializableExtra("M_OBJ");
                    tv_businessState.setTextColor(getResources().getColor(R.color.color_777777));
                    tv_businessState.setText("已上传");
                }
            }
        } else if (requestCode == 10002) {//身份证
            if (resultCode == RESULT_OK) {
                if (data.getSerializableExtra("M_OBJ") != null) {
                    isChangePic = true;
                    mRequestObj = (ShopAddOrEditObj) data.getSerializableExtra("M_OBJ");
                    tv_IDCardState.setTextColor(getResources().getColor(R.color.color_777777));
                    tv_IDCardState.setText("已上传");
                }
            }
        } else if (requestCode == 10003) {//许可证
            if (resultCode == RESULT_OK) {
                if (data.getSerializableExtra("M_OBJ") != null) {
                    isChangePic = true;
                    mRequestObj = (ShopAddOrEditObj) data.getSerializableExtra("M_OBJ");
                    tv_LicenseState.setTextColor(getResources().getColor(R.color.color_777777));
                    tv_LicenseState.setText("已上传");
                }
            }
        }
        // Runs for every request code and result code, so after any return the commit button
        // matches isChangePic.
        initCommitView();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title bar's left button, with the same confirmation dialog when pictures
        // have changed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isChangePic) {
                final RemindDialogObj remindDialogObj = new RemindDialogObj();
                remindDialogObj.initContent("尚未保存，确认退出？",
                        R.color.color_2A2928,
                        18.0f,
                        true);
                remindDialogObj.initLeftBtn("确定",
                        R.color.color_777777,
                        16.0f,
                        false);
                remindDialogObj.initRightBtn("取消",
                        R.color.color_FE5A00,
                        16.0f,
                        true);

                MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, new RemindDialogInter() {
                    @Override
                    public void leftBtnEvent() {
                        finish();
                    }

                    @Override
                    public void rightBtnEvent() {
                    }
                });
            }else{
                finish();
            }
            // The back key is handled here in both branches and is not passed on to
            // super.onKeyDown.
            return false;
        } else { // 其他保持不变
            // Any other key keeps the base class behaviour.
            return super.onKeyDown(keyCode, event);
        }
    }
}
