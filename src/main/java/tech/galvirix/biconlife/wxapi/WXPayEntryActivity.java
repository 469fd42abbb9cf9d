/*
 * Receives WeChat payment results. On creation it registers the app ID, passes the launching
 * intent to WXApiOperate.handleIntent, and finishes once the result callback fires. When a new
 * intent reaches a running instance, it is handled the same way.
 */
package tech.galvirix.biconlife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselib.log.ULog;

import tech.galvirix.botulib.lib.pay.WXApiOperate;

public class WXPayEntryActivity extends Activity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXApiOperate.INSTANCE.register(this, "YOUR_WECHAT_APP_ID");
        ULog.INSTANCE.eT("NAN", "收到结果了==========savedInstanceState================");
        // The callback's function type requires a return value, so it returns null after finish()
        // closes the activity for any result.
        WXApiOperate.INSTANCE.handleIntent(this, getIntent(), null, result -> {
            finish();
            return null;
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);  // must store the new intent, otherwise getIntent() will return the old one
        WXApiOperate.INSTANCE.handleIntent(this, getIntent(), null, result -> {
            finish();
            return null;
        });
        ULog.INSTANCE.eT("NAN", "收到结果了==========onNewIntent================");
    }

}
