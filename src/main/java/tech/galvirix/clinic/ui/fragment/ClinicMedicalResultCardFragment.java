/*
 * Shows a patient's medical result cards in a tappable list, reusing the medical description
 * layout and its view fields. initData reads the patient id from the saved-state bundle. Without
 * an id it shows the empty view with the clinic_string_no_zixunxj text and stops. Otherwise it
 * binds the adapter to datas, sets item clicks and posts the medical-list query. onSuccess either
 * shows the empty view or appends the cards and refreshes the adapter.
 */
package tech.galvirix.clinic.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselib.net.UNetRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.MedicalResultCardObj;
import tech.galvirix.clinic.bean.request.PatientIdJavaParamsObj;
import tech.galvirix.clinic.bean.response.MedicalResultCardParseObj;
import tech.galvirix.clinic.ui.ClinicBaseFragment;
import tech.galvirix.clinic.ui.activity.ClinicMedicalRecordDetailActivity;
import tech.galvirix.clinic.ui.adapter.ClinicMedicalResultCardAdapter;

/**
 * 医疗结果卡
 */
public class ClinicMedicalResultCardFragment extends ClinicBaseFragment {

    @Override
    protected int onLayoutResID() {
        // Same layout resource as the description screen, which is why the view fields keep the
        // rv_medicalDescription name.
        return R.layout.clinic_fragment_medical_description;
    }
    RecyclerView rv_medicalDescription;
    MNoNetOrDataView view_noDataOrNet;
    ClinicMedicalResultCardAdapter adapter;
    /**
     * Filled only from the bundle's "curPatientId" key; it stays null when the bundle is null.
     */
    String curPatientId;
    /**
     * One list shared by the adapter and the click handler, so a clicked position maps straight to
     * its card.
     */
    ArrayList<MedicalResultCardObj> datas =new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if(savedInstanceState!=null){
            curPatientId = savedInstanceState.getString("curPatientId");
        }
        // A null or empty id leaves the fragment with no adapter, no click listener and no
        // request.
        if(TextUtils.isEmpty(curPatientId)){
            rv_medicalDescription.setVisibility(View.GONE);
            view_noDataOrNet.setVisibility(View.VISIBLE);
            view_noDataOrNet.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1, R.string.clinic_string_no_zixunxj);
            return;
        }
        rv_medicalDescription.setVisibility(View.VISIBLE);
        view_noDataOrNet.setVisibility(View.GONE);
        adapter = new ClinicMedicalResultCardAdapter(datas);
        rv_medicalDescription.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_medicalDescription.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ClinicMedicalRecordDetailActivity.class);
                // Opens the record detail for the tapped card, passing its medicalHistoryId under
                // the "id" key.
                intent.putExtra("id", datas.get(position).medicalHistoryId);
                startActivity(intent);
            }
        });
        queryMedicalList();
    }
    private void queryMedicalList() {
        PatientIdJavaParamsObj obj = new PatientIdJavaParamsObj();
        obj.patientId = curPatientId;
        // The fragment is the callback, so the reply is handled in onSuccess below.
        UNetRequest.getInstance().post(ClinicApi.apiQueryMedicalList, obj, MedicalResultCardParseObj.class, true, this);
    }
    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);
        // Replies to other request types that share this callback are ignored.
        if (mBaseParseObj instanceof MedicalResultCardParseObj) {
            MedicalResultCardParseObj parseObj = (MedicalResultCardParseObj) mBaseParseObj;
            ArrayList<MedicalResultCardObj> data =(ArrayList<MedicalResultCardObj>) parseObj.getData();
            // Null or empty data replaces the list with the empty view; otherwise the new cards
            // are appended to datas rather than replacing it, and the adapter is told to redraw.
            if(data==null||data.size()<=0){
                rv_medicalDescription.setVisibility(View.GONE);
                view_noDataOrNet.setVisibility(View.VISIBLE);
                view_noDataOrNet.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1, R.string.clinic_string_no_zixunxj);
            }else{
                datas.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
