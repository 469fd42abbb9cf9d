/*
 * Saves merchant-onboarding category lists as JSON strings in shared preferences through the
 * USpUtil singleton, and formats number strings for display. Each put turns a non-empty list into
 * JSON, or writes an empty string for a null or empty list. The matching get turns an empty stored
 * value back into null. Second-level shop categories are stored under a key that is the
 * first-category string itself, so their getter must be called with that same string.
 */
package tech.galvirix.pharmacy.service;

import android.text.TextUtils;

import com.android.baselib.util.UJsonUtil;
import com.android.baselib.util.USpUtil;

import java.util.List;

import tech.galvirix.pharmacy.bean.clinicbean.other.ClinicCategoryObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopCategoryObj;

/**
 * 商家入驻参数保存
 */
public class ShopManageDataOperate {

    private static ShopManageDataOperate mInstance;

    private ShopManageDataOperate() {
    }

    /**
     * Double-checked lock: the outer null test skips locking once the instance exists. The inner
     * test stops two threads that both saw null from each creating an instance.
     */
    public static ShopManageDataOperate getInstance() {
        if (mInstance == null) {
            synchronized (ShopManageDataOperate.class) {
                if (mInstance == null) {
                    mInstance = new ShopManageDataOperate();
                }
            }
        }
        return mInstance;
    }

    public void putShopJoinFirstCategory(List<ShopCategoryObj> objs) {
        String hostCategoryObj = "";
        if (objs != null && !objs.isEmpty()) {
            hostCategoryObj = UJsonUtil.parseObj2Json(objs);
        }
        USpUtil.getInstance().put("SHOP_FIRSTCATEGORY", hostCategoryObj);
    }

    public List<ShopCategoryObj> getShopJoinFirstCategory() {
        String hostCategoryObj = USpUtil.getInstance().getString("SHOP_FIRSTCATEGORY", "");
        if (!TextUtils.isEmpty(hostCategoryObj)) {
            return UJsonUtil.parseJson2List(hostCategoryObj, ShopCategoryObj.class);
        }
        return null;
    }

    /**
     * Returns without writing when fristCategory is null or empty, because that string is used as
     * the preference key.
     */
    public void putShopJoinSecondCategory(String fristCategory, List<ShopCategoryObj> objs) {
        if (TextUtils.isEmpty(fristCategory)) {
            return;
        }
        String secondCategoryObj = "";
        if (objs != null && !objs.isEmpty()) {
            secondCategoryObj = UJsonUtil.parseObj2Json(objs);
        }
        USpUtil.getInstance().put(fristCategory, secondCategoryObj);
    }

    /**
     * Reads back what putShopJoinSecondCategory stored under the same first-category string.
     * Returns null for an empty key, for a key never written, or for a key saved with an empty
     * list.
     */
    public List<ShopCategoryObj> getShopJoinSecondCategory(String fristCategory) {
        if (TextUtils.isEmpty(fristCategory)) {
            return null;
        }
        String secondCategoryObj = USpUtil.getInstance().getString(fristCategory, "");
        if (!TextUtils.isEmpty(secondCategoryObj)) {
            return UJsonUtil.parseJson2List(secondCategoryObj, ShopCategoryObj.class);
        }
        return null;
    }

    /**
     * Strips trailing zeros and then a trailing point, but only while a point remains, so zeros in
     * the integer part are kept. For example, "12.50" gives "12.5", and "100.00" goes to "100."
     * and then to "100". Null returns an empty string.
     */
    public String initMoneyValue(String value) {
        if (!TextUtils.isEmpty(value) && value.contains(".")) {
            while (value.contains(".") && (value.endsWith("0") || value.endsWith("."))) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value == null ? "" : value.trim();
    }

    /**
     * Divides the number by ten, so "85" gives 8.5, and "90" gives 9.0, which the loop trims to
     * "9". A negative result is multiplied back by ten, so "-5" returns "-5". Non-numeric or null
     * input throws from Double.valueOf.
     */
    public String initZKValue(String value) {
        Double dValue = Double.valueOf(value);
        dValue = dValue / 10;
        if (dValue < 0) {
            dValue = dValue * 10;
        }
        value = String.valueOf(dValue);
        if (!TextUtils.isEmpty(value) && value.contains(".")) {
            while (value.contains(".") && (value.endsWith("0") || value.endsWith("."))) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value.trim();
    }

    public void putClnicJoinFirstCategory(List<ClinicCategoryObj> objs) {
        String hostCategoryObj = "";
        if (objs != null && !objs.isEmpty()) {
            hostCategoryObj = UJsonUtil.parseObj2Json(objs);
        }
        USpUtil.getInstance().put("CLINIC_FIRSTCATEGORY", hostCategoryObj);
    }

    /**
     * Reads back what putClnicJoinFirstCategory stored, and returns null when nothing or an empty
     * list was saved.
     */
    public List<ClinicCategoryObj> getClinicTypeCategory() {
        String hostCategoryObj = USpUtil.getInstance().getString("CLINIC_FIRSTCATEGORY", "");
        if (!TextUtils.isEmpty(hostCategoryObj)) {
            return UJsonUtil.parseJson2List(hostCategoryObj, ClinicCategoryObj.class);
        }
        return null;
    }
}
