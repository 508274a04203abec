/*
 * Builds two pipe-separated device strings; the extra one reads system properties through a
 * reflected getter that is set up on first use.
 */
package com.norvania.dianjinstatistics;

import android.os.Build;

/**
 * 设备描述：机型和系统版本，以及从SystemProperties读出的附加信息
 */
final class DeviceInfo {

    static String getDeviceInfo() {
        // For example, model "X1" and release "4.4" give "X1|Android 4.4".
        return Build.MODEL + "|Android " + Build.VERSION.RELEASE;
    }

    static String getDeviceExtra() {
        // Returns "" when reflection cannot be set up, and on later calls tries initialize again
        // for as long as getMethod stays null.
        if (SystemPropertiesReflector.getMethod == null && !SystemPropertiesReflector.initialize()) {
            return "";
        }
        return getProperty("ro.build.display.id") + "|" + getProperty("ro.product.locale");
    }

    private static String getProperty(String key) {
        try {
            return (String) SystemPropertiesReflector.getMethod.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
