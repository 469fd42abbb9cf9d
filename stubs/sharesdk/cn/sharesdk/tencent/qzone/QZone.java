/*
 * Stand-in for ShareSDK (cn.sharesdk), written for this build: the name of the QZone platform.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
