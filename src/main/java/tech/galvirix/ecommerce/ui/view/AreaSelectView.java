/*
 * Shows a three-column wheel picker for province, city and district, filled from a list of AreaObj
 * entries. After construction, initView must be called to store the data and the callback; it
 * fills the province wheel, and each province or city choice rebuilds the columns to its right and
 * resets them to their first entry. Lookups go by name, so the first entry whose name matches is
 * the one used. The cancel and confirm buttons report through AreaSelectInter; confirm passes the
 * three current wheel values and then also calls cancel.
 */
package tech.galvirix.ecommerce.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.view.pickerview.adapter.ArrayWheelAdapter;
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView;
import tech.galvirix.botulib.ui.view.pickerview.listener.OnItemSelectedListener;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.AreaObj;

public class AreaSelectView extends LinearLayout {

    private WheelView wv_column_0;
    private WheelView wv_column_1;
    private WheelView wv_column_2;

    /**
     * Styling shared by all three wheels; a column is restyled with these values each time it is
     * refilled.
     */
    private float fontSize = 18f;
    private float lineSpacing = 2.5f;
    private int itemVisibleCount = 9;

    // 地区数据源
    private List<AreaObj> mAreaObjs;
    private TextView tv_title;
    private AreaSelectInter mAreaSelectInter;

    /**
     * Callback for the picker buttons; cancel follows both the cancel button and a confirm, so a
     * host can dismiss the picker in one place.
     */
    public interface AreaSelectInter {
        void cancel();

        void selectEvent(String province, String city, String area);
    }

    public AreaSelectView(Context context) {
        this(context, null);
    }

    public AreaSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated without a parent, its views are looked up, and it is then added
        // as this view's child.
        View view = View.inflate(context, R.layout.view_area_select, null);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        wv_column_0 = (WheelView) view.findViewById(R.id.wv_column_0);
        wv_column_1 = (WheelView) view.findViewById(R.id.wv_column_1);
        wv_column_2 = (WheelView) view.findViewById(R.id.wv_column_2);

