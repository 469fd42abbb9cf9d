/*
 * Self-contained camera view that builds its preview surface and buttons in code and drives the
 * legacy Camera and MediaRecorder APIs. The camera opens only once the host has called onResume
 * and the surface exists, and it closes on onPause or when the surface goes away. A tap runs
 * capture, a long press runs startRecord, and lifting the finger runs stopRecord, which either
 * reports the video or discards a clip that is too short. Results go out through JCameraLisenter,
 * with placeholder bitmaps substituted so neither callback receives a null image.
 */
package tech.galvirix.tim.shoot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * 拍摄界面：相机预览，点按拍照、长按录像（松开结束），左下角退出。
 * setFeatures：BUTTON_STATE_ONLY_CAPTURE 只拍照，BUTTON_STATE_ONLY_RECORDER 只录像，BUTTON_STATE_BOTH 都可以。
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;
    /**
     * Passed as the video encoding bit rate, so this means 1,600,000 bits per second.
     */
    public static final int MEDIA_QUALITY_MIDDLE = 16 * 100000;

    /** 录像短于此时长（毫秒）按拍照处理（两者皆可时）或丢弃 */
    private static final long MIN_RECORD_MS = 1500;

    private final SurfaceView surfaceView;
    private final TextView tipView;
    private final View captureButton;
    private final ImageView quitButton;
    /**
     * Non-null only while opened; each method that uses it checks for null first.
     */
    private Camera camera;
    /**
     * surfaceReady and resumed together gate openCamera, and each is set by a separate lifecycle
     * path.
     */
    private boolean surfaceReady;
    private boolean resumed;
    private int features = BUTTON_STATE_BOTH;
    private int mediaQuality = MEDIA_QUALITY_MIDDLE;
    private String saveVideoPath;
    private JCameraLisenter lisenter;
    /**
     * Non-null only while a recording is being set up or running; the touch listener uses this to
     * decide whether a release should stop recording.
     */
    private MediaRecorder recorder;
    private String videoFile;
    private long recordStart;
    /**
     * Set while a takePicture call is pending, so a second tap cannot start another capture before
     * the callback runs.
     */
    private boolean busy;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tlp.bottomMargin = dp(130);
        addView(tipView, tlp);

        captureButton = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        captureButton.setBackground(circle);
        LayoutParams clp = new LayoutParams(dp(72), dp(72), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        clp.bottomMargin = dp(40);
        addView(captureButton, clp);

        quitButton = new ImageView(context);
        quitButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        LayoutParams qlp = new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.START);
        qlp.leftMargin = dp(40);
        qlp.bottomMargin = dp(56);
        addView(quitButton, qlp);

        quitButton.setOnClickListener(v -> {
            if (lisenter != null) {
                lisenter.quit();
            }
        });
        captureButton.setOnClickListener(v -> {
            if (features != BUTTON_STATE_ONLY_RECORDER) {
                capture();
            }
        });
        // Returning true consumes the long press, so lifting the finger afterwards does not also
        // fire the tap listener and take a photo.
        captureButton.setOnLongClickListener(v -> {
            if (features != BUTTON_STATE_ONLY_CAPTURE) {
                startRecord();
                return true;
            }
            return false;
        });
        // Returns false so the normal click and long-click handling still runs; this listener only
        // watches for release or cancel to end an active recording.
        captureButton.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && recorder != null) {
                stopRecord();
            }
            return false;
        });
    }

    /**
     * Converts dp to pixels for the screen density and truncates; for example, 72 dp at density
     * 2.0 gives 144 px.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setFeatures(int state) {
        features = state;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    /**
     * Also creates the folder if it is missing; without a path, startRecord does nothing, so this
     * must be called before recording.
     */
    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void setJCameraLisenter(JCameraLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * The host must forward its lifecycle here; the camera opens now if the surface already
     * exists, otherwise surfaceCreated opens it.
     */
    public void onResume() {
        resumed = true;
        openCamera();
    }

    /**
     * The recorder is released before the camera because it holds the unlocked camera.
     */
    public void onPause() {
        resumed = false;
        if (recorder != null) {
            releaseRecorder();
        }
        releaseCamera();
    }

    private void openCamera() {
        // Both lifecycle signals must be present and no camera may be held, so whichever of
        // onResume and surfaceCreated comes second does the opening, and repeat calls do nothing.
        if (!resumed || !surfaceReady || camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera != null) {
                // Rotates the preview 90 degrees for portrait display, matching the orientation
                // hint given to the recorder.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.startPreview();
            }
        } catch (Exception e) {
            // Any failure while opening or starting the preview drops the camera, so a later
            // openCamera call can retry.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    /** 拍照：相机返回的JPEG解码成图片后回调 */
    private void capture() {
        if (camera == null || busy) {
            return;
        }
        busy = true;
        try {
            // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
            camera.takePicture(null, null, (data, cam) -> {
                busy = false;
                try {
                    // Preview stops after takePicture, so it is restarted before the image is
                    // handed back.
                    cam.startPreview();
                } catch (Exception ignored) {
                }
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    // If decoding fails, a blank bitmap the size of the preview is sent instead,
                    // kept at least 1x1 because createBitmap rejects zero sizes.
                    bitmap = Bitmap.createBitmap(Math.max(surfaceView.getWidth(), 1), Math.max(surfaceView.getHeight(), 1),
                            Bitmap.Config.ARGB_8888);
                }
                if (lisenter != null) {
                    lisenter.captureSuccess(bitmap);
                }
            });
        } catch (Exception e) {
            // If takePicture itself throws, the callback never arrives, so busy is cleared here.
            busy = false;
        }
    }

    private void startRecord() {
        // Requires an open camera, no recording already in progress, and a save folder from
        // setSaveVideoPath.
        if (camera == null || recorder != null || saveVideoPath == null) {
            return;
        }
        try {
            // The camera must be unlocked before MediaRecorder can take it over; releaseRecorder
            // locks it again.
            camera.unlock();
            videoFile = new File(saveVideoPath, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // settings, then output file, then prepare and start; out-of-order calls throw.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoEncodingBitRate(mediaQuality);
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoFile);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            // elapsedRealtime is unaffected by wall-clock changes, which keeps the duration check
            // in stopRecord reliable.
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            // Any setup failure tears down the partial recorder and re-locks the camera, leaving
            // recorder null so a new long press can retry.
            releaseRecorder();
        }
    }

    private void stopRecord() {
        long duration = SystemClock.elapsedRealtime() - recordStart;
        boolean ok = true;
        try {
            // stop throws when no valid data was recorded, for example after a very short press,
            // and that case is handled like a too-short clip.
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        // Released before the capture call below, because capture needs the camera locked again.
        releaseRecorder();
        // For example, releasing after 900 ms is under MIN_RECORD_MS (1500), so the file is
        // deleted; in BUTTON_STATE_BOTH mode a photo is taken instead, and in record-only mode
        // nothing is reported.
        if (!ok || duration < MIN_RECORD_MS) {
            new File(videoFile).delete();
            if (features == BUTTON_STATE_BOTH) {
                capture();
            }
            return;
        }
        Bitmap firstFrame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile);
            // getFrameAtTime with no argument returns a representative frame chosen by the
            // retriever; a failure leaves firstFrame null.
            firstFrame = retriever.getFrameAtTime();
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (firstFrame == null) {
            // A 1x1 blank bitmap is used when no frame was obtained, so recordSuccess always gets
            // a bitmap.
            firstFrame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        if (lisenter != null) {
            lisenter.recordSuccess(videoFile, firstFrame);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // Reset comes before release; the camera is then locked back so preview and photos can
            // use it.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview cannot continue without its surface, so the camera is released; it reopens
        // on the next surfaceCreated if the view is still resumed.
        surfaceReady = false;
        releaseCamera();
    }
}
