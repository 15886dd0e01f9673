/*
 * Wraps android.util.Log under one fixed tag and adds helpers for text too long for a single log
 * entry and for JSON values. The long* methods log the first 4000 characters and recurse on the
 * rest, so no emitted entry is longer than 4000 characters. The JSON, map and error printers build
 * a string and pass it to those chunking methods. The exception is prettyPrint, which logs line by
 * line instead.
 */
package com.ixravel.bk.util;

import android.util.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppLogger {

    /**
     * Used by every single-argument method, including the "empty message" complaint from the
     * two-argument longInfo; only info(tag, msg) and longInfo(tag, msg) log under the caller's
     * tag.
     */
    private static final String TAG = "BK Maroc";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    // Splits long messages into 4000-character chunks
    public static void longInfo(String msg) {
        // An empty message logs a complaint instead of an empty entry; recursion never reaches
        // this case, because the remainder is only passed on when the length exceeds 4000; a null
        // message throws NullPointerException here.
        if (msg.isEmpty()) {
            AppLogger.error("LongInfo msg is empty");
            return;
        }
        // Example: 9000 characters log as entries of 4000, 4000 and 1000; exactly 8000 logs as
        // 4000 and then 4000, since the second half is not over the limit.
        if (msg.length() > 4000) {
            AppLogger.info(msg.substring(0, 4000));
            AppLogger.longInfo(msg.substring(4000));
        } else {
            AppLogger.info(msg);
        }
    }

    public static void longError(String msg) {
        if (msg.isEmpty()) {
            AppLogger.error("LongError msg is empty");
            return;
        }
        if (msg.length() > 4000) {
            AppLogger.error(msg.substring(0, 4000));
            AppLogger.longError(msg.substring(4000));
        } else {
            AppLogger.error(msg);
        }
    }

    public static void longWarn(String msg) {
        if (msg.isEmpty()) {
            AppLogger.error("LongWarn msg is empty");
            return;
        }
        if (msg.length() > 4000) {
            AppLogger.warn(msg.substring(0, 4000));
            AppLogger.longWarn(msg.substring(4000));
        } else {
            AppLogger.warn(msg);
        }
    }

    /**
     * Splits the two-space indented JSON on newlines and logs each line as its own info entry; the
     * lines are not chunked, and a JSONException is only printed.
     */
    public static void prettyPrint(JSONObject object) {
        try {
            String[] lines = object.toString(2).split("\n");
            for (String line : lines) {
                AppLogger.info(line);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONObject and JSONArray are indented by two spaces, any other non-null value uses toString,
     * and null only logs "Nothing to Log" at error level; every branch logs at info level through
     * longInfo.
     */
    public static void printJson(Object data) {
        JSONObject jsonObject;
        JSONArray jsonArray;

        if (data instanceof JSONObject) {
            jsonObject = (JSONObject) data;
            try {
                AppLogger.longInfo(jsonObject.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (data instanceof JSONArray) {
            jsonArray = (JSONArray) data;
            try {
                AppLogger.longInfo(jsonArray.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (data != null) {
                AppLogger.longInfo(data.toString());
            } else {
                AppLogger.error("Nothing to Log");
            }
        }
    }

    /**
     * Error-level counterpart of printJson, but only JSONObject is indented; a JSONArray falls to
     * the toString branch and is logged unindented.
     */
    public static void printRetrofitError(Object data) {
        JSONObject jsonObject;

        if (data instanceof JSONObject) {
            jsonObject = (JSONObject) data;
            try {
                AppLogger.longError(jsonObject.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // exceptions are not logged
            if (data instanceof Throwable) {

            } else if (data != null) {
                AppLogger.longError(data.toString());
            } else {
                AppLogger.error("Nothing to log");
            }
        }
    }

    /**
     * One info entry per key in the map's own iteration order; a null value is printed as the text
     * "null" by string concatenation.
     */
    public static void printMap(Map<String, String> map) {
        for (String key : map.keySet()) {
            String value = map.get(key);
            AppLogger.longInfo(key + ": " + value);
        }
    }

    public static void printJSONObject(String tag, JSONObject object) {
        try {
            AppLogger.longInfo(tag, object.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same chunking as longInfo(msg), but each chunk goes under the caller's tag.
     */
    public static void longInfo(String tag, String msg) {
        if (msg.isEmpty()) {
            AppLogger.error("LongInfo msg is empty");
            return;
        }
        if (msg.length() > 4000) {
            AppLogger.info(tag, msg.substring(0, 4000));
            AppLogger.longInfo(tag, msg.substring(4000));
        } else {
            AppLogger.info(tag, msg);
        }
    }
}
