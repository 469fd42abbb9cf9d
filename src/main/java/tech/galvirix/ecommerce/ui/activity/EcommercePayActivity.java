/*
 * Loads the payment parameters for an order and, when the user taps pay, starts payment through
 * WXApiOperate. initData fills the order number and amount, finds the device IP and posts both to
 * the pay API. onSuccess keeps the returned pay data and only then gives the pay button its
 * handler. That handler first re-checks the order status and pays only while the order is not
 * cancelled. The result callback opens EcommercePayResultActivity and finishes this screen only
 * when the result code is 0.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.util.UToastUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.lib.pay.WXApiOperate;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.EcommercePayObj;
import tech.galvirix.ecommerce.bean.OrderStatusObj;
import tech.galvirix.ecommerce.bean.request.EcommercePayRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderStatusRequestObjJava;
import tech.galvirix.ecommerce.bean.response.EcommercePayResponseObj;
import tech.galvirix.ecommerce.bean.response.OrderStatusResponseObj;

/**
 * 商城支付界面
 */
public class EcommercePayActivity extends ECommerceBaseActivity {

    private JniTopBar jtb_payTopBar;
    private RelativeLayout rl_weChatSelect;
    private ImageView iv_weChatSelect;
    private TextView tv_payMoney,tv_goodsOrderNumber,tv_payMoneyNum;
    /**
     * Shown on screen, sent with both the pay request and the status check, and passed on to the
     * result screen.
     */
    private String order_number;
    private String payment_amount;
    private IntentFilter filter;
    private WeiXinRechargeBroadCast weiXinRechargeBroadCast;
    /**
     * Pay parameters from the pay response; the pay button reads them when tapped and only gets a
     * handler once they are non-null.
     */
    private EcommercePayObj ecommercePayObj;
    @Override
    protected int onLayoutResID() {
        return R.layout.activity_ecommerce_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The only payment option is shown as selected from the start.
        iv_weChatSelect.setSelected(true);

        // The order number and amount are restored here only for a recreated activity, from the
        // same bundle keys the result screen reads from its intent.
        if (savedInstanceState!=null){
            order_number = savedInstanceState.getString("M_ORDER_NUMBER");
            payment_amount = savedInstanceState.getString("M_PAYMENT_AMOUNT");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        jtb_payTopBar.setTitle("选择付款方式");
        jtb_payTopBar.setLeftBtnImage(R.mipmap.m_icon_return_black);
        // The back button in the top bar asks for confirmation instead of closing, using the same
        // dialog as onBackPressed.
        jtb_payTopBar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                RemindDialogObj obj = new RemindDialogObj();
                obj.initTitle("确认放弃支付?", R.color.color_2B2B2B, 16f, true);
                obj.initContent("您的订单在30分钟内未支付将被取消，请尽快完成支付", R.color.color_565365, 14f, true);
                obj.initLeftBtn("取消", R.color.color_FF6D3D, 16f, true);
                obj.initRightBtn("确定", R.color.color_777777, 16f, false);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj, new RemindDialogInter() {
                    @Override
                    public void leftBtnEvent() {

                    }

                    @Override
                    public void rightBtnEvent() {
                        // On confirm, a local ACTION_RELOAD broadcast is sent first, and then
                        // every activity tracked by MTempActivityUtil is finished.
                        LocalBroadcastManager.getInstance(EcommercePayActivity.this).sendBroadcast(new Intent("ACTION_RELOAD"));
                        MTempActivityUtil.Companion.getInstance().finishAllActivity();
                    }
                });
            }

