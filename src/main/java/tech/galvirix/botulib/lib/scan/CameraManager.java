/*
 * Owns the single android.hardware.Camera used for scanning and shares it through the get()
 * singleton. openDriver opens the camera and binds the preview surface. startPreview and
 * stopPreview track the preview state in mPreviewing, and requestPreviewFrame hands one frame to a
 * callback only while previewing. getFramingRect computes the scan rect lazily and caches it until
 * the camera closes or the frame shape changes. Every public method locks on the instance, so
 * main-thread and worker-thread callers see one state.
 */
package tech.galvirix.botulib.lib.scan;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.android.baselib.log.ULog;
import com.android.baselib.util.UScreenUtil;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开后置相机并预览到SurfaceHolder，计算取景框（屏幕居中的正方形，条码模式为扁长方形），
 * 按需取一帧预览数据交给解码，控制闪光灯。取景框在相机打开之前为null。
 */
public final class CameraManager {

    private static CameraManager sCameraManager;

    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private Rect mFramingRect;
    private boolean mPreviewing;
    /**
     * 条码（扁长）取景框
     */
    private boolean mBarCodeFrame;

    /**
     * Created on the first call; the class lock keeps two threads from creating two instances.
     */
    public static synchronized CameraManager get() {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager();
        }
        return sCameraManager;
    }

    private CameraManager() {
    }

    /**
     * 打开相机并把预览输出到holder
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An already open camera is reused, and only the preview surface is bound again.
        if (mCamera == null) {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none, which becomes the IOException below.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("No camera");
            }
            Camera.Parameters parameters = mCamera.getParameters();
            // The preview size is taken as the camera reports it, not chosen here, and it stays
            // set after closeDriver.
            mPreviewSize = parameters.getPreviewSize();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the device lists it; otherwise the default
            // parameters are kept untouched.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // 竖屏显示
            mCamera.setDisplayOrientation(90);
        }
        mCamera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            // The preview is stopped before release. Dropping the cached rect makes the next open
            // compute it again.
            stopPreview();
            mCamera.release();
            mCamera = null;
            mFramingRect = null;
        }
    }

    public synchronized void startPreview() {
        // Guarded by mPreviewing, so a second call while previewing does nothing.
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // The pending one-shot callback is cleared first, so no frame is delivered after the
            // preview stops.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * 请求下一帧预览数据
     */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        // Ignored when the camera is closed or not previewing, so no callback fires and any frame
        // loop waiting on it stops.
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(callback);
        }
    }

    public synchronized Camera.Size getPreviewSize() {
        return mPreviewSize;
    }

    public synchronized void setBarCodeFrame(boolean barCodeFrame) {
        // Only a real change drops the cached rect; setting the same shape again keeps it.
        if (mBarCodeFrame != barCodeFrame) {
            mBarCodeFrame = barCodeFrame;
            mFramingRect = null;
        }
    }

    /**
     * 取景框（屏幕坐标），相机未打开时为null
     */
    public synchronized Rect getFramingRect() {
        if (mCamera == null) {
            return null;
        }
        if (mFramingRect == null) {
            int screenWidth = UScreenUtil.getScreenWidth();
            int screenHeight = UScreenUtil.getScreenHeight();
            // Example on a 1080x1920 screen: width 810, giving a square of height 810 at left 135,
            // top (1920-810)/3 = 370. The barcode shape gives height 405 and top 505.
            int width = screenWidth * 3 / 4;
            int height = mBarCodeFrame ? width / 2 : width;
            int left = (screenWidth - width) / 2;
            int top = (screenHeight - height) / 3;
            mFramingRect = new Rect(left, top, left + width, top + height);
        }
        return mFramingRect;
    }

    public synchronized void enableFlash() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void disableFlash() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Called only from the synchronized flash methods, so it runs under the instance lock. A mode
     * the device does not list is skipped without notice, and parameter errors are only logged.
     */
    private void setTorch(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            ULog.INSTANCE.e(e);
        }
    }
}
