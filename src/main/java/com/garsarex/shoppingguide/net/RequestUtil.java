/*
 * Turns request arguments into the string query map the service takes.
 */
package com.garsarex.shoppingguide.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestUtil {
    /** One parameter value, trimmed; null becomes "". */
    public static String buildParam(String value) {
        return value == null ? "" : value.trim();
    }

    /** The query the service takes: the given parameters and the app's own ("app": its package). */
    public static Map<String, String> buildParams(Map<String, Object> params, Context context) {
        Map<String, String> query = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf gives each value as text, e.g. the number 5 becomes "5" and a null
            // value becomes "null".
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Put last, so an "app" key already in params is overwritten.
        query.put("app", context.getPackageName());
        return query;
    }
}
