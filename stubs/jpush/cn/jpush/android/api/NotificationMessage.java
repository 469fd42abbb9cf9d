/*
 * Stand-in for JPush (cn.jpush.android), written for this build: a notification the user opened
 * (the app only logs it).
 */
package cn.jpush.android.api;

public class NotificationMessage {
}
