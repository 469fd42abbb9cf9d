/*
 * Shows a paged food list from the food search endpoint, lets the user pick up to
 * MAX_ADD_FOOD_RECORD foods, and posts the picks as one batch diet log. Tapping an unmarked row
 * asks BtHealthyFoodAddDialogView to load that food. Any response that is neither a search page
 * nor an add-record result goes to the dialog's initData. When the user confirms, the dialog
 * callback marks the tapped row and stores its meal parameter. selectedFoods and selectedParam are
 * kept in step by updateSelectedFoodList, and FoodSearchActivity can also replace or extend them
 * through its result. Each page-1 load rebuilds the list with the selected foods first.
 */
package tech.galvirix.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MNoScrollListView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshScrollView;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.FoodRecordObj;
import tech.galvirix.health.bean.request.AddDietRequestDataObj;
import tech.galvirix.health.bean.request.AddDietRequestObjJava;
import tech.galvirix.health.bean.request.AddDietRequestParamObj;
import tech.galvirix.health.bean.request.SearchFoodJavaParamsObjJava;
import tech.galvirix.businesscomponent.bean.response.AddRecordResponseObj;
import tech.galvirix.health.bean.response.FoodSearchResponse;
import tech.galvirix.health.enums.MealtimesTypeEnum;
import tech.galvirix.health.ui.adapter.FoodRecordAdapter;
import tech.galvirix.health.ui.view.BtHealthyFoodAddDialogView;

