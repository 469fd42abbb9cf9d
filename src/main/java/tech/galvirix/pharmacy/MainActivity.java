/*
 * Menu screen: each of seven text views opens a different screen when tapped. onLayoutResID
 * supplies the layout, initEvent makes this activity the click listener for all seven views, and
 * onClick picks the screen to start by comparing the tapped view's id. Adding an entry takes three
 * steps: a field, a listener registration in initEvent, and a branch in onClick.
 */
package tech.galvirix.pharmacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.pharmacy.ui.activity.HaveCouponsActivity;
import tech.galvirix.pharmacy.ui.activity.ShopJoinActivity;
import tech.galvirix.pharmacy.ui.activity.ShopJoinFailedActivity;
import tech.galvirix.pharmacy.ui.activity.ShopJoinWaitActivity;
import tech.galvirix.pharmacy.ui.activity.activitymanager.ActivityInfoActivity;
import tech.galvirix.pharmacy.ui.activity.join.ShopJoinThreeActivity;
import tech.galvirix.pharmacy.ui.activity.join.ShopJoinTwoActivity;

public class MainActivity extends MBaseActivity {

    /**
     * All seven views must already be non-null when initEvent runs, since it calls
     * setOnClickListener on each one without a check.
     */
    private TextView tv_shopJoin, tv_shopJoin2, tv_shopJoin3, tv_shopWait, tv_shopFailed, tv_shopManage, tv_shopManageCoupons;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // The base implementation runs first, and only after it are the listeners attached.
        super.initEvent(savedInstanceState);
        tv_shopJoin.setOnClickListener(this);
        tv_shopJoin2.setOnClickListener(this);
        tv_shopJoin3.setOnClickListener(this);

        tv_shopWait.setOnClickListener(this);
        tv_shopFailed.setOnClickListener(this);
        tv_shopManage.setOnClickListener(this);
        tv_shopManageCoupons.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler sees every click, including clicks on views that match none of the ids
        // below.
        super.onClick(view);
        // Each branch starts the new screen with a plain Intent that carries no extras. An id
        // matching no branch does nothing here.
        if (view.getId() == R.id.tv_shopJoin) {
            startActivity(new Intent(this, ShopJoinActivity.class));
        } else if (view.getId() == R.id.tv_shopJoin2) {
            startActivity(new Intent(this, ShopJoinTwoActivity.class));
        } else if (view.getId() == R.id.tv_shopJoin3) {
            startActivity(new Intent(this, ShopJoinThreeActivity.class));
        } else if (view.getId() == R.id.tv_shopWait) {
            startActivity(new Intent(this, ShopJoinWaitActivity.class));
        } else if (view.getId() == R.id.tv_shopFailed) {
            startActivity(new Intent(this, ShopJoinFailedActivity.class));
        } else if (view.getId() == R.id.tv_shopManage) {
            startActivity(new Intent(this, ActivityInfoActivity.class));
        } else if (view.getId() == R.id.tv_shopManageCoupons) {
            startActivity(new Intent(this, HaveCouponsActivity.class));
        }
    }
}
