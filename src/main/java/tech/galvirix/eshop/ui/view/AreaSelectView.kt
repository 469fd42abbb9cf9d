/*
 * Provides a three-wheel province, city and district picker whose lower wheels follow the wheel
 * above them. The constructor inflates the layout, keeps the three wheels and the title, and wires
 * the cancel and confirm buttons. initView then stores the area tree and callback and fills the
 * province wheel. Picking a province calls initCityView, which refills the city wheel and then
 * calls initAreaView for its first city; picking a city calls initAreaView again. All lookups go
 * by name, so when names repeat only the first match is used, and results leave through
 * AreaSelectInter.
 */
package tech.galvirix.eshop.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import tech.galvirix.botulib.ui.view.pickerview.adapter.ArrayWheelAdapter
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView
import tech.galvirix.botulib.ui.view.pickerview.listener.OnItemSelectedListener
import tech.galvirix.eshop.R
import tech.galvirix.ecommerce.bean.AreaObj

/**
 * Description: 区级联动选择
 */
class AreaSelectView : LinearLayout {
    /**
     * Receives selectEvent and cancel; stays null until initView, so button taps before then do
     * nothing.
     */
    private var mAreaSelectInter: AreaSelectInter? = null

    // 省市区数据
    private var mAreaObjs: List<AreaObj>? = null

    // 省 Picker
    private val wv_column_0: WheelView

    // 市 Picker
    private val wv_column_1: WheelView

    // 区 Picker
    private val wv_column_2: WheelView
    private val tv_title: TextView

    /**
     * Shared styling for all three wheels: text size, line spacing multiplier and how many rows
     * show at once.
     */
    private val fontSize = 18f
    private val lineSpacing = 2.5f
    private val itemVisibleCount = 9

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The layout is inflated without a parent and then added to this LinearLayout at the end
        // of the constructor.
        val inflate = View.inflate(context, R.layout.view_area_select, null)
        val tv_no = inflate.findViewById<TextView>(R.id.tv_no)
        tv_title = inflate.findViewById<TextView>(R.id.tv_title)
        val tv_ok = inflate.findViewById<TextView>(R.id.tv_ok)