public class FoodRecordActivity extends MBaseActivity {
    /**
     * The row last tapped; the dialog callback later marks and stores this same object, so it must
     * still be the tapped row when the dialog confirms.
     */
    private FoodRecordObj healthChooseFoodCommonObj;
    private MNoScrollListView lv_health_choose_food_list;
    /**
     * 1-based page being requested; onSuccess treats page < 2 as "replace the list" and anything
     * higher as "append".
     */
    private int page = 1;
    /**
     * Total pages from the last search response, or 0 when it had no data; pull-up only loads more
     * while page < pages.
     */
    private int pages;
    private String Type = "1";
    private FoodRecordAdapter foodRecordAdapter;
    private LinearLayout ll_health_choose_food;
    private TextView tv_food_commit;
    private JniTopBar jtb_health_choose_food;
    private PullToRefreshScrollView prv_choose_food;
    /**
     * Foods the user has chosen, in step with selectedParam; sent to FoodSearchActivity and
     * replaced by its returned list.
     */
    public ArrayList<FoodRecordObj> selectedFoods = new ArrayList<>();
    /**
     * Backing list of the adapter, which is built once with this instance, so it is cleared and
     * appended to rather than reassigned.
     */
    private ArrayList<FoodRecordObj> records = new ArrayList<>();
    LinearLayout ll_showBtn;
    public static final int MAX_ADD_FOOD_RECORD = 10;
    /**
     * Rebuilt on every submit from selectedParam; earlier values are overwritten.
     */
    private AddDietRequestParamObj mBreakfastParamObj;
    private AddDietRequestParamObj mLunchfastParamObj;
    private AddDietRequestParamObj mDinnerParamObj;
    private AddDietRequestParamObj mMealParamObj;
    /**
     * One request parameter per chosen food; its mealId picks the meal on submit, and
     * data.get(0).foodId links it back to a food.
     */
    private ArrayList<AddDietRequestParamObj> selectedParam = new ArrayList<>();
    private String jumpType = "VIEW";

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_food_record;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // getStringExtra returns null when the extra is absent, so the default can become null;
        // onSuccess checks isEmpty before comparing.
        jumpType = getIntent().getStringExtra("TYPE");
        // First page request; its result arrives in onSuccess.
        foodRecordHttpSever();
        jtb_health_choose_food.setTitle("记录饮食");
        jtb_health_choose_food.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        // BOTH lets pull-down reload page 1 and pull-up fetch the next page.
        prv_choose_food.setMode(PullToRefreshBase.Mode.BOTH);
        prv_choose_food.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                upRefresh();
                // The indicator is closed after one second whether or not the request has
                // returned; onSuccess also closes it when a response arrives.
                prv_choose_food.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ULog.INSTANCE.e("刷新了数据");
                        prv_choose_food.onRefreshComplete();
                    }
                }, 1000);// 延时加载

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                upRefreshNewsList();
                prv_choose_food.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ULog.INSTANCE.e("数据加载成功");
                        prv_choose_food.onRefreshComplete();
                    }
                }, 1000);// 延时加载


            }
        });

    }


    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Both views route to onClick below.
        tv_food_commit.setOnClickListener(this);
        ll_health_choose_food.setOnClickListener(this);
        setItemClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_health_choose_food) {
            //添加餐食视图的动态响应
            Intent intent = new Intent(this, FoodSearchActivity.class);
            intent.putExtra("M_OBJS", selectedFoods);
            // Sends the current selection to the search screen; its result comes back through
            // onActivityResult.
            startActivityForResult(intent, 102);
        }else if (v.getId() == R.id.tv_food_commit) {
            commitFoodRecordOperate();
        }
    }


    /**
     * @note 提交上传饮食数据
     */
    private synchronized void commitFoodRecordOperate() {
        // Each selected parameter becomes a new object with the enum's id and name and the same
        // data list; entries are not merged per meal, so two breakfast picks and one lunch pick
        // give three objects in that order, and a mealId matching none of the four is dropped.
        ArrayList<AddDietRequestParamObj> mAddReocrdRequestParamObjs = new ArrayList<>();
        for (int i = 0; i < selectedParam.size(); i++) {
            AddDietRequestParamObj selectedParamObj = selectedParam.get(i);
            List<AddDietRequestDataObj> dataObj = selectedParamObj.data;
            if (TextUtils.equals(MealtimesTypeEnum.TYPE_BREAKFAST.typeId, selectedParamObj.mealId)) {
                //早餐
                mBreakfastParamObj = new AddDietRequestParamObj();
                mBreakfastParamObj.mealId = MealtimesTypeEnum.TYPE_BREAKFAST.typeId;
                mBreakfastParamObj.mealName = MealtimesTypeEnum.TYPE_BREAKFAST.typeName;
                mBreakfastParamObj.data = dataObj;
                mAddReocrdRequestParamObjs.add(mBreakfastParamObj);
            } else if (TextUtils.equals(MealtimesTypeEnum.TYPE_LUNCH.typeId,selectedParamObj.mealId)) {
                //午餐
                mLunchfastParamObj = new AddDietRequestParamObj();
                mLunchfastParamObj.mealId = MealtimesTypeEnum.TYPE_LUNCH.typeId;
                mLunchfastParamObj.mealName = MealtimesTypeEnum.TYPE_LUNCH.typeName;
                mLunchfastParamObj.data = dataObj;
                mAddReocrdRequestParamObjs.add(mLunchfastParamObj);
            } else if (TextUtils.equals(MealtimesTypeEnum.TYPE_DINNER.typeId,selectedParamObj.mealId)) {
                //晚餐
                mDinnerParamObj = new AddDietRequestParamObj();
                mDinnerParamObj.mealId = MealtimesTypeEnum.TYPE_DINNER.typeId;
                mDinnerParamObj.mealName = MealtimesTypeEnum.TYPE_DINNER.typeName;
                mDinnerParamObj.data = dataObj;
                mAddReocrdRequestParamObjs.add(mDinnerParamObj);
            } else if (TextUtils.equals(MealtimesTypeEnum.TYPE_MEAL.typeId,selectedParamObj.mealId)) {
                //加餐
                mMealParamObj = new AddDietRequestParamObj();
                mMealParamObj.mealId = MealtimesTypeEnum.TYPE_MEAL.typeId;
                mMealParamObj.mealName = MealtimesTypeEnum.TYPE_MEAL.typeName;
                mMealParamObj.data = dataObj;
                mAddReocrdRequestParamObjs.add(mMealParamObj);
            }
        }

        // The add-record response reaches onSuccess as AddRecordResponseObj.
        UNetRequest.getInstance().post(BtHealthyApi.API_DIETLOG_ADDBATCH, new AddDietRequestObjJava(mAddReocrdRequestParamObjs), AddRecordResponseObj.class, false, this);
    }

    private void setItemClick() {
        // A marked row is unmarked and removed from the selection; an unmarked row opens the
        // dialog only while fewer than MAX_ADD_FOOD_RECORD foods are chosen.
        lv_health_choose_food_list.setOnItemClickListener((parent, view, position, id) -> {
            healthChooseFoodCommonObj = records.get(position);
            if (healthChooseFoodCommonObj != null) {
                if (healthChooseFoodCommonObj.isTag()) {
                    healthChooseFoodCommonObj.setTag(false);
                    foodRecordAdapter.notifyDataSetChanged();
                    // No parameter is passed here; updateSelectedFoodList still drops the food's
                    // parameters by matching foodId.
                    updateSelectedFoodList(false, healthChooseFoodCommonObj, null);
                    return;
                }
                if (selectedFoods.size()<MAX_ADD_FOOD_RECORD){
                    // The dialog's response comes back through the final branch of onSuccess.
                    BtHealthyFoodAddDialogView.getInstance().
                            requestData(FoodRecordActivity.this, FoodRecordActivity.this, healthChooseFoodCommonObj.getId());
                }else{
                    // With the limit of 10, this shows "每餐最多选择10个食物".
                    UToastUtil.showToastShort(String.format(Locale.CHINA,"每餐最多选择%d个食物", MAX_ADD_FOOD_RECORD));
                }

            }
        });
    }

    private void foodRecordHttpSever() {

        // Both refresh directions go through this request with the current page.
        UNetRequest.getInstance().get(BtHealthyApi.API_SEARCH_HEALTH_FOOD, new SearchFoodJavaParamsObjJava(page), FoodSearchResponse.class, false, this);

    }

    private void upRefresh() {
        page = 1;
        foodRecordHttpSever();

    }

    /**
     * For example, with page 2 and pages 3 this requests page 3; at page 3 nothing is requested.
     */
    private void upRefreshNewsList() {
        if (page < pages) {
            page++;
            foodRecordHttpSever();
            // This runs before the new page arrives; appended rows appear through the notify in
            // onSuccess.
            foodRecordAdapter.notifyDataSetChanged();
        } else {
            return;
        }
    }

    @Override
    protected void onSuccess(String responseJsonStr, MBaseParseObj<?> parseObj) {
        super.onSuccess(responseJsonStr, parseObj);
        // Closes the refresh indicator for every response type.
        prv_choose_food.onRefreshComplete();
        if (parseObj instanceof FoodSearchResponse) {
            FoodSearchResponse healthFoodRecordBean = (FoodSearchResponse) parseObj;
            MPagingDataObj<FoodRecordObj> mPagingDataObj = healthFoodRecordBean.getData();
            pages = mPagingDataObj == null ? 0 : mPagingDataObj.getPages();
            List<FoodRecordObj> foodRecordObjs = mPagingDataObj == null ? null : mPagingDataObj.getRecords();
            // An empty or missing page leaves records and the adapter untouched, so the last shown
            // rows stay.
            if (foodRecordObjs != null && foodRecordObjs.size() != 0) {
                lv_health_choose_food_list.setVisibility(View.VISIBLE);
                // Page 1 drops server rows whose id matches a selected food, then puts the
                // selected objects first; selected [B] with server [A,B,C] gives records [B,A,C],
                // keeping B's marked state.
                if (page < 2) {
                    records.clear();
                    for (FoodRecordObj foodRecordObj : selectedFoods) {
                        for (FoodRecordObj obj : foodRecordObjs) {
                            if (foodRecordObj.getId().equals(obj.getId())) {
                                // Breaking right after the remove stops the for-each iterator from
                                // advancing over the changed list, and it removes only the first
                                // match.
                                foodRecordObjs.remove(obj);
                                break;
                            }
                        }
                    }

                    //保证排列在先
                    if (selectedFoods.size() > 0) {
                        records.addAll(selectedFoods);
                    }
                    if (foodRecordObjs.size() > 0) {
                        records.addAll(foodRecordObjs);
                    }
                } else {
                    // Later pages drop the same duplicates and are appended after the existing
                    // rows.
                    for (FoodRecordObj foodRecordObj : selectedFoods) {
                        for (FoodRecordObj obj : foodRecordObjs) {
                            if (foodRecordObj.getId().equals(obj.getId())) {
                                foodRecordObjs.remove(obj);
                                break;
                            }
                        }
                    }

                    if (foodRecordObjs.size() > 0) {
                        records.addAll(foodRecordObjs);
                    }
                }

                // The adapter is created once over records; later loads only notify it.
                if (foodRecordAdapter == null) {
                    foodRecordAdapter = new FoodRecordAdapter(records, FoodRecordActivity.this);
                    lv_health_choose_food_list.setAdapter(foodRecordAdapter);
                } else {
                    foodRecordAdapter.notifyDataSetChanged();
                }

            }
        } else if (parseObj instanceof AddRecordResponseObj) {

            // The caller receives RESULT_OK before the screen closes.
            setResult(RESULT_OK);
            //从DietFragment跳转而来时
            if (!TextUtils.isEmpty(jumpType)&&jumpType.equals("DietFragment")){
                ULog.INSTANCE.e("AAAAAAAAAAAA");
            }
            finish();


        } else {
            // Other responses are handed to the dialog; only the parameter-object callback updates
            // the selection.
            BtHealthyFoodAddDialogView.getInstance().initData(parseObj, true, new BtHealthyFoodAddDialogView.AddFoodRecordOperateInter() {
                @Override
                public void onAddFoodRecord(AddDietRequestObjJava mFoodRecordRequestObj) {

                }

                @Override
                public void onAddFoodRecord(AddDietRequestParamObj foodRecordRequestParamObj) {
                    // Uses the row saved at tap time, so it marks the row that opened the dialog.
                    healthChooseFoodCommonObj.setTag(true);

                    foodRecordAdapter.notifyDataSetChanged();

                    updateSelectedFoodList(true, healthChooseFoodCommonObj, foodRecordRequestParamObj);
                }
            });
        }

    }

    /**
     * Adding is allowed only below the limit, while removal always runs; either way, any earlier
     * entry for the same food id is removed first, so re-adding a food with a different meal
     * replaces its old parameter.
     */
    private void updateSelectedFoodList( boolean isAdd, FoodRecordObj selectFoodEnergyObj,AddDietRequestParamObj mFoodRecordRequestParamObj) {
        if (!isAdd || selectedFoods.size()<MAX_ADD_FOOD_RECORD){
            for (FoodRecordObj obj : selectedFoods) {
                if (TextUtils.equals(selectFoodEnergyObj.getId(), obj.getId())) {
                    selectedFoods.remove(obj);
                    if (mFoodRecordRequestParamObj!=null){
                        selectedParam.remove(mFoodRecordRequestParamObj);
                    }
                    break;
                }
            }

            // ListIterator.remove deletes during iteration; every param is expected to hold at
            // least one data entry, because data.get(0) is read.
            ListIterator<AddDietRequestParamObj> listIt = selectedParam.listIterator();
            while(listIt.hasNext()) {
                AddDietRequestParamObj param = listIt.next();
                if (TextUtils.equals(selectFoodEnergyObj.getId(),param.data.get(0).foodId)){
                    listIt.remove();
                }
            }

            if (isAdd) {
                selectedFoods.add(selectFoodEnergyObj);
                if (mFoodRecordRequestParamObj!=null)
                    selectedParam.add(mFoodRecordRequestParamObj);
            }

            // The submit bar is shown only while at least one food is selected.
            if (selectedFoods.size() > 0) {
                ll_showBtn.setVisibility(View.VISIBLE);
            } else {
                ll_showBtn.setVisibility(View.GONE);
            }
        }else{
            UToastUtil.showToastShort(String.format(Locale.CHINA,"每餐最多选择%d个食物", MAX_ADD_FOOD_RECORD));
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on result code 102 with data: the returned list replaces selectedFoods, the standby
        // parameters are appended to selectedParam, and page 1 reloads so the selected foods
        // appear first.
        if (resultCode == 102 && data != null) {
            selectedFoods = (ArrayList<FoodRecordObj>) data.getSerializableExtra("M_OBJS");
            ArrayList<AddDietRequestParamObj> serializableExtra = (ArrayList<AddDietRequestParamObj>) data.getSerializableExtra("M_OBJS_STANDBY");
            selectedParam.addAll(serializableExtra);
            if (selectedFoods != null) {
                if (selectedFoods.size() > 0) {
                    ll_showBtn.setVisibility(View.VISIBLE);
                } else {
                    ll_showBtn.setVisibility(View.GONE);
                }
                upRefresh();
            }
        }
    }
}
