/*
 * A screen whose eleven text views open health screens or input dialogs. initEvent registers the
 * activity as the click listener for every view, and onClick branches on the clicked view's id.
 * The food-record button builds a fixed sample food with eight units and passes it to the food
 * dialog. Five sign buttons each open the data dialog for one sign type, and the last button
 * alternates between two screens using the tag field.
 */
package tech.galvirix.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.baselib.log.ULog;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.businesscomponent.enums.SignsTypeEnum;
import tech.galvirix.health.bean.FoodUnitObj;
import tech.galvirix.health.bean.request.AddDietRequestObjJava;
import tech.galvirix.health.bean.request.AddDietRequestParamObj;
import tech.galvirix.health.bean.request.AddSignsRequestObjJava;
import tech.galvirix.health.bean.response.FoodUnitResponseObj;
import tech.galvirix.health.ui.activity.AddMedReminActivity;
import tech.galvirix.health.ui.activity.FoodInfoActivity;
import tech.galvirix.health.ui.activity.HealthyDataActivity;
import tech.galvirix.health.ui.activity.MyDietActivity;
import tech.galvirix.health.ui.activity.MySportActivity;
import tech.galvirix.health.ui.view.BtHealthyDataAddDialogView;
import tech.galvirix.health.ui.view.BtHealthyFoodAddDialogView;

public class MainActivity extends MBaseActivity {

    private TextView tv_heathData;
    private TextView tv_home;
    private TextView tv_addRem;
    private TextView tv_foodInfo;
    private TextView tv_foodRecord;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // The base setup runs first. Passing this works because the base activity acts as a
        // View.OnClickListener, so every click below reaches onClick.
        super.initEvent(savedInstanceState);
        tv_heathData.setOnClickListener(this);
        tv_home.setOnClickListener(this);
        tv_addRem.setOnClickListener(this);
        tv_foodInfo.setOnClickListener(this);
        tv_foodRecord.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs before the id checks. Ids are compared in an if-else chain, so
        // only one branch runs per click.
        super.onClick(v);
        if (v.getId() == R.id.tv_heathData){
            ULog.INSTANCE.e("跳转健康数据页面");
            startActivity(new Intent(this, HealthyDataActivity.class));
        }else if (v.getId() == R.id.tv_home) {
            startActivity(new Intent(this, HealthManagerActivity.class));
        }else if (v.getId() == R.id.tv_addRem){
            startActivity(new Intent(this, AddMedReminActivity.class));
        }else if (v.getId() == R.id.tv_foodInfo){
            startActivity(new Intent(this, FoodInfoActivity.class));
        }else if (v.getId() == R.id.tv_foodRecord){
            // requestData is called before initData. The data later given to initData is built
            // locally below and is not taken from a request result.
            BtHealthyFoodAddDialogView.getInstance().requestData(this,this,"");
            FoodUnitResponseObj foodUnitResponse = new FoodUnitResponseObj();
            FoodUnitObj foodUnitObj = new FoodUnitObj();

            foodUnitObj.foodId = "1647";
            foodUnitObj.foodName = "八宝莲子粥";
            foodUnitObj.largeImage = "www.baidu.com";
            List<FoodUnitObj.UnitsObj> units = new ArrayList<>();

            // UnitsObj is an inner class, so each unit is created through foodUnitObj.new and
            // bound to that FoodUnitObj; eight entries are added in this order.
            units.add(foodUnitObj.new UnitsObj("5","30","份",110));
            units.add(foodUnitObj.new UnitsObj("10","50","克",90));
            units.add(foodUnitObj.new UnitsObj("0","5","碗",88.8));
            units.add(foodUnitObj.new UnitsObj("0","10","盘",99.9));
            units.add(foodUnitObj.new UnitsObj("0","10","杯",60.6));
            units.add(foodUnitObj.new UnitsObj("0","10","缸",90.5));
            units.add(foodUnitObj.new UnitsObj("0","10","升",188.0));
            units.add(foodUnitObj.new UnitsObj("0","15","桶",888.0));

            foodUnitObj.units = units;

            // The filled FoodUnitObj is wrapped in the response object because initData receives
            // the response type.
            foodUnitResponse.setData(foodUnitObj);

            // The interface declares two onAddFoodRecord overloads, one per request type, so both
            // must be implemented; neither acts on the record here.
            BtHealthyFoodAddDialogView.getInstance().initData(foodUnitResponse, true, new BtHealthyFoodAddDialogView.AddFoodRecordOperateInter() {
                @Override
                public void onAddFoodRecord(AddDietRequestObjJava record) {

                }

                @Override
                public void onAddFoodRecord(AddDietRequestParamObj record) {

                }
            });
        }else if (v.getId() == R.id.tv_1){
            // Each of tv_1 to tv_5 opens the same dialog with a different sign type id: heart
            // rate, cholesterol, pressure, sugar and weight. The callback takes no action.
            BtHealthyDataAddDialogView.getInstance().showDialog(this, SignsTypeEnum.TYPE_HEARTRATE.typeId, new BtHealthyDataAddDialogView.AddRecordOperateInter() {
                @Override
                public void onAddRecord(AddSignsRequestObjJava record, String time) {

                }
            });
        }else if (v.getId() == R.id.tv_2){
            BtHealthyDataAddDialogView.getInstance().showDialog(this, SignsTypeEnum.TYPE_CHOLESTEROL.typeId, new BtHealthyDataAddDialogView.AddRecordOperateInter() {
                @Override
                public void onAddRecord(AddSignsRequestObjJava record, String time) {

                }
            });
        }else if (v.getId() == R.id.tv_3){
            BtHealthyDataAddDialogView.getInstance().showDialog(this, SignsTypeEnum.TYPE_PRESSURE.typeId, new BtHealthyDataAddDialogView.AddRecordOperateInter() {
                @Override
                public void onAddRecord(AddSignsRequestObjJava record, String time) {

                }
            });
        }else if (v.getId() == R.id.tv_4){
            BtHealthyDataAddDialogView.getInstance().showDialog(this, SignsTypeEnum.TYPE_SUGAR.typeId, new BtHealthyDataAddDialogView.AddRecordOperateInter() {
                @Override
                public void onAddRecord(AddSignsRequestObjJava record, String time) {

                }
            });
        }else if (v.getId() == R.id.tv_5){
            BtHealthyDataAddDialogView.getInstance().showDialog(this, SignsTypeEnum.TYPE_WEIGHT.typeId, new BtHealthyDataAddDialogView.AddRecordOperateInter() {
                @Override
                public void onAddRecord(AddSignsRequestObjJava record, String time) {

                }
            });
        }else if (v.getId() == R.id.tv_6){
            // tag starts true, so the first click opens MySportActivity and the second opens
            // MyDietActivity, alternating after that. It lives in this instance, so a recreated
            // activity starts again with the sport screen.
            if (tag) {
                tag = false;
                startActivity(new Intent(this, MySportActivity.class));
            } else {
                tag = true;
                startActivity(new Intent(this, MyDietActivity.class));
            }
        }
    }

    /**
     * Declared after the methods but initialized when the activity is constructed, before any
     * click.
     */
    private boolean tag = true;
}
