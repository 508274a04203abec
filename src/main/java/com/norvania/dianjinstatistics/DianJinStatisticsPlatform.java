/*
 * Holds the SDK's global configuration and lifecycle entry points. init reads the app ID and
 * channel ID from the application's manifest meta-data and checks for the INTERNET permission.
 * Only when every check passes does it start a session and set the initialized flag. onResume and
 * onPause do no work on the caller's thread: they hand a runnable to TaskExecutor, and the resume
 * runnable calls init again if it has not yet succeeded. The stored application context and the
 * two IDs are read by the session and upload code.
 */
package com.norvania.dianjinstatistics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

public final class DianJinStatisticsPlatform {
    public static Context sAppContext;
    /**
     * Volatile because init runs on an executor thread while runnables on other threads read it.
     * It stays false after any failed check, so the next resume retries init.
     */
    static volatile boolean initialized = false;
    private static String appId;
    private static String partnerId;

    public static String getAppId() {
        return appId;
    }

    public static String getPartnerid() {
        return partnerId;
    }

    public static String getSdkVersion() {
        return "android+DianJinStatistics+V1.0.0";
    }

    /**
     * 初始化方法。检查运行环境并读取meta-data配置；尚未初始化时，{@link #onResume(Activity)}和{@link #onPause(Activity)}
     * 也会调用此方法。
     */
    public static void init(Context context) {
        // Stored before the initialized check, so every call refreshes the context even when init
        // returns early.
        sAppContext = context.getApplicationContext();
        try {
            if (initialized) {
                return;
            }

            ApplicationInfo appInfo = sAppContext.getPackageManager().getApplicationInfo(sAppContext.getPackageName(),
                PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appId = getMetaDataValue(bundle, "DJS_APP_ID");
            partnerId = getMetaDataValue(bundle, "DJS_CHANNEL_ID");
            // Each failed check returns without setting initialized, which leaves init to be
            // retried on the next resume.
            if (!DeviceEnvironment.hasPermission("android.permission.INTERNET")) {
                Log.e("DianJinStatistics", "stop working...application do not have permission to send data, "
                    + "you must add <uses-permission android:name=\"android.permission.INTERNET\"/> "
                    + "to your AndroidManifest.xml.");
                return;
            }
            if (TextUtils.isEmpty(appId)) {
                Log.e("DianJinStatistics", "DJS_APP_ID is null!");
                return;
            }
            if (TextUtils.isEmpty(partnerId)) {
                Log.e("DianJinStatistics", "DJS_CHANNEL_PACKAGE_ID is null!");
                return;
            }
            // The session is started before the flag is set, so a resume that sees initialized as
            // true finds the session state already restored.
            SessionManager.startSession();
            initialized = true;

        } catch (Throwable e) {
            // Any failure here, including a null meta-data bundle when the manifest declares none,
            // is only logged and leaves initialized false.
            Log.e("DianJinStatistics", "Failed to load meta-data!", e);
        }
    }

    public static void onResume(Activity activity) {
        TaskExecutor.execute(new ResumeRunnable(activity));
    }

    public static void onPause(Activity activity) {
        TaskExecutor.execute(new PauseRunnable(activity));
    }

    /**
     * Compares keys case-insensitively and keeps scanning after a match, so when several keys
     * match, the last one iterated wins. Returns an empty string when nothing matches. Non-string
     * values go through String.valueOf, so an integer 123 becomes "123".
     */
    private static String getMetaDataValue(Bundle bundle, String name) {
        String value = "";
        Iterator<String> iterator = bundle.keySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String key = iterator.next();
            if (key.equalsIgnoreCase(name)) {
                value = String.valueOf(bundle.get(key));
            }
        }
        return value;
    }

}
