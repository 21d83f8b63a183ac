/*
 * Thin wrappers over android.util.Log that output nothing unless DKMConfigManager.isDebug is true.
 * The one-argument forms use the fixed tag DKMSDK, and the two-string forms use the caller's tag.
 */
package com.obbenex.sdk.util;

import android.util.Log;

import com.obbenex.sdk.DKMConfigManager;

/**
 * 日志工具类。
 * 可以直接将输出的日志信息打印到Android Log
 * 默认标签 DKMSDK
 */
public class LogUtil {
    private final static String LOG_TAG = "DKMSDK";

    public static void d(String msg) {
        if (DKMConfigManager.isDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DKMConfigManager.isDebug) {
            Log.i(LOG_TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DKMConfigManager.isDebug) {
            Log.e(LOG_TAG, msg);
        }
    }

    public static void e(String msg, Throwable t) {
        if (DKMConfigManager.isDebug) {
            // Passing the throwable logs its stack trace along with the message.
            Log.e(LOG_TAG, msg, t);
        }
    }

    public static void d(String tag, String msg) {
        if (DKMConfigManager.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DKMConfigManager.isDebug) {
            Log.e(tag, msg);
        }
    }

}
