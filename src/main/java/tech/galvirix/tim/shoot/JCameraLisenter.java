/*
 * Callback contract through which the camera view reports a photo, a recorded video, or quitting.
 */
package tech.galvirix.tim.shoot;

import android.graphics.Bitmap;

/**
 * 拍摄结果：拍照成功、录像成功（视频路径和第一帧）、退出
 */
public interface JCameraLisenter {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void quit();
}
