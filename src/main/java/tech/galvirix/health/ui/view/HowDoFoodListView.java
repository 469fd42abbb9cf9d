/*
 * Food list on the dish detail page. initData rebuilds one inflated row per entry of
 * FoodInfoObj.foods inside ll_foodListRoot. initFoodViewEvent gives each row a tap that opens
 * FoodInfoActivity for that food, or the login screen when no user ID is stored. The whole view is
 * hidden when the object is null or the list is empty.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.router.URouterOperate;

import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.health.R;
import tech.galvirix.health.bean.FoodInfoObj;
import tech.galvirix.health.ui.activity.FoodInfoActivity;

/**
 * 菜品详情食物列表封装View
 */
public class HowDoFoodListView extends LinearLayout {

    private Context mContext;
    /**
     * Container that receives the generated rows; cleared on each initData call with a non-empty
     * list.
     */
    private LinearLayout ll_foodListRoot;

    public HowDoFoodListView(Context context) {
        this(context, null);
    }

    public HowDoFoodListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HowDoFoodListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_how_do_food_list, null);
        ll_foodListRoot = view.findViewById(R.id.ll_foodListRoot);
        addView(view);
    }

    /**
     * 初始化界面数据
     *
     * @param foodInfoObj
     */
    public void initData(FoodInfoObj foodInfoObj) {
        // Assumes foods is non-null whenever foodInfoObj is, since size() is called on it
        // directly.
        if (foodInfoObj != null) {
            if (foodInfoObj.foods.size() > 0) {
                // Clearing first means a second initData call replaces the rows instead of
                // appending another copy.
                ll_foodListRoot.removeAllViews();
                for (FoodInfoObj.Foods foods : foodInfoObj.foods) {
                    View inflate = View.inflate(mContext, R.layout.layout_how_do_food_child, null);
                    ImageView ivFoodImg = inflate.findViewById(R.id.iv_foodImg);
                    TextView tvFoodName = inflate.findViewById(R.id.tv_foodName);
                    TextView tvFoodLabel = inflate.findViewById(R.id.tv_foodLabel);
                    TextView tvFoodValue = inflate.findViewById(R.id.tv_foodValue);

                    // Null or empty strings are skipped, leaving the row layout's own text in
                    // place.
                    if (!TextUtils.isEmpty(foods.foodName)) {
                        tvFoodName.setText(foods.foodName);
                    }

                    if (!TextUtils.isEmpty(foods.thumbImage)) {
                        // The image is loaded only when a thumbnail URL is present, with the 4:3
                        // default image passed as the fallback resource.
                        UImage.getInstance().load(mContext, foods.thumbImage, R.mipmap.icon_default_4_3, ivFoodImg);
                    }


                    if (!TextUtils.isEmpty(foods.attention)) {
                        tvFoodLabel.setText(foods.attention);
                    }

                    // Each row's listener captures its own Foods entry before the row is added to
                    // the container.
                    initFoodViewEvent(foods, inflate);
                    ll_foodListRoot.addView(inflate);
                }

            } else {
                // An empty list hides the view; rows from an earlier call stay in the container
                // but are not seen.
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 点击事件
     *
     * @param recipeObj
     * @param inflate
     */
    private void initFoodViewEvent(final FoodInfoObj.Foods recipeObj, View inflate) {
        // With no user ID the login activity opens through the router. Otherwise FoodInfoActivity
        // starts with the row's foodId stored under the extra key "M_ID".
        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mContext);
                } else {
                    Intent intent = new Intent(mContext, FoodInfoActivity.class);
                    intent.putExtra("M_ID", recipeObj.foodId);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