        initViewEvent(tv_no, tv_ok);
        addView(view);
    }

    /**
     * 初始化地市区的选中按钮事件
     *
     * @param tv_no
     * @param tv_ok
     */
    private void initViewEvent(TextView tv_no, TextView tv_ok) {
        tv_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAreaSelectInter != null) {
                    mAreaSelectInter.cancel();
                }
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAreaSelectInter != null) {
                    // Values come from whatever each wheel shows now; when the chosen province or
                    // city has no children, that column holds a single blank entry, so the
                    // callback gets an empty string for it.
                    String province = String.valueOf(wv_column_0.getCurrentSelectItem());
                    String city = String.valueOf(wv_column_1.getCurrentSelectItem());
                    String area = String.valueOf(wv_column_2.getCurrentSelectItem());
                    mAreaSelectInter.selectEvent(province, city, area);
                    mAreaSelectInter.cancel();
                }
            }
        });
    }

    /**
     * 初始化数据
     *
     * @param areaObjs
     */
    public AreaSelectView initView(List<AreaObj> areaObjs, AreaSelectInter areaSelectInter) {
        // Returns this so the call can follow the constructor; a null or empty list leaves the
        // wheels untouched, otherwise the city and district wheels are rebuilt from the first
        // province.
        mAreaSelectInter = areaSelectInter;
        mAreaObjs = areaObjs;
        initProvinceView();
        return this;
    }

    /**
     * 初始化省
     */
    private void initProvinceView() {
        if (mAreaObjs != null && !mAreaObjs.isEmpty()) {
            // 获取省份
            final List<String> provinces = new ArrayList<>();
            for (AreaObj item : mAreaObjs) {
                provinces.add(item.name);
            }
            if (!provinces.isEmpty()) {
                wv_column_0.setTextSize(fontSize);// 设置字体大小
                wv_column_0.setCyclic(false);// 禁止WheelView循环显示
                wv_column_0.setLineSpacingMultiplier(lineSpacing);// 设置间距倍数
                wv_column_0.setItemsVisible(itemVisibleCount);// 多少项可见
                // Province names are added in list order, so a wheel index lines up with
                // provinces, which the listener below reads with provinces.get(index).
                wv_column_0.setAdapter(new ArrayWheelAdapter<>(provinces, 8));// 设置适配器
                // 获取第一个省份的所有城市
                initCityView(provinces.get(0));
                // The listener is attached after the first fill; each selection rebuilds the city
                // wheel, which in turn rebuilds the district wheel.
                wv_column_0.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        initCityView(provinces.get(index));
                    }
                });
            }
        }
    }

    /**
     * 初始化市
     *
     * @param province
     */
    private void initCityView(final String province) {
        // 获取所有的城市
        final List<String> citys = new ArrayList<>();
        // 匹配出对应的省
        for (AreaObj item : mAreaObjs) {
            // Only the first province with this name is used, because the loop breaks once it has
            // been handled.
            if (!TextUtils.equals(province, item.name)) {
                continue;
            }
            // A province without cities leaves citys empty, so a blank entry replaces columns 1
            // and 2.
            if (item.city == null || item.city.isEmpty()) {
                break;
            }
            for (AreaObj.City item2 : item.city) {
                citys.add(item2.name);
            }
            break;
        }
        // The placeholder guarantees at least one item, so the adapter is never empty and
        // citys.get(0) below is valid.
        if (citys.isEmpty()) {
            citys.add("");
        }
        if (!citys.isEmpty()) {
            wv_column_1.setTextSize(fontSize);// 设置字体大小
            wv_column_1.setCyclic(false);// 禁止WheelView循环显示
            wv_column_1.setLineSpacingMultiplier(lineSpacing);// 设置间距倍数
            wv_column_1.setItemsVisible(itemVisibleCount);// 多少项可见
            wv_column_1.setAdapter(new ArrayWheelAdapter<>(citys, 8));// 设置适配器
            // Index 0 is selected so the wheel agrees with initAreaView(province, citys.get(0)) on
            // the next line.
            wv_column_1.setCurrentItem(0);
            initAreaView(province, citys.get(0));
            wv_column_1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // province is captured for each rebuild, so this listener looks up districts
                    // under the province that filled the wheel.
                    initAreaView(province, citys.get(index));
                }
            });
        }
    }

    /**
     * 初始化区域
     *
     * @param province
     * @param city
     */
    private void initAreaView(String province, String city) {
        // 获取所有的区
        final List<String> areas = new ArrayList<>();
        // 匹配出对应的省
        Finish:
        for (AreaObj item : mAreaObjs) {
            // Example: for province P with cities [A, B] where B has no districts, choosing B hits
            // the inner break, then the break after the city loop ends the scan with areas empty;
            // a city that has districts leaves both loops at once through break Finish.
            if (TextUtils.equals(province, item.name)) {
                if (item.city == null || item.city.isEmpty()) {
                    break;
                }
                for (AreaObj.City item2 : item.city) {
                    if (TextUtils.equals(city, item2.name)) {
                        if (item2.area == null || item2.area.isEmpty()) {
                            break;
                        }
                        areas.addAll(item2.area);
                        break Finish;
                    }
                }
                break;
            }
        }
        // Same placeholder rule as the city column, so the district wheel always gets at least one
        // item.
        if (areas.isEmpty()) {
            areas.add("");
        }
        if (!areas.isEmpty()) {
            wv_column_2.setTextSize(fontSize);// 设置字体大小
            wv_column_2.setCyclic(false);// 禁止WheelView循环显示
            wv_column_2.setLineSpacingMultiplier(lineSpacing);// 设置间距倍数
            wv_column_2.setItemsVisible(itemVisibleCount);// 多少项可见
            wv_column_2.setAdapter(new ArrayWheelAdapter<>(areas, 8));// 设置适配器
            wv_column_2.setCurrentItem(0);
        }
    }

}
