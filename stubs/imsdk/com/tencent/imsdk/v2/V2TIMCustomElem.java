/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

/** App-defined bytes (the app puts JSON here). */
public class V2TIMCustomElem extends V2TIMElem {
    byte[] data;
    String description;
    byte[] extension;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte[] getExtension() {
        return extension;
    }

    public void setExtension(byte[] extension) {
        this.extension = extension;
    }
}
