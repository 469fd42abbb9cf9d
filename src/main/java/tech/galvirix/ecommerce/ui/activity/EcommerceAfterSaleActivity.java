/*
 * After-sale list screen whose only behavior beyond naming its layout is setting up the top bar:
 * the title "售后", the black return icon, a left button that finishes the activity and a right
 * button that does nothing.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.os.Bundle;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;

/**
 * @Description:售后列表
 */
public class EcommerceAfterSaleActivity extends ECommerceBaseActivity {

    private JniTopBar jb_afterSaleTitle;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_ecommerce_after_sale;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jb_afterSaleTitle.setTitle("售后");
        jb_afterSaleTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        // The bar is configured after the superclass's initEvent has run.
        jb_afterSaleTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

    }
}
