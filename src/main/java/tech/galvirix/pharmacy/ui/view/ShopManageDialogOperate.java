/*
 * Builds and shows the dialogs for the shop-management screens: single-column wheel pickers for
 * shop category, clinic category, coupon type and coupon use scope, a shop QR-code dialog, and a
 * two-stage date-then-time picker. Each public show method stores its activity in the singleton's
 * shared weak reference, inflates its layout with that activity, gets the dialog from
 * MCommonDialogOperate and hands the user's choice to a caller-supplied callback interface. The
 * date-time picker reuses the same three wheels for both stages. Each wheel's options are rebuilt
 * from the wheels to its left and the current clock, so options earlier than now are left out.
 */
package tech.galvirix.pharmacy.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.other.MScanCodeType;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView;
import tech.galvirix.botulib.ui.view.pickerview.listener.OnItemSelectedListener;
import tech.galvirix.botulib.util.MQrCodeUtil;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.clinicbean.other.ClinicCategoryObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopCategoryObj;
import tech.galvirix.pharmacy.enumOperate.DiscountsTypeEnum;
import tech.galvirix.pharmacy.enumOperate.DiscountsUseScopeEnum;
import tech.galvirix.pharmacy.ui.clinicui.adapter.ClinicCategorySelectAdapter;
import tech.galvirix.pharmacy.ui.view.viewAdapter.DiscountsTypeSelectAdapter;
import tech.galvirix.pharmacy.ui.view.viewAdapter.DiscountsUseScopeSelectAdapter;
import tech.galvirix.pharmacy.ui.view.viewAdapter.IntegerSelectAdapter;
import tech.galvirix.pharmacy.ui.view.viewAdapter.ShopCategorySelectAdapter;

/**
 * 门店管理模块弹窗工具类
 */
public class ShopManageDialogOperate {

    /**
     * Created lazily by getInstance and reused from then on, so every caller shares one helper and
     * its weak activity reference.
     */
    private static ShopManageDialogOperate mInstance;               //弹窗工具类实例
    /**
     * Overwritten by every show method with that call's activity and read right after, so get()
     * returns the activity just passed. It is held weakly so the shared singleton does not keep a
     * finished activity alive.
     */
    private WeakReference<Activity> mWeakActivity;                  //上下文

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private ShopManageDialogOperate() {
    }

