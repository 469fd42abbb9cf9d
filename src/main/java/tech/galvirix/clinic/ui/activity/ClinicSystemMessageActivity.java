/*
 * Shows system messages in a list fetched once with a GET when initData runs. A reply with topics
 * gets a new adapter. A missing or empty reply, or a failure, hides the list and shows the no-data
 * or no-network view instead.
 */
package tech.galvirix.clinic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.SystemMessageObj;
import tech.galvirix.clinic.bean.request.SystemMessageJavaParamsObj;
import tech.galvirix.clinic.bean.response.SystemMessageParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.adapter.ClinicSystemMessageAdapter;

public class ClinicSystemMessageActivity extends ClinicBaseActivity {
    /** 标题栏 */
    private JniTopBar jni_title;
    /** 消息内容容器 */
    private ListView ls_systemMessage;
    /** 无数据界面 */
    private MNoNetOrDataView view_mnndv_noNetOrData;
    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_system_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jni_title.setTitle("系统消息");
        jni_title.setEventInterface(new JniTopBar.EventInterface() {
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
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Requested only here, so the list changes only when the activity initializes its data
        // again.
        requestHttp();
    }

    private void requestHttp() {
        UNetRequest.getInstance().get(ClinicApi.apiSystemMessage, new SystemMessageJavaParamsObj(), SystemMessageParseObj.class,false,this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        if (baseParseObj instanceof  SystemMessageParseObj) {
            // The list is shown first and then swapped back to the empty view below when there are
            // no topics.
            ls_systemMessage.setVisibility(View.VISIBLE);
            view_mnndv_noNetOrData.setVisibility(View.GONE);
            SystemMessageParseObj obj = (SystemMessageParseObj) baseParseObj;
            SystemMessageObj data = obj.getData();
            if (null != data && data.topics.size() > 0) {
                ArrayList<SystemMessageObj.TopicsObj> topics = data.topics;
                // A new adapter is built for each reply, so the shown rows are replaced, not
                // appended.
                ClinicSystemMessageAdapter adapter = new ClinicSystemMessageAdapter(topics,this);
                ls_systemMessage.setAdapter(adapter);
            } else {
                ls_systemMessage.setVisibility(View.GONE);
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.initNoDataView(132,R.mipmap.m_icon_no_data_list_of_1,R.string.m_string_no_data_des);
            }
        }

    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // Unlike the booking list, any failure hides the list outright, whether or not rows were
        // already shown.
        ls_systemMessage.setVisibility(View.GONE);
        view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
        view_mnndv_noNetOrData.initNoDataView(132,R.mipmap.m_icon_no_net_of_1,R.string.m_string_no_net_des);
    }
}
