/*
 * Lets the user search symptoms by name and returns the chosen one to the screen that opened it.
 * initView reads age, gender and pregnancy flag from the launching intent and attaches the adapter
 * to mData. The search button posts a request built from the typed key and those three values.
 * onSuccess refills mData in place and toggles the hint view, while onFailed shows the no-network
 * hint. Tapping a row sends that SymptomObj back with RESULT_OK and finishes.
 */
package tech.galvirix.aiinquiry.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.api.AiInquiryApi;
import tech.galvirix.aiinquiry.bean.SymptomObj;
import tech.galvirix.aiinquiry.bean.request.SymptomSearchRequestObjJava;
import tech.galvirix.aiinquiry.bean.response.SymptomsResponseObj;
import tech.galvirix.aiinquiry.ui.adapter.SymptomSearchAdapter;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;

/**
 * AI问诊——症状搜索
 */
public class SymptomsSearchActivity extends MBaseActivity {
    private JniTopBar jb_symptomsSearchTitle;                   //标题
    private LinearLayout ll_searchRootView;
    private EditText et_searchSymptoms;
    private ImageView iv_clearText;
    private TextView tv_toSearch;
    private PullToRefreshListView pr_symptomsSearchListView;
    /**
     * Shared hint view that shows either the no-data or the no-network state;
     * initNoDataOrNoNetView chooses which.
     */
    private MNoNetOrDataView v_shopDiscountListNoData;          //提示view

    /**
     * Rows of the result list; the same list object is handed to the adapter in initView, and
     * onSuccess refills it with clear and addAll before calling notifyDataSetChanged.
     */
    private ArrayList<SymptomObj> mData = new ArrayList<>();
    private SymptomSearchAdapter adapter;
    /**
     * Holds the last tapped row, which is sent back as the result extra.
     */
    private SymptomObj symptomObj = new SymptomObj();           //选中的症状数据
    /**
     * These initial values only last until initView, which overwrites all three with the launching
     * intent's extras.
     */
    private int mAge = 0;                                       //年齢
    private String mGender = "2";                               //性別
    private String mPregnancyFlag = "0";                        //妊娠标识：0：否，1：是

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_symptoms_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Intent intent = getIntent();
        // The three extras are sent unchanged in every search request built by getSymptomData.
        mAge = intent.getIntExtra("SYMPTOMS_SELECT_AGE", 0);
        mGender = intent.getStringExtra("SYMPTOMS_SELECT_GENDER");
        mPregnancyFlag = intent.getStringExtra("SYMPTOMS_SELECT_PREGNANCY");

        jb_symptomsSearchTitle.setTitle("症状搜索");

        adapter = new SymptomSearchAdapter(mData, this);
        pr_symptomsSearchListView.setAdapter(adapter);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jb_symptomsSearchTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        // Pull-to-refresh is turned off, so the list changes only through the search button.
        pr_symptomsSearchListView.setMode(PullToRefreshBase.Mode.DISABLED);
        jb_symptomsSearchTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
            }
        });

        et_searchSymptoms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The text is trimmed before the check, so whitespace-only input such as "   " counts
            // as empty and keeps the clear button hidden.
            @Override
            public void afterTextChanged(Editable editable) {
                //输入框变化显示“清楚”按钮
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    iv_clearText.setVisibility(View.VISIBLE);
                } else {
                    iv_clearText.setVisibility(View.GONE);
                }
            }
        });

        pr_symptomsSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // List positions are offset by one from mData. Row position maps to
                // mData[position - 1], so position 1 is the first symptom.
                symptomObj = mData.get(position - 1);

                //设置返回intent数据，并结束
                Intent intent = new Intent();
                // The chosen symptom goes back under the "M_OBJ" key together with RESULT_OK.
                intent.putExtra("M_OBJ", symptomObj);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        tv_toSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索点击事件
                String mSearchKey = et_searchSymptoms.getText().toString().trim();
                // A blank key sends no request, but the keyboard is still hidden on the next step
                // either way.
                if (!TextUtils.isEmpty(mSearchKey)) {
                    //发起搜索请求
                    getSymptomData(mSearchKey);
                }
                initKeyBoard(false);
            }
        });

        iv_clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清楚搜索框
                et_searchSymptoms.getText().clear();
            }
        });
    }

    /**
     * Handles parsed replies and acts only on SymptomsResponseObj. mData is cleared before the
     * null check, so a null or empty data list leaves the list empty and the no-data hint appears.
     * If three symptoms come back, mData holds 3 rows and the hint is hidden.
     */
    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> obj) {
        super.onSuccess(jsonStr, obj);
        pr_symptomsSearchListView.onRefreshComplete();
        if (obj instanceof SymptomsResponseObj) {
            ArrayList<SymptomObj> symptomObjs = ((SymptomsResponseObj) obj).getData();
            mData.clear();
            if (symptomObjs != null && symptomObjs.size() > 0) {
                pr_symptomsSearchListView.setVisibility(View.VISIBLE);
                mData.addAll(symptomObjs);
            }
            adapter.notifyDataSetChanged();
            initNoDataOrNoNetView(true);
        }
    }

    /**
     * On failure mData keeps its previous rows, and only the hint switches to the no-network
     * state.
     */
    @Override
    public void onFailed(String url, String msg) {
        super.onFailed(url, msg);
        pr_symptomsSearchListView.onRefreshComplete();
        initNoDataOrNoNetView(false);
    }

    /**
     * 显示view
     *
     * @param isNetOk 是否有网络
     */
    private void initNoDataOrNoNetView(boolean isNetOk) {
        // With a reply in hand, the hint shows no-data only when mData ended up empty; otherwise
        // it is hidden.
        if (isNetOk) {    //有网络
            if (mData.isEmpty()) {
                v_shopDiscountListNoData.initNoDataView(132f, R.mipmap.m_icon_no_data_list_of_1, R.string.m_string_no_data_des);
            } else {
                v_shopDiscountListNoData.setVisibility(View.GONE);
            }

        } else {
            // On failure the search area stays visible so the search can be retried, and the no-network hint is shown.
            ll_searchRootView.setVisibility(View.VISIBLE);
            v_shopDiscountListNoData.initNoDataView(132f, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
    }

    /**
     * 通过症状名称查询症状数据
     *
     * @param key 搜索关键字
     */
    private void getSymptomData(String key) {
        // Combines the search key with the age, gender and pregnancy flag from the intent. It
        // posts them with this activity as the last argument, and onSuccess then handles the
        // SymptomsResponseObj reply.
        SymptomSearchRequestObjJava requestObj = new SymptomSearchRequestObjJava();
        requestObj.name = key;
        requestObj.age = mAge;
        requestObj.gender = mGender;
        requestObj.pregnancyFlag = mPregnancyFlag;
        UNetRequest.getInstance().post(AiInquiryApi.API_QUERYSYMPTOMSBYNAME, requestObj, SymptomsResponseObj.class, false, SymptomsSearchActivity.this);
    }

    /**
     * 控制键盘显示隐藏
     * true：弹出软键盘
     * false：隐藏软键盘
     */
    private void initKeyBoard(boolean isShow) {
        // Both branches act on et_searchSymptoms; hiding uses its window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (isShow) {
                //true：弹出键盘
                imm.showSoftInput(et_searchSymptoms, InputMethodManager.SHOW_FORCED);
            } else {
                //隐藏键盘
                imm.hideSoftInputFromWindow(et_searchSymptoms.getWindowToken(), 0);
            }
        }
    }

}
