/*
 * Displays details of one ingredient whose id comes from the "M_ID" extra. initView posts a detail
 * request, and onSuccess fills the name, description, image and four section views from the
 * returned data. Every tab exists as two sets of views, with and without a trailing underscore,
 * and initOperateView gives both sets the same selection while showing one section. A scroll
 * listener darkens the top bar as the image scrolls away and shows ll_operateTitle_ past a
 * threshold taken from ll_foodDesRoot's height. Other responses are handed to the food add dialog,
 * whose callback posts a diet record.
 */
package tech.galvirix.health.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UScreenUtil;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.FoodInfoObj;
import tech.galvirix.health.bean.request.AddDietRequestObjJava;
import tech.galvirix.health.bean.request.AddDietRequestParamObj;
import tech.galvirix.health.bean.request.IngredientInfoRequestObjJava;
import tech.galvirix.businesscomponent.bean.response.AddRecordResponseObj;
import tech.galvirix.health.bean.response.IngredientInfoResponseObj;
import tech.galvirix.health.ui.view.BtHealthyFoodAddDialogView;
import tech.galvirix.health.ui.view.HowDoFoodListView;
import tech.galvirix.health.ui.view.IsEatView;
import tech.galvirix.health.ui.view.MedicineExplainView;
import tech.galvirix.health.ui.view.NutritionalAnalysisView;

