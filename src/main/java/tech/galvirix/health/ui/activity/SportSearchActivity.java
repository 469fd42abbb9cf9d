/*
 * Lets the user search sports by keyword, pick results through a per-item dialog, and hand the
 * picks back to the calling screen. initView reads the incoming selection from the Intent extras
 * and restores up to ten past keywords from shared preferences into an LruCache. searchFoodData
 * posts the keyword to the server, and onSuccess fills the records list that backs the adapter.
 * Item clicks toggle a result in searchList and keep selectedParam in step, and both back paths
 * return the two lists under result code 12. onDestroy writes the history cache back, so the next
 * launch sees it in the same recency order.
 */
package tech.galvirix.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.USpUtil;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MOtherUtil;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.SportRecordObj;
import tech.galvirix.health.bean.request.AddSportDataRequestParamObj;
import tech.galvirix.health.bean.request.AddSportListDateRequest;
import tech.galvirix.health.bean.response.AddSportRecordListResponse;
import tech.galvirix.health.ui.adapter.SportRecordAdapter;
import tech.galvirix.health.ui.view.BtHealthyDataAddSportDialogView;
import tech.galvirix.health.ui.view.SymptomFlowLayout;

public class SportSearchActivity extends MBaseActivity {
    //搜索结果数据
    private ArrayList<SportRecordObj> records = new ArrayList<SportRecordObj>();
    //规则好的运动数据对象
    private ArrayList<SportRecordObj> rulsList = new ArrayList<SportRecordObj>();
    //选择的数据
    public ArrayList<SportRecordObj> searchList;
    /**
     * Item under the latest click; the add dialog's callback reads this field when it fires.
     */
    private SportRecordObj sportRecordObj;
    //处理选择数据的对象
    private AddSportDataRequestParamObj mDataObj;

    /**
     * Capacity of the history LruCache; with the default entry size of one this counts keywords,
     * so an eleventh distinct keyword evicts the least recently used one.
     */
    private static final int HISTORY_RECORDS_MAX = 10;
    private LruCache<String, String> historyRecords;

    private BtHealthyDataAddSportDialogView btHealthyDataAddSportDialogView;

    private JniTopBar jtb_health_choose_food_search;
    private EditText et_choose_food_search_key;//输入关键词
    private ImageView iv_choose_food_delete;//清空关键词按钮
    private LinearLayout ll_health_food_choose_all;//搜索关键词所有的控件布局

    private TextView tv_sia_clear_history;//清空历史记录按钮
    private SymptomFlowLayout ll_choose_food_search_info_layout;//搜索关键词布局
    private ScrollView sl_sa_result_choose_food;//存放搜索关键词和没内容的布局

