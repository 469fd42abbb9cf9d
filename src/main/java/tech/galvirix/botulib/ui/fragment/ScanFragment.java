/*
 * Shows the camera preview behind a viewfinder and decodes it one frame at a time with ZXing.
 * requestFrame asks CameraManager for a single preview frame, and the frame callback hands the
 * bytes to a one-thread executor. There decode rotates and crops the frame and posts the outcome
 * to the main thread, which either reports a result or asks for the next frame. mScanning gates
 * this loop and is read on both threads. The camera opens in onResume when the surface exists, or
 * else in surfaceCreated, and is released in onPause.
 */
package tech.galvirix.botulib.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.baselib.log.ULog;
import com.android.baselib.util.UScreenUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tech.galvirix.botulib.R;
import tech.galvirix.botulib.afinal.MBroadcastKeys;
import tech.galvirix.botulib.lib.scan.CameraManager;
import tech.galvirix.botulib.lib.scan.ViewfinderView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;

/**
 * 扫一扫：相机预览 + 取景框，解码到二维码/条码后停止扫描，并发送广播
 * SCAN_TWO_CODE_SUCCESS（extra "Scan_CodeType_Result_Data_Logo" 为内容）；调用reScanOperate(true)继续扫描。
 * isShowTitle为true时显示标题栏（返回、"我的二维码"）。
 */
public class ScanFragment extends Fragment implements SurfaceHolder.Callback {

    /**
     * 扫描结果内容的extra key
     */
    public static final String RESULT_DATA_KEY = "Scan_CodeType_Result_Data_Logo";

    /**
     * 是否显示标题栏，需在创建Fragment之前设置
     */
    public static boolean isShowTitle = false;

    private ViewfinderView mViewfinderView;
    /**
     * Kept by the SurfaceHolder callbacks so onResume can open the camera at once when the surface
     * outlived a pause.
     */
    private boolean mHasSurface;
    /**
     * 是否正在解码
     */
    private volatile boolean mScanning = true;