public class IngredientInfoActivity extends MBaseActivity {
    private TextView tv_operate1, tv_operate1_, tv_operate2, tv_operate2_, tv_operate3, tv_operate3_, tv_operate4, tv_operate4_, tv_foodName, tv_foodDes, tv_addFoodRecord;
    private View v_operate1, v_operate1_, v_operate2_, v_operate2, v_operate3, v_operate3_, v_operate4, v_operate4_;
    private LinearLayout ll_operate1_, ll_operate2_, ll_operate1, ll_operate2, ll_operate3, ll_operate3_, ll_operate4, ll_operate4_, ll_foodDesRoot, ll_operateTitle, ll_operateTitle_;
    private RelativeLayout rl_foodInfoTitle;
    private ImageView iv_foodImg, iv_foodInfoTitle;
    private NutritionalAnalysisView view_nutritionalAnalysis;
    private IsEatView view_isEat;
    private HowDoFoodListView view_howDo;
    private MedicineExplainView view_medicineExplain;
    private NestedScrollView sv_foodInfo;
    private TextView tv_foodInfoTitle;
    /**
     * Image height is three quarters of the screen width. For example, a width of 1080 gives 1080
     * * 3 / 4 = 810, with the multiplication done first so integer division loses nothing.
     */
    int mFoodImgHeight = UScreenUtil.getScreenWidth() * 3 / 4;
    /**
     * Starts at 0 and is only set by the layout listener in initView, so before ll_foodDesRoot is
     * first laid out any scroll position shows ll_operateTitle_.
     */
    private int mOperateTitleMaxY;
    /**
     * Scroll offset at which the image is covered except for a 50dp strip. With an image of 810
     * and 50dp equal to 150px, it is 660, and from there on the top bar is opaque.
     */
    int mMoveMaxY = mFoodImgHeight - UScreenUtil.dp2px(50);
    private String ingredientsId;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_ingredient_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusStype(2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The height is fixed before any image loads, so the placeholder and the loaded picture
        // take the same space.
        iv_foodImg.getLayoutParams().height = mFoodImgHeight;
        // The first section is selected before any data arrives, so only the nutritional analysis
        // view is visible at the start.
        initOperateView(0);
        ll_foodDesRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //布局变化后重新计算吸顶标题的显示阈值
                mOperateTitleMaxY = ll_foodDesRoot.getMeasuredHeight() - UScreenUtil.dp2px(50);

            }
        });
        sv_foodInfo.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top bar has three bands: transparent up to 20px, translucent white from 21
                // to mMoveMaxY - 1, and opaque white at mMoveMaxY and beyond. With mMoveMaxY =
                // 660, a scroll of 300 gives the translucent color.
                rl_foodInfoTitle.setBackgroundColor((scrollY > 20 && scrollY < mMoveMaxY) ? getResources().getColor(R.color.color_CCFFFFFF) :
                        (scrollY >= mMoveMaxY ? getResources().getColor(R.color.color_FFFFFF) : getResources().getColor(R.color.color_00000000)));
                iv_foodInfoTitle.setImageResource(scrollY > 20 ? R.mipmap.m_icon_return_black : R.mipmap.icon_return_background_black);
                tv_foodInfoTitle.setVisibility(scrollY > 20 ? View.VISIBLE : View.GONE);
                // The duplicate tab bar appears once scrollY reaches ll_foodDesRoot's measured
                // height minus 50dp.
                ll_operateTitle_.setVisibility(scrollY >= mOperateTitleMaxY ? View.VISIBLE : View.GONE);
            }
        });

        ingredientsId = getIntent().getStringExtra("M_ID");
        // With a missing or empty id, no request is sent and none of the detail views are filled.
        if (!TextUtils.isEmpty(ingredientsId)) {
            IngredientInfoRequestObjJava requestObj = new IngredientInfoRequestObjJava(ingredientsId);
            UNetRequest.getInstance().post(BtHealthyApi.API_NEW_INGREDIENT_DETAIL, requestObj, IngredientInfoResponseObj.class, false, this);
        }
    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> obj) {
        super.onSuccess(url, obj);
        if (obj instanceof IngredientInfoResponseObj) {
            FoodInfoObj dataObj = ((IngredientInfoResponseObj) obj).getData();
            // A response without data leaves every detail view untouched, including the scroll
            // view's visibility.
            if (dataObj != null) {
                sv_foodInfo.setVisibility(View.VISIBLE);
                tv_foodName.setText(dataObj.ingredientsName);
                tv_foodDes.setText(dataObj.ingredientsInfo);
                UImage.getInstance().load(this, dataObj.thumbImage, R.mipmap.icon_default_4_3, iv_foodImg);
                view_nutritionalAnalysis.initData(dataObj);
                view_isEat.initData(dataObj);
                view_howDo.initData(dataObj);
                view_medicineExplain.initData(dataObj);
            }
        } else if (obj instanceof AddRecordResponseObj) {
            //添加记录的结果无需处理
        } else {
            // Any response that is neither the detail nor an add-record reply goes to the dialog.
            // Only the AddDietRequestObjJava overload posts anything, and its reply comes back
            // here as an AddRecordResponseObj, which is ignored.
            BtHealthyFoodAddDialogView.getInstance().initData(obj, false, new BtHealthyFoodAddDialogView.AddFoodRecordOperateInter() {
                @Override
                public void onAddFoodRecord(AddDietRequestObjJava recordRequestObj) {
                    UNetRequest.getInstance().post(BtHealthyApi.API_DIETLOG_ADDBATCH, recordRequestObj, AddRecordResponseObj.class, false, IngredientInfoActivity.this);
                }

                @Override
                public void onAddFoodRecord(AddDietRequestParamObj recordRequestParamObj) {
                }
            });
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Both sets of tab views register here, so a tap on either one selects the same position.
        ll_operate1.setOnClickListener(this);
        ll_operate1_.setOnClickListener(this);
        ll_operate2_.setOnClickListener(this);
        ll_operate2.setOnClickListener(this);
        ll_operate3.setOnClickListener(this);
        ll_operate3_.setOnClickListener(this);
        ll_operate4.setOnClickListener(this);
        ll_operate4_.setOnClickListener(this);
        iv_foodInfoTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_foodInfoTitle) {
            finish();
        } else if (v.getId() == R.id.ll_operate1 || v.getId() == R.id.ll_operate1_) {
            initOperateView(0);
        } else if (v.getId() == R.id.ll_operate2 || v.getId() == R.id.ll_operate2_) {
            initOperateView(1);
        } else if (v.getId() == R.id.ll_operate3 || v.getId() == R.id.ll_operate3_) {
            initOperateView(2);
        } else if (v.getId() == R.id.ll_operate4 || v.getId() == R.id.ll_operate4_) {
            initOperateView(3);
        }
    }

    /**
     * Valid positions are 0 to 3. Every text and indicator view in both tab sets is selected
     * exactly when its index equals postion, and exactly one of the four section views is made
     * visible. Any other value deselects all tabs and leaves section visibility as it was.
     */
    private void initOperateView(int postion) {
        tv_operate1.setSelected(postion == 0 ? true : false);
        v_operate1.setSelected(postion == 0 ? true : false);
        tv_operate1_.setSelected(postion == 0 ? true : false);
        v_operate1_.setSelected(postion == 0 ? true : false);

        tv_operate2.setSelected(1 == postion ? true : false);
        v_operate2.setSelected(1 == postion ? true : false);
        tv_operate2_.setSelected(1 == postion ? true : false);
        v_operate2_.setSelected(1 == postion ? true : false);

        tv_operate3.setSelected(2 == postion ? true : false);
        v_operate3.setSelected(2 == postion ? true : false);
        tv_operate3_.setSelected(2 == postion ? true : false);
        v_operate3_.setSelected(2 == postion ? true : false);
        tv_operate4.setSelected(3 == postion ? true : false);
        v_operate4.setSelected(3 == postion ? true : false);
        tv_operate4_.setSelected(3 == postion ? true : false);
        v_operate4_.setSelected(3 == postion ? true : false);
        if (postion == 0) {
            view_nutritionalAnalysis.setVisibility(View.VISIBLE);
            view_isEat.setVisibility(View.GONE);
            view_howDo.setVisibility(View.GONE);
            view_medicineExplain.setVisibility(View.GONE);
        } else if (1 == postion) {
            view_nutritionalAnalysis.setVisibility(View.GONE);
            view_isEat.setVisibility(View.VISIBLE);
            view_howDo.setVisibility(View.GONE);
            view_medicineExplain.setVisibility(View.GONE);
        } else if (2 == postion) {
            view_nutritionalAnalysis.setVisibility(View.GONE);
            view_isEat.setVisibility(View.GONE);
            view_howDo.setVisibility(View.VISIBLE);
            view_medicineExplain.setVisibility(View.GONE);
        } else if (3 == postion) {
            view_nutritionalAnalysis.setVisibility(View.GONE);
            view_isEat.setVisibility(View.GONE);
            view_howDo.setVisibility(View.GONE);
            view_medicineExplain.setVisibility(View.VISIBLE);
        }
    }
}
