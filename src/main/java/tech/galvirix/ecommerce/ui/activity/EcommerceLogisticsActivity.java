/*
 * Shows the tracking steps for one order in a ListView, topped by a header with the carrier name
 * and tracking number. initView reads the order id from the "M_ID" intent extra and seeds the row
 * list from a JSON file in assets through getObjectData. It then gives the adapter that same list
 * and posts a request carrying the order id. When a LogisticsResponseObj arrives, onSuccess fills
 * the header, attaches it to the list, appends the returned steps to the list the adapter holds,
 * and refreshes the adapter. logisticsList is shared by the adapter and onSuccess, so it must
 * remain the instance passed to the adapter.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UJsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.LogisticsObj;
import tech.galvirix.ecommerce.bean.request.LogisticsRequestObjJava;
import tech.galvirix.ecommerce.bean.response.LogisticsResponseObj;
import tech.galvirix.ecommerce.ui.adapter.EcoLogisticsAdapter;

/**
 * 物流信息页面
 */
public class EcommerceLogisticsActivity extends ECommerceBaseActivity {

    private ListView lv_logisticsListView;
    /**
     * The adapter reads this exact list object; onSuccess appends to it instead of replacing it,
     * so the adapter sees new rows after notifyDataSetChanged.
     */
    private ArrayList<LogisticsObj.DataBean> logisticsList;
    private EcoLogisticsAdapter adapter;
    /**
     * Header inflated once in initView; it is added to the ListView only after a response with a
     * tracking number arrives.
     */
    private View view;
    private TextView tv_companyName, tv_logisticsNum;
    private LogisticsObj logisticsObj;
    private JniTopBar v_logisticsTitle;
    /**
     * Order id sent to the server; initView overwrites it with the "M_ID" extra, which is null
     * when the intent has no such extra.
     */
    private String mOrderId = "190326112531537";

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_ecommerce_logistics;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mOrderId = getIntent().getStringExtra("M_ID");
        if (logisticsObj == null) {
            logisticsObj = new LogisticsObj();
        }
        logisticsList = new ArrayList<>();
        // Replaces the object created just above with one parsed from the asset file;
        // getObjectData returns null if reading or parsing fails.
        logisticsObj = getObjectData(this, "wuliu.json");
        logisticsList = (ArrayList<LogisticsObj.DataBean>) logisticsObj.data;
        view = LayoutInflater.from(this).inflate(R.layout.view_logistics_header, null);
        tv_companyName = view.findViewById(R.id.tv_companyName);
        tv_logisticsNum = view.findViewById(R.id.tv_logisticsNum);
        // The adapter starts with the asset entries; rows from the server are appended to this
        // same list later.
        adapter = new EcoLogisticsAdapter(logisticsList, this);
        lv_logisticsListView.setAdapter(adapter);
        // Passing true shows the loading indicator while the request runs.
        requestData(true);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_logisticsTitle.setTitle("物流追踪");
        v_logisticsTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        v_logisticsTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }

    @Override
    protected void onSuccess(String postUrl, MBaseParseObj<?> baseObj) {
        super.onSuccess(postUrl, baseObj);
        // Only logistics responses are handled here; any other response type only goes through
        // super.onSuccess.
        if (baseObj instanceof LogisticsResponseObj) {
            LogisticsResponseObj logisticsResponseObj = (LogisticsResponseObj) baseObj;
            logisticsObj = logisticsResponseObj.getData();
            // If the response has no object or no tracking number, the header is never attached
            // and the rows stay as they were.
            if (logisticsObj == null || logisticsObj.nu == null) {
                return;
            }
            tv_companyName.setText(logisticsObj.com);
            tv_logisticsNum.setText(logisticsObj.nu);
            // The header is attached here, not in initView, so an empty or failed response shows
            // no carrier line.
            lv_logisticsListView.addHeaderView(view);
            // A null or empty step list leaves the rows unchanged and skips the refresh, while the
            // header is still shown.
            if (logisticsObj.data != null && logisticsObj.data.size() > 0) {
                logisticsList.addAll(logisticsObj.data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void requestData(boolean isShowLoading) {
        // Posts the order id to the shared e-commerce endpoint, asks for the reply to be parsed as
        // LogisticsResponseObj, and passes this activity as the listener.
        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, new LogisticsRequestObjJava(mOrderId), LogisticsResponseObj.class, isShowLoading, this);
    }

    /**
     * Reads the whole asset file into memory in 4 KB chunks, turns the bytes into a String, and
     * parses it into LogisticsObj with UJsonUtil. Any exception is printed and the method returns
     * null; errors while closing the streams are ignored.
     */
    public static LogisticsObj getObjectData(Context context, String jsonName) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            //得到assets中的文件数据流
            inputStream = context.getAssets().open(jsonName);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // new String(byte[]) decodes with the platform default charset.
            String json = new String(outputStream.toByteArray());
            return UJsonUtil.parseJson2Obj(json, LogisticsObj.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so both streams are closed even when reading or
            // parsing throws.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {

            }
        }
        return null;//读取或解析出现异常时返回null
    }
}