        //查找id
        wv_column_0 = inflate.findViewById<WheelView>(R.id.wv_column_0)
        wv_column_1 = inflate.findViewById<WheelView>(R.id.wv_column_1)
        wv_column_2 = inflate.findViewById<WheelView>(R.id.wv_column_2)
        //初始化视图事件
        initViewEvent(tv_no, tv_ok)
        addView(inflate)
    }


    /**
     * 初始化事件
     */
    private fun initViewEvent(tv_no: TextView, tv_ok: TextView) {
        //继续绑定事件
        tv_no.setOnClickListener {
            // Cancel only notifies the callback; the view does not hide or remove itself.
            mAreaSelectInter?.cancel()
        }
        tv_ok.setOnClickListener {
            // The three current wheel items are passed as strings (null for an empty wheel), then
            // cancel() is also called, so a confirm reaches both callbacks.
            mAreaSelectInter?.selectEvent(
                wv_column_0.getCurrentSelectItem()?.toString(),
                wv_column_1.getCurrentSelectItem()?.toString(),
                wv_column_2.getCurrentSelectItem()?.toString()
            )
            mAreaSelectInter?.cancel()
        }
    }

    fun initView(areaObjs: List<AreaObj>?, areaSelectInter: AreaSelectInter?): AreaSelectView {
        mAreaSelectInter = areaSelectInter
        this.mAreaObjs = areaObjs
        // 初始化省级数据
        initProvinceView()

        return this
    }

    /**
     * 初始化省级数据
     */
    private fun initProvinceView() {
        // A null or empty list leaves all three wheels untouched, keeping whatever they showed
        // before.
        mAreaObjs?.let { areas ->
            if (areas.isNotEmpty()) {
                //数据源
                val areasString = ArrayList<String>()
                areas.forEach {
                    areasString.add(it.name)
                }
                // 初始化省级视图  setCyclic是否循环滚动
                if (areasString.isNotEmpty()) {
                    // Wheel items are province names in list order, so a scroll to index 2
                    // rebuilds the cities from areasString[2]; before any scroll, the city wheel
                    // is filled for index 0.
                    wv_column_0.run {
                        setTextSize(fontSize)
                        setCyclic(false)
                        setLineSpacingMultiplier(lineSpacing)
                        setItemsVisible(itemVisibleCount)
                        adapter = ArrayWheelAdapter(areasString, 8)
                    }
                    //初始化市级数据
                    initCityView(areasString[0])
                    //列表滚动事件
                    wv_column_0.setOnItemSelectedListener(
                        OnItemSelectedListener { index ->
                            initCityView(areasString[index])
                        }
                    )
                }
            }
        }
    }

    /**
     * 初始化市级数据
     */
    private fun initCityView(provinceName: String) {
        // Holds the city names of the first province whose name matches; mAreaObjs is read with
        // !!, and this method is reached only from initProvinceView's code path, which first
        // checks it for null.
        val areasString = ArrayList<String>()
        //1.确定省 -- 获取市的数据
        for (area in mAreaObjs!!) {
            //2.判断是哪个省 -- 获取其所有市
            if (TextUtils.equals(provinceName, area.name)) {
                //3.获取该区域下面的市
                val city = area.city
                // A province with null or empty cities leaves areasString empty, which empties
                // both lower wheels below.
                if (!city.isNullOrEmpty()) {
                    for (city1 in city) {
                        areasString.add(city1.name)
                    }
                }
                // 跳出循环
                break
            }
        }
        // With no cities, the city and district wheels are emptied. Each call
        // replaces the selection listener, so it always indexes the newly built list, and the
        // selection resets to the first city.
        if (areasString.isNotEmpty()) {
            // 初始化市级视图  setCyclic是否循环滚动
            wv_column_1.run {
                setTextSize(fontSize)
                setCyclic(false)
                setLineSpacingMultiplier(lineSpacing)
                setItemsVisible(itemVisibleCount)
                // After the new adapter, the wheel is set back to item 0 so it agrees with the
                // districts built next for areasString[0].
                adapter = ArrayWheelAdapter(areasString, 8)
                //默认选中
                wv_column_1.currentItem = 0
            }

            //初始化区级数据
            initAreaView(provinceName, areasString[0])
            //列表滚动事件
            wv_column_1.setOnItemSelectedListener(
                OnItemSelectedListener { index ->
                    initAreaView(provinceName, areasString[index])
                }
            )
        } else {
            // Both lower wheels get an adapter over the same empty list, so a confirm then reports
            // null for city and district.
            wv_column_1.adapter = ArrayWheelAdapter(areasString, 8)
            wv_column_2.adapter = ArrayWheelAdapter(areasString, 8)
        }
    }

    /**
     * 初始化区级数据
     */
    private fun initAreaView(provinceName: String, cityName: String) {
        // Holds the district names of the one city matched first by province name and then by city
        // name.
        val areasString = ArrayList<String>()
        //1.确定省 -- 获取市的数据
        for (area in mAreaObjs!!) {
            //2.判断是哪个省 -- 获取其所有市
            if (TextUtils.equals(provinceName, area.name)) {
                //3.获取该区域下面的市
                val city = area.city
                // Only the province's first city with that name is used; a missing city leaves the
                // list empty.
                if (!city.isNullOrEmpty()) {
                    //4.获取指定的城市
                    val ccci = city.firstOrNull {
                        TextUtils.equals(cityName, it.name)
                    }
                    ccci?.let {
                        val area = it.area
                        if (!area.isNullOrEmpty()) {
                            // Districts are plain name strings, so they are copied as they are,
                            // with no further level to follow.
                            areasString.addAll(area)
                        }
                    }
                }
                // 跳出循环
                break
            }
        }
        // When nothing matches, the district wheel is emptied.
        if (areasString.isNotEmpty()) {
            // 初始化区级视图  setCyclic是否循环滚动
            wv_column_2.run {
                setTextSize(fontSize)
                setCyclic(false)
                setLineSpacingMultiplier(lineSpacing)
                setItemsVisible(itemVisibleCount)
                // As with cities, the selection returns to the first district whenever the list is
                // rebuilt.
                adapter = ArrayWheelAdapter(areasString, 8)
                //默认选中
                wv_column_2.currentItem = 0
            }
        } else {
            wv_column_2.adapter = ArrayWheelAdapter(areasString, 8)
        }
    }

    /**
     * Implemented by whoever calls initView; a confirm reaches selectEvent first and cancel
     * second, so cancel also runs after every selection.
     */
    interface AreaSelectInter {
        fun selectEvent(province: String?, city: String?, area: String?)
        fun cancel()
    }


}
