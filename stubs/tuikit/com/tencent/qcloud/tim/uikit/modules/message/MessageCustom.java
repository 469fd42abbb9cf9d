/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import java.util.List;

/**
 * The JSON payload of the app's custom messages (Gson): version and businessID pick how a message
 * is drawn; the other fields belong to the kinds the app sends (group tips, call records,
 * consultation cards).
 */
public class MessageCustom {
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";

    public int version = 0;
    public String businessID;
    public String opUser;
    public String content;
    public String orderId;
    public String patientName;
    public String cardId;
    public long date;
    public int action;
    public List<String> invitedList;
    public int duration;
}
