/*
 * Screen showing a bargain order's result and letting the user go on to order confirmation.
 * initData fills the title, price, helper count, success or failure badge and up to four friend
 * avatars from the first GoodsObj. It takes the goods from the saved-instance bundle and the share
 * user and activity ids from the launching Intent, and does so only when savedInstanceState is
 * non-null. initEvent wires the top bar's back button and the confirm button, which forwards the
 * goods list and both ids to OrderConfirmationActivity.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.ui.view.UImageView;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.GoodsObj;

public class BargainOrderActivity extends ECommerceBaseActivity {
    private JniTopBar jtb_bargainTopBar;
    private TextView tv_bargainOderTitle;
    private ImageView iv_bargainType;
    private TextView tv_bargainPrice;
    private TextView tv_bargainNum;
    private RelativeLayout rl_bargainHeader;
    private UImageView iv_bargainHead1;
    private UImageView iv_bargainHead2;
    private UImageView iv_bargainHead3;
    private UImageView iv_bargainHead4;
    private TextView tv_bargainOrderConfirm;

    /**
     * Start as empty strings; initData overwrites them with getStringExtra, which returns null
     * when the extra is absent.
     */
    private String mShareUserId = "";
    private String mActivityId = "";
    /**
     * Only its first element drives the display, while the whole list is forwarded on confirm; it
     * stays null when initData skips its work.
     */
    private ArrayList<GoodsObj> goodsObjs;


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_bargain_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Everything below runs only with a non-null savedInstanceState; otherwise the fields keep
        // their initial values and the views their layout defaults.
        if (null != savedInstanceState) {
            mShareUserId = getIntent().getStringExtra("M_SHARE_USER_ID");
            mActivityId = getIntent().getStringExtra("M_ACTIVITY_ID");
            // The goods come from the saved bundle under "M_OBJS", while the two ids above come
            // from the Intent.
            goodsObjs = savedInstanceState.getParcelableArrayList("M_OBJS");
            GoodsObj goodsObj = goodsObjs.get(0);
            if (null != goodsObj) {
                tv_bargainOderTitle.setText(goodsObj.name);
                tv_bargainPrice.setText(goodsObj.price);
                // A helpFriendNum of 5 gives "5人砍价成功".
                tv_bargainNum.setText(String.format("%s人砍价成功", goodsObj.helpFriendNum));
                // Only the exact string "isfalse" selects the failure badge; any other value,
                // including null, shows the success badge.
                if (TextUtils.equals(goodsObj.activityStates, "isfalse")) {
                    iv_bargainType.setBackgroundResource(R.mipmap.bargain_fail);
                } else {
                    iv_bargainType.setBackgroundResource(R.mipmap.bargain_success);
                }
                if (!TextUtils.isEmpty(goodsObj.friendInfo)) {
                    // friendInfo is a comma-separated list of avatar paths; each is turned into a
                    // full URL by initImageUrl and loaded with img_user_def as placeholder. For
                    // example "a,b,c" gives size 3 and fills slots 1 to 3; split drops trailing
                    // empty entries, so "a,b," gives size 2.
                    String[] headUrl = goodsObj.friendInfo.split(",");
                    int size = headUrl.length;
                    // The branches differ only in how many of the four slots they reveal and fill;
                    // slots beyond size keep their layout visibility.
                    if (size == 1) {
                        iv_bargainHead1.setVisibility(View.VISIBLE);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[0]), R.mipmap.img_user_def, iv_bargainHead1);
                    } else if (size == 2) {
                        iv_bargainHead1.setVisibility(View.VISIBLE);
                        iv_bargainHead2.setVisibility(View.VISIBLE);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[0]), R.mipmap.img_user_def, iv_bargainHead1);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[1]), R.mipmap.img_user_def, iv_bargainHead2);
                    } else if (size == 3) {
                        iv_bargainHead1.setVisibility(View.VISIBLE);
                        iv_bargainHead2.setVisibility(View.VISIBLE);
                        iv_bargainHead3.setVisibility(View.VISIBLE);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[0]), R.mipmap.img_user_def, iv_bargainHead1);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[1]), R.mipmap.img_user_def, iv_bargainHead2);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[2]), R.mipmap.img_user_def, iv_bargainHead3);
                    } else if (size == 4) {
                        iv_bargainHead1.setVisibility(View.VISIBLE);
                        iv_bargainHead2.setVisibility(View.VISIBLE);
                        iv_bargainHead3.setVisibility(View.VISIBLE);
                        iv_bargainHead4.setVisibility(View.VISIBLE);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[0]), R.mipmap.img_user_def, iv_bargainHead1);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[1]), R.mipmap.img_user_def, iv_bargainHead2);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[2]), R.mipmap.img_user_def, iv_bargainHead3);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[3]), R.mipmap.img_user_def, iv_bargainHead4);
                    } else if (size > 4) {
                        iv_bargainHead1.setVisibility(View.VISIBLE);
                        iv_bargainHead2.setVisibility(View.VISIBLE);
                        iv_bargainHead3.setVisibility(View.VISIBLE);
                        iv_bargainHead4.setVisibility(View.VISIBLE);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[0]), R.mipmap.img_user_def, iv_bargainHead1);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[1]), R.mipmap.img_user_def, iv_bargainHead2);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[2]), R.mipmap.img_user_def, iv_bargainHead3);
                        UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl(headUrl[3]), R.mipmap.img_user_def, iv_bargainHead4);
                    }
                }
            }
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // The left button closes the screen; the right button does nothing.
        jtb_bargainTopBar.setTitle("提交订单");
        jtb_bargainTopBar.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jtb_bargainTopBar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        // Forwards the full goods list, "M_TYPE" set to "2", and both ids read in initData, which
        // are null or empty if initData did not assign them.
        tv_bargainOrderConfirm.setOnClickListener(v -> {
            Intent intent = new Intent(this, OrderConfirmationActivity.class);
            intent.putParcelableArrayListExtra("M_OBJS", goodsObjs);
            intent.putExtra("M_TYPE", "2");
            intent.putExtra("M_SHARE_USER_ID", mShareUserId);
            intent.putExtra("M_ACTIVITY_ID", mActivityId);
            startActivity(intent);
        });
    }
}
