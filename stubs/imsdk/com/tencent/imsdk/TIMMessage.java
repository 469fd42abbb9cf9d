/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk), written for this build: a thin
 * layer over the in-memory V2TIM stand-in (com.tencent.imsdk.v2), so both APIs see one login and
 * one message store. Only the members the app calls are here.
 */
package com.tencent.imsdk;

import java.util.ArrayList;

/** A message of the older API: a list of elements, with its sender and time once sent or received. */
public class TIMMessage {
    final ArrayList<TIMElem> elements = new ArrayList<>();
    String sender = "";
    long timestamp;

    /** Adds an element; answers 0. */
    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public String getSender() {
        return sender;
    }

    /** Seconds. */
    public long timestamp() {
        return timestamp;
    }
}
