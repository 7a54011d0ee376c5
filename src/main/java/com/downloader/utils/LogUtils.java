package com.downloader.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * Utilities for logging
 */
public class LogUtils {
    private static final String TAG = "FacebookDownloader";

    /**
     * Compile-time switch. Setting false silences every method here.
     */
    private static final boolean CAN_LOG = true;

    /**
     * Log information
     *
     * @param text
     */
    public static void logInfo(String text) {
        if (CAN_LOG) {
            // android.util.Log throws on a null message, so null is logged as the text "null".
            Log.i(TAG, text == null ? "null" : text);
        }
    }

    /**
     * log warning
     *
     * @param text
     */
    public static void logWarning(String text) {
        if (CAN_LOG) {
            Log.w(TAG, text == null ? "null" : text);
        }
    }

    /**
     * Log debug
     *
     * @param text
     */
    public static void logDebug(String text) {
        if (CAN_LOG) {
            Log.d(TAG, text == null ? "null" : text);
        }
    }

    /**
     * log error
     *
     * @param text
     */
    public static void logError(String text) {
        if (CAN_LOG) {
            Log.e(TAG, text == null ? "null" : text);
        }
    }

    /**
     * log json object
     *
     * @param preText
     * @param json
     */
    public static void logJson(String preText, JSONObject json) {
        if (CAN_LOG) {
            // Null needs its own branch because json.toString() would throw.
            if (json == null) {
                logInfo(preText + ": null");
            } else {
                logInfo(preText + ": " + json.toString());
            }
        }
    }
}
