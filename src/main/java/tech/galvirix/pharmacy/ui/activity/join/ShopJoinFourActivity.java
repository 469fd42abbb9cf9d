/*
 * Shows the closing screen of the shop-join flow after submission. It sets the title, and if the
 * form object passed under "M_OBJ" has a principal phone, it puts that number (run through
 * initMobile) into the review notice. The back button routes to an activity named by string and
 * closes this screen.
 */
package tech.galvirix.pharmacy.ui.activity.join;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.baselib.router.URouterOperate;

import java.util.Locale;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MOtherUtil;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;

/**
 * @Describe 商家入驻第四步，提交后的触底页
 */
public class ShopJoinFourActivity extends MBaseActivity {
    private JniTopBar v_shopJoinFourTitle;
    private TextView tv_check_dis;


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shop_join_four;
    }

    @Override
    protected void initView(Bundle mBundle) {
        super.initView(mBundle);
        v_shopJoinFourTitle.setTitle("商家入驻");

        ShopAddOrEditObj obj= (ShopAddOrEditObj) getIntent().getSerializableExtra("M_OBJ");
        // Without the object, or with an empty phone, the layout's own notice text is left
        // unchanged.
        if(obj!=null&&!TextUtils.isEmpty(obj.principalPhone)){
            String mobile= String.format(Locale.CHINA,"工作人员会在1-3个工作日内进行审核，审核结果会短信通知(%s）手机号码",MOtherUtil.Companion.getInstance().initMobile(obj.principalPhone));
            tv_check_dis.setText(mobile);
        }



    }

    @Override
    protected void initEvent(Bundle mBundle) {
        super.initEvent(mBundle);
        v_shopJoinFourTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                Bundle bundle=new Bundle();
                // The "shopJoin" flag is passed to a class named only by string, so it is not
                // linked here; finish then takes this screen off the back stack.
                bundle.putString("shopJoin","1");
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.biconlife.ui.BoTuActivity", ShopJoinFourActivity.this);
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }
}
