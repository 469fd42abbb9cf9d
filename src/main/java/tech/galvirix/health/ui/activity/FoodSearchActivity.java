/*
 * Food search screen. The user types a keyword or taps a saved one, and paged results come back
 * from the health food search API. Results already in the meal are marked as chosen. Tapping a
 * result either removes it or opens an add dialog. Leaving the screen returns the chosen foods and
 * their add parameters to the caller with result code 102. Up to ten search keywords are kept in
 * an LruCache, loaded from shared preferences in initView and written back in onDestroy.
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
import java.util.Locale;
import java.util.Map;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MNoScrollListView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshScrollView;
import tech.galvirix.botulib.util.MOtherUtil;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.FoodRecordObj;
import tech.galvirix.health.bean.request.AddDietRequestObjJava;
import tech.galvirix.health.bean.request.AddDietRequestParamObj;
import tech.galvirix.health.bean.request.SearchFoodJavaParamsObjJava;
import tech.galvirix.health.bean.response.FoodSearchResponse;
import tech.galvirix.health.ui.adapter.FoodSearchAdapter;
import tech.galvirix.health.ui.view.BtHealthyFoodAddDialogView;
import tech.galvirix.health.ui.view.SymptomFlowLayout;

public class FoodSearchActivity extends MBaseActivity {
    /**
     * Per-meal cap on chosen foods. It is checked before opening the add dialog and again in
     * updateSelectedFoodList.
     */
    public static final int MAX_ADD_FOOD_RECORD = 10;

    /**
     * Entry count for the history LruCache. sizeOf is not overridden, so each keyword counts as 1
     * and the eleventh distinct keyword evicts the least recently used one.
     */
    private static final int HISTORY_RECORDS_MAX = 10;

    /**
     * Foods chosen for the meal, seeded from the caller's M_OBJS extra and returned on exit.
     * Caller-supplied foods sit at the front and have no entry in selectedParam.
     */
    public ArrayList<FoodRecordObj> searchList;
    /**
     * Add parameters for foods added on this screen, in the order they were added. They line up
     * with the tail of searchList.
     */
    private ArrayList<AddDietRequestParamObj> selectedParam;
    private JniTopBar jtb_health_food_search;
    private EditText et_choose_food_search_key;
    private SymptomFlowLayout ll_choose_food_search_info_layout;
    private MNoScrollListView lv_choose_food_seacrh_hava;
    private PullToRefreshScrollView pts_choose_food_seacrh_hava;
    private ScrollView sl_sa_result_choose_food;
    private TextView tv_sia_no_choose_food_alerts;
    private List<String> searchHistoryList;
    private LinearLayout ll_health_food_choose_all;
    private TextView tv_sia_clear_history;

    /**
     * 1-based page of the current search; it is sent with each request and compared against pages
     * when loading more.
     */
    private int page = 1;
    /**
     * Total page count reported by the most recent search response.
     */
    private int pages;
    private String keyWord;
    /**
     * Backing list of the result adapter; onSuccess fills it and then notifies the adapter.
     */
    private ArrayList<FoodRecordObj> records = new ArrayList<>();

    private boolean isLoadMore = false;
    /**
     * Search history keyed by keyword, with the value equal to the key. Access order decides
     * eviction and chip order.
     */
    private LruCache<String, String> historyRecords;
    private FoodSearchAdapter foodSearchAdapter;
    private ImageView iv_choose_food_delete;
    /**
     * Last tapped result. The add-dialog callback in onSuccess marks and stores this object, so it
     * must still be the tapped item when the add is confirmed.
     */
    private FoodRecordObj healthChooseFoodCommonObj;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_food_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Starts on the history view, with results and the no-results text hidden.
        pts_choose_food_seacrh_hava.setVisibility(View.GONE);
        tv_sia_no_choose_food_alerts.setVisibility(View.GONE);
        jtb_health_food_search.setLeftBtnImage(R.mipmap.m_icon_return_black);
        Intent intent = getIntent();
        if (intent != null) {
            searchList = (ArrayList<FoodRecordObj>) intent.getSerializableExtra("M_OBJS");
        }
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        // Starts empty because foods passed in by the caller carry no add parameters.
        if (selectedParam == null) {
            selectedParam = new ArrayList<>();
        }
        // Only pulling up from the end loads the next page; the pull-down handler is empty.
        pts_choose_food_seacrh_hava.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pts_choose_food_seacrh_hava.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // After a 1000 ms delay the next page is requested and the indicator is closed at
                // once, without waiting for the response.
                pts_choose_food_seacrh_hava.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        upRefreshNewsList();
                        pts_choose_food_seacrh_hava.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        foodSearchAdapter = new FoodSearchAdapter(records, this);
        lv_choose_food_seacrh_hava.setAdapter(foodSearchAdapter);
        // Restores history from keys "1food" to "<count>food", in the order onDestroy wrote them
        // (least to most recently used), so re-inserting rebuilds the same LRU order.
        int count = USpUtil.getInstance().getInt("FOOD_SEARCH_HISTORY", 0);
        if (historyRecords == null)
            historyRecords = new LruCache<>(HISTORY_RECORDS_MAX);
        for (int i = 1; i <= count; i++) {
            String food = USpUtil.getInstance().getString(i + "food", "");
            historyRecords.put(food, food);
        }
        selectHistorySearchConditionInfo();
        setInitView();
    }

    @Override
    public void onBackPressed() {
        // A result is set only when at least one food is chosen; with an empty list the caller
        // gets no M_OBJS data.
        if (searchList.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("M_OBJS", searchList);
            intent.putExtra("M_OBJS_STANDBY", selectedParam);
            setResult(102, intent);
        }
        super.onBackPressed();
    }

    private void setInitView() {
        jtb_health_food_search.setTitle("搜索食物");
        lv_choose_food_seacrh_hava.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks the tapped record from the adapter's backing list.
                healthChooseFoodCommonObj = records.get(position);
                if (healthChooseFoodCommonObj != null) {
                    // A tagged record is already chosen, so tapping it unmarks it and drops it,
                    // with any param, from the selection.
                    if (healthChooseFoodCommonObj.isTag()) {
                        healthChooseFoodCommonObj.setTag(false);
                        foodSearchAdapter.notifyDataSetChanged();
                        updateSelectedFoodList(false, healthChooseFoodCommonObj, null);
                    } else {
                        // Below the cap, the food's detail is requested by id. Any response that
                        // is not a FoodSearchResponse is passed to the add dialog in onSuccess.
                        if (searchList.size() < MAX_ADD_FOOD_RECORD) {
                            BtHealthyFoodAddDialogView.getInstance().requestData(FoodSearchActivity.this,
                                    FoodSearchActivity.this, healthChooseFoodCommonObj.getId());
                        } else {
                            UToastUtil.showToastShort(String.format(Locale.CHINA, "每餐最多选择%d个食物", MAX_ADD_FOOD_RECORD));
                        }
                    }
                }
            }
        });
        // The back arrow returns the same result as onBackPressed before finishing.
        jtb_health_food_search.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                if (searchList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("M_OBJS", searchList);
                    intent.putExtra("M_OBJS_STANDBY", selectedParam);
                    setResult(102, intent);
                }
                finish();
            }

            @Override
            public void rightOnClick() {
            }
        });
        et_choose_food_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a search. The keyword is trimmed, and an
                // empty one shows a toast while still consuming the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = et_choose_food_search_key.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        UToastUtil.showToastShort("请输入要查找的内容");
                        return true;
                    }
                    MOtherUtil.Companion.getInstance().closeInput(FoodSearchActivity.this, et_choose_food_search_key);
                    foodSearchAdapter.clear();
                    foodSearchAdapter.notifyDataSetChanged();
                    // a new search starts again from the first page
                    page = 1;
                    searchFoodData(keyWord);
                    return true;
                }
                return false;
            }
        });
        et_choose_food_search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the untrimmed text into a local that shadows the field. Emptying the box
                // switches back to the history view and rebuilds the chips, so keywords from this
                // session appear.
                String keyWord = et_choose_food_search_key.getText().toString();
                if (keyWord.length() > 0) {
                    iv_choose_food_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_choose_food_delete.setVisibility(View.GONE);
                    sl_sa_result_choose_food.setVisibility(View.VISIBLE);
                    pts_choose_food_seacrh_hava.setVisibility(View.GONE);
                    lv_choose_food_seacrh_hava.setVisibility(View.GONE);
                    tv_sia_no_choose_food_alerts.setVisibility(View.GONE);
                    selectHistorySearchConditionInfo();
                }

            }
        });
    }

    private void upRefreshNewsList() {
        isLoadMore = true;
        // Loads the next page only while one remains. For example, with page 1 and pages 3 it
        // requests page 2; at page 3 nothing is sent. The notify only redraws the current rows,
        // since the new page arrives later in onSuccess.
        if (page < pages) {
            page = page + 1;
            searchFoodData(keyWord);
            foodSearchAdapter.notifyDataSetChanged();
        }
    }

    private void selectHistorySearchConditionInfo() {
        // The snapshot iterates from least to most recently used, so searchHistoryList ends with
        // the newest keyword.
        Map<String, String> map = historyRecords.snapshot();
        searchHistoryList = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            searchHistoryList.add(entry.getKey());
        }
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            ULog.INSTANCE.e("SearchInfoSize" + searchHistoryList.size());
            initHistoryInfoView(searchHistoryList);
        } else
            ll_health_food_choose_all.setVisibility(View.GONE);

    }

    private void initHistoryInfoView(List<String> foodSeacehHistoryCoditionInfos) {
        if (foodSeacehHistoryCoditionInfos != null) {
            // Clears old chips first so repeated calls do not duplicate them.
            ll_choose_food_search_info_layout.removeAllViews();
            if (foodSeacehHistoryCoditionInfos.size() > 0) {
                ll_health_food_choose_all.setVisibility(View.VISIBLE);
                // Walks the list backwards so the newest keyword becomes the first chip.
                for (int index = foodSeacehHistoryCoditionInfos.size() - 1; index >= 0; index--) {
                    String clickKey = foodSeacehHistoryCoditionInfos.get(index);
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this)
                            .inflate(R.layout.view_food_search_item, ll_choose_food_search_info_layout, false);
                    TextView textView = (TextView) relativeLayout.findViewById(R.id.tv_historyKey);
                    // Labels longer than 10 characters show their first 10 followed by "...". A
                    // 14-character keyword shows 10 characters plus "...", but tapping still
                    // searches the full keyword.
                    textView.setText(clickKey.length() > 10 ? clickKey.substring(0, 10) + "..." : clickKey);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A chip tap resets to page 1 and clears the old rows before
                            // searching, like the keyboard search.
                            keyWord = clickKey;
                            foodSearchAdapter.clear();
                            foodSearchAdapter.notifyDataSetChanged();
                            page = 1;
                            searchFoodData(keyWord);
                        }
                    });

                    ll_choose_food_search_info_layout.addView(relativeLayout);
                }
            } else {
                ll_health_food_choose_all.setVisibility(View.GONE);
            }
        } else {
            ll_health_food_choose_all.setVisibility(View.GONE);
        }

    }

    private void searchFoodData(String keyWord) {
        // Writing the keyword into the box fires afterTextChanged with non-empty text, which shows
        // the delete icon. The cursor then moves to the end.
        et_choose_food_search_key.setText(keyWord);
        et_choose_food_search_key.setSelection(keyWord.length());
        sl_sa_result_choose_food.setVisibility(View.GONE);
        pts_choose_food_seacrh_hava.setVisibility(View.VISIBLE);
        lv_choose_food_seacrh_hava.setVisibility(View.VISIBLE);
        MOtherUtil.Companion.getInstance().closeInput(this, et_choose_food_search_key);
        // Saving the keyword also makes it the most recently used history entry. The request uses
        // whatever page the caller set beforehand.
        if (!TextUtils.isEmpty(keyWord)) {
            historyRecords.put(keyWord, keyWord);
            SearchFoodJavaParamsObjJava objJava = new SearchFoodJavaParamsObjJava(page);
            objJava.searchWord = keyWord;
            // The parsed FoodSearchResponse arrives in onSuccess.
            UNetRequest.getInstance().get(BtHealthyApi.API_SEARCH_HEALTH_FOOD, objJava, FoodSearchResponse.class, false, this);
        }

    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> mobj) {
        super.onSuccess(url, mobj);
        if (mobj instanceof FoodSearchResponse) {
            lv_choose_food_seacrh_hava.setVisibility(View.VISIBLE);
            MPagingDataObj<FoodRecordObj> paging = ((FoodSearchResponse) mobj).getData();
            // pages is refreshed from every search response, and upRefreshNewsList relies on it.
            pages = paging.getPages();
            List<FoodRecordObj> searchFoodRecords = paging.getRecords();
            // Marks results already in searchList by id, so they display as chosen and a tap
            // removes them. A null record list is treated as empty.
            for (FoodRecordObj temFoodObj : searchFoodRecords == null ? new ArrayList<FoodRecordObj>() : searchFoodRecords) {
                for (FoodRecordObj foodObj : searchList) {
                    if (TextUtils.equals(temFoodObj.getId(), foodObj.getId())) {
                        temFoodObj.setTag(true);
                    }
                }
            }
            if (searchFoodRecords != null && searchFoodRecords.size() > 0) {
                tv_sia_no_choose_food_alerts.setVisibility(View.GONE);
                // Page 1 replaces the rows and later pages append. After pages 1 and 2 with 20
                // items each, records holds 40.
                if (page < 2) {
                    records.clear();
                    records.addAll(searchFoodRecords);
                } else {
                    records.addAll(searchFoodRecords);
                }

                foodSearchAdapter.notifyDataSetChanged();
            } else {
                // The no-results text appears whenever a response has no records, including a
                // later page; rows from earlier pages stay in the list.
                tv_sia_no_choose_food_alerts.setVisibility(View.VISIBLE);
            }
            historyRecords.put(keyWord, keyWord);
        } else {
            // Non-search responses are the food detail requested on tap. Confirming the dialog
            // marks the tapped food and appends it to the selection with its param.
            BtHealthyFoodAddDialogView.getInstance().initData(mobj, true, new BtHealthyFoodAddDialogView.AddFoodRecordOperateInter() {
                @Override
                public void onAddFoodRecord(AddDietRequestParamObj param) {
                    healthChooseFoodCommonObj.setTag(true);
                    foodSearchAdapter.notifyDataSetChanged();
                    updateSelectedFoodList(true, healthChooseFoodCommonObj, param);
                }

                @Override
                public void onAddFoodRecord(AddDietRequestObjJava param) {

                }
            });

        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        iv_choose_food_delete.setOnClickListener(this);
        tv_sia_clear_history.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clearing history asks for confirmation first; the left button confirms.
        if (v.getId() == R.id.tv_sia_clear_history) {
            RemindDialogObj remindDialogObj = new RemindDialogObj();
            remindDialogObj.initContent("是否清空所有历史记录？", R.color.color_2A2928, 18f, true);
            remindDialogObj.initLeftBtn("确定", R.color.color_777777, 16f, false);
            remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16f, true);
            MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, new RemindDialogInter() {
                @Override
                public void leftBtnEvent() {
                    // Only the count key is removed. The numbered keys stay, but loading reads no
                    // further than the count that onDestroy writes later.
                    USpUtil.getInstance().remove("FOOD_SEARCH_HISTORY");
                    // A fresh cache replaces the history. The old chips are hidden with their
                    // container rather than removed.
                    historyRecords = new LruCache<>(HISTORY_RECORDS_MAX);
                    ll_health_food_choose_all.setVisibility(View.GONE);
                }

                @Override
                public void rightBtnEvent() {

                }
            });

        } else if (v.getId() == R.id.iv_choose_food_delete) {//清空输入框中文字
            // The empty text triggers afterTextChanged, which returns to the history view.
            et_choose_food_search_key.setText("");
        }
    }

    @Override
    public void onDestroy() {
        ULog.INSTANCE.e("onDestroy=====>");
        Map<String, String> maps = historyRecords.snapshot();
        Iterator<Map.Entry<String, String>> iterator = maps.entrySet().iterator();
        // Keys are written 1-based in snapshot order, matching the read loop in initView. The
        // count is stored last, so a shorter history ignores stale higher-numbered keys.
        int i = 1;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            USpUtil.getInstance().put(i + "food", key);
            i++;
        }
        USpUtil.getInstance().put("FOOD_SEARCH_HISTORY", historyRecords.size());
        super.onDestroy();
    }

    private void updateSelectedFoodList(boolean isAdd, FoodRecordObj selectFoodEnergyObj, AddDietRequestParamObj param) {
        // A removal always proceeds, while an add needs room under the cap.
        if (!isAdd || searchList.size() < MAX_ADD_FOOD_RECORD) {
            for (FoodRecordObj temFoodObj : searchList) {
                // An existing entry with the same id is removed first, so re-adding a food
                // replaces it instead of duplicating it.
                if (TextUtils.equals(selectFoodEnergyObj.getId(), temFoodObj.getId())) {
                    // Foods passed in by the caller have no params and come first, so the param
                    // index is offset by their count.
                    int paramIndex = searchList.indexOf(temFoodObj) - (searchList.size() - selectedParam.size());
                    searchList.remove(temFoodObj);
                    if (paramIndex >= 0) {
                        selectedParam.remove(paramIndex);
                    }
                    break;
                }
            }
            if (isAdd) {
                // New foods and params are appended together at the tail, which keeps the index
                // offset above valid.
                searchList.add(selectFoodEnergyObj);
                if (param != null) {
                    selectedParam.add(param);
                }
            }
        } else {
            UToastUtil.showToastShort(String.format(Locale.CHINA, "每餐最多选择%d个食物", MAX_ADD_FOOD_RECORD));
        }
    }
}
