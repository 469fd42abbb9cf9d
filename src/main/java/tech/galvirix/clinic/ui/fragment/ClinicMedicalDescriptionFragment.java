/*
 * Shows a patient's illness descriptions in a vertical list. initData reads the patient id from
 * the saved-state bundle. With no id it shows the no-data view and stops; otherwise it binds the
 * adapter to the shared datas list and posts the illness-list query. onSuccess takes the parsed
 * reply and either shows the no-data view or appends the records to datas and refreshes the
 * adapter.
 */
package tech.galvirix.clinic.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.MedicalDescriptionObj;
import tech.galvirix.clinic.bean.request.PatientIdJavaParamsObj;
import tech.galvirix.clinic.bean.response.QueryIllnessListParseObj;
import tech.galvirix.clinic.ui.ClinicBaseFragment;
import tech.galvirix.clinic.ui.adapter.ClinicMedicalDescritionAdapter;

/**
 * 病情描述
 */
public class ClinicMedicalDescriptionFragment extends ClinicBaseFragment {

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_fragment_medical_description;
    }
    RecyclerView rv_medicalDescription;
    MNoNetOrDataView view_noDataOrNet;
    ClinicMedicalDescritionAdapter adapter;

    /**
     * Set only from the "curPatientId" key of the bundle passed to initData, so it stays null when
     * that bundle is null.
     */
    String curPatientId;
    /**
     * Backing list handed to the adapter in initData; onSuccess appends to this same instance, so
     * notifyDataSetChanged picks up the new rows.
     */
    ArrayList<MedicalDescriptionObj> datas =new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if(savedInstanceState!=null){
            curPatientId = savedInstanceState.getString("curPatientId");
        }
        // isEmpty covers both null and "", so a missing bundle or key ends here: no adapter is
        // created and no request is sent.
        if(TextUtils.isEmpty(curPatientId)){
            rv_medicalDescription.setVisibility(View.GONE);
            view_noDataOrNet.setVisibility(View.VISIBLE);
            view_noDataOrNet.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1, R.string.clinic_string_no_bingqing);
            return;
        }
        rv_medicalDescription.setVisibility(View.VISIBLE);
        view_noDataOrNet.setVisibility(View.GONE);
        adapter = new ClinicMedicalDescritionAdapter(datas);
        rv_medicalDescription.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_medicalDescription.setAdapter(adapter);

        queryIllnessList();
    }
    private void queryIllnessList() {
        PatientIdJavaParamsObj obj = new PatientIdJavaParamsObj();
        obj.patientId = curPatientId;
        // The fragment itself is the callback, so the reply arrives in onSuccess below.
        UNetRequest.getInstance().post(ClinicApi.apiQueryIllnessList, obj, QueryIllnessListParseObj.class, true, this);
    }
    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);
        // The instanceof check ignores replies to other request types that share this callback.
        if (mBaseParseObj instanceof QueryIllnessListParseObj) {
            QueryIllnessListParseObj parseObj = (QueryIllnessListParseObj) mBaseParseObj;
            ArrayList<MedicalDescriptionObj> data =(ArrayList<MedicalDescriptionObj>) parseObj.getData();
            // A null or empty reply swaps the list for the no-data view; otherwise the rows are
            // appended to the earlier ones rather than replacing them.
            if(data==null||data.size()<=0){
                rv_medicalDescription.setVisibility(View.GONE);
                view_noDataOrNet.setVisibility(View.VISIBLE);
                view_noDataOrNet.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1, R.string.clinic_string_no_bingqing);
            }else{
                datas.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
