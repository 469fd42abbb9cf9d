/*
 * Shows a food-portion screen with categories on the left and weights for the chosen category on
 * the right. On start it posts for the child list of code "FOOD_TYPE", marks the first category
 * selected and requests its weights. Tapping a category marks only that one selected and requests
 * its weights. Both replies reach onSuccess, which tells them apart by response type and swaps in
 * new adapters.
 */
package tech.galvirix.health.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.ChildDictObj;
import tech.galvirix.health.bean.FoodWeightObj;
import tech.galvirix.health.bean.request.GetChildListByFatherCodeRequstObjJava;
import tech.galvirix.health.bean.request.GetFoodWeightRequestObjJava;
import tech.galvirix.health.bean.response.ChildDictResponseObj;
import tech.galvirix.health.bean.response.FoodWeightResponseObj;
import tech.galvirix.health.ui.adapter.FoodEstimationLeftAdapter;
import tech.galvirix.health.ui.adapter.FoodEstimationRightAdapter;

/**
 * 食物估量
 */
public class FoodEstimationActivity extends MBaseActivity {
    private JniTopBar jni_fea_title;
    private ListView lv_fea_list_left;
    private ListView lv_fea_list_right;
    private ArrayList<ChildDictObj> childDictObjs=new ArrayList();
    private ArrayList<FoodWeightObj> foodWeightObjs=new ArrayList<>();
    private FoodEstimationLeftAdapter classadapter;
    private FoodEstimationRightAdapter adapter;
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getLeftListDatas();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jni_fea_title.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        // Keeps exactly one category selected: the tapped position is set and every other one is
        // cleared before the left list refreshes.
        lv_fea_list_left.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            for (int i=0;i<childDictObjs.size();i++){
                if (i==position){
                    childDictObjs.get(i).setSelector(true);
                }else {
                    childDictObjs.get(i).setSelector(false);
                }
            }
            classadapter.notifyDataSetChanged();
            // The category id is turned into a string by joining it with an empty string, as the
            // request field expects.
            getFoodWeight(childDictObjs.get(position).getId()+"");
        });
    }

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_food_estimation;
    }


    @Override
    protected void onSuccess(String info, MBaseParseObj<?> javaObj) {
        super.onSuccess(info, javaObj);
        if (javaObj instanceof ChildDictResponseObj){
            // The list is replaced by the reply; when it is null or empty, no adapter is set and
            // no weights are requested.
            childDictObjs= ((ChildDictResponseObj) javaObj).getData();
            if (childDictObjs!=null&&childDictObjs.size()>0) {
                childDictObjs.get(0).setSelector(true);
                classadapter = new FoodEstimationLeftAdapter(childDictObjs, this);
                lv_fea_list_left.setAdapter(classadapter);
                getFoodWeight(childDictObjs.get(0).getId() + "");
            }
        }
        if (javaObj instanceof FoodWeightResponseObj){
            FoodWeightResponseObj responseObj= (FoodWeightResponseObj) javaObj;
            // The old list is cleared and its adapter refreshed first, so if the new reply is null
            // or empty, the right list, still bound to the old adapter, shows nothing rather than
            // the previous category.
            if (foodWeightObjs != null) {
                foodWeightObjs.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            foodWeightObjs= responseObj.getData();
            if (foodWeightObjs!=null&&foodWeightObjs.size()>0) {
                adapter = new FoodEstimationRightAdapter(foodWeightObjs, this);
                lv_fea_list_right.setAdapter( adapter);
            }
        }
    }

    /**
     * 获取食物分类
     */
    private void getLeftListDatas(){
        GetChildListByFatherCodeRequstObjJava requstObj=new GetChildListByFatherCodeRequstObjJava();
        // The code "FOOD_TYPE" picks which dictionary children come back as categories.
        requstObj.code="FOOD_TYPE";
        UNetRequest.getInstance().post(BtHealthyApi.API_FIND_CHILD_LIST,requstObj, ChildDictResponseObj.class,false,this);
    }
    /**
     * 获得食物估量
     * @param typeId 食物分类id
     */
    private void getFoodWeight(String typeId){
        GetFoodWeightRequestObjJava requestObj=new GetFoodWeightRequestObjJava();
        requestObj.typeId=typeId;
        UNetRequest.getInstance().post(BtHealthyApi.API_GET_FOOD_WEIGHT,requestObj, FoodWeightResponseObj.class,false,this);
    }

}
