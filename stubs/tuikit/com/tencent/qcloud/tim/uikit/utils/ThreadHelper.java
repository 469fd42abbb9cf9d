/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread. */
public class ThreadHelper {
    public static final ThreadHelper INST = new ThreadHelper();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "tuikit-worker");
        t.setDaemon(true);
        return t;
    });

    private ThreadHelper() {
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
