/*
 * Stand-in for the AMap search SDK (com.amap.api.services), written for this build: the result code
 * a successful search reports to its listener.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
