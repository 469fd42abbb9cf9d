/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

/** A voice clip. Nothing is uploaded: downloading copies the sender's file to the path asked for. */
public class V2TIMSoundElem extends V2TIMElem {
    String path;
    String uuid;
    int dataSize;
    int duration;

    public String getPath() {
        return path;
    }

    public String getUUID() {
        return uuid;
    }

    public int getDataSize() {
        return dataSize;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public void downloadSound(String savePath, V2TIMDownloadCallback callback) {
        InMemoryIMServer.copyFile(path, savePath, callback);
    }
}
