/*
 * Reads facts about the app and device for the statistics code: a permission check, whether a
 * network is up, the Android ID and an AppProfile describing the installed package. Every method
 * reads DianJinStatisticsPlatform.sAppContext, so that field must be set before any of them is
 * called. getAppProfile also pulls the saved start time from PreferenceStore, and the SDK version
 * and partner id from DianJinStatisticsPlatform.
 */
package com.norvania.dianjinstatistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 运行环境：权限、网络、设备id和应用信息
 */
final class DeviceEnvironment {

    /**
     * Checks the grant against this app's own package name, so the result reflects only the
     * running app.
     */
    static boolean hasPermission(String permission) {
        Context context = DianJinStatisticsPlatform.sAppContext;
        return context.getPackageManager().checkPermission(permission, context.getPackageName())
            == PackageManager.PERMISSION_GRANTED;
    }

    static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) DianJinStatisticsPlatform.sAppContext
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static String getDeviceId() {
        // The settings lookup returns null when the value is absent, so callers may receive null.
        return Settings.Secure.getString(DianJinStatisticsPlatform.sAppContext.getContentResolver(),
            Settings.Secure.ANDROID_ID);
    }

    static AppProfile getAppProfile() {
        Context context = DianJinStatisticsPlatform.sAppContext;
        AppProfile profile = new AppProfile();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            profile.packageName = info.packageName;
            profile.versionName = info.versionName;
            profile.versionCode = String.valueOf(info.versionCode);
            profile.installationTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        profile.startTime = PreferenceStore.getStartTime(context);
        profile.sdkVersion = DianJinStatisticsPlatform.getSdkVersion();
        profile.partnerId = DianJinStatisticsPlatform.getPartnerid();
        return profile;
    }
}
