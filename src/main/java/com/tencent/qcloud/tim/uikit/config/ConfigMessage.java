/*
 * Process-wide static state that any class can read or change, with no synchronization.
 */
package com.tencent.qcloud.tim.uikit.config;

public class ConfigMessage {

    /**
     * 是否是历史消息
     */
    public static boolean isHistoryNews = false;
    /**
     * Zero until assigned; historyOrderID starts null.
     */
    public static Long historyOrderTime = 0L;
    public static String historyOrderID;

    /**
     * 是否置顶
     */
    public static boolean isTopState = false;


}
