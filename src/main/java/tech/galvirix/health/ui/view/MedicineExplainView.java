/*
 * Pharmacology block on the ingredient detail page: it copies the intended-for and taboo texts
 * from FoodInfoObj.understanding into two TextViews and hides itself when no object is given.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.galvirix.health.R;
import tech.galvirix.health.bean.FoodInfoObj;

/**
 * 食材详情药理功效 View
 */
public class MedicineExplainView extends LinearLayout {

    private Context mContext;
    private TextView tv_intendedFor;
    private TextView tv_foodTaboo;

    public MedicineExplainView(Context context) {
        this(context, null);
    }

    public MedicineExplainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedicineExplainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_medicine_explain, null);
        tv_intendedFor = view.findViewById(R.id.tv_intendedFor);
        tv_foodTaboo = view.findViewById(R.id.tv_foodTaboo);
        addView(view);
    }

    public void initData(FoodInfoObj foodInfoObj) {
        if (foodInfoObj != null) {
            // With a null understanding both texts keep the layout's defaults and the view stays
            // visible.
            if (foodInfoObj.understanding != null) {
                // forPeople fills the intended-for field and prohibition the taboo field; a null
                // string shows as empty text.
                tv_intendedFor.setText(foodInfoObj.understanding.forPeople);
                tv_foodTaboo.setText(foodInfoObj.understanding.prohibition);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
