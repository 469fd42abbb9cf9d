/*
 * Requests a single high-accuracy position fix with address details from the AMap location client
 * and hands the result to a LocationInter callback. initLocation checks location permission, then
 * builds a client stored in mMapLocationClient, registers a listener, applies the options and
 * starts locating. After its first result, the listener reports success or failure, then stops,
 * destroys and clears that client, so no client keeps running.
 */
package tech.galvirix.botulib.util

import android.app.Activity
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.android.baselib.log.ULog
import com.android.baselib.util.UPermissionUtil
import java.lang.ref.WeakReference

class MLocationUtil {
    companion object {
        /**
         * Renamed to instanceOf for Java callers, because the instance property already produces a
         * getInstance getter on the JVM and the two signatures would clash.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MLocationUtil() };
    }

    /**
     * Holds the running client only between startLocation and the first location callback; it is
     * null otherwise.
     */
    private var mMapLocationClient: AMapLocationClient? = null

    interface LocationInter {
        fun onSuccess(aMapLocation: AMapLocation)
        fun onFail()
    }

    /**
     * 获取定位信息
     */
    fun initLocation(activity: Activity, locationInter: LocationInter, forceApplyPermission: Boolean = true) {
        //获取弱引用
        val weafReference = WeakReference(activity)
        // Stays false when forceApplyPermission is false or when the permission request throws,
        // and in both cases the caller gets onFail without any locating.
        var permissionRight = false
        if (forceApplyPermission) {
            try {
                permissionRight = UPermissionUtil.getInstance().requestLocation(weafReference.get())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!permissionRight) {
            locationInter.onFail()

        } else {
            mMapLocationClient = AMapLocationClient(weafReference.get())
            //初始化AMapLocationClientOption对象
            val locationOption = AMapLocationClientOption()
            /**
             * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
             */
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            /**
             * 设置是否返回地址信息
             */
            locationOption.setNeedAddress(true)
            /**
             * 设置只定位一次
             */
            locationOption.setOnceLocation(true)
            mMapLocationClient?.setLocationListener(object : AMapLocationListener {
                override fun onLocationChanged(aMapLocation: AMapLocation) {
                    // An errorCode of 0 is treated as a valid fix; any other code goes to onFail
                    // and is logged.
                    if (aMapLocation.errorCode == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        ULog.e("获取位置信息====${aMapLocation}")
                        locationInter.onSuccess(aMapLocation)

                    } else {
                        locationInter.onFail()
                        ULog.e("获取位置信息====${aMapLocation.errorCode}")
                    }

                    // Because the options ask for a single fix, the client is released after the
                    // first callback instead of being kept alive.
                    if(mMapLocationClient!=null){
                        //停止定位并释放引用
                        mMapLocationClient?.stopLocation()
                        mMapLocationClient?.onDestroy()
                        mMapLocationClient = null
                    }
                }
            })
            //设置定位参数
            mMapLocationClient?.setLocationOption(locationOption)
            //启动定位
            mMapLocationClient?.startLocation()
        }
    }
}
