/*
 * Callback that UHandler forwards main-thread messages to while the receiver is still reachable.
 */
package com.android.baselib.ui.inter;

import android.os.Message;

public interface WeakHandlerInter {
    void handleMessage(Message msg);
}