    private List<String> searchHistoryList;
    private SportRecordAdapter sportRecordAdapter;
    private ListView ls_adapter;
    private String keyWord;
    private TextView tv_sia_no_choose_food_alerts;
    /**
     * Parameter objects for the chosen sports, paired with searchList items by sportId matching
     * projectId, and returned under M_OBJS_STANDBY.
     */
    private ArrayList<AddSportDataRequestParamObj> selectedParam = new ArrayList<AddSportDataRequestParamObj>();

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_sport_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //默认状态下listview不可见
        ls_adapter.setVisibility(View.GONE);
        tv_sia_no_choose_food_alerts.setVisibility(View.GONE);
        Intent intent = getIntent();
        //获取到上个页面传递的对象
        if (intent != null) {
            // The same list objects read here are edited by item clicks and put back into the
            // result Intent on exit.
            searchList = (ArrayList<SportRecordObj>) intent.getSerializableExtra("M_OBJS");
            selectedParam = (ArrayList<AddSportDataRequestParamObj>) intent.getSerializableExtra("M_OBJS_STANDBY");
        }
        sportRecordAdapter = new SportRecordAdapter(records, SportSearchActivity.this);
        ls_adapter.setAdapter(sportRecordAdapter);
        btHealthyDataAddSportDialogView = BtHealthyDataAddSportDialogView.getInstance();
        jtb_health_choose_food_search.setLeftBtnImage(R.mipmap.m_icon_return_black);
        // History is stored as a count under SPORT_SEARCH_HISTORY plus one string per key 1sport,
        // 2sport and so on; a missing count gives 0 and the loop is skipped.
        int size = USpUtil.getInstance().getInt("SPORT_SEARCH_HISTORY", 0);
        if (historyRecords == null) {
            historyRecords = new LruCache<String, String>(HISTORY_RECORDS_MAX);
        }
        // Keys are put in index order, so the highest index ends up most recently used; with a
        // count of 3 the reads are 1sport, 2sport, 3sport and 3sport is shown first.
        for (int i = 1; i <= size; i++) {
            String item = USpUtil.getInstance().getString(i + "sport", "");
            historyRecords.put(item, item);
        }
        //根据条件显示数据
        selectHistorySearchConditionInfo();
        setInitView();
    }

    @Override
    public void onBackPressed() {
        // The result is always set, so an emptied selection also reaches the caller.
        if (searchList != null) {
            Intent intent = new Intent();
            //设置返回的详情
            intent.putExtra("M_OBJS", searchList);
            intent.putExtra("M_OBJS_STANDBY", selectedParam);
            setResult(12, intent);
        }
        super.onBackPressed();
    }

    private void setInitView() {
        jtb_health_choose_food_search.setTitle("\u641c\u7d22\u8fd0\u52a8");
        //列表的点击事件
        ls_adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                //选中组件
                sportRecordObj = records.get(postion);
                if (sportRecordObj != null) {
                    // The tag flag marks a result as chosen; clicking a chosen item undoes the
                    // choice without showing the dialog.
                    if (sportRecordObj.isTag()) {
                        //数据设置未选择状态
                        sportRecordObj.setTag(false);
                        //删除已选择的数据
                        searchList.remove(sportRecordObj);
                        //刷新列表
                        sportRecordAdapter.notifyDataSetChanged();
                        //删除选择的参数
                        for (int i = 0; i < selectedParam.size(); i++) {
                            // Parameters are matched to the item by sportId against projectId,
                            // since a parameter object holds no reference to its record.
                            if (TextUtils.equals(selectedParam.get(i).sportId, sportRecordObj.projectId)) {
                                selectedParam.remove(i);
                            }
                        }
                    } else {
                        //弹出添加运动对话框
                        btHealthyDataAddSportDialogView.showDialog(SportSearchActivity.this, sportRecordObj, new BtHealthyDataAddSportDialogView.AddSportRecordOperateInter() {
                            @Override
                            public void onAddSportRecord(AddSportDataRequestParamObj dataObj) {
                                mDataObj = dataObj;
                                //数据设置选择状态
                                sportRecordObj.setTag(true);
                                //刷新列表
                                sportRecordAdapter.notifyDataSetChanged();
                                //选择的参数
                                selectedParam.add(mDataObj);
                                //将选中的运动添加到集合中
                                searchList.add(sportRecordObj);
                            }
                        });
                    }
                }
            }
        });

        //标题栏返回事件
        jtb_health_choose_food_search.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                // Builds the same result as onBackPressed, because the top-bar button calls finish
                // directly and does not pass through it.
                if (searchList != null) {
                    Intent intent = new Intent();
                    //设置返回的详情
                    intent.putExtra("M_OBJS", searchList);
                    intent.putExtra("M_OBJS_STANDBY", selectedParam);
                    setResult(12, intent);
                }
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        //搜索输入监听事件
        et_choose_food_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                // Only the keyboard search action is handled; returning false for any other action
                // leaves it to the EditText's default handling.
                if (actionID == EditorInfo.IME_ACTION_SEARCH) {//按了搜索键
                    keyWord = et_choose_food_search_key.getText().toString().trim();
                    // A blank or whitespace-only keyword shows a toast and consumes the action
                    // without searching.
                    if (TextUtils.isEmpty(keyWord)) {
                        UToastUtil.showToastShort("\u8bf7\u8f93\u5165\u8981\u67e5\u627e\u7684\u5185\u5bb9");
                        return true;
                    }
                     //收起键盘
                    MOtherUtil.Companion.getInstance().closeInput(SportSearchActivity.this,et_choose_food_search_key);
                    // Clearing first keeps old results from showing while the new request is in
                    // flight.
                    sportRecordAdapter.clear();
                    sportRecordAdapter.notifyDataSetChanged();
                    searchFoodData(keyWord);
                    return true;
                } else {
                    return false;
                }
            }
        });

        //搜索框的监听事件
        et_choose_food_search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box, by typing or by the delete icon, switches from results back to
                // the history view and rebuilds it from the cache, which picks up keywords
                // searched meanwhile.
                if (et_choose_food_search_key.getText().toString().length() > 0) {
                    iv_choose_food_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_choose_food_delete.setVisibility(View.GONE);
                    sl_sa_result_choose_food.setVisibility(View.VISIBLE);
                    ls_adapter.setVisibility(View.GONE);
                    tv_sia_no_choose_food_alerts.setVisibility(View.GONE);
                    selectHistorySearchConditionInfo();
                }
            }
        });
    }

    /**
     * 查询条件最近十条搜索数据
     */
    private void selectHistorySearchConditionInfo() {
        // snapshot orders entries from least to most recently used, and initHistoryInfoView walks
        // the list backwards to show the newest first.
        Map<String, String> snapshot = historyRecords.snapshot();
        this.searchHistoryList = new ArrayList<>();
        for (Map.Entry<String, String> entry : snapshot.entrySet()) {
            ULog.INSTANCE.e("\u641c\u7d22\u6570\u636e=====" + entry.getKey());
            searchHistoryList.add(entry.getKey());
        }
        // With no history the whole history section is hidden.
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            ULog.INSTANCE.e("SearchInfoSize" + searchHistoryList.size());
            initHistoryInfoView(searchHistoryList);
        } else {
            ll_health_food_choose_all.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化最近十条搜索数据
     *
     * @param foodSeacehHistoryCoditionInfos
     */
    private void initHistoryInfoView(List<String> foodSeacehHistoryCoditionInfos) {
        if (foodSeacehHistoryCoditionInfos != null) {
            // Old chips are removed before adding, so repeated calls do not stack duplicates.
            ll_choose_food_search_info_layout.removeAllViews();
            if (foodSeacehHistoryCoditionInfos.size() > 0) {
                ll_health_food_choose_all.setVisibility(View.VISIBLE);
                int i = foodSeacehHistoryCoditionInfos.size();
                for (int j = i - 1; j >= 0; j--) {//从最近开始倒叙输入
                    final String clickKey = foodSeacehHistoryCoditionInfos.get(j);
                    //加载历史记录的布局
                    RelativeLayout searchConditionInfos = (RelativeLayout) LayoutInflater.from(SportSearchActivity.this).inflate(R.layout.view_food_search_item, ll_choose_food_search_info_layout, false);
                    TextView textView = searchConditionInfos.findViewById(R.id.tv_historyKey);
                    // Long keywords are shortened only for display: a 14-character keyword shows
                    // its first 10 characters plus three dots, while a click still searches with
                    // the full clickKey.
                    String newClickKey = clickKey.length() > 10 ? clickKey.substring(0, 10) + "..." : clickKey;
                    //设置搜索文字内容
                    textView.setText(newClickKey);
                    //设置点击事件
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            keyWord = clickKey;
                            searchFoodData(keyWord);
                        }
                    });

                    //把历史记录添加到布局中
                    ll_choose_food_search_info_layout.addView(searchConditionInfos);

                }

            } else {
                ll_health_food_choose_all.setVisibility(View.GONE);
            }
        } else {
            ll_health_food_choose_all.setVisibility(View.GONE);
        }

    }

    /**
     * 根据输入关键字搜索
     */
    private void searchFoodData(String keyword) {

        // Writing the keyword into the box fires afterTextChanged; with non-empty text that only
        // shows the delete icon, so the result list stays visible.
        et_choose_food_search_key.setText(keyword);
        et_choose_food_search_key.setSelection(keyword.length());
        //隐藏历史记录布局
        sl_sa_result_choose_food.setVisibility(View.GONE);
        //显示搜索结果布局
        ls_adapter.setVisibility(View.VISIBLE);
        //收起键盘
        MOtherUtil.Companion.getInstance().closeInput(this,et_choose_food_search_key);
        //请求网络获取数据
        if(!TextUtils.isEmpty(keyword)){
            historyRecords.put(keyword, keyword);
            AddSportListDateRequest requestParams = new AddSportListDateRequest();
            requestParams.projectName = keyword;
            // The reply reaches onSuccess as an AddSportRecordListResponse.
            UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_LIST_DATA, requestParams, AddSportRecordListResponse.class, false, SportSearchActivity.this);
        }
    }

    @Override
    protected void onSuccess(String s, MBaseParseObj<?> obj) {
        super.onSuccess(s, obj);
        if (obj instanceof AddSportRecordListResponse) {
            ls_adapter.setVisibility(View.VISIBLE);
            //返回列表值
            ArrayList<SportRecordObj> searchFoodRecord = ((AddSportRecordListResponse) obj).getData();

            // Results arrive as new objects, so chosen state is copied over by projectId: a result
            // whose projectId equals that of a tagged item in searchList is shown as chosen again.
            if (searchFoodRecord != null) {
                for (SportRecordObj sportRecordObj : searchFoodRecord) {
                    for (SportRecordObj recordObj : this.searchList) {
                        if (TextUtils.equals(recordObj.projectId, sportRecordObj.projectId)) {
                            if (recordObj.isTag()) {
                                sportRecordObj.setTag(true);
                            }
                        }
                    }
                }
            }
            // The adapter list is replaced when results are non-empty. An empty or null
            // response clears the list and shows the no-result text instead.
            if (searchFoodRecord != null && searchFoodRecord.size() > 0) {
                tv_sia_no_choose_food_alerts.setVisibility(View.GONE);
                records.clear();
                records.addAll(searchFoodRecord);
                sportRecordAdapter.notifyDataSetChanged();
            } else {
                records.clear();
                sportRecordAdapter.notifyDataSetChanged();
                tv_sia_no_choose_food_alerts.setVisibility(View.VISIBLE);
            }
            historyRecords.put(keyWord, keyWord);
        }

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Both views route to onClick below, which tells them apart by view id.
        tv_sia_clear_history.setOnClickListener(this);
        iv_choose_food_delete.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_sia_clear_history) {
            RemindDialogObj remindDialogObj = new RemindDialogObj();
            remindDialogObj.initContent("\u662f\u5426\u6e05\u7a7a\u6240\u6709\u5386\u53f2\u8bb0\u5f55\uff1f", R.color.color_2A2928, 18.0f, true);
            remindDialogObj.initLeftBtn("\u786e\u5b9a", R.color.color_777777, 16.0f, false);
            remindDialogObj.initRightBtn("\u53d6\u6d88", R.color.color_FE5A00, 16.0f, true);
            MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, new RemindDialogInter() {
                @Override
                public void leftBtnEvent() {
                    USpUtil.getInstance().remove("SPORT_SEARCH_HISTORY");
                    historyRecords = new LruCache<String, String>(HISTORY_RECORDS_MAX);
                    ll_health_food_choose_all.setVisibility(View.GONE);
                }

                @Override
                public void rightBtnEvent() {
                }
            });
        } else if (view.getId() == R.id.iv_choose_food_delete) {
            // Setting empty text goes through afterTextChanged, which restores the history view.
            et_choose_food_search_key.setText("");
        }
    }

    @Override
    public void onDestroy() {
        ULog.INSTANCE.e("onDestroy=====>");
        int i = 1;
        //搜索历史数据
        Map<String, String> snapshot = historyRecords.snapshot();
        for (Map.Entry<String, String> entry : snapshot.entrySet()) {
            String key = entry.getKey();
            USpUtil.getInstance().put(i + "sport", key);
            i++;
        }
        //添加历史记录存储的大小
        USpUtil.getInstance().put("SPORT_SEARCH_HISTORY", historyRecords.size());
        super.onDestroy();
    }

    private void updateSelectedFoodList(SportRecordObj selectFoodEnergyObj) {
        ULog.INSTANCE.e("\u6211\u5c31\u770b\u770b\u8fd9\u4e2a\u96c6\u5408\u7684\u957f\u5ea6===" + selectedParam.size());
        //只处理已选列表中的第一项
        Iterator<SportRecordObj> iterator = this.searchList.iterator();
        if (iterator.hasNext()) {
            SportRecordObj sportRecordObj = iterator.next();
            if (selectFoodEnergyObj.isTag()) {
                //选择状态
                if (TextUtils.equals(selectFoodEnergyObj.projectId, sportRecordObj.projectId)) {
                    searchList.remove(sportRecordObj);
                    sportRecordObj.setTag(true);
                    searchList.add(0, sportRecordObj);
                } else {
                    sportRecordObj.setTag(true);
                    selectFoodEnergyObj.setTag(true);
                    searchList.add(0, selectFoodEnergyObj);
                }
            } else {
                //非选择状态
                if (TextUtils.equals(selectFoodEnergyObj.projectId, sportRecordObj.projectId)) {
                    sportRecordObj.setTag(false);
                } else {
                    sportRecordObj.setTag(false);
                    selectFoodEnergyObj.setTag(true);
                    searchList.add(0, selectFoodEnergyObj);
                }

            }
        }

    }

}
