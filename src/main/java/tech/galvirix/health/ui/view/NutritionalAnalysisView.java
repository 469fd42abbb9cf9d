/*
 * A LinearLayout inflates a nutrition-analysis layout once, at construction, and fills it from a
 * FoodInfoObj through initData. initData sends the calorie and kilojoule totals to text views, the
 * ratio list to three fixed slots and a pie chart, and the nutrition and mineral lists to rows
 * built on the fly. Every later fill reuses the view references that initView looks up, so
 * initView has to finish before any data arrives. The nutrition and mineral containers are emptied
 * on each call, so filling again replaces their rows instead of adding to them.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.health.R;
import tech.galvirix.health.bean.FoodInfoObj;

public class NutritionalAnalysisView extends LinearLayout {

    private Context mContext;
    //卡路里的数值
    private TextView tv_key1;
    //热量饼状图
    private PieChart pie_ysCaloriesRatio;
    private TextView tv_ysCaloriesRatio;
    //各个营养占比加载的view
    private View rl_ys1Root;
    private TextView tv_ys1Name;
    private TextView tv_ys1Weight;
    private TextView tv_ys1Noun;

    private View rl_ys2Root;
    private TextView tv_ys2Name;
    private TextView tv_ys2Weight;
    private TextView tv_ys2Noun;

    private View rl_ys3Root;
    private TextView tv_ys3Name;
    private TextView tv_ys3Weight;
    private TextView tv_ys3Noun;

    //加载营养元素的view
    private LinearLayout ll_yysRootView;

    //加载矿物质的view
    private LinearLayout ll_kwzRootView;

    public NutritionalAnalysisView(Context context) {
        this(context,null);
    }

    public NutritionalAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors pass through here, so the layout is inflated exactly once
     * whichever constructor is used.
     */
    public NutritionalAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The root is inflated without a parent, so its own layout size attributes are not
        // applied; the explicit parameters give it full width and wrap-content height inside this
        // LinearLayout.
        View mRootView = View.inflate(mContext, R.layout.view_nutritional_analysis, null);
        mRootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_key1 = mRootView.findViewById(R.id.tv_key1);
        tv_key1.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        pie_ysCaloriesRatio = mRootView.findViewById(R.id.pie_ysCaloriesRatio);
        tv_ysCaloriesRatio = mRootView.findViewById(R.id.tv_ysCaloriesRatio);

        rl_ys1Root = mRootView.findViewById(R.id.rl_ys1Root);
        tv_ys1Name = mRootView.findViewById(R.id.tv_ys1Name);
        tv_ys1Weight = mRootView.findViewById(R.id.tv_ys1Weight);
        tv_ys1Noun = mRootView.findViewById(R.id.tv_ys1Noun);

        rl_ys2Root = mRootView.findViewById(R.id.rl_ys2Root);
        tv_ys2Name = mRootView.findViewById(R.id.tv_ys2Name);
        tv_ys2Weight = mRootView.findViewById(R.id.tv_ys2Weight);
        tv_ys2Noun = mRootView.findViewById(R.id.tv_ys2Noun);

        rl_ys3Root = mRootView.findViewById(R.id.rl_ys3Root);
        tv_ys3Name = mRootView.findViewById(R.id.tv_ys3Name);
        tv_ys3Weight = mRootView.findViewById(R.id.tv_ys3Weight);
        tv_ys3Noun = mRootView.findViewById(R.id.tv_ys3Noun);

        ll_kwzRootView = mRootView.findViewById(R.id.ll_kwzRootView);
        ll_yysRootView = mRootView.findViewById(R.id.ll_yysRootView);

        addView(mRootView);
    }

    /**
     * With a null obj the calorie text is blank, the kilojoule text is "0", the ratio slots and
     * pie keep their earlier contents, and both lists are emptied. With a non-null obj, kcal and
     * kj must not be null. Math.floor drops the fraction first, so 123.9 is passed on as 123.0.
     */
    public void initData(FoodInfoObj obj) {
        //卡路里数据
        tv_key1.setText(obj == null ? "" : BusinessComponentOperate.getInstance().initPointField(Math.floor(obj.kcal.doubleValue())));
        //营养占比数据
        initRatiosView(obj == null ? null : obj.ratios);
        //热量数据
        tv_ysCaloriesRatio.setText(obj == null ? "0" : BusinessComponentOperate.getInstance().initPointField(Math.floor(obj.kj.doubleValue())));
        //营养元素数据
        initYysView(obj == null ? null : obj.nutrition);
        //矿物质数据
        initKwzView(obj == null ? null : obj.list);
    }

    /**
     * A null list returns before touching the slots or the pie, so earlier contents stay. Null
     * entries are dropped before sorting, so the slots follow the natural order that Ratios
     * defines, with index 0 in the first slot.
     */
    private void initRatiosView(List<FoodInfoObj.Ratios> data) {
        if (data == null) {
            return;
        }
        List<FoodInfoObj.Ratios> ratios = new ArrayList<>();
        for (FoodInfoObj.Ratios ratio : data) {
            if (ratio != null) {
                ratios.add(ratio);
            }
        }
        Collections.sort(ratios);
        //营养占比的数据
        rl_ys1Root.setVisibility(ratios.size() >= 1 ? View.VISIBLE : View.GONE);
        tv_ys1Name.setText(ratios.size() >= 1 ? ratios.get(0).type : "");
        tv_ys1Weight.setText(ratios.size() >= 1 ? TextUtils.concat(ratios.get(0).weight, "克") : "");
        tv_ys1Noun.setText(ratios.size() >= 1 ? TextUtils.concat(String.valueOf(Math.round(ratios.get(0).caloriesRatio * 100)), "%") : "");

        rl_ys2Root.setVisibility(ratios.size() >= 2 ? View.VISIBLE : View.GONE);
        tv_ys2Name.setText(ratios.size() >= 2 ? ratios.get(1).type : "");
        tv_ys2Weight.setText(ratios.size() >= 2 ? TextUtils.concat(ratios.get(1).weight, "克") : "");
        tv_ys2Noun.setText(ratios.size() >= 2 ? TextUtils.concat(String.valueOf(Math.round(ratios.get(1).caloriesRatio * 100)), "%") : "");

        rl_ys3Root.setVisibility(ratios.size() >= 3 ? View.VISIBLE : View.GONE);
        tv_ys3Name.setText(ratios.size() >= 3 ? ratios.get(2).type : "");
        tv_ys3Weight.setText(ratios.size() >= 3 ? TextUtils.concat(ratios.get(2).weight, "克") : "");
        tv_ys3Noun.setText(ratios.size() >= 3 ? TextUtils.concat(String.valueOf(Math.round(ratios.get(2).caloriesRatio * 100)), "%") : "");
        //饼状图的数据
        initPieView(ratios);
    }

    /**
     * The chart is restyled on every fill, with a large hole, a fixed 225-degree start angle, no
     * rotation by touch and no tap highlight.
     */
    private void initPieView(List<FoodInfoObj.Ratios> data) {

        //不使用百分比数值
        pie_ysCaloriesRatio.setUsePercentValues(false);
        //取消描述
        pie_ysCaloriesRatio.getDescription().setEnabled(false);
        //设置孔洞大小
        pie_ysCaloriesRatio.setHoleRadius(80);
        //不绘制中心文字
        pie_ysCaloriesRatio.setDrawCenterText(false);
        //旋转角度
        pie_ysCaloriesRatio.setRotationAngle(225);
        pie_ysCaloriesRatio.setRotationEnabled(false);
        pie_ysCaloriesRatio.setHighlightPerTapEnabled(false);

        //最多取前三项
        ArrayList<PieEntry> entries = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            // At most three entries, matching the three text slots, so five ratios still give
            // three slices. Each slice is sized by its share of the drawn entries' sum: ratios of
            // 0.5, 0.3 and 0.2 fill half, 30% and 20% of the ring.
            for (int i = 0; i < ((data.size() > 3) ? 3 : data.size()); i++) {
                entries.add(new PieEntry(data.get(i).caloriesRatio));
            }
        }

        // The colors pair with the entries by index, so the largest-first slot order from the sort
        // fixes which color each slot gets.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.color_6BAAF4));
        colors.add(getResources().getColor(R.color.color_6BD5AD));
        colors.add(getResources().getColor(R.color.color_8D8BF5));

        // An empty entry list still builds a data set, so the chart is replaced rather than
        // keeping old slices.
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieData.setValueFormatter(new PercentFormatter());
        //数据和UI绑定
        pie_ysCaloriesRatio.setData(pieData);
        // 刷新
        pie_ysCaloriesRatio.invalidate();
        //不显示图例
        pie_ysCaloriesRatio.getLegend().setEnabled(false);
    }

    /**
     * Each top-level nutrient becomes a row, and its zi entries become nested child rows. An empty
     * amount shows blank on a parent row but "-" on a child row.
     */
    private void initYysView(List<FoodInfoObj.FoodElementInnerObj> data) {
        ll_yysRootView.removeAllViews();
        if (data != null && !data.isEmpty()) {
            for (FoodInfoObj.FoodElementInnerObj obj : data) {
                View itemRoot = View.inflate(mContext,R.layout.layout_nutritionsl_analysis_yys_root,null);

                TextView tv_yysRootKey = itemRoot.findViewById(R.id.tv_yysRootKey);
                TextView tv_yysRootValue = itemRoot.findViewById(R.id.tv_yysRootValue);
                LinearLayout ll_yysChildRootView = itemRoot.findViewById(R.id.ll_yysChildRootView);

                tv_yysRootKey.setText(obj.name);
                // The amount and unit are joined with no space, so "12.5" and "g" show as "12.5g".
                tv_yysRootValue.setText(TextUtils.isEmpty(obj.amount) ? "" : TextUtils.concat(obj.amount, obj.unit));

                if (obj.zi != null && !obj.zi.isEmpty()) {
                    for (FoodInfoObj.FoodElementObj childObj : obj.zi) {
                        View childView = View.inflate(mContext,R.layout.layout_nutritionsl_analysis_yys_child,null);

                        TextView tv_yysChildKey = childView.findViewById(R.id.tv_yysChildKey);
                        TextView tv_yysChildValue = childView.findViewById(R.id.tv_yysChildValue);

                        tv_yysChildKey.setText(childObj.name);
                        tv_yysChildValue.setText(TextUtils.isEmpty(childObj.amount) ? "-" : TextUtils.concat(childObj.amount,childObj.unit));
                        ll_yysChildRootView.addView(childView);
                    }
                }
                ll_yysRootView.addView(itemRoot);
            }
        }
    }

    /**
     * Minerals are grouped by type. A group whose list is null or empty is skipped entirely, title
     * included, so it adds no row at all.
     */
    private void initKwzView(List<FoodInfoObj.FoodElementTypeObj> data) {
        ll_kwzRootView.removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        }
        for (FoodInfoObj.FoodElementTypeObj obj : data) {
            if (obj.list != null && !obj.list.isEmpty()) {
                View itemRoot = View.inflate(mContext,R.layout.layout_nutritionsl_analysis_kwz_root,null);
                TextView tv_kwzTitle = itemRoot.findViewById(R.id.tv_kwzTitle);
                LinearLayout ll_kwzChildRootView = itemRoot.findViewById(R.id.ll_kwzChildRootView);

                tv_kwzTitle.setText(obj.typeName);

                // Empties the freshly inflated child container so that it holds only the rows
                // added below.
                ll_kwzChildRootView.removeAllViews();
                for (FoodInfoObj.FoodElementObj childObj : obj.list) {
                    View itemChildView = View.inflate(mContext,R.layout.layout_nutritionsl_analysis_kwz_child,null);

                    TextView tv_kwzKey = itemChildView.findViewById(R.id.tv_kwzKey);
                    TextView tv_kwzValue = itemChildView.findViewById(R.id.tv_kwzValue);

                    tv_kwzKey.setText(childObj.name);
                    // There is no empty check here, unlike the nutrition rows, so an empty amount
                    // shows only the unit.
                    tv_kwzValue.setText(TextUtils.concat(childObj.amount,childObj.unit));
                    ll_kwzChildRootView.addView(itemChildView);
                }
                ll_kwzRootView.addView(itemRoot);
            }
        }
    }
}
