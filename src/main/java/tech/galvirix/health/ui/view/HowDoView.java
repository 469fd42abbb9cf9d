/*
 * Dish detail "how to make it" section. initData fills ll_shicaiRoot with one row per ingredient
 * and ll_buzhouRoot with one row per cooking step, each from its own inflated child layout. The
 * inner ll_howView container is shown only when both lists have entries and hidden otherwise. This
 * view's own visibility is never changed.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;

import tech.galvirix.health.R;
import tech.galvirix.health.bean.FoodInfoObj;

/**
 * 菜品详情而 如何做view 封装
 */
public class HowDoView extends LinearLayout {

    private Context mContext;
    /**
     * Inner container whose visibility initData toggles; hiding it hides both lists together.
     */
    private LinearLayout ll_howView;
    private LinearLayout ll_shicaiRoot;
    private LinearLayout ll_buzhouRoot;

    public HowDoView(Context context) {
        this(context, null);
    }

    public HowDoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HowDoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();

    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_how_do, null);
        ll_howView = view.findViewById(R.id.ll_howView);
        ll_shicaiRoot = view.findViewById(R.id.ll_shicaiRoot);
        ll_buzhouRoot = view.findViewById(R.id.ll_buzhouRoot);
        addView(view);
    }

    public void initData(FoodInfoObj foodInfoObj) {
        if (foodInfoObj != null) {

            // Both lists are assumed non-null and must both be non-empty. A dish with ingredients
            // but no steps hides the whole section.
            if (foodInfoObj.steps.size() > 0 && foodInfoObj.ingredients.size() > 0) {
                ll_howView.setVisibility(VISIBLE);
                // Both containers are cleared before filling, so repeated calls replace earlier
                // rows.
                ll_shicaiRoot.removeAllViews();
                ll_buzhouRoot.removeAllViews();
                for (FoodInfoObj.Ingredients ingredients : foodInfoObj.ingredients) {
                    View inflate = View.inflate(mContext, R.layout.layout_how_do_ingredient_child, null);
                    TextView tvIngredientName = inflate.findViewById(R.id.tv_ingredientName);
                    TextView tvIngredientTiZhi = inflate.findViewById(R.id.tv_ingredientTiZhi);
                    TextView tvIngredientValue = inflate.findViewById(R.id.tv_ingredientValue);

                    // An empty name leaves the row layout's default text.
                    if (!TextUtils.isEmpty(ingredients.ingredientsName)) {
                        tvIngredientName.setText(ingredients.ingredientsName);
                    }

                    if (!TextUtils.isEmpty(ingredients.attention)) {
                        tvIngredientTiZhi.setText(ingredients.attention);
                        tvIngredientValue.setText("null");
                    }

                    ll_shicaiRoot.addView(inflate);
                }

                for (FoodInfoObj.Steps steps : foodInfoObj.steps) {
                    View inflate = View.inflate(mContext, R.layout.layout_how_do_step_child, null);
                    TextView tvStepName = inflate.findViewById(R.id.tv_stepName);
                    ImageView ivStepImg = inflate.findViewById(R.id.iv_stepImg);

                    // Order and name are joined with the Chinese enumeration comma, e.g. order 1
                    // and name X give "1、X". A null field is formatted as the text "null".
                    tvStepName.setText(String.format("%s、%s", steps.order, steps.name));
                    // Called even when the image string is empty, with the 4:3 default image as
                    // the fallback resource.
                    UImage.getInstance().load(mContext, steps.image, R.mipmap.icon_default_4_3, ivStepImg);

                    ll_buzhouRoot.addView(inflate);
                }
            } else {
                // Only the inner container is hidden; this LinearLayout itself stays as it was.
                ll_howView.setVisibility(GONE);
            }

        } else {
            ll_howView.setVisibility(GONE);
        }
    }
}
