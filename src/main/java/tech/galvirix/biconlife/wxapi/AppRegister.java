/*
 * Whenever any broadcast arrives, registers the WeChat app ID with WXApiOperate, using the
 * receiver's context.
 */
package tech.galvirix.biconlife.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tech.galvirix.botulib.lib.pay.WXApiOperate;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WXApiOperate.INSTANCE.register(context, "YOUR_WECHAT_APP_ID");
    }
}