            @Override
            public void rightOnClick() {

            }
        });
        // The receiver is registered here, so the null check in onDestroy shows whether it needs
        // unregistering.
        initBroadcast();
        tv_goodsOrderNumber.setText(order_number);
        // A null amount shows as empty text, and any decimal part is drawn smaller.
        tv_payMoneyNum.setText(changTVsize(payment_amount));
        ULog.INSTANCE.e("订单号:"+order_number);
        ULog.INSTANCE.e("应付金额:"+payment_amount);
        // The pay request is sent only for a non-empty address. getIpAddress returns null with no
        // connection, for other network types, or for mobile data with no IPv4 address, and then
        // the pay button never gets its handler.
        String ipAddress = getIpAddress(EcommercePayActivity.this);
        if (!TextUtils.isEmpty(ipAddress)){
            requestData(order_number,ipAddress);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key only opens the confirm dialog and
        // never closes the screen by itself.
        RemindDialogObj obj = new RemindDialogObj();
        obj.initTitle("确认放弃支付?", R.color.color_2B2B2B, 16f, true);
        obj.initContent("您的订单在30分钟内未支付将被取消，请尽快完成支付", R.color.color_565365, 14f, false);
        obj.initLeftBtn("取消", R.color.color_FF6D3D, 16f, true);
        obj.initRightBtn("确定", R.color.color_777777, 16f, false);
        MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj, new RemindDialogInter() {
            @Override
            public void leftBtnEvent() {
            }

            @Override
            public void rightBtnEvent() {
                LocalBroadcastManager.getInstance(EcommercePayActivity.this).sendBroadcast(new Intent("ACTION_RELOAD"));
                MTempActivityUtil.Companion.getInstance().finishAllActivity();
            }
        });
    }

    /**
     * Shrinks everything from the first dot to the end to 0.6 of the text size. For "12.50",
     * indexOf gives 2, so ".50" is spanned over [2, 5). Text with no dot, or null, gets no span.
     */
    public static SpannableString changTVsize(String str) {
        SpannableString SpStr = new SpannableString(TextUtils.isEmpty(str) ? "" : str);
        if (str != null && str.contains(".")) {
            RelativeSizeSpan RSpan = new RelativeSizeSpan(0.6f);
            SpStr.setSpan(RSpan, str.indexOf("."), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return SpStr;
    }

    private void requestData(String order_number,String userIp) {
        ULog.INSTANCE.e("ip地址....."+userIp);
        ULog.INSTANCE.e("订单号....."+order_number);
        // The response is parsed as EcommercePayResponseObj with this activity as the callback,
        // and onSuccess tells it apart by that type.
        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, new EcommercePayRequestObjJava(order_number,userIp),
                EcommercePayResponseObj.class, true, this);
    }

    @Override
    protected void onSuccess(String s, MBaseParseObj<?> baseObj) {
        super.onSuccess(s, baseObj);
        // Only the pay response is handled here; any other parsed object gets only the base class
        // handling.
        if (baseObj instanceof EcommercePayResponseObj) {
            ecommercePayObj = ((EcommercePayResponseObj) baseObj).getData();
            if (ecommercePayObj != null) {
                tv_payMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap re-queries the order status with its own callback, so an order
                        // cancelled since loading is caught before paying.
                        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL,
                                new OrderStatusRequestObjJava(order_number),
                                OrderStatusResponseObj.class, true,
                                new UNetInter() {
                                    @Override
                                    public void onStart(String showText) {

                                    }

                                    @Override
                                    public void onSuccess(String s, UBaseParseObj bean) {
                                        ULog.INSTANCE.e("请求成功了=========外面");
                                        if (bean instanceof OrderStatusResponseObj) {
                                            ULog.INSTANCE.e("请求成功了=========");
                                            OrderStatusObj data = ((OrderStatusResponseObj) bean).getData();
                                            if (data != null) {
                                                // Payment starts only for cancel_status "0". Other
                                                // values show the timeout toast, while null data or
                                                // a failed request does nothing at all.
                                                if ("0".equals(data.cancel_status)) {
                                                    WXApiOperate.INSTANCE.toPay(EcommercePayActivity.this, ecommercePayObj.appid,
                                                            ecommercePayObj.partnerid,
                                                            ecommercePayObj.pay_package,
                                                            ecommercePayObj.noncestr,
                                                            ecommercePayObj.prepayid,
                                                            ecommercePayObj.timestamp,
                                                            ecommercePayObj.sign,
                                                            (resultCode, resultMsg, resultExtra) -> {
                                                                ULog.INSTANCE.e(resultCode + "==onPayResult=====" + resultMsg + "============" + resultExtra);
                                                                // The result screen opens for every result code,
                                                                // carrying the code, order number and amount under
                                                                // the keys it reads.
                                                                Intent intent = new Intent(EcommercePayActivity.this, EcommercePayResultActivity.class);
                                                                intent.putExtra("M_PAY_RESULT", resultCode); // 支付结果
                                                                intent.putExtra("M_ORDER_NUMBER", order_number);// 订单号
                                                                intent.putExtra("M_PAYMENT_AMOUNT", payment_amount);// 实付款
                                                                startActivity(intent);

                                                                // On any code other than 0 this screen stays under
                                                                // the result screen, so finishing that screen
                                                                // ("重新支付") returns here to pay again.
                                                                if (resultCode == 0) {
                                                                    finish();
                                                                }
                                                            });

                                                } else {
                                                    UToastUtil.showToastShort("您的订单超时，已取消请重新下订单");
                                                }
                                            }

                                        }
                                    }

                                    @Override
                                    public void onEnd(String s) {

                                    }

                                    @Override
                                    public void onFailed(String s, String s1) {

                                    }
                                });




                    }
                });

            }
        }
    }

    /**
     * Each outcome is only logged. An intent that matches neither action, or a null one, falls to
     * the failure log.
     */
    private class WeiXinRechargeBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals("WEIXIN_RECHARGE_SUCCESS", intent.getAction())) {
                ULog.INSTANCE.e("商城充值成功");

            } else if (intent != null && TextUtils.equals("WEIXIN_RECHARGE_CANCEL", intent.getAction())) {
                ULog.INSTANCE.e("商城充值取消");
            } else {
                ULog.INSTANCE.e("商城充值失败");
            }
        }
    }

    private void initBroadcast() {
        weiXinRechargeBroadCast = new WeiXinRechargeBroadCast();
        filter = new IntentFilter();
        filter.addAction("WEIXIN_RECHARGE_SUCCESS");
        filter.addAction("WEIXIN_RECHARGE_CANCEL");
        // This is registered with the context rather than with LocalBroadcastManager, so the two
        // actions must arrive as ordinary broadcasts.
        registerReceiver(weiXinRechargeBroadCast, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null only if initData never ran, in which case nothing was registered.
        if (weiXinRechargeBroadCast != null) {
            unregisterReceiver(weiXinRechargeBroadCast);
        }
    }

    //获取Ip地址
    public static String getIpAddress(Context context) {

        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {

            // On mobile data this returns the IPv4 address that is not loopback from the first
            // interface that has one, and null if there is none.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络

                try {
                    java.util.Enumeration en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface nif = (NetworkInterface) en.nextElement();
                        Enumeration inet = nif.getInetAddresses();
                        while (inet.hasMoreElements()) {
                            InetAddress ip = (InetAddress) inet.nextElement();
                            if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                                return ip.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {//当前使用无线网络

                // Wi-Fi reads the address as an int from the current connection and formats it
                // with intIP2StringIP.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ipAddress = intIP2StringIP(wifiInfo.getIpAddress());//得到IPV4地址
                return ipAddress;
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                String ipAddress = getLocalIp();
                return ipAddress;
            }
        } else {
            //当前无网络连接,请在设置中打开网络

            return null;

        }
        // Reached for network types other than mobile, Wi-Fi and Ethernet, and for mobile data
        // when no address was found.
        return null;

    }

    /**
     * 将得到的int类型的IP转换为String类型
     */
    private static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    private static String getLocalIp() {

        try {
            Enumeration<NetworkInterface> enNetI =
                    NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                Enumeration<InetAddress> enumIpAddr = netI
                        .getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.isLoopbackAddress() == false
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        // This fallback is non-empty, so on Ethernet the pay request in initData is still sent
        // even without an address.
        return "0.0.0.0";
    }
}
