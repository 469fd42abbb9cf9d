/*
 * Shows why a shop's join review failed, with the "M_DES" extra as the message, and offers a
 * button that opens ShopManageInfoActivity for the same "M_ID" with JOIN_TYPE set to "failed".
 * Like the join screen, it is added to MTempActivityUtil's list in initView and removed in
 * onDestroy, and the back arrow only finishes it.
 */
package tech.galvirix.pharmacy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.ui.activity.edit.ShopManageInfoActivity;

/*
 * 入驻审核失败
 * */
public class ShopJoinFailedActivity extends MBaseActivity {
    private JniTopBar v_shopJoinTitle;
    private TextView tv_shopFailed_jump;

    /**
     * Replaced in initView by the "M_ID" extra, which is null if the intent lacks it.
     */
    private String shopId = "";

    private TextView tv_shopFailedDes;
    /**
     * Likewise replaced by the "M_DES" extra; a null message shows as empty text.
     */
    private String describe = "";


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shopjoin_failed;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        MTempActivityUtil.Companion.getInstance().addActivity(this);

        shopId = getIntent().getStringExtra("M_ID");
        describe = getIntent().getStringExtra("M_DES");

        v_shopJoinTitle.setTitle("审核结果");
        tv_shopFailedDes.setText(describe);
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


        tv_shopFailed_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopJoinFailedActivity.this, ShopManageInfoActivity.class);
                intent.putExtra("M_ID", shopId);
                // Tags this launch as coming from a failed review, alongside the shop id.
                intent.putExtra("JOIN_TYPE", "failed");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MTempActivityUtil.Companion.getInstance().removeActivity(this);
    }
}
