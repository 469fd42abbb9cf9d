/*
 * Shows a shop's picture, name and category pair, and lets the user open three edit screens before
 * posting the whole record. initView builds a placeholder ShopAddOrEditObj that holds only the id
 * from the intent, and initData then fetches the full record by that id. Each edit screen receives
 * the current object. On RESULT_OK with a non-null M_OBJ, it hands back a replacement that becomes
 * the new state and reveals the commit button. Committing stamps the user's phone as the account
 * and posts, and the success callback closes the registered temporary screens and then this one.
 */
package tech.galvirix.pharmacy.ui.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;
import tech.galvirix.pharmacy.bean.requestObj.ShopAddOrEditRequestObjJava;
import tech.galvirix.pharmacy.bean.requestObj.ShopDiscountRequestObjJava;
import tech.galvirix.pharmacy.bean.responseObj.ShopDiscountResponseObj;

public class ShopManageInfoActivity extends MBaseActivity {

    private JniTopBar v_shopManageTile;
    private RelativeLayout rl_shopIntroduction;
    private RelativeLayout rl_shopInfo;
    private RelativeLayout rl_qualification;
    private TextView tv_shopManege_commit;
    private ImageView iv_shopPic;
    private TextView tv_shopName;
    private TextView tv_shopType;
    /**
     * Single shared record: the fetch result or any edit screen's return replaces it wholesale,
     * and it is sent as it stands on commit.
     */
    private ShopAddOrEditObj shopAddOrEditObj;
    private String shopId = "";
    private String joinType = "failed";
    private String mShopImg = "";

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shop_manage_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // These extras replace the field defaults; getStringExtra returns null for an absent key,
        // so a missing JOIN_TYPE becomes null and is forwarded to the edit screens as null.
        shopId = getIntent().getStringExtra("M_ID");
        joinType = getIntent().getStringExtra("JOIN_TYPE");
        v_shopManageTile.setTitle("店铺管理");

        // The placeholder gives clicks and commits made before the fetch completes an object that
        // already carries the id.
        if(shopAddOrEditObj == null) {
            shopAddOrEditObj = new ShopAddOrEditObj();
        }
        shopAddOrEditObj.id = shopId;
        tv_shopManege_commit.setSelected(true);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);


        v_shopManageTile.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        rl_shopIntroduction.setOnClickListener(this);
        rl_shopInfo.setOnClickListener(this);
        rl_qualification.setOnClickListener(this);
        tv_shopManege_commit.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        getShopDiscountInfo();
    }


    // 下载店铺信息
    private void getShopDiscountInfo() {
        ShopDiscountRequestObjJava shopDiscountRequestObjJava = new ShopDiscountRequestObjJava();
        shopDiscountRequestObjJava.setId(shopId);
        // The reply arrives in onSuccess typed as ShopDiscountResponseObj, which is how that
        // callback tells this fetch apart from the commit.
        UNetRequest.getInstance().get(ShopManageApi.SHOP_DISCOUNT_MESSAGE, shopDiscountRequestObjJava, ShopDiscountResponseObj.class, false, this);
    }

    public void initViewData(){
        // Recomputed on every refresh so that an edited category takes effect. shopType is "1"
        // only when secondCategoryName equals the fixed literal, and "0" otherwise, including when
        // the name is null, because TextUtils.equals accepts nulls.
        shopAddOrEditObj.shopType = TextUtils.equals(shopAddOrEditObj.secondCategoryName,"伯图诊所") ? "1" : "0";
        UImage.getInstance().load(this, shopAddOrEditObj.shopPicture, R.mipmap.icon_default_5_4, iv_shopPic);
        tv_shopName.setText(shopAddOrEditObj.name);
        tv_shopType.setText(shopAddOrEditObj.firstCategoryName+"-"+shopAddOrEditObj.secondCategoryName);
    }


    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> response) {
        super.onSuccess(jsonStr, response);

        // Of the two requests here, only the fetch is parsed as ShopDiscountResponseObj; the
        // commit post uses MBaseParseObj, so its success falls to the else branch.
        if(response instanceof ShopDiscountResponseObj){
            ShopDiscountResponseObj shopDiscountResponseObj = (ShopDiscountResponseObj)response;
            // A null data keeps the placeholder and skips the view refresh.
            if (shopDiscountResponseObj.getData() != null) {
                shopAddOrEditObj = shopDiscountResponseObj.getData();
                initViewData();
            }
        }else{
            //提交成功后关闭所有临时页面
            MTempActivityUtil.Companion.getInstance().finishAllActivity();
            // initView never registers this screen with MTempActivityUtil, so it has to finish
            // itself after the bulk close.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_shopIntroduction) {
            Intent intent = new Intent(this, ShopJoinOneEditActivity.class);
            intent.putExtra("M_OBJ", shopAddOrEditObj);
            intent.putExtra("JOIN_TYPE", joinType);
            // Request codes 10001, 10002 and 10003 pair each row with its branch in
            // onActivityResult; changing one means changing the other.
            startActivityForResult(intent, 10001);
        } else if (v.getId() == R.id.rl_shopInfo) {
            Intent intent = new Intent(this, ShopJoinTwoEditActivity.class);
            intent.putExtra("M_OBJ", shopAddOrEditObj);
            intent.putExtra("JOIN_TYPE", joinType);
            startActivityForResult(intent, 10002);
        } else if (v.getId() == R.id.rl_qualification) {
            Intent intent = new Intent(this, ShopJoinThreeEditActivity.class);
            intent.putExtra("M_OBJ", shopAddOrEditObj);
            intent.putExtra("JOIN_TYPE", joinType);
            startActivityForResult(intent, 10003);
        } else if (v.getId() == R.id.tv_shopManege_commit) {
            // The account is overwritten with the current user's phone just before every post, so
            // whatever an edit screen put there is not sent.
            shopAddOrEditObj.account = MUserManager.Companion.getInstance().getUserPhone();
            UNetRequest.getInstance().post(ShopManageApi.SHOP_ADD_OR_EDITE, new ShopAddOrEditRequestObjJava(shopAddOrEditObj), MBaseParseObj.class, true, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK) {

            // data is read only after the RESULT_OK check. A replacement is taken only when M_OBJ
            // is present, and only the introduction screen's M_DES is kept, in mShopImg.
            if (data.getSerializableExtra("M_OBJ") != null) {
                mShopImg =data.getStringExtra("M_DES");
                shopAddOrEditObj = (ShopAddOrEditObj) data.getSerializableExtra("M_OBJ");
                // Any accepted edit from the three screens reveals the commit button.
                tv_shopManege_commit.setVisibility(View.VISIBLE);
            }

        } else if (requestCode == 10002 && resultCode == RESULT_OK) {

            if (data.getSerializableExtra("M_OBJ") != null) {
                shopAddOrEditObj = (ShopAddOrEditObj) data.getSerializableExtra("M_OBJ");
                tv_shopManege_commit.setVisibility(View.VISIBLE);
            }

        } else if (requestCode == 10003 && resultCode == RESULT_OK) {

            if (data.getSerializableExtra("M_OBJ") != null) {
                shopAddOrEditObj = (ShopAddOrEditObj) data.getSerializableExtra("M_OBJ");
                tv_shopManege_commit.setVisibility(View.VISIBLE);
            }
        }
        // Runs for every result, including cancellations and unrelated request codes, and
        // re-renders from whichever object is current.
        initViewData();

    }
}
