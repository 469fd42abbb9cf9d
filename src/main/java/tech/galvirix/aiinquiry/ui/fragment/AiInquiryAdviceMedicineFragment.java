/*
 * Shows recommended medicines for the diseases passed in the fragment arguments under the key
 * "M_OBJS". Loading is a two-step chain: a unique code is requested first, and the medicine
 * request is sent with that code and the disease list only after the code arrives. Pull-down
 * refresh reruns the whole chain. onSuccess tells the two responses apart by type, flattens every
 * returned group's medicines into one list, and then shows either the list with its header or an
 * empty-state view. Both failure callbacks end the refresh and switch the empty-state view to its
 * no-network form.
 */
package tech.galvirix.aiinquiry.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.api.AiInquiryApi;
import tech.galvirix.aiinquiry.bean.AdviceMedicineObj;
import tech.galvirix.aiinquiry.bean.DiseaseForAdviceObj;
import tech.galvirix.aiinquiry.bean.MedicineObj;
import tech.galvirix.aiinquiry.bean.request.AdviceMedicineRequestObjJava;
import tech.galvirix.aiinquiry.bean.request.AiInquityUniqueCodeRequestObjJava;
import tech.galvirix.aiinquiry.bean.response.AdviceMedicineResponseObj;
import tech.galvirix.aiinquiry.bean.response.UniqueCodeResponseObj;
import tech.galvirix.aiinquiry.ui.adapter.AiInquiryAdviceMedicineAdapter;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;

// 推荐药品
public class AiInquiryAdviceMedicineFragment extends MBaseFragment {
    private PullToRefreshListView v_adviceMedicineList;
    private MNoNetOrDataView v_adviceMedicineListNoData;
    private AiInquiryAdviceMedicineAdapter mAdapter;
    private ArrayList<MedicineObj> mData = new ArrayList<>();
    private TextView tv_adviceMedicine;
    private ArrayList<DiseaseForAdviceObj> mDiseaseForAdviceObjs;
    private String mUniqueCode;
    private LinearLayout ll_topDesView;

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_aiinquiry_advice_medicine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The adapter is bound to mData itself, so each response refills that list in place and
        // then notifies the adapter.
        mAdapter = new AiInquiryAdviceMedicineAdapter(mData, mActivity);
        v_adviceMedicineList.setAdapter(mAdapter);
        // Only pull-down is enabled because this screen loads its list in a single response and
        // has no paging.
        v_adviceMedicineList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        v_adviceMedicineList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //请求医嘱唯一值
                requestUniqueCode();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Requires arguments to be set. If the list is null or empty the title stays unchanged,
        // but the request is still sent.
        mDiseaseForAdviceObjs = getArguments().getParcelableArrayList("M_OBJS");
        if (mDiseaseForAdviceObjs != null && !mDiseaseForAdviceObjs.isEmpty()) {
            // Only the first disease's name is used, followed by the fixed suffix " 推荐药品".
            tv_adviceMedicine.setText(TextUtils.concat(mDiseaseForAdviceObjs.get(0).disease_name, " 推荐药品"));

        }
        //请求医嘱唯一值
        requestUniqueCode();
    }

    /**
     * 请求医嘱唯一值
     */
    private void requestUniqueCode() {
        // No progress indicator is requested. The result arrives in this fragment's onSuccess or
        // one of its onFailed overloads.
        UNetRequest.getInstance().post(AiInquiryApi.API_GETUNIQUECODE, new AiInquityUniqueCodeRequestObjJava(), UniqueCodeResponseObj.class, false, this);
    }

    private void requestAdviceMedicine() {
        // Must run only after the unique code has arrived, because it sends mUniqueCode. "QA007"
        // is always sent as a fixed value.
        AdviceMedicineRequestObjJava java = new AdviceMedicineRequestObjJava("QA007", mUniqueCode, mDiseaseForAdviceObjs);
        UNetRequest.getInstance().post(AiInquiryApi.API_ADVICE_MEDICINE, java, AdviceMedicineResponseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);
        // Runs for both responses, including the unique-code one that goes on to start the second
        // request.
        v_adviceMedicineList.onRefreshComplete();
        if (mBaseParseObj instanceof UniqueCodeResponseObj) {
            // Stored in a field because requestAdviceMedicine reads the code from there rather
            // than taking it as a parameter.
            mUniqueCode = ((UniqueCodeResponseObj) mBaseParseObj).getData();
            requestAdviceMedicine();
        } else if (mBaseParseObj instanceof AdviceMedicineResponseObj) {
            List<AdviceMedicineObj> data = ((AdviceMedicineResponseObj) mBaseParseObj).getData();
            // Cleared before refilling so a refresh replaces the old rows. Groups with null or
            // empty medicine lists add nothing; for example, groups with 2, 0 and 3 medicines give
            // 5 rows.
            mData.clear();
            if (data != null && !data.isEmpty()) {
                for (AdviceMedicineObj medicineObj : data) {

                    if (medicineObj.medicines != null && !medicineObj.medicines.isEmpty()) {
                        mData.addAll(medicineObj.medicines);
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
            // Scrolls back to the first row after each refill.
            v_adviceMedicineList.getRefreshableView().setSelection(0);
            // Passing true selects the no-data content. The view itself becomes visible only if
            // mData came out empty.
            initNoDataOrNoNetView(true);
        }

    }

    @Override
    protected void onFailed(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onFailed(jsonStr, mBaseParseObj);
        v_adviceMedicineList.onRefreshComplete();
        // Rows that were already loaded stay in place, so the no-network view becomes visible only
        // when mData is empty.
        initNoDataOrNoNetView(false);

    }

    /**
     * This overload receives the URL and a failure text instead of a parsed object, and handles
     * the outcome the same way.
     */
    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        v_adviceMedicineList.onRefreshComplete();
        initNoDataOrNoNetView(false);
    }

    /**
     * Sets the empty-state content first, then derives both visibilities from mData. The
     * empty-state view and the top description are therefore always opposite: the first shows for
     * an empty list, the second for a filled one.
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            v_adviceMedicineListNoData.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1, R.string.aiinquiry_no_recommendedr_drugs);
        } else {
            v_adviceMedicineListNoData.initNoNetView(88, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);

        }
        v_adviceMedicineListNoData.setVisibility((mData.isEmpty()) ? View.VISIBLE : View.GONE);
        ll_topDesView.setVisibility((mData.isEmpty()) ? View.GONE : View.VISIBLE);

    }
}
