/*
 * Loads region data from bundled JSON assets on background threads and hands it to caller-supplied
 * callbacks. getAreas parses area.json into a list on each call and invokes its callback on the
 * worker thread. getEShopAreas keeps the parsed ecommerceArea.json in a field that is reused
 * across calls. It resolves free-text province, city and district strings against that data and
 * delivers the first match through the application handler. Both methods hold the Context only
 * weakly and read it on the worker thread.
 */
package tech.galvirix.eshop.service;

import android.content.Context;
import android.text.TextUtils;

import com.android.baselib.log.ULog;
import com.android.baselib.util.UJsonUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.ecommerce.bean.AreaObj;
import tech.galvirix.eshop.bean.other.EShopAreaObj;

public class AreaOperate {

    private static AreaOperate mInstance;
    /**
     * Replaced on each call and read by the thread that call starts, so the asset read uses
     * whichever context was stored most recently.
     */
    private WeakReference<Context> mWeakReferenceContext;
    /**
     * Cache for getEShopAreas, written and read on worker threads. It is reloaded when it is null
     * or when any of its three collections is null or empty, and it is cleared on a read error so
     * the next call retries.
     */
    private EShopAreaObj mEcommerceAreaObj;

    private AreaOperate() {
    }

    public static AreaOperate getInstance() {
        if (mInstance == null) {
            synchronized (AreaOperate.class) {
                if (mInstance == null) {
                    mInstance = new AreaOperate();
                }
            }
        }
        return mInstance;
    }

    /**
     * 省市区查询
     */
    public void getAreas(Context context, final AreaQueryInter queryInter) {
        mWeakReferenceContext = new WeakReference<>(context);
        new Thread(() -> {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try (InputStream in = mWeakReferenceContext.get().getAssets().open("area.json");
                 BufferedInputStream bufferedInputStream = new BufferedInputStream(in)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = bufferedInputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                // Bytes are decoded with the platform default charset. An empty file produces no
                // callback, and on an IOException the error is logged and the callback is never
                // invoked.
                String ecommerceJson = byteArrayOutputStream.toString();
                if (!TextUtils.isEmpty(ecommerceJson)) {
                    // Runs on the worker thread, not the main thread, unlike the delivery in
                    // getEShopAreas.
                    queryInter.getAreas(UJsonUtil.parseJson2List(ecommerceJson, AreaObj.class));
                }

            } catch (IOException e) {
                ULog.INSTANCE.e(e.getMessage(), e);
            }
        }).start();
    }



    /**
     * 电商专用省市区查询
     */
    public void getEShopAreas(Context context, String province, String city, String area, EShopAreasInter areasInter) {
        mWeakReferenceContext = new WeakReference<>(context);
        new Thread(() -> {

            if (mEcommerceAreaObj == null || mEcommerceAreaObj.provinces == null ||
                    mEcommerceAreaObj.citys == null || mEcommerceAreaObj.areas == null ||
                    mEcommerceAreaObj.provinces.isEmpty() || mEcommerceAreaObj.citys.isEmpty() ||
                    mEcommerceAreaObj.areas.isEmpty()) {

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try (InputStream in = mWeakReferenceContext.get().getAssets().open("ecommerceArea.json");
                     BufferedInputStream bufferedInputStream = new BufferedInputStream(in)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = bufferedInputStream.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                    String ecommerceJson = byteArrayOutputStream.toString();
                    if (!TextUtils.isEmpty(ecommerceJson)) {
                        mEcommerceAreaObj = UJsonUtil.parseJson2Obj(ecommerceJson, EShopAreaObj.class);
                        ULog.INSTANCE.e("什么===" + mEcommerceAreaObj.toString());
                    }

                } catch (IOException e) {
                    ULog.INSTANCE.e(e.getMessage(), e);
                    mEcommerceAreaObj = null;
                }
            }

            if (mEcommerceAreaObj != null) {

                for (EShopAreaObj.ProvincesObj pro : mEcommerceAreaObj.provinces) {
                    // Matching is by substring: the caller's text need only contain the stored
                    // name, so a longer label with a suffix still matches. Provinces are tried in
                    // list order.
                    if (province.contains(pro.name)) {

                        // Cities are looked up by province id and districts by city id; an absent
                        // or empty entry skips to the next candidate.
                        ArrayList<EShopAreaObj.CitysObj> proCitys = mEcommerceAreaObj.citys.get(pro.id);

                        if (proCitys == null || proCitys.isEmpty())
                            continue;

                        for (EShopAreaObj.CitysObj city_item : proCitys) {
                            if (city.contains(city_item.name)) {

                                ArrayList<EShopAreaObj.AreasObj> cityAreas = mEcommerceAreaObj.areas.get(city_item.id);
                                if (cityAreas == null || cityAreas.isEmpty())
                                    continue;

                                for (EShopAreaObj.AreasObj area_item : cityAreas) {
                                    if (area.contains(area_item.name)) {

                                        // Posting moves the callback off the worker thread. The
                                        // return ends the search after the first matching
                                        // province, city and district triple; if nothing matches,
                                        // the callback is never called.
                                        MBoTuApplication.getHandler().post(() -> areasInter.getAreas(pro, city_item, area_item));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }).start();
    }

    public interface AreaQueryInter {
        void getAreas(List<AreaObj> areaObjList);
    }

    public interface EShopAreasInter {
        void getAreas(EShopAreaObj.ProvincesObj provincesObj, EShopAreaObj.CitysObj citysObj, EShopAreaObj.AreasObj areasObj);
    }
}
