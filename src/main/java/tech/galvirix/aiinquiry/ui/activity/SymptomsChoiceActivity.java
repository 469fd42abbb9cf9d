/*
 * Lets the user pick symptoms by body part or through a search screen, and returns them to the
 * caller. The first body-part response prepends a locally made entry and loads the first symptom
 * grid. Tapping a part reloads the grid for that part. Grid taps, label taps and search results
 * all change `selectAllList`, and every change ends in `initShowLabel`, which rebuilds the chips.
 * Selection is the `isSelect` flag on `SymptomObj` instances. The grid and the selection list can
 * share the same instance, so symptoms are matched by name whenever a new grid is loaded.
 * Submitting turns the selections into `InquirySymptomObj` entries and returns them.
 */
package tech.galvirix.aiinquiry.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.api.AiInquiryApi;
import tech.galvirix.aiinquiry.bean.BodyPartObj;
import tech.galvirix.aiinquiry.bean.SymptomObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquirySymptomObj;
import tech.galvirix.aiinquiry.bean.request.AiInquiryBaseJavaRequestObj;
import tech.galvirix.aiinquiry.bean.request.SymptomsRequestObjJava;
import tech.galvirix.aiinquiry.bean.response.BodyPartResponseObj;
import tech.galvirix.aiinquiry.bean.response.SymptomsResponseObj;
import tech.galvirix.aiinquiry.ui.AiInquiryBaseActivity;
import tech.galvirix.aiinquiry.ui.adapter.BodyPartAdapter;
import tech.galvirix.aiinquiry.ui.adapter.SymptomsAdapter;
import tech.galvirix.aiinquiry.ui.view.SymptomFlowLayout;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.MNoScrollGridView;
import tech.galvirix.botulib.ui.view.MNoScrollListView;

public class SymptomsChoiceActivity extends AiInquiryBaseActivity {
    private MNoScrollListView lv_lmt_first_filter;
    /**
     * Backs the body-part list. Index 0 is the locally created entry, and the rest come from the
     * server.
     */
    private ArrayList<BodyPartObj> mData = new ArrayList<>();
    /**
     * Backs the symptom grid for the current part. It is replaced on each non-empty symptom
     * response.
     */
    private ArrayList<SymptomObj> symptomsData = new ArrayList<>();
    /**
     * Selected symptoms across all parts and searches. An entry may be the same object that sits
     * in `symptomsData`.
     */
    private ArrayList<SymptomObj> selectAllList = new ArrayList<>();
    private BodyPartAdapter bodyPartAdapter;
    private SymptomsAdapter symptomsAdapter;
    private MNoScrollGridView bcn_gridView;
    /**
     * Stamped onto each tapped symptom as its part name. It keeps this default value until a
     * body-part response or tap replaces it.
     */
    public String mPartName = "常见症状";
    private TextView tv_symptomsButton;


    private RelativeLayout rl_TopSearch;

    private SymptomFlowLayout pl_symptomValue;
    private RelativeLayout rl_back;
    /**
     * Filled only in `toReturnData`, by appending.
     */
    private ArrayList<InquirySymptomObj> inquiryList = new ArrayList<>();
    /**
     * Stays "-1" until the first body-part response or part tap.
     */
    public String mPartId = "-1";
    private ScrollView sv_lmt;
    private ScrollView sv_right;
    private ScrollView sv_show;
    private MNoNetOrDataView v_symptomNoData;

    /**
     * Patient filters read from the launch intent and sent with every symptom request.
     */
    private int mAge = 0;
    private String mGender = "2";
    private String mPregnancyFlag = "0";


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_symptoms_choice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Intent intent = getIntent();

        mAge = intent.getIntExtra("SYMPTOMS_SELECT_AGE",0);
        // Int extras are turned into strings by concatenation. For example, the default 2 becomes
        // "2".
        mGender = ""+intent.getIntExtra("SYMPTOMS_SELECT_GENDER",2);
        mPregnancyFlag = ""+intent.getIntExtra("SYMPTOMS_SELECT_PREGNANCY",0);

