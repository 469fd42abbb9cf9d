/*
 * Shows one store coupon received as the M_OBJ extra. The coupon card's geometry is scaled from
 * the screen width, then filled with the coupon value, title, scope and validity dates. It also
 * draws a QR code whose JSON payload holds the coupon id, shop id and current user id. onClick
 * responds to any click it receives by opening the share sheet, with a link built from the user
 * token and the coupon id.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.util.UJsonUtil;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;

import java.util.Locale;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.botulib.bean.other.MScanCodeType;
import tech.galvirix.botulib.bean.other.MScanContentObj;
import tech.galvirix.botulib.lib.share.MobShareInfoObj;
import tech.galvirix.botulib.lib.share.MobShareOperate;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MQrCodeUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.StoreCouponObj;
import tech.galvirix.ecommerce.util.DeximalFromatUtil;

/**
 * description: 店铺优惠券信息
 */

public class StoreCouponInfoActivity extends ECommerceBaseActivity {

    private JniTopBar v_CouponCodeTitle;
    private RelativeLayout rl_codeView;
    private RelativeLayout rl_couponCodeView;
    private TextView tv_couponUnit;
    private TextView tv_discountsMoney;
    private TextView tv_discountsGoods;
    private TextView tv_hasTime;
    private ImageView coupon_code_view;
    private RelativeLayout rl_btn;
    private TextView tv_sendToFriend;

    /**
     * The coupon shown; an empty StoreCouponObj stands in when the extra is absent, so later field
     * reads never hit a null object.
     */
    private StoreCouponObj storeCouponObj;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_store_coupon_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Layout scales against a 327-unit design width equal to the screen width minus 68dp. The
        // card height is 508 units, and the scope text, dates and button sit 60, 94 and 425 units
        // down. On a 1080px screen where 68dp is 204px, the width is 876, so the height is
        // 876*508/327 = 1360 after integer division.
        rl_codeView.getLayoutParams().height = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(68.0F)) * 508 / 327;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(68.0F)) * 60 / 327, 0, 0);
        tv_discountsGoods.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsTimeText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTimeText.setMargins(0, (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(68.0F)) * 94 / 327, 0, 0);
        tv_hasTime.setLayoutParams(paramsTimeText);

        RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsBtn.setMargins(UScreenUtil.dp2px(64.0F), (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(68.0F)) * 425 / 327, UScreenUtil.dp2px(64.0F), 0);
        rl_btn.setLayoutParams(paramsBtn);

        ViewGroup.LayoutParams paramsCodeView = rl_couponCodeView.getLayoutParams();
        // The QR container is a square whose side is the screen width minus 160dp.
        paramsCodeView.height = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(160.0F);
        paramsCodeView.width = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(160.0F);

        //接收对象
        storeCouponObj = (StoreCouponObj) getIntent().getSerializableExtra("M_OBJ");
        if (storeCouponObj == null) {
            storeCouponObj = new StoreCouponObj();
        }

        //价格
        tv_discountsMoney.setTypeface(MBoTuApplication.mTypeface);
        // discounts_zk is shown as a discount rate in 折 with the title 到店使用. Every other type is
        // shown in 元 with a first-order reduction title. discounts_mj then replaces that title
        // with its spend threshold, e.g. 满100元可用.
        if (TextUtils.equals(storeCouponObj.discountsStatus, "discounts_zk")) {
            //折扣
            tv_couponUnit.setText("折");
            tv_discountsMoney.setText(DeximalFromatUtil.getInstance().initZKValue(storeCouponObj.discountsMoney));
            v_CouponCodeTitle.setTitle("到店使用");
        } else {
            tv_couponUnit.setText("元");
            //直降满减
            v_CouponCodeTitle.setTitle("首单立减" + String.valueOf(DeximalFromatUtil.getInstance().initMoneyValue(storeCouponObj.discountsMoney)) + "元");
            tv_discountsMoney.setText(DeximalFromatUtil.getInstance().initMoneyValue(storeCouponObj.discountsMoney));
            if (TextUtils.equals(storeCouponObj.discountsStatus, "discounts_mj")) {
                v_CouponCodeTitle.setTitle(String.format(Locale.CHINA, "满%s元可用", DeximalFromatUtil.getInstance().initMoneyValue(storeCouponObj.discountsCondition)));
            }
        }

        //商品
        if (TextUtils.equals("all_goods", storeCouponObj.scope)) {
            // Only the scope value all_goods reads as whole-store; any other value, null included,
            // reads as selected goods.
            tv_discountsGoods.setText("全场商品可用");
        } else {
            tv_discountsGoods.setText("指定商品可用");
        }

        //时间
        String time = UTimeUtil.getTimeStr(storeCouponObj.startTime, "yyyy-MM-dd") + "至" + UTimeUtil.getTimeStr(storeCouponObj.endTime, "yyyy-MM-dd");
        // The validity range is shown as start 至 end, with both dates formatted yyyy-MM-dd.
        tv_hasTime.setText(time);

        //二维码
        MScanContentObj mBindCardObj = new MScanContentObj();
        // The payload tags the code as a discount-coupon scan and binds it to this coupon, its
        // shop and the logged-in user, then serialises it to JSON.
        mBindCardObj.setCodeType(MScanCodeType.DISCOUNT_COUPON.getCodeType());
        mBindCardObj.setActivityId(storeCouponObj.id);
        mBindCardObj.setShopId(storeCouponObj.shopId);
        mBindCardObj.setUserId(MUserManager.Companion.getInstance().getUserId());
        String content = UJsonUtil.parseObj2Json(mBindCardObj);

        //展示二维码
        Bitmap bitmap = MQrCodeUtil.Companion.getInstance().Create2DCode(StoreCouponInfoActivity.this, content, 160.0F);
        // If QR generation returns null, the image view keeps its layout default.
        if (bitmap != null) {
            coupon_code_view.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        // The back arrow only closes the screen; the right button does nothing.
        v_CouponCodeTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
            }
        });

        tv_sendToFriend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Every click routed here shares the coupon; tv_sendToFriend is the view this class
        // registers.
        ShareCode();
    }

    /**
     * 分享卡券
     */
    private void ShareCode() {

        //分享链接
        String webUrl = String.format(Locale.CHINA, ECommerceApi.ECOMMERCE_SHARE_COUPON, MUserManager.Companion.getInstance().getUserToken(), storeCouponObj.id);

        // The share link's format takes the user token first and the coupon id second. The share
        // card uses type 2, the sender's nickname in the title, the shop name as description and
        // the shop picture as image.
        MobShareInfoObj shareInfoObj = new MobShareInfoObj();
        shareInfoObj.setTitle(MUserManager.Companion.getInstance().getUserNickName() + "送你一张优惠券");
        shareInfoObj.setType(2);
        shareInfoObj.setDescription(storeCouponObj.shopName);
        shareInfoObj.setWebUrl(webUrl);
        shareInfoObj.setImgUrl(storeCouponObj.shopPic);
        shareInfoObj.setShareSource("示例应用-商城");

        MobShareOperate.Companion.getInstance().showShareOperate(shareInfoObj, this);
    }
}
