/*
 * Shows a list of today's health sign readings, rebuilt from the server every time the screen
 * resumes. onResume posts a query with an empty parameter object. A successful
 * TodayDataResponseObj swaps the no-network view for the scroll view and inflates one row per
 * entry into the linear layout. Each row shows an icon, a name, and either a timestamp and value
 * or a dash. Tapping anywhere on a row opens HealthyDataActivity for that entry's type id. A
 * url-level failure hides the list and shows the no-network view instead.
 */
package tech.galvirix.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;

import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.businesscomponent.enums.SignsTypeEnum;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.TodayDataObj;
import tech.galvirix.health.bean.response.TodayDataResponseObj;

/**
 * 我的健康数据（今日数据）
 */
public class MyHealthyDataActivity extends MBaseActivity {
    private JniTopBar jpb_myData;
    private ScrollView sv_todayDataRootView;
    private LinearLayout ll_todayDataRootView;
    private MNoNetOrDataView view_mnndv_noNetOrData;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Only whether the Title extra exists matters, not its value, so even an empty string
        // selects 健康数据.
        if(getIntent().getStringExtra("Title") != null){
            jpb_myData.setTitle("健康数据");
        }else{
            jpb_myData.setTitle("我的数据");
        }

        //设置顶部返回键监听
        jpb_myData.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                //关闭当前页面
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    private void requestData() {
        // The request carries a fresh, empty parameter object, asks for the reply to be parsed as
        // TodayDataResponseObj, and gives this activity as the listener.
        UNetRequest.getInstance().post(BtHealthyApi.API_HEALTHLOG_QUERYSIGNLIST,new MBaseJavaParamsObj(),TodayDataResponseObj.class,false,this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> obj) {
        super.onSuccess(jsonStr, obj);
        // Responses of any other type are ignored, leaving the current rows and visibility
        // untouched.
        if(obj instanceof TodayDataResponseObj){
            view_mnndv_noNetOrData.setVisibility(View.GONE);
            sv_todayDataRootView.setVisibility(View.VISIBLE);
            List<TodayDataObj> data = ((TodayDataResponseObj) obj).getData();
            //此行解决 重复加载数据的重复 加载 问题
            ll_todayDataRootView.removeAllViews();

            // A null or empty list leaves the scroll view visible but empty. The no-network view
            // is not shown in that case.
            if(data != null && !data.isEmpty()){
                //循环遍历填充数据
                for(TodayDataObj todayData:data){
                    // Each row is freshly inflated with no parent, so no state from the previous
                    // load carries over.
                    View childView = View.inflate(this,R.layout.layout_todaydata_childview,null);
                    ImageView avatarView = childView.findViewById(R.id.iv_todayDataChildAvatar);
                    TextView keyView = childView.findViewById(R.id.tv_todayDataChildKey);
                    TextView timeView = childView.findViewById(R.id.tv_todayDataChildTime);
                    TextView valueView = childView.findViewById(R.id.tv_todayDataChildValue);
                    ImageView sourceTagView = childView.findViewById(R.id.iv_tzSourceTag);
                    //--------------------------------------------
                    //点击箭头进入记录数据
                    ImageView iv_addRecord = childView.findViewById(R.id.iv_addRecord);
                    iv_addRecord.setImageResource(R.mipmap.icon_yingdao_next);
                    // The tag shows only when source is exactly the string 3. INVISIBLE rather
                    // than GONE keeps its space in the row.
                    sourceTagView.setVisibility(TextUtils.equals("3",todayData.source)?View.VISIBLE:View.INVISIBLE);

                    //调整控件大小
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_addRecord.getLayoutParams();
                    layoutParams.width = UScreenUtil.dp2px(11);
                    layoutParams.height = UScreenUtil.dp2px(11);
                    iv_addRecord.setLayoutParams(layoutParams);

                    //加载图片
                    UImage.getInstance().load(this,todayData.paramImage,R.mipmap.icon_default_1_1,avatarView);
                    keyView.setText(todayData.typeName);
                    //两种情况：数据为空和不为空
                    if(TextUtils.equals(todayData.flag,"0")){
                        timeView.setVisibility(View.VISIBLE);
                        // date must hold a numeric string. A null or non-numeric value makes
                        // Long.parseLong throw NumberFormatException inside onSuccess.
                        timeView.setText(UTimeUtil.getTimeStr(Long.parseLong(todayData.date),"yyyy.MM.dd HH:mm"));
                        //根据接口返回的 typeName 是否为""来显示不同的值显示
                        if(TextUtils.isEmpty(todayData.typeName)){
                            valueView.setText(String.format(Locale.CHINA,"%s %s",todayData.duration,todayData.unit));
                        }else{
                            valueView.setText(String.format(Locale.CHINA,"%s(%s) %s",todayData.duration,todayData.typeName,todayData.unit));
                        }

                    }else{
                        // The time view is made visible, but its text stays as set in the row
                        // layout, and the value shows a single dash.
                        timeView.setVisibility(View.VISIBLE);
                        valueView.setText("-");
                    }

                    //添加点击事件
                    initChildEvent(todayData,childView,iv_addRecord);
                    ll_todayDataRootView.addView(childView);
                }
            }

        }
    }

    private int getDefImage(String paramTypeId){
        int recordTypeId = R.mipmap.icon_default_1_1;
        if(TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_SUGAR.typeId)){
            //血糖
            recordTypeId = SignsTypeEnum.TYPE_SUGAR.iconId;
        }else if(TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_PRESSURE.typeId)){
            //血压
            recordTypeId = SignsTypeEnum.TYPE_PRESSURE.iconId;
        }else if(TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_WEIGHT.typeId)){
            //体重
            recordTypeId = SignsTypeEnum.TYPE_WEIGHT.iconId;
        }else if(TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_CHOLESTEROL.typeId)){
            //胆固醇
            recordTypeId = SignsTypeEnum.TYPE_CHOLESTEROL.iconId;
        }else if(TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_HEARTRATE.typeId)){
            //心率
            recordTypeId = SignsTypeEnum.TYPE_HEARTRATE.iconId;
        }
        return recordTypeId;
    }

    /**
     * 点击条目跳转到 HealthyDataActivity
     * @param todayDataObj 传递当前类型的标识
     * @param view 控件(父视图)
     * @param iv_addRecord 跳转箭头记录
     */
    private void initChildEvent(final TodayDataObj todayDataObj , View view, ImageView iv_addRecord) {
        // The listener is set on the whole row, not just the arrow. M_ID carries the entry's
        // typeId to the detail screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHealthyDataActivity.this,HealthyDataActivity.class);
                intent.putExtra("M_ID",todayDataObj.typeId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_my_healthy_data;
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        //无网或无数据
        view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
        view_mnndv_noNetOrData.initNoNetView(132,R.mipmap.m_icon_no_net_of_1,R.string.m_string_no_net_des);
        sv_todayDataRootView.setVisibility(View.GONE);
    }
}
