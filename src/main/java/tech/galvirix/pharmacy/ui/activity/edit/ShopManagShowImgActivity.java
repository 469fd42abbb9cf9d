/*
 * Shows one uploaded shop certificate image, chosen by the "SHOWTYPE" extra, from the
 * ShopAddOrEditObj passed as "M_OBJ". Its top-bar "修改" action opens ShopManagePicEditActivity with
 * the same object and type so the image can be replaced.
 */
package tech.galvirix.pharmacy.ui.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselib.image.UImage;
import com.android.baselib.util.UScreenUtil;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;

/**
 * 店铺管理图片展示页
 */

public class ShopManagShowImgActivity extends MBaseActivity {

    private ShopAddOrEditObj mRequestObj;
    private JniTopBar v_shopJoinOneTitle;
    private RelativeLayout rl_imageRootView;
    private ImageView iv_shopJoinImage;
    //UPLOADTYPE
    private String showType = "1";

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shopmanageshowimg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        MTempActivityUtil.Companion.getInstance().addActivity(this);
        v_shopJoinOneTitle.setRightTVColor(getResources().getColor(R.color.color_FF6D3D));
        v_shopJoinOneTitle.setRightTVContent("修改");
        v_shopJoinOneTitle.setRightTVFontSize(14);
        // The image area keeps a 343:246 ratio over the screen width minus 32dp. On a 1080 px wide
        // screen at 3x density that is (1080 − 96) × 246 / 343 = 705 px after integer division.
        rl_imageRootView.getLayoutParams().height = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(32)) * (246) / 343;
        mRequestObj = (ShopAddOrEditObj) getIntent().getSerializableExtra("M_OBJ");
        // The type string is switched on directly below: "1" shows the business licence, "2" the
        // hand-held ID card photo and "3" the licence picture. Any other value leaves the title
        // and image unset.
        showType = getIntent().getStringExtra("SHOWTYPE");
        // A missing object becomes an empty one, so the image loads below read fields of an empty
        // object rather than a null reference.
        if (mRequestObj == null) {
            mRequestObj = new ShopAddOrEditObj();
        }
        switch (showType) {
            case "1":
                v_shopJoinOneTitle.setTitle("营业执照");
                UImage.getInstance().load(this, mRequestObj.businessLicencePicture, iv_shopJoinImage);
                break;
            case "2":
                v_shopJoinOneTitle.setTitle("法人手持身份证照片");
                UImage.getInstance().load(this, mRequestObj.identityCardPicture, iv_shopJoinImage);
                break;
            case "3":
                v_shopJoinOneTitle.setTitle("许可证" );
                UImage.getInstance().load(this, mRequestObj.licencePicture, iv_shopJoinImage);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_shopJoinOneTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                Intent intent = new Intent(ShopManagShowImgActivity.this, ShopManagePicEditActivity.class);
                // The edit page receives the same type under "UPLOADTYPE", along with the current
                // object. It is started without a result request, so this page does not reload its
                // image on return.
                intent.putExtra("UPLOADTYPE", showType);
                intent.putExtra("M_OBJ", mRequestObj);
                startActivity(intent);
            }
        });
    }
}
