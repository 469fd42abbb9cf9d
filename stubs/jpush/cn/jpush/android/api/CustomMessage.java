/*
 * Stand-in for JPush (cn.jpush.android), written for this build: a pass-through (custom) message.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String extra;
}
