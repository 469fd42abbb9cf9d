/*
 * Shows the sport projects of one type, whose id comes from the "M_ID" argument, and lets the user
 * pick projects for the host SportRecordActivity. requestData posts the type id, and onSuccess
 * fills the shared list, marking as tagged each project whose projectId matches a sportId already
 * in the activity's mParamObjs. Tapping a tagged row untags it and tells the activity to drop it.
 * Tapping an untagged row opens the add dialog, and only its confirm callback tags the row and
 * passes the entered params to the activity. refreshData later re-derives every tag from a
 * selection list the caller supplies.
 */
package tech.galvirix.health.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.SportRecordObj;
import tech.galvirix.health.bean.request.AddSportDataRequestParamObj;
import tech.galvirix.health.bean.request.AddSportListDateRequest;
import tech.galvirix.health.bean.response.AddSportRecordListResponse;
import tech.galvirix.health.ui.activity.SportRecordActivity;
import tech.galvirix.health.ui.adapter.SportRecordAdapter;
import tech.galvirix.health.ui.view.BtHealthyDataAddSportDialogView;

/**
 * 添加运动记录相关的页面fragment
 */
public class HealthyDataSportAddFragment extends MBaseFragment {
    private ListView ls_adapter;
    /**
     * Backing list of the adapter; it is only cleared and refilled in place, so the adapter keeps
     * seeing it and notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<SportRecordObj> list = new ArrayList<>();
    private SportRecordAdapter sportRecordAdapter;
    /**
     * Row tapped last; the dialog callback tags this same object, so it must not be replaced
     * between the tap and the confirm.
     */
    private SportRecordObj sportRecordObj;
    /**
     * Params from the most recent dialog confirm; they are stored here and also handed to the
     * activity.
     */
    private AddSportDataRequestParamObj mDataObj;
    private BtHealthyDataAddSportDialogView btHealthyDataAddSportDialogView;
    private String key;
    private String typeName;
    private MNoNetOrDataView v_sportListNoData;
    private SportRecordActivity sportRecordActivity;

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_healthy_data_add_sport;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The host must be a SportRecordActivity, or this cast throws; its mParamObjs is read
        // later in onSuccess.
        sportRecordActivity = (SportRecordActivity) mActivity;
        // getArguments() must be non-null here; "M_ID" becomes the typeId of the list request.
        key = getArguments().getString("M_ID");
        typeName = getArguments().getString("M_TAG");
        ULog.INSTANCE.e("传递的key。。。" + key + "===typeName===" + typeName);

        sportRecordAdapter = new SportRecordAdapter(list, mActivity);
        ls_adapter.setAdapter(sportRecordAdapter);
        ls_adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                sportRecordObj = list.get(position);
                if (sportRecordObj.isTag()) {
                    sportRecordObj.setTag(false);
                    sportRecordAdapter.notifyDataSetChanged();
                    // A null param object with false asks the activity to remove this project from
                    // its selection.
                    sportRecordActivity.setTag(sportRecordObj,null,false);
                } else {
                    // The row is tagged only inside the confirm callback, so closing the dialog
                    // without confirming leaves it untagged.
                    BtHealthyDataAddSportDialogView.getInstance().showDialog(mActivity, sportRecordObj,
                            new BtHealthyDataAddSportDialogView.AddSportRecordOperateInter() {
                                @Override
                                public void onAddSportRecord(AddSportDataRequestParamObj dataObjs) {
                                    mDataObj = dataObjs;
                                    sportRecordObj.setTag(true);
                                    sportRecordAdapter.notifyDataSetChanged();
                                    sportRecordActivity.setTag(sportRecordObj,dataObjs,true);
                                }
                            });
                }
            }
        });
        requestData();
    }

    /**
     * 获取数据
     */
    private void requestData() {
        AddSportListDateRequest addSportListDateRequest = new AddSportListDateRequest();
        addSportListDateRequest.typeId = key;
        // Passing this routes the parsed response to onSuccess and errors to onFailed of this
        // fragment.
        UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_LIST_DATA,
                addSportListDateRequest, AddSportRecordListResponse.class, false, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> obj) {
        super.onSuccess(jsonStr, obj);
        if (obj instanceof AddSportRecordListResponse) {
            final ArrayList<SportRecordObj> data = ((AddSportRecordListResponse) obj).getData();
            // A null or empty result returns early, keeping the previous rows and the empty-state
            // view as they were.
            if (data != null && data.size() > 0) {
                list.clear();
                for (int i = 0; i < data.size(); i++) {
                    SportRecordObj sportRecordObj = data.get(i);
                    // Marks a row when any selected item's sportId equals its projectId; for
                    // example, a selection with sportId "5" tags the row whose projectId is "5".
                    for (int j = 0; j < sportRecordActivity.mParamObjs.size(); j++) {
                        if (TextUtils.equals(sportRecordActivity.mParamObjs.get(j).sportId, sportRecordObj.projectId)) {
                            sportRecordObj.setTag(true);
                            break;
                        }
                    }
                }
                list.addAll(data);
                // The no-data variant is set up, but the visibility check hides it because the
                // list is now non-empty.
                initNoDataOrNoNetView(true);
                sportRecordAdapter.notifyDataSetChanged();
            }
        }
    }



    public void refreshData(ArrayList<AddSportDataRequestParamObj> addSportDataRequestParamObjs) {
        if (addSportDataRequestParamObjs == null) return;
        if (list == null) return;
        if (sportRecordAdapter == null) return;

        for (int i = 0; i < list.size(); i++) {
            SportRecordObj sportRecordObj = list.get(i);
            // Every tag is cleared first, so projects removed from the caller's selection also
            // lose their mark.
            sportRecordObj.setTag(false);
            for (int j = 0; j < addSportDataRequestParamObjs.size(); j++) {
                if (TextUtils.equals(sportRecordObj.projectId, addSportDataRequestParamObjs.get(j).sportId)) {
                    sportRecordObj.setTag(true);
                    break;
                }
            }
        }

        sportRecordAdapter.notifyDataSetChanged();
    }

    /**
     * 获取数据失败
     */
    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // Shows the no-network variant, but it appears only when no rows were loaded before;
        // earlier data stays on screen.
        initNoDataOrNoNetView(false);
    }

    /**
     * 初始化没有网络或者无数据页面
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            v_sportListNoData.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1, R.string.m_string_no_data_des);
        } else {
            v_sportListNoData.initNoNetView(88, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }

        // Visibility depends only on whether the list is empty, not on which variant was set up.
        v_sportListNoData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
