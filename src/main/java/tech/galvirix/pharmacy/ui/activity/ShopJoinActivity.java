/*
 * Entry screen for joining as a shop: the join button opens the first step only while the
 * agreement check image is selected, and the agreement text opens the agreement itself. Tapping
 * the check image flips its selected state and copies it onto the button, so the two stay in step.
 * The screen adds itself to MTempActivityUtil's list in initView and removes itself in onDestroy.
 */
package tech.galvirix.pharmacy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.ui.activity.join.ShopJoinAgreementActivity;
import tech.galvirix.pharmacy.ui.activity.join.ShopJoinOneActivity;

/*
 * 商家入驻主界面
 * */
public class ShopJoinActivity extends MBaseActivity {
    private JniTopBar v_shopJoinTitle;
    private TextView tv_shopJoinAgreement, tv_shopJoin;
    private ImageView iv_selectState;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shopjoin;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_shopJoinTitle.setTitle("商家入驻");

        // Paired with removeActivity in onDestroy, so the list drops this screen once it is
        // destroyed.
        MTempActivityUtil.Companion.getInstance().addActivity(this);

        // Both start unselected, so joining needs an explicit tick first.
        iv_selectState.setSelected(false);
        tv_shopJoin.setSelected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MTempActivityUtil.Companion.getInstance().removeActivity(this);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_shopJoinTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        tv_shopJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the agreement is not ticked.
                if (iv_selectState.isSelected()) {
                    startActivity(new Intent(ShopJoinActivity.this, ShopJoinOneActivity.class));
                }
            }
        });

        tv_shopJoinAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShopJoinActivity.this, ShopJoinAgreementActivity.class));
            }
        });

        iv_selectState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state mirrors the check image.
                iv_selectState.setSelected(!iv_selectState.isSelected());
                tv_shopJoin.setSelected(iv_selectState.isSelected());
            }
        });
    }
}
