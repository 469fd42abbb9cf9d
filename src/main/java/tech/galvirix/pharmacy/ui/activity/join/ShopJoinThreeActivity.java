/*
 * Third and last step of shop onboarding: it takes the ShopAddOrEditObj passed in under "M_OBJ",
 * lets the user open UploadBusinessLicenseActivity for each required document, stores each
 * returned picture value on that object, and posts the object to SHOP_ADD_OR_EDITE. Each upload
 * row launches the same activity with its own UPLOADTYPE and request code (10001, 10002, 10003).
 * onActivityResult maps the request code back to the matching field and status label. The next
 * button checks the pictures required for the shop type before posting. onSuccess then calls
 * finishAllActivity and opens ShopJoinFourActivity with the same object.
 */
package tech.galvirix.pharmacy.ui.activity.join;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;
import tech.galvirix.pharmacy.bean.requestObj.ShopAddOrEditRequestObjJava;
import tech.galvirix.pharmacy.service.ShopManageViewStateOperate;

public class ShopJoinThreeActivity extends MBaseActivity {

    private JniTopBar v_shopJoinThreeTitle;
    // 上传营业执照
    private LinearLayout ll_uploadBusinessLicense;
    // 上传证件照片
    private LinearLayout ll_uploadIDCard;
    // 上传经营许可证
    private LinearLayout ll_uploadLicense;
    // 下一步
    private TextView tv_shopJoin3_next;

    // 营业执照状态
    private TextView tv_businessState;
    // 证件照片状态
    private TextView tv_IDCardState;
    // 经营许可证状态
    private TextView tv_LicenseState;

    // 经营许可证title
    private TextView tv_license;

    // 数据对象
    private ShopAddOrEditObj mRequestObj;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shop_join_three;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Paired with removeActivity in onDestroy. A successful submit in onSuccess calls
        // finishAllActivity on this same instance before starting step four.
        MTempActivityUtil.Companion.getInstance().addActivity(this);
        v_shopJoinThreeTitle.setTitle("商家入驻3/3");

        // The object arrives serialized in the intent, so edits here change this activity's own
        // copy. A new empty object is used when the extra is missing, and the type test below then
        // depends on that object's default shopType.
        mRequestObj = (ShopAddOrEditObj) getIntent().getSerializableExtra("M_OBJ");
        if (mRequestObj == null) {
            mRequestObj = new ShopAddOrEditObj();
        }

        ULog.INSTANCE.e("商家入驻3/3---" + mRequestObj.toString());

