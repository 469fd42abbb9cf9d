package tech.galvirix.health.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.galvirix.health.R;
import tech.galvirix.health.bean.FoodInfoObj;

/**
 * 是否可以吃
 */
public class IsEatView extends LinearLayout {

    private Context mContext;
    /**
     * Header verdict icon; it and the label below are set by initStateView from the overall
     * recommendation.
     */
    private ImageView iv_isEatResut;
    private TextView tv_isEatResut;
    /**
     * Holds the per-disease rows.
     */
    private LinearLayout ll_isEatRoot;


    public IsEatView(Context context) {
        this(context, null);
    }

    public IsEatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IsEatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_is_eat, null);
        iv_isEatResut = view.findViewById(R.id.iv_isEatResut);
        tv_isEatResut = view.findViewById(R.id.tv_isEatResut);
        ll_isEatRoot = view.findViewById(R.id.ll_isEatRoot);

        addView(view);
    }

    public void initData(FoodInfoObj foodInfoObj) {
        if (foodInfoObj != null) {
            // The overall verdict is set even when propose is empty.
            initStateView(iv_isEatResut, tv_isEatResut, foodInfoObj.recommend);

            // Cleared before propose is checked, so a null or empty list also removes rows from an
            // earlier call.
            ll_isEatRoot.removeAllViews();
            if (foodInfoObj.propose != null && !foodInfoObj.propose.isEmpty()) {
                for (FoodInfoObj.ProposeObj obj : foodInfoObj.propose) {
                    View inflate = View.inflate(mContext, R.layout.layout_is_eat_child, null);
                    ImageView ivIsEatChildResut = inflate.findViewById(R.id.iv_isEatChildResut);
                    TextView tvIsEatChildResut = inflate.findViewById(R.id.tv_isEatChildResut);
                    TextView tvIsEatChildTitle = inflate.findViewById(R.id.tv_isEatChildTitle);

                    // dieaseType goes straight into setText, where a null shows as empty text.
                    tvIsEatChildTitle.setText(obj.dieaseType);
                    initStateView(ivIsEatChildResut, tvIsEatChildResut, obj.result);

                    ll_isEatRoot.addView(inflate);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 初始化不同的状态
     *
     * @param iv_isEat
     * @param tv_isEat
     * @param result
     */
    private void initStateView(ImageView iv_isEat, TextView tv_isEat, String result) {
        // TextUtils.equals tolerates null. "1" gives 少吃 in color_FFC749 and "2" gives 能吃 in
        // color_2DD180. Anything else, including null, empty or unknown codes, falls through to 不吃
        // in color_FF3C3C.
        if (TextUtils.equals("1", result)) {
            tv_isEat.setText("少吃");
            tv_isEat.setTextColor(getResources().getColor(R.color.color_FFC749));
            iv_isEat.setImageResource(R.mipmap.icon_shaochi);
        } else if (TextUtils.equals("2", result)) {
            tv_isEat.setText("能吃");
            tv_isEat.setTextColor(getResources().getColor(R.color.color_2DD180));
            iv_isEat.setImageResource(R.mipmap.icon_nengchi);
        } else {
            tv_isEat.setText("不吃");
            tv_isEat.setTextColor(getResources().getColor(R.color.color_FF3C3C));
            iv_isEat.setImageResource(R.mipmap.icon_buchi);
        }
    }

}
