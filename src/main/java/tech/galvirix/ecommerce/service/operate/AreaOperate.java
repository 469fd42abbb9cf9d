/*
 * Loads province, city and district data from two bundled asset JSON files on background threads
 * and hands the results to caller-supplied callbacks. getAreas reads and parses area.json on every
 * call and calls its callback on the worker thread. getEcommerceAreas keeps the parsed
 * ecommerceArea.json in a field and reloads it only when that object or any of its three
 * collections is null or empty. It then matches the caller's names down the province, city and
 * district levels and posts the first match through the application handler. Both methods
 * overwrite one shared weak Context reference that their worker threads read.
 */
package tech.galvirix.ecommerce.service.operate;

import android.content.Context;
import android.text.TextUtils;

import com.android.baselib.log.ULog;
import com.android.baselib.util.UJsonUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.ecommerce.bean.AreaObj;
import tech.galvirix.ecommerce.bean.EcommerceAreaObj;

/**
 * @Description: 省市区数据
 */
public class AreaOperate {
    /**
     * The one instance handed out by getInstance.
     */
    private static AreaOperate mInstance;

    /**
     * The first check skips the lock once the instance exists; the second check, inside the class
     * lock, makes two threads racing on the first call create only one instance.
     */
    public static AreaOperate getInstance() {
        if (null == mInstance) {
            synchronized (AreaOperate.class) {
                if (null == mInstance) {
                    mInstance = new AreaOperate();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private AreaOperate() {
    }

    //电商的省市区数据
    private EcommerceAreaObj mEcommerceAreaObj;

    /**
     * Shared by both loaders and replaced on every call, so a worker thread reads whichever
     * Context was stored last when it runs; the weak reference does not keep that Context alive.
     */
    private WeakReference<Context> mWeakReferenceContext;

    /**
     * 获取省市区list
     */
    public void getAreas(Context context, AreaQueryInter queryInter) {
        mWeakReferenceContext = new WeakReference<>(context);
        // Each call starts a new plain thread, so queryInter is invoked on that worker thread, not
        // on the main thread.
        new Thread(() -> {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // try-with-resources closes the buffered stream, and the asset stream it wraps, even
            // when reading throws.
            try (BufferedInputStream bif = new BufferedInputStream(mWeakReferenceContext.get().getAssets().open("area.json"))) {
                // Copies in 8 KB chunks until read returns -1 at end of stream; the
                // ByteArrayOutputStream grows as needed.
                byte[] buf = new byte[8 * 1024];
                int len;
                while ((len = bif.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                }
                // toString decodes the bytes with the platform default charset.
                String areaJson = outputStream.toString();
                // An empty file, like an IOException, produces no callback at all, so a caller
                // gets no reply in those cases.
                if (!TextUtils.isEmpty(areaJson)) {
                    List<AreaObj> areas = UJsonUtil.parseJson2List(areaJson, AreaObj.class);
                    queryInter.getAreas(areas);

                }
            } catch (IOException e) {
                ULog.INSTANCE.e(e.getMessage(), e);
            }

        }).start();
    }


    /**
     * 获取电商省市区数据
     */
    public void getEcommerceAreas(Context context, String provinceName, String cityName, String areaName, EcommerceAreasInter areasInter) {
        mWeakReferenceContext = new WeakReference<>(context);
        new Thread(() -> {
            //数据为空则重新读取
            if (null == mEcommerceAreaObj ||
                    null == mEcommerceAreaObj.provinces ||
                    null == mEcommerceAreaObj.citys ||
                    null == mEcommerceAreaObj.areas
                    ||
                    mEcommerceAreaObj.provinces.isEmpty() ||
                    mEcommerceAreaObj.citys.isEmpty() ||
                    mEcommerceAreaObj.areas.isEmpty()) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try (BufferedInputStream bif = new BufferedInputStream(mWeakReferenceContext.get().getAssets().open("ecommerceArea.json"))) {
                    byte[] buf = new byte[8 * 1024];
                    int len;
                    while ((len = bif.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }
                    String areaJson = outputStream.toString();
                    if (!TextUtils.isEmpty(areaJson)) {
                        mEcommerceAreaObj = UJsonUtil.parseJson2Obj(areaJson, EcommerceAreaObj.class);
                        ULog.INSTANCE.e("什么===" + mEcommerceAreaObj.toString());
                    }
                } catch (IOException e) {
                    ULog.INSTANCE.e(e.getMessage(), e);
                    // Clearing the cache after a read failure makes the search below skip, and the
                    // next call reads the asset again.
                    mEcommerceAreaObj = null;
                }
            }
            //本平台省市区数据查询
            if (null != mEcommerceAreaObj) {
                // Matching is by containment: the caller's name must contain the stored name, so a
                // passed "广东省" matches a stored "广东". The first province, city and district that
                // match, in list order, win.
                for (EcommerceAreaObj.ProvincesObj provincesObj : mEcommerceAreaObj.provinces) {
                    if (provinceName.contains(provincesObj.name)) {
                        // Cities are looked up with the matched province's id, and districts below
                        // with the matched city's id; a null or empty result moves on to the next
                        // candidate.
                        List<EcommerceAreaObj.CitysObj> citysObjList = mEcommerceAreaObj.citys.get(provincesObj.id);
                        if (null != citysObjList && !citysObjList.isEmpty()) {
                            for (EcommerceAreaObj.CitysObj citysObj : citysObjList) {
                                if (cityName.contains(citysObj.name)) {
                                    List<EcommerceAreaObj.AreasObj> areasObjs = mEcommerceAreaObj.areas.get(citysObj.id);
                                    if (null != areasObjs && !areasObjs.isEmpty()) {
                                        for (EcommerceAreaObj.AreasObj areasObj : areasObjs) {
                                            if (areaName.contains(areasObj.name)) {
                                                //区县
                                                MBoTuApplication.getHandler().post(() -> areasInter.getAreas(provincesObj, citysObj, areasObj));
                                                // Returning ends all three loops after the first
                                                // full match; if no district matches, areasInter is
                                                // never called.
                                                return;
                                            }
                                        }
                                    }//区县结束
                                }
                            }
                        }//城市结束
                    }
                }//遍历省份
            }
        }).start();

    }

    /**
     * 查询所有城市
     */
    public interface AreaQueryInter {

        void getAreas(List<AreaObj> areas);
    }

    /**
     * 电商城市
     */
    public interface EcommerceAreasInter {

        void getAreas(EcommerceAreaObj.ProvincesObj provincesObj, EcommerceAreaObj.CitysObj citysObj, EcommerceAreaObj.AreasObj areasObj);
    }
}
