/*
 * Joins the messages with single spaces and logs them at debug level under one tag; for example
 * ("upload failed:", "x") logs "upload failed: x".
 */
package com.norvania.dianjinstatistics;

import android.util.Log;

/**
 * 调试日志
 */
final class Logger {
    static void log(String... messages) {
        StringBuilder builder = new StringBuilder();
        for (String message : messages) {
            builder.append(message).append(' ');
        }
        Log.d("DianJinStatistics", builder.toString().trim());
    }
}