    /**
     * decode posts its retries and results here so they run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so frames are decoded one at a time and in order.
     */
    private final ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Shared by all decode calls, which all run on the worker thread, and reset after each
     * attempt.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_fragment_scan, container, false);
        mViewfinderView = view.findViewById(R.id.vfv_scanView);
        JniTopBar topBar = view.findViewById(R.id.jtb_scanTitle);
        // isShowTitle is static and read only here, so it must be set before the view is created,
        // and it applies to every later instance.
        topBar.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        topBar.setTitle(getString(R.string.m_string_scan_title));
        topBar.setLeftBtnImage(R.mipmap.m_icon_return_black);
        topBar.setRightTVContent(getString(R.string.m_string_scan_my_code));
        topBar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                requireActivity().finish();
            }

            @Override
            public void rightOnClick() {
                // This goes through sendAppBroadcast, so it reaches only receivers in this app's
                // package.
                sendAppBroadcast(new Intent("GO_TO_MY_DIMENSIONAL_CODE"));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = requireView().findViewById(R.id.sv_scanPreview);
        SurfaceHolder holder = surfaceView.getHolder();
        // With the surface already alive, surfaceCreated will not fire again, so the camera is
        // opened directly.
        if (mHasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the camera also stops the frame loop. requestPreviewFrame does nothing without a
        // camera, and a decode that finishes later gets a null rect and only posts a request that
        // does nothing.
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow drops any queued decode and interrupts the running one.
        mDecodeExecutor.shutdownNow();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            // Any failure to open or start the camera, such as having no camera, is only logged,
            // which leaves the preview blank with no frames requested.
            CameraManager.get().openDriver(holder);
            CameraManager.get().startPreview();
            mViewfinderView.drawViewfinder();
            // Starts the decode loop, which keeps going only while mScanning is true.
            requestFrame();
        } catch (Exception e) {
            ULog.INSTANCE.e(e);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Guarded so that repeated callbacks for the same surface open the camera only once.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Only the flag is reset here; the camera itself is released in onPause.
        mHasSurface = false;
    }

    private void requestFrame() {
        if (mScanning) {
            // A one-shot callback delivers a single frame, so each round must ask again; decoding
            // runs on the worker thread, not inside the callback.
            CameraManager.get().requestPreviewFrame((data, camera) -> mDecodeExecutor.execute(() -> decode(data)));
        }
    }

    /**
     * 在解码线程中解码一帧：预览帧是横向的，先转成竖向，再截取取景框部分
     */
    private void decode(byte[] data) {
        // Both values are read under CameraManager's lock; the rect is null once the camera has
        // closed.
        Camera.Size size = CameraManager.get().getPreviewSize();
        Rect frame = CameraManager.get().getFramingRect();
        if (data == null || size == null || frame == null) {
            // A missing frame or a closed camera skips this round and asks again from the main
            // thread.
            mMainHandler.post(this::requestFrame);
            return;
        }
        int width = size.width;
        int height = size.height;
        // Only width*height bytes, the luminance values at the start of the frame, are copied and
        // turned.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) moves to row x, column height-1-y, a quarter turn clockwise that
                // matches the 90° display orientation. With width 4 and height 3, pixel (0,0)
                // lands at index 2, the end of the top row.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // 竖向后宽高互换，取景框按屏幕比例换算到预览坐标
        int previewW = height;
        // After the turn, the image is height pixels wide and width pixels tall.
        int previewH = width;
        int screenW = UScreenUtil.getScreenWidth();
        int screenH = UScreenUtil.getScreenHeight();
        // Each axis is scaled separately. With a 1080x1920 screen and a 1920x1080 preview,
        // previewW is 1080 and previewH is 1920, so a frame at left 135, top 370 keeps those
        // values.
        int left = frame.left * previewW / screenW;
        int top = frame.top * previewH / screenH;
        // min keeps the crop inside the preview; PlanarYUVLuminanceSource throws
        // IllegalArgumentException for a crop that runs past the image, which is caught below.
        int cropW = Math.min(frame.width() * previewW / screenW, previewW - left);
        int cropH = Math.min(frame.height() * previewH / screenH, previewH - top);
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, previewW, previewH, left, top, cropW, cropH, false);
            // A frame with no code throws a ReaderException, which is treated as no result for
            // this round.
            result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException ignored) {
        } finally {
            // reset runs whether or not decoding succeeded, so each frame starts from a fresh
            // reader state.
            mReader.reset();
        }
        final Result finalResult = result;
        mMainHandler.post(() -> {
            // mScanning is checked again on the main thread, so a result that arrives after
            // scanning was paused is dropped instead of reported.
            if (finalResult != null && mScanning) {
                onScanResult(finalResult.getText());
            } else {
                requestFrame();
            }
        });
    }

    /**
     * 扫描到内容：停止扫描并广播结果
     */
    void onScanResult(String text) {
        // Cleared before broadcasting so that requestFrame stops; scanning resumes only through
        // reScanOperate(true).
        mScanning = false;
        sendAppBroadcast(new Intent(MBroadcastKeys.SCAN_TWO_CODE_SUCCESS).putExtra(RESULT_DATA_KEY, text));
    }

    private void sendAppBroadcast(Intent intent) {
        // With no activity attached the broadcast is dropped; setPackage limits delivery to this
        // app's own receivers.
        if (getActivity() != null) {
            intent.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * @param restart true继续扫描，false暂停扫描
     */
    public void reScanOperate(boolean restart) {
        // false only stops new frame requests; a frame already being decoded is then thrown away
        // by the mScanning check in decode.
        mScanning = restart;
        if (restart) {
            mViewfinderView.drawViewfinder();
            requestFrame();
        }
    }

    /**
     * 提示音：true成功，false失败
     */
    public void playBeep(boolean success) {
        try {
            // A new ToneGenerator is made for each beep at volume 80 on the music stream; when
            // audio setup fails, the constructor throws a RuntimeException, which is logged.
            ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            toneGenerator.startTone(success ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_PROP_NACK, 150);
            // Released 300 ms later, after the 150 ms tone has finished playing.
            mMainHandler.postDelayed(toneGenerator::release, 300);
        } catch (RuntimeException e) {
            ULog.INSTANCE.e(e);
        }
    }

    /**
     * @param show true扫描药品条码：扁长的条码取景框；false二维码的正方形取景框
     */
    public void showSMQOperate(boolean show) {
        // Changing the shape clears CameraManager's cached rect, so the next decode and the
        // redrawn viewfinder both use the new size.
        CameraManager.get().setBarCodeFrame(show);
        mViewfinderView.invalidate();
    }
}