    /**
     * 获取弹窗工具类实例
     *
     * @return 弹窗工具类实例
     */
    public static ShopManageDialogOperate getInstance() {
        // Double-checked creation: the unlocked check skips locking once the instance exists. The
        // second check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (mInstance == null) {
            synchronized (ShopManageDialogOperate.class) {
                if (mInstance == null) {
                    mInstance = new ShopManageDialogOperate();
                }
            }
        }
        return mInstance;
    }

    /**
     * 展示门店类别选择弹窗
     *
     * @param activity          上下文
     * @param categoryObjs      数据
     * @param categorySelectInter 回调
     * @return 门店类别选择弹窗
     */
    public Dialog showShopCategory(Activity activity, List<ShopCategoryObj> categoryObjs, CategorySelectInter categorySelectInter) {
        // Replaces the shared weak reference; the inflate on the next line reads it back, so the
        // layout is inflated with this call's activity.
        mWeakActivity = new WeakReference<>(activity);
        View view = View.inflate(mWeakActivity.get(), R.layout.dialog_select_singlerow, null);
        TextView v_noView = view.findViewById(R.id.tv_no);
        TextView v_okView = view.findViewById(R.id.tv_ok);
        WheelView wheelView = view.findViewById(R.id.v_wheelView);
        wheelView.setCyclic(false);                                             //是否支持循环滚动
        wheelView.setItemsVisible(5);                                           //设置item个数
        wheelView.setLineSpacingMultiplier(2.5f);                               //设置行间距
        // The adapter wraps the same list the OK handler indexes, so wheel position i maps to
        // categoryObjs.get(i).
        ShopCategorySelectAdapter adapter = new ShopCategorySelectAdapter(categoryObjs);
        wheelView.setAdapter(adapter);
        Dialog dialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(view, false, 0);
        // Cancel only closes the dialog; the callback is not invoked.
        v_noView.setOnClickListener(v -> dialog.dismiss());
        v_okView.setOnClickListener(v -> {
            // Dismissed before the lookup, so the dialog closes even if the lookup or the callback
            // throws.
            dialog.dismiss();
            // Any exception here is printed and swallowed. An empty list (get(0) out of bounds) or
            // a null callback leaves the dialog closed with no selection delivered.
            try {
                categorySelectInter.onSelect(categoryObjs.get(wheelView.getCurrentItem()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
        // Returned so the caller can dismiss it, for example when its own screen goes away.
        return dialog;
    }

    /**
     * 展示科室选择弹窗
     *
     * @param activity                上下文
     * @param categoryObjs            数据
     * @param categorySelectInter      回调
     * @return 科室选择弹窗
     */
    public Dialog showClinicCategory(Activity activity, List<ClinicCategoryObj> categoryObjs,
                                     ClinicCategorySelectInter categorySelectInter) {
        // Same flow as showShopCategory, but with clinic categories and a
        // ClinicCategorySelectInter callback; the wheel index maps directly into categoryObjs.
        mWeakActivity = new WeakReference<>(activity);
        View view = View.inflate(mWeakActivity.get(), R.layout.dialog_select_singlerow, null);
        TextView v_noView = view.findViewById(R.id.tv_no);
        TextView v_okView = view.findViewById(R.id.tv_ok);
        WheelView wheelView = view.findViewById(R.id.v_wheelView);
        wheelView.setCyclic(false);                                             //是否支持循环滚动
        wheelView.setItemsVisible(5);                                           //设置item个数
        wheelView.setLineSpacingMultiplier(2.5f);                               //设置行间距
        ClinicCategorySelectAdapter adapter = new ClinicCategorySelectAdapter(categoryObjs);
        wheelView.setAdapter(adapter);
        Dialog dialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(view, false, 0);
        v_noView.setOnClickListener(v -> dialog.dismiss());
        v_okView.setOnClickListener(v -> {
            dialog.dismiss();
            // As in the shop-category picker, an empty list or null callback only produces a
            // printed stack trace.
            try {
                categorySelectInter.onSelect(categoryObjs.get(wheelView.getCurrentItem()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * 科室分类获取回调接口
     */
    public interface ClinicCategorySelectInter {
        /**
         * 选中的科室分类
         *
         * @param clinicCategoryObj 选中的科室分类
         */
        void onSelect(ClinicCategoryObj clinicCategoryObj);
    }

    /**
     * 门店类别获取回调接口
     */
    public interface CategorySelectInter {
        /**
         * 选中的门店类别
         *
         * @param shopCategoryObj 选中的门店类别
         */
        void onSelect(ShopCategoryObj shopCategoryObj);
    }

    /**************************************************************************
     * 展示门店总二维码弹窗
     ***************************************************************************/

    /**
     * 展示门店总二维码弹窗
     *
     * @param activity                              上下文
     * @param shopId                             门店id
     * @param codeSaveInter              保存时的回调
     */
    public void showShopInfoCodeDialog(Activity activity, String shopId, CodeSaveInter codeSaveInter) {
        mWeakActivity = new WeakReference<>(activity);
        View view = View.inflate(mWeakActivity.get(), R.layout.dialog_shopinfo_code, null);
        ImageView v_shopCodeImg = view.findViewById(R.id.iv_shopCode);
        TextView v_saveCodeTxt = view.findViewById(R.id.tv_saveCode);
        // Centered dialog; its size and background are then overridden through the window below.
        Dialog dialog = MCommonDialogOperate.Companion.getInstance().getDialog(view, true, 0, 0,
                Gravity.CENTER, -1, -2, null);
        Window mWindow = dialog.getWindow();
        // getWindow() can return null; in that case the dialog keeps the helper's default
        // background and size.
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(R.drawable.m_shape_corners_6_solid_fff);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            // Fixed 320 by 430 dp box, converted to pixels for the current screen density.
            lp.width = UScreenUtil.dp2px(320);
            lp.height = UScreenUtil.dp2px(430);
            dialog.onWindowAttributesChanged(lp);
        }

        // TextUtils.isEmpty is also true for null, so a null id becomes an empty string rather
        // than the text "null" in the query string.
        if (TextUtils.isEmpty(shopId)) {
            shopId = "";
        }
        String userId = MUserManager.Companion.getInstance().getUserId();
        // Query parameters for the share link: the current user, a seller flag of 1, the shop id
        // and the shop-detail code type from MScanCodeType.
        String shareParamsTemp = "userId=" + userId + "&isSeller=1&shopId=" + shopId + "&codeType=" + MScanCodeType.SHOP_DETAIL.getCodeType();
        //替换用户的详细信息
        String qrCodeUrl = String.format(Locale.CHINA, ShopManageApi.API_SHARECODE_URL, userId + '&' + shareParamsTemp);
        // The size argument 120 * 4 / 3F is 480 divided as a float by 3, giving 160F; how
        // MQrCodeUtil applies that size is up to it.
        Bitmap shopCodeBitmapTemp = MQrCodeUtil.Companion.getInstance().Create2DCode(mWeakActivity.get(), qrCodeUrl, 120 * 4 / 3F);
        // When no bitmap is produced, the image view keeps what the layout gives it, and the save
        // button below does nothing.
        if (shopCodeBitmapTemp != null) {
            v_shopCodeImg.setImageBitmap(shopCodeBitmapTemp);
        }
        // The handler captures the displayed bitmap, so the saved image is exactly the code on
        // screen. The dialog stays open after saving.
        v_saveCodeTxt.setOnClickListener(v -> {
            if (codeSaveInter != null && shopCodeBitmapTemp != null) {
                codeSaveInter.saveEvent(shopCodeBitmapTemp);
            }
        });
        // Unlike the pickers, this method returns nothing, so callers get no handle to dismiss the
        // dialog.
        dialog.show();
    }

    /**
     * 门店二维码点击保存回调接口
     */
    public interface CodeSaveInter {
        /**
         * 门店二维码点击保存回调
         *
         * @param bitmap      门店二维码bitmap
         */
        void saveEvent(Bitmap bitmap);
    }

    /**************************************************************************
     * 展示优惠券类型选择弹窗
     ***************************************************************************/

    /**
     * 展示优惠券类型选择弹窗
     *
     * @param activity                上下文
     * @param selectInter             回调
     * @return 优惠券类型选择弹窗
     */
    public Dialog showDiscountTypeDialog(Activity activity, DiscountsTypeSelectInter selectInter) {
        mWeakActivity = new WeakReference<>(activity);
        // Insertion order is the wheel order: DISCOUNTS_MJ at index 0, DISCOUNTS_ZK at 1,
        // DISCOUNTS_MK at 2. The OK handler indexes this same list.
        List<DiscountsTypeEnum> discountsTypeEnumList = new ArrayList<>();
        discountsTypeEnumList.add(DiscountsTypeEnum.DISCOUNTS_MJ);
        discountsTypeEnumList.add(DiscountsTypeEnum.DISCOUNTS_ZK);
        discountsTypeEnumList.add(DiscountsTypeEnum.DISCOUNTS_MK);
        View view = View.inflate(mWeakActivity.get(), R.layout.dialog_select_singlerow, null);
        TextView v_noView = view.findViewById(R.id.tv_no);
        TextView v_okView = view.findViewById(R.id.tv_ok);
        WheelView wheelView = view.findViewById(R.id.v_wheelView);
        wheelView.setCyclic(false);                                             //是否支持循环滚动
        wheelView.setItemsVisible(5);                                           //设置item个数
        wheelView.setLineSpacingMultiplier(2.5f);                               //设置行间距
        DiscountsTypeSelectAdapter adapter = new DiscountsTypeSelectAdapter(discountsTypeEnumList);
        wheelView.setAdapter(adapter);
        Dialog dialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(view, false, 0);
        v_noView.setOnClickListener(v -> dialog.dismiss());
        v_okView.setOnClickListener(v -> {
            dialog.dismiss();
            // A null callback is tolerated here by the check rather than by a try/catch; the
            // dialog just closes with nothing reported.
            if (selectInter != null) {
                selectInter.onSelect(discountsTypeEnumList.get(wheelView.getCurrentItem()));
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 优惠券类型获取回调接口
     */
    public interface DiscountsTypeSelectInter {
        /**
         * 选中的优惠券类型
         *
         * @param type 选中的优惠券类型
         */
        void onSelect(DiscountsTypeEnum type);
    }

    /**************************************************************************
     * 展示优惠券使用范围选择弹窗
     ***************************************************************************/

    /**
     * 展示优惠券使用范围选择弹窗
     *
     * @param activity                上下文
     * @param selectInter             回调
     * @return 优惠券使用范围选择弹窗
     */
    public Dialog showDiscountUseScopeDialog(Activity activity, DiscountsUseScopeSelectInter selectInter) {
        mWeakActivity = new WeakReference<>(activity);
        // Two options in wheel order: APPOINT_GOODS at index 0, ALL_GOODS at 1.
        List<DiscountsUseScopeEnum> discountsUseScopeEnumList = new ArrayList<>();
        discountsUseScopeEnumList.add(DiscountsUseScopeEnum.APPOINT_GOODS);
        discountsUseScopeEnumList.add(DiscountsUseScopeEnum.ALL_GOODS);
        View view = View.inflate(mWeakActivity.get(), R.layout.dialog_select_singlerow, null);
        TextView v_noView = view.findViewById(R.id.tv_no);
        TextView v_okView = view.findViewById(R.id.tv_ok);
        WheelView wheelView = view.findViewById(R.id.v_wheelView);
        wheelView.setCyclic(false);                                             //是否支持循环滚动
        wheelView.setItemsVisible(5);                                           //设置item个数
        wheelView.setLineSpacingMultiplier(2.5f);                               //设置行间距
        DiscountsUseScopeSelectAdapter adapter = new DiscountsUseScopeSelectAdapter(discountsUseScopeEnumList);
        wheelView.setAdapter(adapter);
        Dialog dialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(view, false, 0);
        v_noView.setOnClickListener(v -> dialog.dismiss());
        v_okView.setOnClickListener(v -> {
            dialog.dismiss();
            // As with coupon type, a null callback only closes the dialog.
            if (selectInter != null) {
                selectInter.onSelect(discountsUseScopeEnumList.get(wheelView.getCurrentItem()));
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 优惠券使用范围获取回调接口
     */
    public interface DiscountsUseScopeSelectInter {
        /**
         * 选中的优惠券使用范围
         *
         * @param useScopeEnum 选中的优惠券使用范围
         */
        void onSelect(DiscountsUseScopeEnum useScopeEnum);
    }

    /***************************************************************************
     * 展示日期时间选择弹窗
     ***************************************************************************/

    /**
     * 展示日期时间选择弹窗
     *
     * @param activity                上下文
     * @param selectInter             回调
     * @return 日期时间选择弹窗
     */
    public Dialog showDateSelectDialog(Activity activity, DateAndTimeSelectInter selectInter) {
        mWeakActivity = new WeakReference<>(activity);
        View view = View.inflate(mWeakActivity.get(), R.layout.dialog_select_threerow, null);
        TextView v_noView = view.findViewById(R.id.tv_no);
        TextView v_okView = view.findViewById(R.id.tv_ok);
        // The first stage picks the date, so OK is labelled as a next step until
        // showTimeSelectView relabels it.
        v_okView.setText("下一步");
        WheelView wheelView1 = view.findViewById(R.id.v_wheelView1);
        WheelView wheelView2 = view.findViewById(R.id.v_wheelView2);
        WheelView wheelView3 = view.findViewById(R.id.v_wheelView3);
        //设置日期初始值
        initDateSelectWheelView(wheelView1, wheelView2, wheelView3, 0);
        // Order matters: the month wheel reads the year wheel's current item, and the day wheel
        // reads both year and month. So years must be filled first and months before days.
        initDateSelectWheelView(wheelView1, wheelView2, wheelView3, 1);
        initDateSelectWheelView(wheelView1, wheelView2, wheelView3, 2);
        // One dialog serves both stages; only the wheels' contents and the OK button's label and
        // listener change between them.
        Dialog dialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(view, false, 0);
        v_noView.setOnClickListener(v -> dialog.dismiss());
        // The first-stage OK does not dismiss. It captures the chosen date and turns the same
        // three wheels into hour, minute and second wheels.
        v_okView.setOnClickListener(v -> {
            // The cast unboxes the Integer item from IntegerSelectAdapter, so these are the
            // displayed numbers (month 1 to 12), not wheel indexes.
            int year = (int) wheelView1.getCurrentSelectItem();
            int month = (int) wheelView2.getCurrentSelectItem();
            int day = (int) wheelView3.getCurrentSelectItem();

            //切换到时间选择
            showTimeSelectView(dialog, v_okView, wheelView1, wheelView2, wheelView3,
                    year, month, day, selectInter);
        });
        dialog.show();
        return dialog;
    }

    /**
     * 时间选择弹窗逻辑处理
     *
     * @param dialog      弹窗
     * @param okView      确认按钮
     * @param wheelView1  时间选择器1
     * @param wheelView2  时间选择器2
     * @param wheelView3  时间选择器3
     * @param year        年
     * @param month       月
     * @param day         日
     * @param selectInter 时间获取结果回调
     */
    private void showTimeSelectView(Dialog dialog, TextView okView, WheelView wheelView1,
                                    WheelView wheelView2, WheelView wheelView3, int year, int month, int day,
                                    DateAndTimeSelectInter selectInter) {
        // Second stage: the button now confirms, and the listener set below replaces the
        // date-stage one, so later clicks go to the time handler.
        okView.setText("确定");

        // Hours first, because the minute and second wheels are built from the hour wheel's (and
        // minute wheel's) current item.
        initTimeSelectWheelView(wheelView1, wheelView2, wheelView3, 0, year, month, day);
        initTimeSelectWheelView(wheelView1, wheelView2, wheelView3, 1, year, month, day);
        initTimeSelectWheelView(wheelView1, wheelView2, wheelView3, 2, year, month, day);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = (int) wheelView1.getCurrentSelectItem();
                int minute = (int) wheelView2.getCurrentSelectItem();
                int second = (int) wheelView3.getCurrentSelectItem();

                if (selectInter != null) {
                    // Fields are formatted without zero padding; for example month 3, day 5, hour
                    // 9, minute 7, second 0 give "-3-5 9:7:0" after the year. Parsing to millis
                    // and formatting back with the same pattern produces the string passed to the
                    // callback along with the millis.
                    String dateAndTimeTemp = String.format(Locale.CHINA, "%d-%d-%d %d:%d:%d",
                            year, month, day, hour, minute, second);
                    long timeMillis = UTimeUtil.formatModel2Time(dateAndTimeTemp, "yyyy-MM-dd HH:mm:ss");
                    selectInter.onSelect(UTimeUtil.getTimeStr(timeMillis, "yyyy-MM-dd HH:mm:ss"), timeMillis);
                }

                // Dismissed after the callback, and also when no callback was given.
                dialog.dismiss();
            }
        });
    }

    /**
     * 初始化日期时间选择控件
     *
     * @param wheelView1 时间选择器1
     * @param wheelView2 时间选择器2
     * @param wheelView3 时间选择器3
     * @param type       时间单位
     */
    private void initDateSelectWheelView(WheelView wheelView1, WheelView wheelView2, WheelView wheelView3, int type) {
        // type 0 fills the year wheel, 1 the month wheel and 2 the day wheel; any other value does
        // nothing.
        if (type == 0) {
            // Five entries: the current year and the next four.
            List<Integer> initData = getYears(5);
            wheelView1.setCyclic(false);                                            //是否支持循环滚动
            wheelView1.setItemsVisible(5);                                          //设置item个数
            wheelView1.setLineSpacingMultiplier(2.5f);                              //设置行间距
            IntegerSelectAdapter adapter = new IntegerSelectAdapter(initData);
            wheelView1.setAdapter(adapter);
            //选中监听
            wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
                // A new year can change which months and days are allowed, so both dependent
                // wheels are rebuilt, month before day.
                @Override
                public void onItemSelected(int index) {
                    //重置月、日的设置值
                    initDateSelectWheelView(wheelView1, wheelView2, wheelView3, 1);
                    initDateSelectWheelView(wheelView1, wheelView2, wheelView3, 2);
                }
            });
        } else if (type == 1) {
            // Reads the year wheel's current value, so the year wheel must already hold data.
            int year = (int) wheelView1.getCurrentSelectItem();
            // In the current year, only this month onward is offered; any other year offers 1 to
            // 12.
            List<Integer> initData = getMonth(year);
            wheelView2.setCyclic(false);                                            //是否支持循环滚动
            wheelView2.setItemsVisible(5);                                          //设置item个数
            wheelView2.setLineSpacingMultiplier(2.5f);                              //设置行间距
            IntegerSelectAdapter adapter = new IntegerSelectAdapter(initData);
            wheelView2.setAdapter(adapter);
            //选中监听
            wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
                // Changing the month only changes the day list, so only the day wheel is rebuilt.
                @Override
                public void onItemSelected(int index) {
                    initDateSelectWheelView(wheelView1, wheelView2, wheelView3, 2);
                }
            });
            // Resets to the first month, so the day wheel built next uses that month; in the
            // current year this is the current month.
            wheelView2.setCurrentItem(0);
        } else if (type == 2) {
            int year = (int) wheelView1.getCurrentSelectItem();
            int month = (int) wheelView2.getCurrentSelectItem();
            List<Integer> initData = getDays(year, month);
            wheelView3.setCyclic(false);                                            //是否支持循环滚动
            wheelView3.setItemsVisible(5);                                          //设置item个数
            wheelView3.setLineSpacingMultiplier(2.5f);                              //设置行间距
            IntegerSelectAdapter adapter = new IntegerSelectAdapter(initData);
            wheelView3.setAdapter(adapter);
            // Back to the first day, so the selection is not left at an index past the end of a
            // shorter list, such as 31 days replaced by 28.
            wheelView3.setCurrentItem(0);
        }
    }

    /**
     * 初始化日期时间选择控件
     *
     * @param wheelView1    时间选择器1
     * @param wheelView2    时间选择器2
     * @param wheelView3    时间选择器3
     * @param type          时间单位
     * @param selectYear    已选年
     * @param selectMonth   已选月
     * @param selectDay     已选日
     */
    private void initTimeSelectWheelView(WheelView wheelView1, WheelView wheelView2, WheelView wheelView3, int type,
                                         int selectYear, int selectMonth, int selectDay) {
        // The clock is read on every call, so each wheel is compared against the time at the
        // moment it is rebuilt.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));

        int realYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 matches the 1-to-12 month values from the date
        // wheels.
        int realMonth = calendar.get(Calendar.MONTH) + 1;
        int realDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Earlier hours, minutes and seconds are removed only when the chosen date is today.
        boolean isToday = (realYear == selectYear && realMonth == selectMonth && realDay == selectDay);
        if (type == 0) {
            // Starts at the current hour when the date is today, otherwise at 0; the list always
            // runs up to 23.
            List<Integer> initData = getHours(isToday, calendar.get(Calendar.HOUR_OF_DAY));
            wheelView1.setCyclic(false);                                            //是否支持循环滚动
            wheelView1.setItemsVisible(5);                                          //设置item个数
            wheelView1.setLineSpacingMultiplier(2.5f);                              //设置行间距
            IntegerSelectAdapter adapter = new IntegerSelectAdapter(initData);
            wheelView1.setAdapter(adapter);
            //选中监听
            wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
                // A new hour can change the allowed minutes and seconds, so both are rebuilt,
                // minutes first.
                @Override
                public void onItemSelected(int index) {
                    //重置分、秒的设置值
                    initTimeSelectWheelView(wheelView1, wheelView2, wheelView3, 1,
                            selectYear, selectMonth, selectDay);
                    initTimeSelectWheelView(wheelView1, wheelView2, wheelView3, 2,
                            selectYear, selectMonth, selectDay);
                }
            });
            // Resets to the first hour; the minute and second wheels built next read this value.
            wheelView1.setCurrentItem(0);
        } else if (type == 1) {
            int currentHour = (int) wheelView1.getCurrentSelectItem();
            // Minutes are cut only when the date is today and the selected hour is the current
            // hour. At 14:37 with hour 14 selected, the list is 37 to 59.
            List<Integer> initData = getMinutes(isToday && (currentHour == calendar.get(Calendar.HOUR_OF_DAY)),
                    calendar.get(Calendar.MINUTE));
            wheelView2.setCyclic(false);                                            //是否支持循环滚动
            wheelView2.setItemsVisible(5);                                          //设置item个数
            wheelView2.setLineSpacingMultiplier(2.5f);                              //设置行间距
            IntegerSelectAdapter adapter = new IntegerSelectAdapter(initData);
            wheelView2.setAdapter(adapter);
            //选中监听
            wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
                // A new minute only affects the allowed seconds.
                @Override
                public void onItemSelected(int index) {
                    initTimeSelectWheelView(wheelView1, wheelView2, wheelView3, 2,
                            selectYear, selectMonth, selectDay);
                }
            });
            // Resets to the first minute so the second wheel built next compares against it.
            wheelView2.setCurrentItem(0);
        } else if (type == 2) {
            int currentHour = (int) wheelView1.getCurrentSelectItem();
            int currentMin = (int) wheelView2.getCurrentSelectItem();
            // Seconds are cut only when date, hour and minute all match the current time;
            // otherwise the full 0 to 59 range is offered.
            List<Integer> initData = getSeconds(isToday && (currentHour == calendar.get(Calendar.HOUR_OF_DAY))
                            && (currentMin == calendar.get(Calendar.MINUTE)),
                    calendar.get(Calendar.SECOND));
            wheelView3.setCyclic(false);                                            //是否支持循环滚动
            wheelView3.setItemsVisible(5);                                          //设置item个数
            wheelView3.setLineSpacingMultiplier(2.5f);                              //设置行间距
            IntegerSelectAdapter adapter = new IntegerSelectAdapter(initData);
            wheelView3.setAdapter(adapter);
            wheelView3.setCurrentItem(0);
        }
    }

    /**
     * 日期时间选择获取回调接口
     */
    public interface DateAndTimeSelectInter {
        /**
         * 选中的日期时间
         *
         * @param dateAndTimeTemp 选中的日期时间字符串
         * @param timeMillis      选中的日期时间毫秒数
         */
        void onSelect(String dateAndTimeTemp, long timeMillis);
    }

    /**
     * 获取可选择的年
     *
     * @param maxNum 最大数量
     * @return 年
     */
    private List<Integer> getYears(int maxNum) {
        List<Integer> years = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        // Consecutive years from the current one; a maxNum of 0 or less yields an empty list.
        for (int i = 0; i < maxNum; i++) {
            years.add(currentYear + i);
        }
        return years;
    }

    /**
     * 根据当前年，获取可选择的月
     *
     * @param currentSelectYear 当前年
     * @return 月
     */
    private List<Integer> getMonth(int currentSelectYear) {
        List<Integer> months = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // In the current year, months start at the current one. Calendar.MONTH is zero-based, so
        // currentMonth + i with i from 1 gives the 1-based month onward. For example, MONTH 4
        // gives 5 to 12, eight entries.
        if (currentSelectYear == currentYear) {
            int currentMonth = calendar.get(Calendar.MONTH);
            for (int i = 1; i <= (12 - currentMonth); i++) {
                months.add(currentMonth + i);
            }
        } else {
            // Any other year offers all twelve months.
            for (int i = 1; i <= 12; i++) {
                months.add(i);
            }
        }

        return months;
    }

    /**
     * 根据当前月，获取可选择的日
     *
     * @param currentSelectYear  当前年
     * @param currentSelectMonth 当前月
     * @return 日
     */
    private List<Integer> getDays(int currentSelectYear, int currentSelectMonth) {
        List<Integer> days = new ArrayList<>();

        // Starts at 31 days; February and the four 30-day months are handled below.
        int monthDayNum = 31;
        if (currentSelectMonth == 2) {//判断是否是闰年
            monthDayNum = 29;
            // February gets 29 only when the year is divisible by 4 and not by 100: 2024 gives 29,
            // while 2023 and 1900 give 28.
            if ((currentSelectYear % 4) != 0 || (currentSelectYear % 100) == 0) {
                monthDayNum = 28;
            }
        } else if (currentSelectMonth == 4 || currentSelectMonth == 6 || currentSelectMonth == 9 || currentSelectMonth == 11) {
            monthDayNum = 30;
        }

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // currentMonth is zero-based while the parameter is 1-based, hence the minus one.
        if (currentYear == currentSelectYear && currentMonth == (currentSelectMonth - 1)) {
            // Counts from today to the month's end inclusive. Day 28 in a 30-day month gives i
            // from 0 to 2, so 28, 29, 30.
            for (int i = 0; i <= (monthDayNum - currentDay); i++) {
                days.add(currentDay + i);
            }
        } else {
            // Any month other than the current one offers every day from 1.
            for (int i = 1; i <= monthDayNum; i++) {
                days.add(i);
            }
        }

        return days;
    }

    /**
     * 根据当前日，获取可选择的小时
     *
     * @param isOneDay    是不是同一天
     * @param currentHour 当前小时
     * @return 小时
     */
    private List<Integer> getHours(boolean isOneDay, int currentHour) {
        // Any other day starts at hour 0. Today starts at the current hour; for example 15 gives
        // 15 to 23, nine entries.
        if (!isOneDay) {
            currentHour = 0;
        }

        List<Integer> hours = new ArrayList<>();
        int maxHour = 23;
        for (int i = currentHour; i <= maxHour; i++) {
            hours.add(i);
        }
        return hours;
    }

    /**
     * 根据当前小时，获取可选择的分钟
     *
     * @param isOneHour     是不是同一小时
     * @param currentMinute 当前分钟
     * @return 分钟
     */
    private List<Integer> getMinutes(boolean isOneHour, int currentMinute) {
        // Outside the current hour, the list starts at 0. Minute 59 in the current hour leaves the
        // single entry 59, so for inputs 0 to 59 the list is never empty.
        if (!isOneHour) {
            currentMinute = 0;
        }

        List<Integer> minutes = new ArrayList<>();
        int maxMinute = 59;
        for (int i = currentMinute; i <= maxMinute; i++) {
            minutes.add(i);
        }
        return minutes;
    }

    /**
     * 根据当前分钟，获取可选择的秒
     *
     * @param isOneDay      是不是同一分钟
     * @param currentSecond 当前秒
     * @return 秒
     */
    private List<Integer> getSeconds(boolean isOneDay, int currentSecond) {
        // The caller passes true only when date, hour and minute all match now. Otherwise the full
        // range 0 to 59 is returned.
        if (!isOneDay) {
            currentSecond = 0;
        }

        List<Integer> seconds = new ArrayList<>();
        int maxSecond = 59;
        for (int i = currentSecond; i <= maxSecond; i++) {
            seconds.add(i);
        }
        return seconds;
    }
}
