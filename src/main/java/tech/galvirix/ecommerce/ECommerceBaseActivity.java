/*
 * Base for the shop screens: it tracks each screen in a shared activity registry and keeps the
 * shop token current. A screen is added to the registry when its views are set up and removed in
 * onDestroy, so the registry holds only screens still alive. Every successful request also passes
 * through onSuccess, which copies a new access token from the response into the user manager.
 */
package tech.galvirix.ecommerce;

import android.os.Bundle;
import android.text.TextUtils;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.ecommerce.bean.response.ECommerceBaseResponseObj;

/**
 * 生鲜平台页面基类
 */
public abstract class ECommerceBaseActivity extends MBaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Registers this screen in the shared registry; the matching removal happens in onDestroy.
        MTempActivityUtil.Companion.getInstance().addActivity(this);
    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> parseObj) {
        super.onSuccess(url, parseObj);
        // Only responses of the shop's own response type can carry a token; other parsed objects
        // pass through with just the base handling.
        if (parseObj instanceof ECommerceBaseResponseObj) {
            ECommerceBaseResponseObj baseResponse = (ECommerceBaseResponseObj) parseObj;
            if (!TextUtils.isEmpty(baseResponse.accessToken)) {
                //返回新的token时更新商城token
                MUserManager.Companion.getInstance().setUserTokenForShop(baseResponse.accessToken);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing here keeps the registry from holding a destroyed screen once the base teardown
        // has run.
        MTempActivityUtil.Companion.getInstance().removeActivity(this);
    }
}
