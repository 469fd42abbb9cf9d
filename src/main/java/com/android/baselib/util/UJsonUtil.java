/*
 * Gson converters between objects and JSON text, each building a fresh Gson per call and answering
 * most failures with a fallback value.
 */
package com.android.baselib.util;

import com.android.baselib.log.ULog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UJsonUtil {
    public static String parseObj2Json(Object t) {
        // Returned only if serialisation throws; a null object serialises to the text null, not to
        // this.
        String json = "{}";
        try {
            json = new Gson().toJson(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

   public static <T> T parseJson2Obj(String json, Class<T> cls) {
        Gson g = new Gson();
        T value;
        try {
            value = g.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            ULog.INSTANCE.e("解析异常------", e);
            // Retries once with a GsonBuilder-made Gson; a JsonSyntaxException here yields null,
            // while other exceptions propagate to the caller.
            try {
                value = new GsonBuilder().create().fromJson(json, cls);
            } catch (JsonSyntaxException jsonException) {
                jsonException.printStackTrace();
                return null;
            }
        }
        return value;
    }

    public static <T> List<T> parseJson2List(String json, Class<T> cls) {
        try {
            List<T> list = null;
            // Parses to a list of generic JSON objects first, then maps each to cls; for example
            // [{"id":1},{"id":2}] gives two cls instances, null input gives null, and an array
            // holding a non-object element fails and returns null.
            Type type = new TypeToken<List<JsonObject>>() {
            }.getType();
            List<JsonObject> jsonObjects = new Gson().fromJson(json, type);
            if (jsonObjects != null) {
                list = new ArrayList<>();
                for (JsonObject jsonObject : jsonObjects) {
                    list.add(new Gson().fromJson(jsonObject, cls));
                }
            }
            return list;
        } catch (Exception e) {
            ULog.INSTANCE.e(e.getMessage(), e);
        }
        return null;
    }
}