        // shopType "0" shows the identity-card row and labels the permit "许可证". Any other value
        // hides that row and uses the medical-institution label. The same test decides which
        // pictures the next button requires.
        if(TextUtils.equals(mRequestObj.shopType, "0")) {
            tv_license.setText("许可证");
            ll_uploadIDCard.setVisibility(View.VISIBLE);
        } else {
            tv_license.setText("医疗机构许可证");
            ll_uploadIDCard.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_shopJoinThreeTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        ll_uploadBusinessLicense.setOnClickListener(this);
        ll_uploadIDCard.setOnClickListener(this);
        ll_uploadLicense.setOnClickListener(this);
        tv_shopJoin3_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // One intent serves all three upload rows, and only UPLOADTYPE and the request code
        // differ. The request code is what onActivityResult uses to pick the field that receives
        // the result.
        Intent mIntent = new Intent(this, UploadBusinessLicenseActivity.class);
        if (view.getId() == R.id.ll_uploadBusinessLicense) {
            // UPLOADTYPE  1营业执照 2身份证 3许可证
            mIntent.putExtra("UPLOADTYPE", "1");
            mIntent.putExtra("M_OBJ", mRequestObj);
            startActivityForResult(mIntent, 10001);
        } else if (view.getId() == R.id.ll_uploadIDCard) {
            mIntent.putExtra("UPLOADTYPE", "2");
            mIntent.putExtra("M_OBJ", mRequestObj);
            startActivityForResult(mIntent, 10002);
        } else if (view.getId() == R.id.ll_uploadLicense) {
            mIntent.putExtra("UPLOADTYPE", "3");
            mIntent.putExtra("M_OBJ", mRequestObj);
            startActivityForResult(mIntent, 10003);
        } else if (view.getId() == R.id.tv_shopJoin3_next) {
            // For shopType "0" three pictures are required, checked in the order business licence,
            // identity card, permit, so the toast names the first one missing. Other types skip
            // the identity card. Each failed check returns before any request is sent.
            if(TextUtils.equals(mRequestObj.shopType, "0")) {
                // 营业执照 判空
                if (TextUtils.isEmpty(mRequestObj.businessLicencePicture)) {
                    UToastUtil.showToastLong("请上传营业执照");
                    return;
                }
                // 身份证 判空
                if (TextUtils.isEmpty(mRequestObj.identityCardPicture)) {
                    UToastUtil.showToastLong("请上传身份信息");
                    return;
                }
                // 许可证 判空
                if (TextUtils.isEmpty(mRequestObj.licencePicture)) {
                    UToastUtil.showToastLong("请上传许可证");
                    return;
                }
                // Posts a ShopAddOrEditRequestObjJava built from the object and parses the reply
                // as MBaseParseObj. This activity is passed as the callback, so a successful reply
                // reaches onSuccess.
                UNetRequest.getInstance().post(ShopManageApi.SHOP_ADD_OR_EDITE, new ShopAddOrEditRequestObjJava(mRequestObj), MBaseParseObj.class, true, this);
            } else {
                // 营业执照 判空
                if (TextUtils.isEmpty(mRequestObj.businessLicencePicture)) {
                    UToastUtil.showToastLong("请上传营业执照");
                    return;
                }
                // 许可证 判空
                if (TextUtils.isEmpty(mRequestObj.licencePicture)) {
                    UToastUtil.showToastLong("请上传许可证");
                    return;
                }
                UNetRequest.getInstance().post(ShopManageApi.SHOP_ADD_OR_EDITE, new ShopAddOrEditRequestObjJava(mRequestObj), MBaseParseObj.class, true, this);
            }
        }
    }

    @Override
    protected void onSuccess(String mClickKey, MBaseParseObj<?> parseObj) {
        super.onSuccess(mClickKey, parseObj);
        // The submit post is the only request this screen sends, so any success here means the
        // shop was saved. The filled object goes on to step four under "M_OBJ".
        MTempActivityUtil.Companion.getInstance().finishAllActivity();
        Intent mFourIntent = new Intent(this, ShopJoinFourActivity.class);
        mFourIntent.putExtra("M_OBJ", mRequestObj);
        startActivity(mFourIntent);
    }

    /**
     * Called at the end of every onActivityResult, whatever the request or result code.
     */
    private void initCommitView(){
        tv_shopJoin3_next.setClickable(true);
        tv_shopJoin3_next.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK and a non-null "M_DES" extra. The string becomes the picture
        // field and the matching label turns to "已上传". A cancelled upload leaves both untouched,
        // so the next-button check still reports that picture as missing.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            if (data.getStringExtra("M_DES") != null) {
                mRequestObj.businessLicencePicture = data.getStringExtra("M_DES");
                tv_businessState.setTextColor(getResources().getColor(R.color.color_777777));
                tv_businessState.setText("已上传");
                ShopManageViewStateOperate.getInstance().initDataViewState(tv_businessState);
            }
        } else if (requestCode == 10002 && resultCode == RESULT_OK) {
            if (data.getStringExtra("M_DES") != null) {
                mRequestObj.identityCardPicture = data.getStringExtra("M_DES");
                tv_IDCardState.setTextColor(getResources().getColor(R.color.color_777777));
                tv_IDCardState.setText("已上传");
                ShopManageViewStateOperate.getInstance().initDataViewState(tv_IDCardState);
            }
        } else if (requestCode == 10003 && resultCode == RESULT_OK) {
            if (data.getStringExtra("M_DES") != null) {
                mRequestObj.licencePicture = data.getStringExtra("M_DES");
                tv_LicenseState.setTextColor(getResources().getColor(R.color.color_777777));
                tv_LicenseState.setText("已上传");
                ShopManageViewStateOperate.getInstance().initDataViewState(tv_LicenseState);
            }
        }

        initCommitView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call made in initView.
        MTempActivityUtil.Companion.getInstance().removeActivity(this);
    }
}