        bodyPartAdapter = new BodyPartAdapter(mData, this);
        lv_lmt_first_filter.setAdapter(bodyPartAdapter);

        symptomsAdapter = new SymptomsAdapter(symptomsData, this);
        bcn_gridView.setAdapter(symptomsAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        AiInquiryBaseJavaRequestObj bodyPartRequestObj = new AiInquiryBaseJavaRequestObj();

        // Only this request starts on load. Its response starts the first symptom request.
        UNetRequest.getInstance().post(AiInquiryApi.API_QUERYONELEVE, bodyPartRequestObj, BodyPartResponseObj.class, false, this);

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        lv_lmt_first_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Set before the request because `getSymptomData` reads `mPartId` for part rows.
                mPartId = mData.get(position).id;
                mPartName = mData.get(position).partName;

                // Clearing first empties the grid while the new request runs. If the response is
                // empty, the grid stays empty.
                symptomsData.clear();

                // Row 0 is the prepended entry, so it asks for type "0" with no part id. Every
                // other row asks for type "1` with its part id.
                if (position == 0) {
                    getSymptomData("0");
                } else {
                    getSymptomData("1");
                }

                bodyPartAdapter.notifyDataSetChanged();
                symptomsAdapter.notifyDataSetChanged();
            }
        });

        // 九宫格点击
        symptomsAdapter.setmItemOnClickListener(new SymptomsAdapter.ItemOnClickListener() {
            @Override
            public void itemOnClickListener(SymptomObj obj, int position) {
                // Records which part the symptom was picked from, and `toReturnData` returns this
                // value.
                symptomsData.get(position).partName = mPartName;

                // The flag value at callback time decides the outcome. If it is set, the symptom
                // is appended. If it is clear, every selected entry with the same name is
                // unflagged, and `initShowLabel` then prunes those entries.
                if (symptomsData.get(position).isSelect) {
                    selectAllList.add(symptomsData.get(position));
                } else {
                    // Matching is by name rather than identity, so a copy added from another
                    // part's grid or from search is cleared too.
                    for (int i = 0; i < selectAllList.size(); i++) {
                        if (TextUtils.equals(selectAllList.get(i).symptomName, symptomsData.get(position).symptomName)) {
                            selectAllList.get(i).isSelect = false;
                        }
                    }
                }


                initShowLabel(selectAllList);
            }
        });

        tv_symptomsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs at least one selected symptom.
                if (selectAllList.size() > 0) {
                    toReturnData();
                } else {
                    UToastUtil.showToastShort("请选择症状");
                }
            }
        });

        rl_TopSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SymptomsChoiceActivity.this, SymptomsSearchActivity.class);

                intent.putExtra("SYMPTOMS_SELECT_AGE",mAge);
                // Gender and pregnancy go on as the strings built in `initView`, while age stays
                // an int.
                intent.putExtra("SYMPTOMS_SELECT_GENDER",mGender);
                intent.putExtra("SYMPTOMS_SELECT_PREGNANCY",mPregnancyFlag);

                // `onActivityResult` checks only the result code, not this request code.
                startActivityForResult(intent, 1001);
            }
        });

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Type "1" adds the current part id, and type "0" leaves `partId` unset. Age, gender and
     * pregnancy are always included.
     */
    private void getSymptomData(String type) {
        SymptomsRequestObjJava symptomsRequestObj = new SymptomsRequestObjJava();

        if (TextUtils.equals(type, "1")) {
            symptomsRequestObj.partId = mPartId;
        }

        symptomsRequestObj.type = type;
        symptomsRequestObj.age = mAge;
        symptomsRequestObj.gender = mGender;
        symptomsRequestObj.pregnancyFlag = mPregnancyFlag;

        UNetRequest.getInstance().post(AiInquiryApi.API_QUERYSYMPTOMSBYPARAM, symptomsRequestObj, SymptomsResponseObj.class, true, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);

        if (baseParseObj instanceof BodyPartResponseObj) {
            BodyPartResponseObj bodyPartResponseObj = (BodyPartResponseObj) baseParseObj;

            ArrayList<BodyPartObj> tempData = bodyPartResponseObj.getData();
            // A null or empty list leaves `mData` as it was. The placeholder decision below then
            // depends on whether `mData` is still empty.
            if (tempData != null && tempData.size() > 0) {
                mData.clear();

                // A default-constructed entry becomes row 0. `mPartId` and `mPartName` take its
                // field values, replacing "-1" and the initial name.
                BodyPartObj obj = new BodyPartObj();

                mPartId = obj.id;
                mPartName = obj.partName;

                mData.add(obj);

                mData.addAll(tempData);

                bodyPartAdapter.notifyDataSetChanged();

                // Loads the first grid right away, for row 0, without waiting for a tap.
                getSymptomData("0");
            }

            // Runs even on success, because visibility depends only on whether `mData` is empty.
            // For example, 5 returned parts give 6 rows, so the lists and button show and the
            // placeholder hides.
            initNoDataOrNoNetView(true);

        } else if (baseParseObj instanceof SymptomsResponseObj) {
            SymptomsResponseObj symptomsResponseObj = (SymptomsResponseObj) baseParseObj;

            ArrayList<SymptomObj> tempData = symptomsResponseObj.getData();
            if (tempData != null && tempData.size() > 0) {
                symptomsData.clear();

                symptomsData.addAll(tempData);

                // Fetched symptoms are new objects, so existing selections are re-marked by name.
                // Each mismatch before the first match sets false, and a match sets true and stops
                // the scan. With selections [A, B], symptom B is set false at j=0 and true at j=1.
                // With no selections the inner loop never runs, and `isSelect` keeps the value
                // from the response.
                for (int i = 0; i < symptomsData.size(); i++) {
                    for (int j = 0; j < selectAllList.size(); j++) {
                        if (TextUtils.equals(symptomsData.get(i).symptomName, selectAllList.get(j).symptomName)) {

                            symptomsData.get(i).isSelect = true;
                            break;
                        } else {
                            symptomsData.get(i).isSelect = false;
                        }
                    }
                }

                symptomsAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);

        // On failure the placeholder gets no-net content. The lists are hidden only if no body
        // parts were ever loaded.
        initNoDataOrNoNetView(false);
    }

    /**
     * Lists and the submit button show whenever body parts are loaded. The
     * placeholder shows whenever mData is empty, with no-net content on failure. The label area is
     * always hidden here.
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            v_symptomNoData.initNoDataView(132.0F, R.mipmap.m_icon_no_data_list_of_1, R.string.m_string_no_data_des);
        } else {
            v_symptomNoData.initNoNetView(132.0F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }

        sv_lmt.setVisibility(!mData.isEmpty() ? View.VISIBLE : View.GONE);
        sv_right.setVisibility(!mData.isEmpty() ? View.VISIBLE : View.GONE);
        sv_show.setVisibility(View.GONE);
        tv_symptomsButton.setVisibility(!mData.isEmpty() ? View.VISIBLE : View.GONE);

        v_symptomNoData.setVisibility(!mData.isEmpty() ? View.GONE : View.VISIBLE);
    }


    /**
     * 初始化显示已选控件
     */
    private void initShowLabel(final ArrayList<SymptomObj> selectAllList) {

        // Stepping `i` back after a removal keeps the next element from being skipped. For
        // [A(unselected), B], A is removed at index 0, `i` becomes -1 and then 0, and B is
        // checked.
        for (int i = 0; i < selectAllList.size(); i++) {
            if (!selectAllList.get(i).isSelect) {
                selectAllList.remove(i);
                i--;
            }
        }

        // All chips are rebuilt on each call, so each chip's index equals its position in the
        // pruned list.
        pl_symptomValue.removeAllViews();

        for (int i = 0; i < selectAllList.size(); i++) {
            if (selectAllList.get(i).isSelect) {
                sv_show.setVisibility(View.VISIBLE);

                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.flowlayout_textview_show, pl_symptomValue, false);
                TextView textView = inflate.findViewById(R.id.tv_symptomValue);
                textView.setText(selectAllList.get(i).symptomName);
                pl_symptomValue.addView(inflate);

                // Passing `i` is valid because pruning left only selected entries, one chip each.
                initDiagnosisClickEvent(inflate, i);
            }
        }

        if (pl_symptomValue.getChildCount() == 0) {
            sv_show.setVisibility(View.GONE);
        }

        // The button text shows the chip count, for example 3 after three selections.
        tv_symptomsButton.setText(String.format(Locale.CHINA, "完成%s个症状", pl_symptomValue.getChildCount()));
    }

    /**
     * labelIndex indexes selectAllList as it was when the labels were built. It stays valid because
     * every change ends in initShowLabel rebuilding all labels.
     */
    private void initDiagnosisClickEvent(RelativeLayout inflate, final int labelIndex) {
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips on the shared object. If that object is also in the grid, the
                // grid sees the change.
                selectAllList.get(labelIndex).isSelect = !selectAllList.get(labelIndex).isSelect;

                // Removal by index shifts later entries down, which is why the chips are rebuilt
                // at the end.
                selectAllList.remove(labelIndex);

                // Re-syncs the grid by name, the same way a symptom response does.
                for (int i = 0; i < symptomsData.size(); i++) {
                    for (int j = 0; j < selectAllList.size(); j++) {
                        if (TextUtils.equals(symptomsData.get(i).symptomName, selectAllList.get(j).symptomName)) {

                            symptomsData.get(i).isSelect = true;
                            break;
                        } else {
                            symptomsData.get(i).isSelect = false;
                        }
                    }

                    // With an empty selection list the inner loop does not run, so this clears
                    // every grid flag.
                    if (selectAllList.size() == 0) {
                        symptomsData.get(i).isSelect = false;
                    }

                }

                symptomsAdapter.notifyDataSetChanged();


                ULog.INSTANCE.d("" + symptomsData);

                initShowLabel(selectAllList);
            }
        });
    }

    private void toReturnData() {

        // Each selection becomes an entry built from its part name, symptom name and id, in
        // selection order.
        for (int i = 0; i < selectAllList.size(); i++) {
            InquirySymptomObj inquiryAllData = new InquirySymptomObj(selectAllList.get(i).partName, selectAllList.get(i).symptomName, selectAllList.get(i).id);
            inquiryList.add(inquiryAllData);
        }

        sv_show.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("SYMPTOMS_SELECT_LIST", inquiryList);
        setResult(RESULT_OK, intent);

        // Selections are cleared after the result intent is set, just before the screen closes.
        selectAllList.clear();

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Search returns a `SymptomObj` under "M_OBJ". Its part name is blanked because it was
            // not chosen from a part.
            SymptomObj obj = (SymptomObj) data.getSerializableExtra("M_OBJ");
            obj.partName = "";

            boolean flag = false;
            // If the symptom is in the current grid, that grid object is flagged and added, so
            // grid and labels share it; if it is already selected, nothing is added. Otherwise,
            // unless the name is already selected, the returned object itself is added as selected.
            for (int i = 0; i < symptomsData.size(); i++) {
                if (TextUtils.equals(obj.symptomName, symptomsData.get(i).symptomName)) {
                    if (!symptomsData.get(i).isSelect) {
                        symptomsData.get(i).isSelect = true;
                        selectAllList.add(symptomsData.get(i));
                    }
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                for (int i = 0; i < selectAllList.size(); i++) {
                    if (TextUtils.equals(obj.symptomName, selectAllList.get(i).symptomName)) {
                        flag = true;
                        break;
                    }
                }
            }
            if (!flag) {
                obj.isSelect = true;
                selectAllList.add(obj);
            }

            // The chips are rebuilt first, and then the grid is redrawn to show any newly flagged
            // object.
            initShowLabel(selectAllList);

            symptomsAdapter.notifyDataSetChanged();
        }
    }
}
