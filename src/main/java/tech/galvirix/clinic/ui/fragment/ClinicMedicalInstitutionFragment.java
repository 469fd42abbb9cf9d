/*
 * Lists nearby medical institutions page by page, using the device location. When the bundle's
 * M_TYPE is "pharmacy", initData shows the empty-pharmacy view; otherwise it builds the adapter
 * and asks MLocationUtil for a fix. A successful fix stores the coordinates and requests the page
 * after mPageNo. onSuccess appends each page's records, keeps the server's current page number and
 * turns off load-more once a short page arrives. initEvent wires item clicks to the detail screen
 * and load-more to the next page, while the failure callbacks show empty or no-network views only
 * while nothing has been loaded.
 */
package tech.galvirix.clinic.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.util.MLocationUtil;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.MedicalInstitutionObj;
import tech.galvirix.clinic.bean.request.MedicalInstitutionJavaParamsObjJava;
import tech.galvirix.clinic.bean.response.MedicalInstitutionParseObj;
import tech.galvirix.clinic.ui.ClinicBaseFragment;
import tech.galvirix.clinic.ui.activity.ClinicMedicalInstitutionDetailActivity;
import tech.galvirix.clinic.ui.adapter.ClinicMedicalInstitutionAdapter;

/**
 * 医疗机构
 */
public class ClinicMedicalInstitutionFragment extends ClinicBaseFragment {

    @Override
    protected int onLayoutResID() {
        return  R.layout.clinic_fragment_medical_institution;
    }

    private RecyclerView rv_medicalInstitution;
    private MNoNetOrDataView view_noDataOrNet;

    private ClinicMedicalInstitutionAdapter mAdapter;
    /**
     * Shared by the adapter and the click handler, so a tapped position indexes the same list the
     * adapter shows.
     */
    private List<MedicalInstitutionObj> mMedicalInstitutionObjs =new ArrayList<>();
    /**
     * Sent with every page request; both coordinates stay 0 until the location callback fills
     * them.
     */
    private double mLongitude=0;
    private double mLatitude=0;
    /**
     * Last page number the server reported; requests always ask for mPageNo + 1, so the first one
     * asks for page 1.
     */
    private int mPageNo=0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pharmacy mode returns before the adapter is created, so mAdapter stays null and the null
        // checks in initEvent and onEnd skip their work.
        if(savedInstanceState!=null&& TextUtils.equals("pharmacy", savedInstanceState.getString("M_TYPE"))){
            rv_medicalInstitution.setVisibility(View.GONE);
            view_noDataOrNet.setVisibility(View.VISIBLE);
            view_noDataOrNet.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1, R.string.clinic_string_no_yaodian);
            return;
        }
        mAdapter=new ClinicMedicalInstitutionAdapter(R.layout.clinic_adapter_medical_institution,mMedicalInstitutionObjs);
        rv_medicalInstitution.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_medicalInstitution.setAdapter(mAdapter);
        MLocationUtil.Companion.getInstance().initLocation(mActivity, new MLocationUtil.LocationInter() {
            //成功
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                mLongitude=aMapLocation.getLongitude();//经度
                mLatitude=aMapLocation.getLatitude();//纬度
                // The first page is requested only after a location fix; onFail only logs, so no
                // request is sent.
                requestData(mPageNo +1);
            }
            @Override
            public void onFail() {
                ULog.INSTANCE.e("定位返回=====失败");
            }
        },true);
    }

    /**
     * Sends the page number with the stored latitude and longitude; the outcome comes back through
     * this fragment's onSuccess, onFailed or onEnd.
     */
    private void requestData(int pageNo) {
        UNetRequest.getInstance().post(ClinicApi.apiFindNearbyClinic,
                new MedicalInstitutionJavaParamsObjJava(pageNo,mLatitude,mLongitude), MedicalInstitutionParseObj.class,false,this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);
        if(mBaseParseObj instanceof MedicalInstitutionParseObj){
            mAdapter.loadMoreComplete();
            MPagingDataObj<MedicalInstitutionObj> data = ((MedicalInstitutionParseObj) mBaseParseObj).getData();
            if(data!=null){
                // Taking the server's current page keeps load-more in step: if page 2 comes back
                // with current 2, the next request asks for page 3.
                mPageNo = data.getCurrent();
                List<MedicalInstitutionObj> records = data.getRecords();
                if(records!=null){
                    mMedicalInstitutionObjs.addAll(records);
                    // A page shorter than 15 records counts as the last one; for example, 9
                    // records ends load-more and removes its listener, while exactly 15 leaves it
                    // active for another request.
                    if(records.size()<15){
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreEnd();
                        mAdapter.setOnLoadMoreListener(null,rv_medicalInstitution);
                    }else{
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    // A null record list also ends paging.
                    mAdapter.loadMoreEnd();
                    mAdapter.setOnLoadMoreListener(null,rv_medicalInstitution);
                }
            }
            // Checked after appending, so the no-clinic view appears only when no page has yielded
            // any record yet.
            if(mMedicalInstitutionObjs==null||mMedicalInstitutionObjs.isEmpty()){
                rv_medicalInstitution.setVisibility(View.GONE);
                view_noDataOrNet.setVisibility(View.VISIBLE);
                view_noDataOrNet.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1, R.string.clinic_string_no_clinic);
            }
        }
    }
    @Override
    protected void onFailed(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onFailed(jsonStr, mBaseParseObj);
        // A parsed failure reply for this request shows the same no-clinic view, again only while
        // the list is still empty.
        if(mBaseParseObj instanceof MedicalInstitutionParseObj){
            if(mMedicalInstitutionObjs==null||mMedicalInstitutionObjs.isEmpty()){
                rv_medicalInstitution.setVisibility(View.GONE);
                view_noDataOrNet.setVisibility(View.VISIBLE);
                view_noDataOrNet.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1, R.string.clinic_string_no_clinic);
            }
        }

    }

    /**
     * This overload is not limited to one request type and shows the no-network image and text
     * instead of the no-clinic ones.
     */
    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        if(mMedicalInstitutionObjs==null||mMedicalInstitutionObjs.isEmpty()){
            rv_medicalInstitution.setVisibility(View.GONE);
            view_noDataOrNet.setVisibility(View.VISIBLE);
            view_noDataOrNet.initNoDataView(88, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
    }

    @Override
    public void onEnd(String url) {
        // Clears the load-more loading state after each request finishes; the null check covers
        // pharmacy mode, where no adapter exists.
        super.onEnd(url);
        if(mAdapter!=null){
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        if(mAdapter!=null){
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent=new Intent(mActivity,ClinicMedicalInstitutionDetailActivity.class);
                    // Passes the tapped item's clinicId to the detail activity under the "M_ID"
                    // key.
                    intent.putExtra("M_ID",mMedicalInstitutionObjs.get(position).clinicId);
                    startActivity(intent);
                }
            });
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    ULog.INSTANCE.e("=============================");
                    // Asks for the page after the last one the server reported.
                    requestData(mPageNo +1);
                }
            },rv_medicalInstitution);
        }
    }
}
