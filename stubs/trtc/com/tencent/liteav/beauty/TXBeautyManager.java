/*
 * Stand-in for LiteAV's beauty filter settings (com.tencent.liteav.beauty), written for this build:
 * there is no camera image to filter, so the settings change nothing.
 */
package com.tencent.liteav.beauty;

public class TXBeautyManager {

    public void setBeautyStyle(int beautyStyle) {
    }

    public void setBeautyLevel(int beautyLevel) {
    }
}
